/*
 * Shows the activities the logged-in user has signed up for, as a paged pull-to-refresh list.
 * initData reads the stored user id; the default "no" means nobody is logged in, which gives a
 * login toast, an ERROR state and no request. Otherwise the swipe layout's refresh and load-more
 * listeners call getWelfareMyJoinAct with page 1 or the next page. The callback decides between
 * replacing and appending from currentPage when the reply arrives, and uses isloadingMore to
 * decide whether to roll the page back or show an error. Tapping an item's image opens its join
 * code picture, and tapping the row opens the activity detail.
 */
package com.selvalin.fragment.fresh;

import android.content.Intent;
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
import com.selvalin.activity.welfareactivity.WelfareSignUpPicActivity;
import com.selvalin.adapter.fresh.RvWelfareActSignupAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.fresh.WelfareActMyjoin;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 活动->我的报名
 */
public class WelfareMyJoinFragment extends BaseFragment2 {


    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    private RvWelfareActSignupAdapter adapterPerson;
    /**
     * Read once in initData and reused by both swipe listeners.
     */
    private String userId;
    /**
     * Page most recently asked for; load-more raises it before the request and the callbacks may
     * lower it.
     */
    private int currentPage = 1; //当前页
    private List<WelfareActMyjoin.DataBean> freshData = new ArrayList<>();//请求到的数据
    /**
     * True from a load-more until the next refresh. It both hides result states from the pager and
     * selects the rollback paths in the callback.
     */
    private boolean isloadingMore = false;


    /**
     * No arguments are attached; the list is keyed by the stored user id instead.
     */
    public static WelfareMyJoinFragment newInstance(String activeTypeId) {
        WelfareMyJoinFragment welfareFragment = new WelfareMyJoinFragment();
        return welfareFragment;
    }

    public WelfareMyJoinFragment() {//空构造方法
    }


    @Override
    public LoadingPager.LoadedResult initData() {
        // "no" is the default for a missing entry and stands for "not logged in"; any other value
        // is sent as the user id.
        userId = SPUtils.getString("userId", "no");
        LoadingPager.LoadedResult result = null;
        if ("no".equals(userId)) {//未登陆
            ToastUtil.showToastLogin();
            // No request is made, so the pager stays in error until the fragment loads again.
            result = LoadingPager.LoadedResult.ERROR;
        } else {
            getWelfareMyJoinAct(userId, currentPage);
            // Only a placeholder state; updataUi sets the real one from the reply.
            result = LoadingPager.LoadedResult.LOADING;
        }
        return result;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(getContext(), R.layout.layout_recycleview_infragment, null);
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
                // The page-1 reply clears freshData, and clearing the flag lets the result state
                // reach the pager again.
                currentPage = 1;
                isloadingMore = false;
                getWelfareMyJoinAct(userId, currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isloadingMore = true;
                // Pre-increment: on page 2, this asks for page 3 and currentPage becomes 3 first.
                getWelfareMyJoinAct(userId, ++currentPage);
            }
        });


        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        //设置数据显示方式（ListView/GridView/StaggeredGridView/HorizontalScrollView）
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        //创建适配器
        adapterPerson = new RvWelfareActSignupAdapter(getActivity(), freshData);
        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                //查看二维码
                WelfareActMyjoin.DataBean dataBean = freshData.get(position);
                String joinCodePath = dataBean.getJoinCodePath();
                Intent intent = new Intent(getActivity(), WelfareSignUpPicActivity.class);
                intent.putExtra("pic", joinCodePath);
                intent.putExtra("fromMyjoin", true);
                getActivity().startActivity(intent);
            }
        });
        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // A bad position or a failed launch ends in the toast below instead of a crash.
                try {
                    WelfareActMyjoin.DataBean dataBean = freshData.get(position);
                    int activeId = dataBean.getActiveId();
                    IntentUtil.showIntent(getActivity(), WelfareActDetailActivity.class, "activeId", activeId + "");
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
    我的报名活动列表
     */
    public void getWelfareMyJoinAct(String actId, int page) {
        // Both spinners stop when the request is sent, not when the reply arrives.
        if (swipe_layout != null) swipe_layout.setRefreshing(false);
        if (swipe_layout != null) swipe_layout.setLoadingMore(false);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setPage(page);
        // Both callers pass the user id in the parameter named actId, and it goes into the
        // request's user id field.
        baseRequestBean.setAppUserId(actId);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class)
                .welfareActMyJoin(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                WelfareActMyjoin welfareActMyjoin = RetrofitUtils.parseResponse(WelfareActMyjoin.class, response,
                        new RetrofitUtils.RetrofitResultStateListener() {
                            @Override
                            public void loadResult(int result, String tipMessage) {
                                if (!isloadingMore) {
                                    updataUi(getLoadingPager(), result);
                                    ToastUtil.showToast(tipMessage);
                                }
                            }
                        });
                if (welfareActMyjoin != null) {   //数据不为空
                    List<WelfareActMyjoin.DataBean> data = welfareActMyjoin.getData();
                    if (data != null) {
                        // The choice uses currentPage at reply time, not the page requested. Any
                        // reply that arrives while currentPage is 1 clears the list first,
                        // including a late page-2 reply after a refresh.
                        if (currentPage == 1) {
                            freshData.clear();
                        }
                        freshData.addAll(data);
                        if (adapterPerson != null) {
                            adapterPerson.notifyDataSetChanged();
                        }
                    }
                } else if (isloadingMore) {
                    // Rollback only when parsing gives no object during load-more. An empty list
                    // is appended as nothing and leaves currentPage raised: after an empty page 3,
                    // the next load-more asks for page 4.
                    currentPage--;
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A failed load-more lowers the page so the same number is retried, and the rows
                // already shown stay. A failed first load or refresh switches the pager to its
                // error state.
                if (isloadingMore) {
                    currentPage--;
                } else {
                    updataUi(getLoadingPager(), LoadingPager.STATE_ERROR);
                }
            }
        });
    }
}
