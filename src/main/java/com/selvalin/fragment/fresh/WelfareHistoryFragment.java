/*
 * Shows past activities for one activity type as a paged list inside a SmartRefreshLayout.
 * initData starts the first request and reports SUCCESS at once, so the list view appears while
 * the request is in flight. One listener handles both refresh (page 1) and load-more (next page)
 * through getWelfareHomeAct, and it ends the animation as soon as the request is enqueued. The
 * callback ignores the parse result state, drops replies whose page no longer equals currentPage,
 * replaces rows on page 1 and appends later pages. A failure lowers the page and shows a toast,
 * and row clicks open the detail screen or send a logged-out user to login.
 */
package com.selvalin.fragment.fresh;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.selvalin.R;
import com.selvalin.activity.welfareactivity.WelfareActDetailActivity;
import com.selvalin.activity.welfareactivity.WelfareActHistoryActivity;
import com.selvalin.adapter.fresh.RvWelfareHomeHistroyAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.fresh.WelfareHomeAc;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 活动往期
 */
public class WelfareHistoryFragment extends BaseFragment2 {


    private SmartRefreshLayout smart_layout;
    private RecyclerView swipe_target;
    private RvWelfareHomeHistroyAdapter adapterPerson;
    /**
     * Activity type id from the arguments; when it is null, initData sends no request.
     */
    private String index = null;
    /**
     * Page most recently asked for. Only onFailure lowers it, so after an empty later page, say
     * page 3, it stays at 3 and the next load-more asks for page 4.
     */
    private int currentPage = 1; //当前页
    private List<WelfareHomeAc.DataBean> freshData = new ArrayList<>();//请求到的数据
    private boolean isloadingMore = false;

    /**
     * Set by casting the host activity in initSuccessView and handed to DQUtilOne.toLogin, so this
     * fragment must sit in a WelfareActHistoryActivity.
     */
    private WelfareActHistoryActivity welfareMainActivity;

    //一个参数的构造啊
    public static WelfareHistoryFragment newInstance(String activeTypeId) {
        // Stored under "activeTypeId", the key initData reads back.
        Bundle bundle = new Bundle();
        bundle.putString("activeTypeId", activeTypeId);
        WelfareHistoryFragment welfareFragment = new WelfareHistoryFragment();
        welfareFragment.setArguments(bundle);
        return welfareFragment;
    }

    public WelfareHistoryFragment() {//空构造方法
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // Needs the arguments from newInstance; getArguments() is null with the bare constructor
        // and this line throws.
        index = getArguments().getString("activeTypeId");//获取传递的参数
        if (index != null) {
            getWelfareHomeAct(index, currentPage);
        }
        // SUCCESS is returned right away, and the parse result never reaches updataUi, so the
        // pager stays on the list view whatever the server answers.
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        //兼容刷新和加载更多的
        View view = View.inflate(getContext(), R.layout.layout_smartrecycleview_infragment, null);
        welfareMainActivity = (WelfareActHistoryActivity) getActivity();
        smart_layout = (SmartRefreshLayout) view.findViewById(R.id.smart_layout);
        smart_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isloadingMore = true;
                // Pre-increment, so currentPage already equals the requested page when the reply
                // is checked.
                getWelfareHomeAct(index, ++currentPage);
                // Ends the footer animation right after the request is enqueued, without waiting
                // for the reply.
                smart_layout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                isloadingMore = false;
                // The page-1 reply clears freshData before adding rows, which is what gives the
                // refreshed list.
                getWelfareHomeAct(index, currentPage);
                smart_layout.finishRefresh();
            }
        });
        smart_layout.setEnableAutoLoadMore(false);//关闭自动加载
        smart_layout.setEnableLoadMoreWhenContentNotFull(true); //如果内容填不满也加载
        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        //设置数据显示方式（ListView/GridView/StaggeredGridView/HorizontalScrollView）
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        //创建适配器
        adapterPerson = new RvWelfareHomeHistroyAdapter(getActivity(), freshData);
        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                try {
                    // A logged-out user goes to login instead of the detail screen; the try block
                    // turns a bad position or a launch error into the toast.
                    if (DQUtilOne.isLogin()) {
                        WelfareHomeAc.DataBean dataBean = freshData.get(position);
                        int activeId = dataBean.getActiveId();
                        IntentUtil.showIntent(getActivity(), WelfareActDetailActivity.class, "activeId", activeId + "");
                    } else {
                        DQUtilOne.toLogin(welfareMainActivity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast("暂无详情");
                }
            }
        });
        swipe_target.setAdapter(adapterPerson);

        return view;
    }

    /*
    首页活动列表--往期所有
     */
    public void getWelfareHomeAct(String actId, final int page) {
        // Unlike the other lists, no spinner is stopped here, because the listener already
        // finished the animation.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setPage(page);
        baseRequestBean.setActiveTypeId(actId);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class)
                .welfareHomeActHistory(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Empty listener: the server's result code and tip message are discarded, so
                // errors it reports show nothing.
                WelfareHomeAc welfareHomeAc = RetrofitUtils.parseResponse(WelfareHomeAc.class, response,
                        new RetrofitUtils.RetrofitResultStateListener() {
                            @Override
                            public void loadResult(int result, String tipMessage) {
                            }
                        });
                if (welfareHomeAc != null) {   //数据不为空
                    List<WelfareHomeAc.DataBean> data = welfareHomeAc.getData();
                    if (data != null) {
                        // A reply for a page other than currentPage is dropped. Page 1 clears the
                        // list, and later pages append to it.
                        if (page != currentPage) {
                            return;
                        }
                        if (page == 1) {
                            freshData.clear();
                        }
                        freshData.addAll(data);
                        if (adapterPerson != null) {
                            adapterPerson.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Only a still-current later page is rolled back. Example: a failed page 3 puts
                // currentPage back to 2, and the next load-more retries page 3.
                if (page > 1 && page == currentPage) {
                    currentPage--;
                }
                // Shown for every failure, including stale ones.
                ToastUtil.showToast("加载失败");
            }
        });
    }
}
