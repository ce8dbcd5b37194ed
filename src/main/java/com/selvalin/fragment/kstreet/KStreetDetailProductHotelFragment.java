/*
 * Shows a paged, pull-to-refresh list of hotel entries for one organisation and opens a hotel
 * detail screen when an entry is tapped. newInstance stores the organisation id in the arguments,
 * and initData reads it back and requests page 1, while initSuccessView builds the swipe layout,
 * the vertical list and its adapter over the shared freshData list. Refresh resets currentPage to
 * 1 and load-more increments it; both call getHotelList, whose asynchronous callback replaces or
 * extends freshData, notifies the adapter and switches the pager between its empty and success
 * states.
 */
package com.selvalin.fragment.kstreet;

import android.app.Activity;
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
import com.selvalin.activity.kstreet.KStreetHotelDetailActivity;
import com.selvalin.adapter.kstreet.KstreetHotelListAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.kstreet.HotelList;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KStreetDetailProductHotelFragment extends BaseFragment2 {

    private Activity activity;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    /**
     * 1-based number of the page last requested: refresh sets it to 1, load-more adds one, and a
     * failed load-more steps it back.
     */
    private int currentPage = 1;
    private RecyclerView swipe_target;
    private KstreetHotelListAdapter adapterPerson;
    /**
     * The list handed to the adapter at construction; the click handler indexes into it by adapter
     * position, so it is cleared and appended to in place.
     */
    private List<HotelList.DataBean> freshData = new ArrayList<>();
    private String organiseId;

    /**
     * The id is stored under the key "organiseId", the same key initData reads it from.
     */
    public static KStreetDetailProductHotelFragment newInstance(String organiseId) {
        KStreetDetailProductHotelFragment fragment = new KStreetDetailProductHotelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("organiseId",organiseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        organiseId = getArguments().getString("organiseId");
        getHotelList(organiseId,currentPage);
        // SUCCESS is returned as soon as the request is queued, so this result does not reflect
        // whether the network call later succeeds.
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(getContext(), R.layout.layout_recycleview_infragment, null);
        activity = getActivity();
        swipe_layout = (SwipeToLoadLayout)view. findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout)view. findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout)view. findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the callback clear the old items before adding the
                // fresh ones.
                currentPage = 1;
                getHotelList(organiseId,currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; if it fails, onFailure undoes the step,
                // e.g. 3 goes back to 2.
                currentPage++;
                getHotelList(organiseId,currentPage);
            }
        });

        swipe_target = (RecyclerView)view. findViewById(R.id.swipe_target);

        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapterPerson = new KstreetHotelListAdapter(getActivity(), freshData);
        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The position maps straight onto freshData, whose order matches the order in
                // which pages were appended.
                HotelList.DataBean dataBean = freshData.get(position);
                int merchandiseId = dataBean.getMerchandiseId();
                Intent intent = new Intent(getActivity(),KStreetHotelDetailActivity.class);
                // The numeric id is sent as its decimal text, e.g. 42 becomes "42".
                intent.putExtra("merchandiseId",merchandiseId+"");
                startActivity(intent);
            }
        });
        swipe_target.setAdapter(adapterPerson);
        return view;
    }

    public void getHotelList(String organisId , final int page){
        // The null check lets this run from initData before initSuccessView has created the
        // layout.
        if(swipe_layout != null){
            // Both indicators are cleared when the request is sent, not when the response arrives.
            swipe_layout.setRefreshing(false);
            swipe_layout.setLoadingMore(false);
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseId(organisId);
        baseRequestBean.setPage(page);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).kstreetHotelList(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The result listener shows the returned message and passes the result code on to
                // updataUi.
                HotelList hotelList = RetrofitUtils.parseResponse(HotelList.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                        updataUi(result);
                    }
                });
                if(hotelList != null){
                    List<HotelList.DataBean> datas = hotelList.getData();
                    if(datas != null){
                        // Page 1 replaces the list and later pages append to it, e.g. 10 items
                        // plus a second page of 10 gives 20.
                        if(page == 1){
                            freshData.clear();
                        }
                        freshData.addAll(datas);
                        if(adapterPerson != null){
                            adapterPerson.notifyDataSetChanged();
                        }
                        // The empty or success state is chosen from the combined list, so an empty
                        // later page still shows success when earlier pages had items.
                        if(freshData.size() == 0){
                            updataEmptyUi();
                        }else{
                            updataSuccessUi();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // The rollback happens only while the failed page is still the latest one
                // requested; if a refresh has since reset currentPage to 1, a stale failure leaves
                // it alone.
                if(page > 1 && page == currentPage){
                    currentPage--;
                }
            }
        });
    }
}
