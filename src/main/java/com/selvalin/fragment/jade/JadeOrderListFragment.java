/*
 * Lists the user's jade orders for one order state, with pull-to-refresh, paging, and a button on
 * each row that confirms receipt. initData reads the state from the arguments and loads page 1.
 * getOrderMyFood is the only loader, and refresh, load-more, visibility changes and a successful
 * confirmation all go through it. The swipe listeners and the response callbacks share
 * currentPage: it is advanced before a load-more request, compared with each reply to drop stale
 * pages, and stepped back when a later page fails. The user id is read from SPUtils under userId,
 * with "no" when it is absent.
 */
package com.selvalin.fragment.jade;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.adapter.jade.RvJadeOrderListAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.jade.JadeOrderList;
import com.selvalin.bean.kstreet.KFoodGroupList;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JadeOrderListFragment extends BaseFragment2 {
    private SwipeToLoadLayout swipe_layout;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private RecyclerView swipe_target;
    private RvJadeOrderListAdapter adapterPerson;
    private RelativeLayout rl_empty;


    public JadeOrderListFragment() {
    }

    /*当前页*/
    private int currentPage = 1;
    /**
     * Rows behind the list. They are cleared when a page-1 reply lands and appended to for later
     * pages.
     */
    private List<JadeOrderList.DataBean.OrderListBean> freshData = new ArrayList<>();
    private boolean isloadingMore = false;
    /**
     * Empty until initData reads the arguments, and setUserVisibleHint uses the empty value to
     * tell that no state has been loaded yet.
     */
    private String state = "";

    public static JadeOrderListFragment newInstance(String orderState) {
        JadeOrderListFragment fragment = new JadeOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderState", orderState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // The fragment must be created through newInstance, because getArguments is null
        // otherwise.
        state = getArguments().getString("orderState");
        getOrderMyFood(state, currentPage);
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(getContext(), R.layout.layout_recycleview_infragment, null);
        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets paging so that the reply replaces the rows instead of appending to
                // them.
                currentPage = 1;
                isloadingMore = false;
                getOrderMyFood(state, currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isloadingMore = true;
                // The counter advances before the request. From page 2 this asks for page 3; a
                // failed request steps it back.
                getOrderMyFood(state, ++currentPage);
            }
        });
        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapterPerson = new RvJadeOrderListAdapter(getActivity(), freshData);
        adapterPerson.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void onItemButtonClick(View view, int position) {
                // position indexes freshData, and that row's order id is sent for confirmation.
                JadeOrderList.DataBean.OrderListBean orderListBean = freshData.get(position);
                int orderId = orderListBean.getOrderId();
                confirmOrder(orderId);
            }
        });
        swipe_target.setAdapter(adapterPerson);
        rl_empty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before initData has set the state, and without a state there is
        // nothing to load.
        if ("".equals(state)) {
            return;
        }
        // Runs for both visible and hidden hints and reloads page 1 each time.
        freshUi();
    }

    //确认收货
    private void confirmOrder(int orderId){
        BaseRequestBean bean = new BaseRequestBean();
        // The order id is sent as text, and the stored user id, or "no", identifies the user.
        bean.setOrderId(""+orderId);
        String no = SPUtils.getString("userId", "no");
        bean.setAppUserId(no);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).
                jadeOrderConfirm(RetrofitUtils.getRequestBody(bean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The listener is empty, so parse results never move the loading pager here.
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipmessage) {
                    }
                });
                // A reply that cannot be parsed gives the same toast as a network failure.
                if(codeAndMessage == null){
                    ToastUtil.showToast("确认收货失败");
                }else {
                    // Code 1 means success, and any other code shows the server's own message.
                    if (codeAndMessage.getCode() != 1) {
                        ToastUtil.showToast(codeAndMessage.getMessage());
                    } else {
                    // After a confirmation the list is reloaded from page 1 so the order's new
                    // state shows up.
                    freshUi();
                    }
                }


            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("确认收货失败");
            }
        });
    }

    public void showTipDialog(KFoodGroupList.DataBean dataBean) {
    }

    /**
     * Resets to page 1 and reloads. Page-1 replies clear freshData, so this replaces every row.
     */
    public void freshUi() {
        currentPage = 1;
        getOrderMyFood(state, currentPage);
    }

    /**
     * page is final so the callbacks can compare the page they asked for with currentPage when the
     * reply lands.
     */
    public void getOrderMyFood(String state, final int page) {
        if (swipe_layout != null)
            swipe_layout.setRefreshing(false);
        if (swipe_layout != null)
            swipe_layout.setLoadingMore(false);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        String userId = SPUtils.getString("userId", "no");

        baseRequestBean.setPage(page);
        baseRequestBean.setOrderState(state);
        baseRequestBean.setAppUserId(userId);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).jadeOrderList(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Stale replies are dropped. If a load-more asked for page 3 and a refresh then
                // set currentPage to 1, the late page-3 reply finds 3 > 1 and is ignored.
                if (page > currentPage) {
                    return;
                }
                // A reply that cannot be parsed changes nothing, neither the rows nor the empty
                // view.
                JadeOrderList welfareActMyjoin = RetrofitUtils.parseResponse(JadeOrderList.class, response);
                if (welfareActMyjoin != null) {
                    JadeOrderList.DataBean data = welfareActMyjoin.getData();
                    // A reply without data, or without an order list, shows the empty view but
                    // does not clear the existing rows.
                    if(data == null){
                        showEmptyView();
                        return;
                    }else {
                        List<JadeOrderList.DataBean.OrderListBean> orderList = data.getOrderList();
                        if (orderList == null) {
                            showEmptyView();
                            return;
                        } else {
                            // This checks the field rather than page: at 1 the old rows are
                            // dropped so a refresh replaces the list, and a later page appends.
                            if(currentPage == 1){
                                freshData.clear();
                            }
                            freshData.addAll(orderList);
                            if (adapterPerson != null) {
                                adapterPerson.notifyDataSetChanged();
                            }
                            // If the merged list is empty the empty view shows; otherwise it is
                            // hidden, with a null check because the layout may not exist yet.
                            if(freshData.size() == 0){
                                showEmptyView();
                            } else if (rl_empty != null) {
                                rl_empty.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            // On failure only a failed later page steps the counter back. The swipe indicators
            // were already cleared when the request started.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // For example, load-more moved the counter from 2 to 3 and page 3 fails: 3 > 1 and
                // 3 == 3, so it drops to 2 and the next load-more asks for page 3 again. After a
                // refresh the counter is 1, so the same failure leaves it alone.
                if (page > 1 && page == currentPage) {
                    currentPage--;
                }
            }
        });
    }

    /**
     * Uses rl_empty and adapterPerson without checks, so it depends on initSuccessView having run
     * before any reply lands.
     */
    private void showEmptyView() {
            rl_empty.setVisibility(View.VISIBLE);
        adapterPerson.notifyDataSetChanged();
    }
}
