/*
 * Shows a shop's clothing items as a two-column grid with pull-to-refresh and load-more paging.
 * newInstance stores the shop id in the arguments, initData reads it and requests page 1, and
 * initSuccessView builds the grid on the shared freshData list. Every refresh or load-more goes
 * through getClothesList, which posts the request and, on reply, clears or extends freshData,
 * notifies the adapter and moves the loading pager to its empty, success or error state.
 * currentPage holds the page last asked for and is stepped back when a later page fails.
 */
package com.selvalin.fragment.kstreet;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.activity.kstreet.KStreetClothesDetailActivity;
import com.selvalin.adapter.kstreet.RvKStreetClothesListAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.kstreet.KClothesList;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KStreetDetailProductChothesFragment extends BaseFragment2 {

    private SwipeToLoadLayout swipe_layout;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private RecyclerView swipe_target;
    private RvKStreetClothesListAdapter adapterPerson;
    private Activity activity;
    private String userId = null;
    private String organiseId;
    /**
     * Page number last requested: 1 after a refresh, raised by one on each load-more, and lowered
     * again if that request fails.
     */
    private int currentPage = 1;
    /**
     * Items shown so far across all loaded pages; the adapter is built on this list and item
     * clicks index into it by position, so changes to it are followed by notifyDataSetChanged.
     */
    private List<KClothesList.DataBean> freshData = new ArrayList<>();

    @Override
    public LoadingPager.LoadedResult initData() {
        // Expects the bundle made by newInstance; without arguments getArguments() returns null
        // and this line throws.
        organiseId = getArguments().getString("organiseId");
        getClothesList(currentPage);
        // Returns success at once because the request is asynchronous; the real page state is set
        // later by updataUi in the callback.
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(getContext(), R.layout.layout_recycleview_infragment, null);
        activity = getActivity();
        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, which makes the response replace the list
                // instead of appending to it.
                currentPage = 1;
                getClothesList(currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The field is raised before the call so the following page is requested;
                // onFailure undoes this if the request fails.
                currentPage++;
                getClothesList(currentPage);
            }
        });
        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapterPerson = new RvKStreetClothesListAdapter(getActivity(), freshData);
        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // position comes from the adapter and indexes freshData, the list the adapter was
                // built on.
                KClothesList.DataBean dataBean = freshData.get(position);
                int merchandiseId = dataBean.getMerchandiseId();
                // The detail screen receives the id as a string extra named merchandiseId.
                IntentUtil.showIntent(getActivity(), KStreetClothesDetailActivity.class, "merchandiseId", String.valueOf(merchandiseId));
            }
        });
        swipe_target.setAdapter(adapterPerson);
        return view;
    }

    public void getClothesList(final int currentPage) {
        // The null check lets this run before initSuccessView has built the views; both indicators
        // are stopped as soon as a request is sent, not when it returns.
        if (swipe_layout != null) {
            swipe_layout.setRefreshing(false);
            swipe_layout.setLoadingMore(false);
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseId(organiseId);
        // The request carries only the shop id and the page number.
        baseRequestBean.setPage(currentPage);
        AppEducationServerAPI api = RetrofitUtils.create(AppEducationServerAPI.class);
        Call<Object> call = api.kstreetClothesList(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Messages that parseResponse passes to the listener are shown as toasts; a null
                // result or null data leaves both the list and the pager state untouched.
                KClothesList clothesList = RetrofitUtils.parseResponse(KClothesList.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int code, String msg) {
                        ToastUtil.showToast(msg);
                    }
                });
                if (clothesList != null) {
                    List<KClothesList.DataBean> data = clothesList.getData();
                    if (data != null) {
                        // This reads the requested page, which shadows the field. A page-1
                        // response clears the old items; any other page appends.
                        if (currentPage == 1) {
                            freshData.clear();
                        }
                        freshData.addAll(data);
                        if (adapterPerson != null) {
                            adapterPerson.notifyDataSetChanged();
                        }
                        // Example: a refresh answered with no items clears the list, size is 0 and
                        // the pager shows its empty state; page 2 with no items keeps earlier
                        // items and shows success.
                        if (freshData.size() == 0) {
                            updataUi(getLoadingPager(), LoadingPager.STATE_EMPTY);
                        } else {
                            updataUi(getLoadingPager(), LoadingPager.STATE_SUCCESS);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Steps the page back only for a failed later page that is still the latest
                // request: field 3 with request 3 failing gives field 2, so the next load-more
                // asks for page 3 again; if a refresh set the field to 1 meanwhile, it is left
                // alone.
                if (currentPage > 1 && KStreetDetailProductChothesFragment.this.currentPage == currentPage) {
                    KStreetDetailProductChothesFragment.this.currentPage--;
                }
                // The error state appears only when nothing is on screen; a failure with items
                // loaded leaves the list and pager as they are.
                if (freshData.size() == 0) {
                    updataUi(getLoadingPager(), LoadingPager.STATE_ERROR);
                }
            }
        });
    }

    /**
     * Create the fragment through this factory, since initData reads organiseId from the bundle it
     * sets.
     */
    public static KStreetDetailProductChothesFragment newInstance(String organiseId) {
        KStreetDetailProductChothesFragment fragment = new KStreetDetailProductChothesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("organiseId", organiseId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
