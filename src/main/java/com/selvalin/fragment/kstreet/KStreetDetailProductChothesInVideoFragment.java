/*
 * Lists the merchandise tied to a shop and a video as a vertical, paged list inside the video
 * player screen, and opens the matching detail screen on a tap. newInstance stores the shop and
 * video ids, initData reads them and requests page 1, and initSuccessView builds the list on the
 * shared freshData list. getClothesList posts each page request and, on reply, replaces or extends
 * freshData and sets the loading pager state. The fragment must be hosted by NewVodPlayerActivity,
 * whose shopType picks the detail screen and whose shop list panel is hidden after a tap.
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
import com.selvalin.activity.kstreet.KStreetClothesDetailActivity;
import com.selvalin.activity.kstreet.KStreetFoodDetailActivity;
import com.selvalin.activity.kstreet.KStreetHotelDetailActivity;
import com.selvalin.adapter.kstreet.RvKStreetClothesListHorzontalAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.kstreet.KClothesList;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.txplay.NewVodPlayerActivity;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KStreetDetailProductChothesInVideoFragment extends BaseFragment2 {

    private SwipeToLoadLayout swipe_layout;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private RecyclerView swipe_target;
    private RvKStreetClothesListHorzontalAdapter adapterPerson;
    /**
     * Host screen, cast in initSuccessView; any other host activity makes that cast throw
     * ClassCastException.
     */
    private NewVodPlayerActivity activity;
    private String userId = null;
    private String organiseId;
    private String videoId;
    /**
     * Page last requested: reset to 1 by refresh, raised by load-more, and lowered again when that
     * later page fails.
     */
    private int currentPage = 1;
    /**
     * All items loaded so far; the adapter is built on this list and taps read it by adapter
     * position.
     */
    private List<KClothesList.DataBean> freshData = new ArrayList<>();

    @Override
    public LoadingPager.LoadedResult initData() {
        organiseId = getArguments().getString("organiseId");
        // Both ids come from the bundle built by newInstance; without it getArguments() is null
        // and this throws.
        videoId = getArguments().getString("videoId");
        getClothesList(currentPage);
        // Success is returned before the request answers; the callback sets the real state through
        // updataUi.
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(getContext(), R.layout.layout_recycleview_infragment, null);
        activity = (NewVodPlayerActivity) getActivity();
        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the next response replace the list rather than append
                // to it.
                currentPage = 1;
                getClothesList(currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request so the following page is asked for; onFailure steps it
                // back if this request fails.
                currentPage++;
                getClothesList(currentPage);
            }
        });
        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        // One vertical column of items.
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapterPerson = new RvKStreetClothesListHorzontalAdapter(getActivity(), freshData);
        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                KClothesList.DataBean dataBean = freshData.get(position);

                // The video pane is looked up by its container id; its shop list is told to hide
                // only when the fragment there is a KStreetDetailVideoPlayFragment, and any other
                // fragment or none is skipped.
                Fragment fragmentById =
                        activity.getSupportFragmentManager().findFragmentById(R.id.fl_video_container);
                if (fragmentById instanceof KStreetDetailVideoPlayFragment) {
                    KStreetDetailVideoPlayFragment videoplayFragment = (KStreetDetailVideoPlayFragment) fragmentById;
                    videoplayFragment.shopListHide();
                }

                int merchandiseId = dataBean.getMerchandiseId();
                // shopType is read from the host on each tap: 0 opens the clothing detail, 1 and 3
                // the food detail, 2 the hotel detail, and any other value shows a toast instead
                // of opening a screen.
                int shopType = activity.shopType;
                if (shopType == 0) { // 服装
                    IntentUtil.showIntent(getActivity(), KStreetClothesDetailActivity.class,
                            "merchandiseId", String.valueOf(merchandiseId));
                } else if (shopType == 1) { // 美食
                    IntentUtil.showIntent(getActivity(), KStreetFoodDetailActivity.class,
                            "merchandiseId", String.valueOf(merchandiseId));
                } else if (shopType == 2) { // 客栈
                    // The hotel screen is opened with a plain Intent; its extra is the same id
                    // string the other branches pass.
                    Intent intent = new Intent(getActivity(), KStreetHotelDetailActivity.class);
                    intent.putExtra("merchandiseId", "" + merchandiseId);
                    startActivity(intent);
                } else if (shopType == 3) {
                    IntentUtil.showIntent(getActivity(), KStreetFoodDetailActivity.class,
                            "merchandiseId", String.valueOf(merchandiseId));
                } else {
                    ToastUtil.showToast("该物品暂无详情");
                }

                ((NewVodPlayerActivity) getActivity()).ll_contain_k_shop_list.setVisibility(View.GONE);
            }
        });
        swipe_target.setAdapter(adapterPerson);
        return view;
    }

    public void getClothesList(final int currentPage) {
        // Null until initSuccessView builds the views; both indicators are stopped when the
        // request is sent, not when it returns.
        if (swipe_layout != null) {
            swipe_layout.setRefreshing(false);
            swipe_layout.setLoadingMore(false);
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseId(organiseId);
        // The video id is sent along with the shop id and page number.
        baseRequestBean.setVideoId(videoId);
        baseRequestBean.setPage(currentPage);
        AppEducationServerAPI api = RetrofitUtils.create(AppEducationServerAPI.class);
        Call<Object> call = api.kstreetClothesList(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Messages that parseResponse passes to the listener are shown as toasts; a null
                // result or null data changes neither the list nor the pager.
                KClothesList clothesList = RetrofitUtils.parseResponse(KClothesList.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int code, String msg) {
                        ToastUtil.showToast(msg);
                    }
                });
                if (clothesList != null) {
                    List<KClothesList.DataBean> data = clothesList.getData();
                    if (data != null) {
                        // This checks the page this request asked for. Only a response for page 1
                        // clears the old items.
                        if (currentPage == 1) {
                            freshData.clear();
                        }
                        freshData.addAll(data);
                        if (adapterPerson != null) {
                            adapterPerson.notifyDataSetChanged();
                        }
                        // Example: page 1 with no items clears the list and the pager shows empty;
                        // page 2 with no items keeps the earlier items and stays on success.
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
                // Only a failed page above 1 that is still the latest request is undone: field 4
                // with request 4 failing becomes 3, so the next load-more retries page 4; if a
                // refresh already reset the field to 1, it is kept.
                if (currentPage > 1 && KStreetDetailProductChothesInVideoFragment.this.currentPage == currentPage) {
                    KStreetDetailProductChothesInVideoFragment.this.currentPage--;
                }
                // With items already shown, a failure keeps them visible and sets the pager to
                // success; only an empty list shows the error state.
                if (freshData.size() == 0) {
                    updataUi(getLoadingPager(), LoadingPager.STATE_ERROR);
                } else {
                    updataUi(getLoadingPager(), LoadingPager.STATE_SUCCESS);
                }
            }
        });
    }

    /**
     * Create the fragment here, as initData reads both ids from this bundle.
     */
    public static KStreetDetailProductChothesInVideoFragment newInstance(String organiseId, String videoId) {
        KStreetDetailProductChothesInVideoFragment fragment = new KStreetDetailProductChothesInVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("organiseId", organiseId);
        bundle.putString("videoId", videoId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
