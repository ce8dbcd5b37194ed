/*
 * Shows a paged, pull-to-refresh list of activities for one activity type, whose id arrives in the
 * fragment arguments. initData starts the request for the first page and reports LOADING.
 * initSuccessView builds the swipe layout, the list and an adapter over freshData, and wires
 * refresh (back to page 1) and load-more (next page) to getWelfareHomeAct. The request callback
 * applies a reply only while its page still equals currentPage, and it lowers currentPage again
 * when a later page comes back empty or fails. Item clicks open the sign-up or detail screen for a
 * logged-in user, and otherwise ask the host WelfareMainActivity for its prompt dialog.
 */
package com.selvalin.fragment.fresh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.activity.welfareactivity.WelfareActDetailActivity;
import com.selvalin.activity.welfareactivity.WelfareMainActivity;
import com.selvalin.activity.welfareactivity.WelfareSignUpActivity;
import com.selvalin.adapter.fresh.RvWelfareHomeAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.fresh.WelfareHomeAc;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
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
 * 活动首页
 */
public class WelfareFragment extends BaseFragment2 {


    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    private RvWelfareHomeAdapter adapterPerson;
    /**
     * Activity type id read from the arguments; when it is null, initData sends no request.
     */
    private String index = null;
    /**
     * Page most recently asked for. Load-more raises it before the request, and the callbacks
     * lower it when that page yields nothing, so the next load-more asks for the same number
     * again.
     */
    private int currentPage = 1; //当前页
    /**
     * The same list object goes to the adapter and is read by position in both click listeners;
     * the callback only clears it and appends to it.
     */
    private List<WelfareHomeAc.DataBean> freshData = new ArrayList<>();//请求到的数据
    /**
     * True from a load-more until the next refresh. While it is set, the parse result, the tip
     * toast and the error state are kept away from the loading pager.
     */
    private boolean isloadingMore = false;

    /**
     * Set in initSuccessView by casting the host activity, so this fragment must sit in a
     * WelfareMainActivity or the cast throws ClassCastException.
     */
    private WelfareMainActivity welfareMainActivity;

    //一个参数的构造啊
    public static WelfareFragment newInstance(String activeTypeId) {
        // The id is stored under "activeTypeId", the key initData reads back.
        Bundle bundle = new Bundle();
        bundle.putString("activeTypeId", activeTypeId);
        WelfareFragment welfareFragment = new WelfareFragment();
        welfareFragment.setArguments(bundle);
        return welfareFragment;
    }

    public WelfareFragment() {//空构造方法
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // Needs the arguments bundle from newInstance; with the bare constructor getArguments()
        // returns null and this line throws.
        index = getArguments().getString("activeTypeId");//获取传递的参数
        if (index != null) {
            getWelfareHomeAct(index, currentPage);
        }
        // Only a placeholder state; updataUi sets the real one when the reply is parsed.
        return LoadingPager.LoadedResult.LOADING;
    }

    @Override
    public View initSuccessView() {
        //如果我们自定义了View，那么在这里需要返回View的对象
        View view = View.inflate(getContext(), R.layout.layout_recycleview_infragment, null);
        welfareMainActivity = (WelfareMainActivity) getActivity();
        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);
        //设置刷新和加载更多的头尾
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        //设置刷新和加载更多的监听器
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the callback clear freshData, and clearing the flag lets the result
                // state reach the pager again.
                currentPage = 1;
                isloadingMore = false;
                getWelfareHomeAct(index, currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isloadingMore = true;
                // Pre-increment, so currentPage already holds the requested page when the reply is
                // compared; on page 2 this sends page 3.
                getWelfareHomeAct(index, ++currentPage);
            }
        });


        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        //设置数据显示方式（ListView/GridView/StaggeredGridView/HorizontalScrollView）
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        //创建适配器
        adapterPerson = new RvWelfareHomeAdapter(getActivity(), freshData);
        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                // Only logged-in users reach the sign-up screen, and the row's data is taken from
                // freshData at the adapter position.
                if (DQUtilOne.isLogin()) {
                    WelfareHomeAc.DataBean dataBean = freshData.get(position);
                    Intent intent = new Intent(getActivity(), WelfareSignUpActivity.class);
                    // The numeric id becomes a string by concatenation; the four label values
                    // travel unchanged as extras.
                    intent.putExtra("activeId", dataBean.getActiveId() + "");
                    intent.putExtra("laber1", dataBean.getLaber1());
                    intent.putExtra("laber2", dataBean.getLaber2());
                    intent.putExtra("laber3", dataBean.getLaber3());
                    intent.putExtra("laber4", dataBean.getLaber4());
                    startActivity(intent);
                } else {
                    welfareMainActivity.tipDialog();
                }
            }
        });
        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Any exception while reading the row or opening the screen, such as a position
                // past the end of freshData after a refresh, ends in the toast below instead of a
                // crash.
                try {
                    if (DQUtilOne.isLogin()) {
                        WelfareHomeAc.DataBean dataBean = freshData.get(position);
                        int activeId = dataBean.getActiveId();
                        IntentUtil.showIntent(getActivity(), WelfareActDetailActivity.class, "activeId", activeId + "");
                    } else {
                        welfareMainActivity.tipDialog();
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
    首页活动列表
     */
    public void getWelfareHomeAct(String actId, int page) {
        // Both spinners stop as soon as the request is sent, not when its reply arrives.
        if (swipe_layout != null) swipe_layout.setRefreshing(false);
        if (swipe_layout != null) swipe_layout.setLoadingMore(false);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setPage(page);
        baseRequestBean.setActiveTypeId(actId);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class)
                .welfareHomeAct(RetrofitUtils.getRequestBody(baseRequestBean));
        // Captured so the callback knows which page it answers, since currentPage may change
        // before the reply comes.
        final int requestPage = page;
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Drops stale replies. Example: load-more asks for page 3, then a refresh sets
                // currentPage to 1. The page-3 reply arrives, fails this check, and so cannot
                // append to the fresh page-1 list.
                if (requestPage != currentPage) {
                    return;
                }
                WelfareHomeAc welfareHomeAc = RetrofitUtils.parseResponse(WelfareHomeAc.class, response,
                        new RetrofitUtils.RetrofitResultStateListener() {
                            @Override
                            public void loadResult(int result, String tipMessage) {
                                // Outside load-more only, so an empty or failed later page does
                                // not switch the whole pager to an empty or error state.
                                if (!isloadingMore) {
                                    updataUi(getLoadingPager(), result);
                                    ToastUtil.showToast(tipMessage);
                                }
                            }
                        });
                if (welfareHomeAc != null) {   //数据不为空
                    List<WelfareHomeAc.DataBean> data = welfareHomeAc.getData();
                    if (data != null) {
                        // The page this call asked for decides it. Page 1 replaces the rows and
                        // later pages append.
                        // Example: two pages of 10 give 20 rows, and a refresh brings the list
                        // back to 10.
                        if (requestPage == 1) {
                            freshData.clear();
                        }
                        freshData.addAll(data);
                        if (adapterPerson != null) {
                            adapterPerson.notifyDataSetChanged();
                        }
                    }
                }
                // Rollback for later pages. Example: page 4 returns an empty list, currentPage
                // goes back to 3, and the next load-more asks for page 4 again. Page 1 is never
                // lowered.
                if ((welfareHomeAc == null || welfareHomeAc.getData() == null
                        || welfareHomeAc.getData().isEmpty()) && requestPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A failure for a page that is no longer current leaves currentPage alone.
                if (requestPage == currentPage && requestPage > 1) {
                    currentPage--;
                }
                // During load-more the rows already shown stay visible rather than being replaced
                // by the error page.
                if (!isloadingMore) {
                    updataUi(getLoadingPager(), LoadingPager.STATE_ERROR);
                }
            }
        });
    }
}
