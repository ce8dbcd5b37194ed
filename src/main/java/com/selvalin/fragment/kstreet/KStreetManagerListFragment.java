/*
 * Lists the current user's orders filtered by an order status, with pull-to-refresh and load-more,
 * and opens a detail screen for a tapped order. initData reads the status and fires the first
 * request, and initSuccessView wires the swipe layout and list. getManagerClothesOrder sends the
 * user id, status and page and merges the result into freshData, the list the adapter draws from.
 * currentPage and isloadingMore are shared between the swipe listeners and the callbacks. Refresh
 * clears the flag and resets to page 1, load-more sets it and advances the page, and the callbacks
 * use the flag to decide whether the pager state may change.
 */
package com.selvalin.fragment.kstreet;

import android.content.Intent;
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
import com.selvalin.activity.kstreet.KStreetManagerDetailActivity;
import com.selvalin.adapter.kstreet.RvKStreetManagerListAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.kstreet.ManagerList;
import com.selvalin.bean.kstreet.RequestAppUserIdStatus;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KStreetManagerListFragment extends BaseFragment2 {


    private RvKStreetManagerListAdapter adapterPerson;
    /**
     * Public, like state, so it can be read outside this class; refresh resets it to 1 and
     * load-more pre-increments it.
     */
    public int currentPage = 1;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private SwipeToLoadLayout swipe_layout;
    private List<ManagerList.DataBean.MerchandiseOrderListBean> freshData = new ArrayList<>();
    private RecyclerView swipe_target;
    private RelativeLayout rl_data_contain;

    public static KStreetManagerListFragment newInstance(String orderStatus) {

        KStreetManagerListFragment fragment = new KStreetManagerListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderStatus", orderStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * True while the latest request came from load-more; this keeps pager state changes off, so an
     * empty or failed extra page leaves the list on screen.
     */
    private boolean isloadingMore = false;
    public String state = null;

    @Override
    public LoadingPager.LoadedResult initData() {
        state = getArguments().getString("orderStatus");
        // Without a status no request is sent and the pager reports an error.
        if (state == null)
            return LoadingPager.LoadedResult.ERROR;
        getManagerClothesOrder(state, currentPage);
        // With no stored userId, the call above has already shown a login toast and sent nothing,
        // and the pager reports an error; otherwise LOADING is returned and the callback sets the
        // final state.
        if ("no".equals(SPUtils.getString("userId", "no")))
            return LoadingPager.LoadedResult.ERROR;
        return LoadingPager.LoadedResult.LOADING;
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
                currentPage = 1;
                isloadingMore = false;
                getManagerClothesOrder(state, currentPage);

            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isloadingMore = true;
                // The flag is set before the page advances, so the response for, say, page 3 is
                // handled as load-more.
                getManagerClothesOrder(state, ++currentPage);
            }
        });

        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        adapterPerson = new RvKStreetManagerListAdapter(getActivity(), freshData);
        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                ManagerList.DataBean.MerchandiseOrderListBean merchandiseOrderListBean = freshData.get(position);
                Intent intent = new Intent(getActivity(), KStreetManagerDetailActivity.class);
                // The whole order bean travels in the intent, keyed by its type name.
                intent.putExtra("ManagerList.DataBean.MerchandiseOrderListBean", merchandiseOrderListBean);
                startActivity(intent);
            }

        });
        swipe_target.setAdapter(adapterPerson);
        rl_data_contain = (RelativeLayout) view.findViewById(R.id.rl_data_contain);
        return view;
    }

    public void getManagerClothesOrder(String state, int page) {
        // Stops any running spinner before the new request; swipe_layout is still null on the
        // first call from initData.
        if (swipe_layout != null)
            swipe_layout.setRefreshing(false);
        if (swipe_layout != null)
            swipe_layout.setLoadingMore(false);


        RequestAppUserIdStatus baseRequestBean = new RequestAppUserIdStatus();
        // "no" is the default returned when nothing is stored under userId, so here it means no
        // logged-in user.
        String userId = SPUtils.getString("userId", "no");
        if ("no".equals(userId)) {
            ToastUtil.showToastLogin();
        } else {
            baseRequestBean.setPage(page);
            baseRequestBean.setAppUserId(userId);
            baseRequestBean.setOrderStatus(state);

            Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).kstreetManagerList(RetrofitUtils.getRequestBody(baseRequestBean));
            objectCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    ManagerList managerList = RetrofitUtils.parseResponse(ManagerList.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                        @Override
                        public void loadResult(int result, String tipMessage) {
                            // Only first loads and refreshes let the parser's result drive the
                            // pager.
                            if (!isloadingMore)
                                updataUi(getLoadingPager(), result);
                        }
                    });
                    if (managerList != null) {
                        ManagerList.DataBean data = managerList.getData();
                        if (data != null) {
                            List<ManagerList.DataBean.MerchandiseOrderListBean> merchandiseOrderList = data.getMerchandiseOrderList();
                            if (merchandiseOrderList != null) {

                                if (isloadingMore && merchandiseOrderList.size() == 0) {// no further pages, keep the current list

                                } else if (!isloadingMore && merchandiseOrderList.size() == 0) {

                                    // A first load or refresh that returns no orders shows the
                                    // empty page.
                                    updataUi(getLoadingPager(), LoadingPager.STATE_EMPTY);

                                } else {

                                    // Page 1 replaces the list and later pages append; for
                                    // example, 10 shown orders plus 10 from page 2 give 20 rows.
                                    if (currentPage == 1)
                                        freshData.clear();
                                    freshData.addAll(merchandiseOrderList);
                                    if (adapterPerson != null)
                                        adapterPerson.notifyDataSetChanged();
                                }
                            }
                        }

                    }

                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // A failed load-more undoes its increment so the next load-more asks for the
                    // same page again; other failures show the error page.
                    if (isloadingMore)
                        currentPage--;
                    else
                        updataUi(getLoadingPager(), LoadingPager.STATE_ERROR);
                }
            });
        }
    }


}
