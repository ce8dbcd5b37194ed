/*
 * Shows a pageable, pull-to-refresh list of shop items tied to one live stream and opens a detail
 * screen for the tapped item. The factory methods put the stream id, and optionally a shop type
 * and a host flag, into the arguments. initData reads them and fires the first request, and
 * initSuccessView wires the swipe layout, list and click handler. getLiveAbout fetches a page and
 * merges it into freshData, the list the adapter draws from. currentPage is shared by refresh,
 * load-more and the response handler, so a page-one response replaces the list and later pages
 * append to it.
 */
package com.selvalin.fragment.kstreet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.TXLivePlay.LivePlayHorizontalActivity;
import com.selvalin.activity.kstreet.KStreetClothesDetailActivity;
import com.selvalin.activity.kstreet.KStreetDetailActivity;
import com.selvalin.activity.kstreet.KStreetFoodDetailActivity;
import com.selvalin.activity.kstreet.KStreetHotelDetailActivity;
import com.selvalin.adapter.kstreet.RvKStreetLiveAboutAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.kstreet.KLiveClothesAbout;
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

public class KStreetLiveAboutFragment extends BaseFragment2 {


    private RvKStreetLiveAboutAdapter adapterPerson;
    /**
     * Page last requested: refresh sets it back to 1, load-more advances it before the call, and a
     * failed load-more steps it back.
     */
    private int currentPage = 1;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private SwipeToLoadLayout swipe_layout;
    /**
     * Handed to the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<KLiveClothesAbout.DataBean> freshData = new ArrayList<>();
    private RecyclerView swipe_target;
    private String liveStreamingId;

    /**
     * Host screens: initSuccessView sets only the one matching isFromHorizontalActivity, and the
     * other stays null.
     */
    private KStreetDetailActivity activity;

    /**
     * Read from the arguments, but item clicks use it only when hosted by the horizontal player;
     * otherwise the host activity's own shopType decides.
     */
    private int shopType;
    private LivePlayHorizontalActivity activityHorizontal;

    /**
     * Leaves shopType and isFromHorizontal unset, so initData reads 0 and false and the host must
     * be a KStreetDetailActivity.
     */
    public static KStreetLiveAboutFragment newInstance(String organiseId) {

        KStreetLiveAboutFragment fragment = new KStreetLiveAboutFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveStreamingId", organiseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static KStreetLiveAboutFragment newInstance(String organiseId, int shopType, boolean isFromHorizontal) {
        KStreetLiveAboutFragment fragment = new KStreetLiveAboutFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveStreamingId", organiseId);
        bundle.putInt("shopType", shopType);
        bundle.putBoolean("isFromHorizontal", isFromHorizontal);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Picks which host activity is cast and which shop type drives navigation on item clicks.
     */
    private boolean isFromHorizontalActivity = false;

    @Override
    public LoadingPager.LoadedResult initData() {
        liveStreamingId = getArguments().getString("liveStreamingId");
        shopType = getArguments().getInt("shopType");
        isFromHorizontalActivity = getArguments().getBoolean("isFromHorizontal");
        // The request runs asynchronously, so SUCCESS is returned at once and the callback later
        // moves the pager to empty or success through updataUi.
        getLiveAbout(currentPage);
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(getContext(), R.layout.layout_recycleview_infragment_margintop_10, null);
        // With the flag false, getActivity() has to be a KStreetDetailActivity, or this cast
        // throws ClassCastException.
        if (isFromHorizontalActivity)
            activityHorizontal = (LivePlayHorizontalActivity) getActivity();
        else
            activity = (KStreetDetailActivity) getActivity();
        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);

        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getLiveAbout(currentPage);

            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pre-increment: from page 1 this requests page 2, and currentPage already reads 2
                // when the response arrives, so the data is appended.
                getLiveAbout(++currentPage);
            }
        });

        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        adapterPerson = new RvKStreetLiveAboutAdapter(getActivity(), freshData);
        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // position indexes freshData directly, which lines up because the adapter was
                // built on this same list.
                KLiveClothesAbout.DataBean dataBean = freshData.get(position);
                if (!isFromHorizontalActivity) {
                    // Closes the about-shop panel of the live fragment in fl_contain, but only if
                    // that fragment is the one currently shown.
                    Fragment fragmentById = activity.getSupportFragmentManager().findFragmentById(R.id.fl_contain);
                    if (fragmentById instanceof KStreetDetailLiveFragment) {
                        KStreetDetailLiveFragment liveFragment = (KStreetDetailLiveFragment) fragmentById;
                        liveFragment.hideAboutShop();
                    }
                } else {
                    activityHorizontal.setShopGone();
                }

                int merchandiseId = dataBean.getMerchandiseId();
                // Example: a fragment from the one-argument factory reads shopType 0 but ignores
                // it here; a KStreetDetailActivity with shopType 2 leads to the hotel screen.
                int shopTypeUse = isFromHorizontalActivity ? shopType : activity.shopType;
                // 0 opens the clothes detail, 1 and 3 share the food detail, and 2 opens the hotel
                // detail built by hand with the id as a string extra; any other value only shows a
                // toast.
                if (shopTypeUse == 0)
                    IntentUtil.showIntent(getActivity(), KStreetClothesDetailActivity.class, "merchandiseId", String.valueOf(merchandiseId));
                else if (shopTypeUse == 1 || shopTypeUse == 3)
                    IntentUtil.showIntent(getActivity(), KStreetFoodDetailActivity.class, "merchandiseId", String.valueOf(merchandiseId));
                else if (shopTypeUse == 2) {
                    Intent intent = new Intent(getActivity(), KStreetHotelDetailActivity.class);
                    intent.putExtra("merchandiseId", "" + merchandiseId);
                    startActivity(intent);
                } else
                    ToastUtil.showToast("该物品暂无详情");
                // Hides the host's shop list container after every click, whichever branch ran
                // above.
                if (isFromHorizontalActivity)
                    ((LivePlayHorizontalActivity) getActivity()).ll_contain_k_shop_list.setVisibility(View.GONE);
                else
                    ((KStreetDetailActivity) getActivity()).ll_contain_k_shop_list.setVisibility(View.GONE);
            }
        });
        swipe_target.setAdapter(adapterPerson);
        return view;
    }


    public void getLiveAbout(int page) {
        // Stops any refresh or load-more spinner before the new request; swipe_layout is null on
        // the first call from initData, before the view exists.
        if (swipe_layout != null)
            swipe_layout.setRefreshing(false);
        if (swipe_layout != null)
            swipe_layout.setLoadingMore(false);

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setLiveStreamingId(liveStreamingId);
        baseRequestBean.setPage(page);

        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).kstreetLiveAboutShop(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                KLiveClothesAbout liveClothesAbout = RetrofitUtils.parseResponse(KLiveClothesAbout.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (liveClothesAbout != null) {
                    List<KLiveClothesAbout.DataBean> datas = liveClothesAbout.getData();
                    if (datas != null) {
                        // Tested at response time rather than against page, so a page-1 response
                        // clears old items while a later page appends.
                        if (currentPage == 1)
                            freshData.clear();
                        freshData.addAll(datas);
                        if (adapterPerson != null)
                            adapterPerson.notifyDataSetChanged();
                        // Zero items in total, for example after a refresh that returns nothing,
                        // switches the pager to its empty state.
                        if (freshData.size() == 0)
                            updataUi(getLoadingPager(), LoadingPager.STATE_EMPTY);
                        else
                            updataUi(getLoadingPager(), LoadingPager.STATE_SUCCESS);
                    }

                }

            }

            // A failed first load or refresh shows the error page; a failed load-more steps the
            // page back, so the next load-more asks for it again, and says so.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                if (page > 1) {
                    if (page == currentPage)
                        currentPage--;
                    ToastUtil.showToast("加载失败");
                } else
                    updataUi(getLoadingPager(), LoadingPager.STATE_ERROR);
            }
        });
    }
}
