/*
 * Shows the reviews for one item, or for an organisation when isMain is set, as a paged list in a
 * swipe-to-load RecyclerView. Each page is fetched over Retrofit. newInstance stores the id in the
 * arguments, and initData requests page 1 from them; setMerchandisId is the other way in.
 * Pull-to-refresh, load-more and setMerchandisId all set currentPage and then call
 * getChothesComment. Its response fills freshData, the list the adapter also holds, and switches
 * the pager between its success and empty views.
 */
package com.selvalin.fragment.kstreet;

import android.app.Activity;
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
import com.selvalin.adapter.kstreet.RvClothesCommentAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.kstreet.KClothesComment;
import com.selvalin.bean.kstreet.KClothesComment.DataBean;
import com.selvalin.bean.kstreet.KClothesComment.DataBean.MerchandiseAppraiseListBean;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KStreetClothesCommentFragment extends BaseFragment2{



    private Activity activity;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    private RvClothesCommentAdapter adapterPerson;
    private String userId = null;
    /**
     * One-based page counter: set to 1 by refresh and setMerchandisId, raised by load-more and
     * lowered again when a load-more request fails.
     */
    private int currentPage = 1;
    /**
     * The adapter is built on this same list, so it is only cleared and filled in place; assigning
     * a new list would leave the adapter showing the old one.
     */
    private List<MerchandiseAppraiseListBean> freshData = new ArrayList<>();
    private String merchandisId;
    /**
     * Stays false when the arguments lack the flag, as with the one-argument newInstance.
     */
    private boolean isMain;

    public static KStreetClothesCommentFragment newInstance(String merchandisId) {
        KStreetClothesCommentFragment fragment = new KStreetClothesCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("merchandisId",merchandisId);
        fragment.setArguments(bundle);
        return fragment;
    }
    public static KStreetClothesCommentFragment newInstance(String merchandisId,boolean isMain) {
        KStreetClothesCommentFragment fragment = new KStreetClothesCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("merchandisId",merchandisId);
        bundle.putBoolean("isMain",isMain);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // Declared in a layout the fragment has no arguments; its host then passes the id
        // through setMerchandisId.
        if (getArguments() != null) {
            merchandisId = getArguments().getString("merchandisId");
            isMain = getArguments().getBoolean("isMain");
            // This may run before initSuccessView has built the views; the request path checks
            // swipe_layout and adapterPerson for null, and any rows that arrive early sit in
            // freshData until the adapter is built on it.
            getChothesComment(merchandisId,currentPage);
        }
        // Returns SUCCESS at once without waiting for the request; the response later calls
        // updataSuccessUi or updataEmptyUi.
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(getContext(), R.layout.layout_recycleview_infragment_test, null);

        activity = getActivity();

        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);//设置下拉刷新头
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);//设置上拉加载尾
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新数据，从第一页重新获取
                currentPage = 1;
                getChothesComment(merchandisId,currentPage);
            }
        });

        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request is sent; onFailure lowers it again only if
                // no refresh has reset it in the meantime.
                currentPage++;
                getChothesComment(merchandisId,currentPage);
            }
        });
        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));

        adapterPerson = new RvClothesCommentAdapter(getActivity(), freshData);

        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {

            }
        });
        swipe_target.setAdapter(adapterPerson);
        swipe_target.setNestedScrollingEnabled(false);
        swipe_target.setHasFixedSize(true);
        swipe_target.setFocusable(false);
        return view;
    }
    /**
     * 设置商品id并加载评价
     * @param merchandisId
     */
    public void setMerchandisId(String merchandisId) {

        // The reload goes back to page 1.
        this.merchandisId = merchandisId;
        currentPage = 1;
        getChothesComment(this.merchandisId,currentPage);
    }

    /**
     * 获取商品评价
     * @param merchandisId
     */
    public void  getChothesComment (String merchandisId ,final int page){
        // Both indicators are stopped when the request is sent, not when it finishes, so the
        // spinner does not wait for the network.
        if (swipe_layout != null) {
            swipe_layout.setRefreshing(false);
            swipe_layout.setLoadingMore(false);
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // The unbraced else covers only the next statement, so exactly one of the two ids is set
        // on the request.
        if(isMain){
            baseRequestBean.setOrganiseId(merchandisId);
        }else
        baseRequestBean.setMerchandiseId(merchandisId);
        baseRequestBean.setPage(page);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class)
                .kstreetClothesComment(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                // The listener shows a toast with tipMessage whatever the result code is.
                KClothesComment kc = RetrofitUtils.parseResponse(KClothesComment.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                                ToastUtil.showToast(tipMessage);
                    }
                });

                // If the response, its data or its list is null, freshData, currentPage and the
                // pager view all stay as they were.
                if(kc!=null) {
                    DataBean data = kc.getData();
                    if (data != null) {
                        List<MerchandiseAppraiseListBean> merchandiseAppraiseList = data.getMerchandiseAppraiseList();
                        if(merchandiseAppraiseList!=null) {
                            // The list is wiped only when the requested page is 1, so
                            // pull-to-refresh replaces the list while load-more appends to it.
                            if (page == 1) {
                                freshData.clear();
                            }
                            freshData.addAll(merchandiseAppraiseList);
                            if (adapterPerson != null) {
                                adapterPerson.notifyDataSetChanged();
                            }
                            // For example, a refresh whose page 1 is empty clears the list and
                            // shows the empty view. A load-more whose page 3 is empty after 20
                            // rows keeps those 20 and the success view, and currentPage stays 3.
                            if(freshData.size()!=0){
                                updataSuccessUi();
                            }else{
                                updataEmptyUi();
                            }

                        }

                    }
                }
            }

            // On failure the list and UI stay as they were and a failed load-more page is
            // stepped back so it is requested again; the indicators were already stopped.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // For example, load-more raises currentPage from 2 to 3 and page 3 fails, so it
                // drops back to 2. If a refresh had already set currentPage to 1, page 3 no longer
                // matches and the counter is left alone. Page 1 failures change nothing.
                if (page > 1 && currentPage == page) {
                    currentPage--;
                }
            }
        });
    }

}
