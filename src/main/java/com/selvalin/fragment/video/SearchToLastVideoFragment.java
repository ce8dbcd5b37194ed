/*
 * Shows a horizontal strip of categories, fetched for the category bean passed in the arguments,
 * above a two-column grid of video groups for the selected category, loaded page by page. initData
 * reads the bean and calls getIndexType. On success, getIndexType selects the first tab and calls
 * getVideoGroupByCode with page 1; tab clicks, pull-to-refresh and load-more call
 * getVideoGroupByCode too. currentProfessionCode and currentPage hold the selection and the last
 * requested page. Responses whose code no longer matches currentProfessionCode are dropped, and
 * rollBackPage undoes a load-more increment when that page fails. Tapping a group opens the player
 * with the first category's organise type id and the group's id.
 */
package com.selvalin.fragment.video;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.adapter.video.RvVideoGridVideoGroupAdapter;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.video.VideoGroupres;
import com.selvalin.bean.video.VideoTyperes;
import com.selvalin.interfaces.AppVideoAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.modelindex.IndexModelHorizontalAdapter;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.OnIndexModelItemClickListener;
import com.selvalin.modelindex.RvItemDecorationToLeftRight;
import com.selvalin.txplay.NewVodPlayerActivity;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchToLastVideoFragment extends BaseFragment {

    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;

    private RecyclerView rv_index_horizontal;
    /**
     * Tab beans shared with adapterIndex; getIndexType builds one per entry of freshDataFirst, in
     * the same order.
     */
    private List<IndexModelMessageBean> indexBeanList = new ArrayList<>();
    private IndexModelHorizontalAdapter adapterIndex;

    private View include_empty;
    private VideoTyperes.DataBean dataBean;
    private RvVideoGridVideoGroupAdapter adapterGroup;
    /**
     * Categories from the getIndexType response; entry 0 supplies the organise type id passed to
     * the player.
     */
    private List<VideoTyperes.DataBean> freshDataFirst = new ArrayList<>();
    /**
     * Backing list of adapterGroup: a page-1 response replaces its contents, later pages append to
     * it.
     */
    private List<VideoGroupres.DataBean> freshDataGroup = new ArrayList<>();

    /**
     * Code of the selected tab; each request callback compares its own code with this one to
     * discard responses for a tab that is no longer selected.
     */
    private String currentProfessionCode;
    /**
     * Page last requested for the selected tab, starting at 1.
     */
    private int currentPage = 1;

    @Override
    public View initView() {
        View view = View.inflate(baseFragmentActivity, R.layout.fragment_search_to_last_video, null);

        rv_index_horizontal = view.findViewById(R.id.rv_index_horizontal);

        rv_index_horizontal.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapterIndex = new IndexModelHorizontalAdapter(getActivity(), indexBeanList);
        adapterIndex.setNeedTheambg(true);
        adapterIndex.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The grid is reloaded only when changeSelected returns true for this position.
                if (adapterIndex.changeSelected(position)) {
                    IndexModelMessageBean indexModelMessageBean = indexBeanList.get(position);
                    // The code is updated before the request, so any response still pending for
                    // the previous tab fails the check in getVideoGroupByCode and is ignored.
                    currentProfessionCode = indexModelMessageBean.getProfessionCode();
                    // Page 1 makes the response replace the grid instead of appending to the
                    // previous tab's items.
                    currentPage = 1;
                    getVideoGroupByCode(currentProfessionCode, currentPage);
                }
            }
        });
        rv_index_horizontal.addItemDecoration(new RvItemDecorationToLeftRight(30));
        rv_index_horizontal.setAdapter(adapterIndex);

        swipe_layout = view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = view.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);

        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Requesting page 1 again makes a successful response clear and refill the grid.
                currentPage = 1;
                getVideoGroupByCode(currentProfessionCode, currentPage);
            }
        });

        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number goes up before the request is sent, and comes back down only if
                // that request fails or returns an error code.
                getVideoGroupByCode(currentProfessionCode, ++currentPage);
            }
        });

        swipe_target = view.findViewById(R.id.swipe_target);
        // Two equal columns of video groups.
        swipe_target.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapterGroup = new RvVideoGridVideoGroupAdapter(getActivity(), freshDataGroup);
        adapterGroup.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                VideoGroupres.DataBean freshData = freshDataGroup.get(position);
                Intent intent = new Intent(getActivity(), NewVodPlayerActivity.class);
                intent.putExtra("fromActivity", "VideoHomeToSearchToLastActivity");
                // The organise type id comes from the first loaded category, not from the tapped
                // group; both ids are sent as strings by concatenating with "".
                intent.putExtra("organiseTypeId", "" + freshDataFirst.get(0).getOrganiseTypeId());
                intent.putExtra("videoGroupId", "" + freshData.getVideoGroupId());
                startActivity(intent);
            }
        });
        swipe_target.setAdapter(adapterGroup);

        include_empty = view.findViewById(R.id.include_empty);
        return view;
    }

    @Override
    public void initData() {
        // If the bean is missing under this key, no request is made and the strip and grid stay
        // empty.
        dataBean = getArguments().getParcelable("VideoTyperes.DataBean");
        if (dataBean != null) {
            getIndexType("" + dataBean.getOrganiseTypeId(), "" + dataBean.getProfessionId());
        }
    }

    /**
     * Fetches the child categories of the argument bean: its profession id is sent as the parent
     * id.
     */
    private void getIndexType(String organiseTypeId, String orTypeId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setParentId(orTypeId);
        Call<VideoTyperes> videoModel = RetrofitUtils.create(AppVideoAPI.class).getVideoModel(RetrofitUtils.getRequestBody(baseRequestBean));
        videoModel.enqueue(new Callback<VideoTyperes>() {
            @Override
            public void onResponse(Call<VideoTyperes> call, Response<VideoTyperes> response) {
                VideoTyperes responseBody = response.body();
                if (null == responseBody) {
                    // On any failure only a toast is shown; no tabs are built and no grid request
                    // follows.
                    ToastUtil.showToastNoMessage();
                } else {
                    if (1 != responseBody.getCode()) {
                        ToastUtil.showToast(responseBody.getMessage());
                    } else {
                        List<VideoTyperes.DataBean> dataBeanList = responseBody.getData();
                        if (null != dataBeanList && dataBeanList.size() > 0) {
                            freshDataFirst.addAll(dataBeanList);
                            for (int i = 0; i < freshDataFirst.size(); i++) {
                                VideoTyperes.DataBean freshData = freshDataFirst.get(i);
                                IndexModelMessageBean indexModelMessageBean = new IndexModelMessageBean(freshData.getProfessionName(), false);
                                indexModelMessageBean.setProfessionCode("" + freshData.getProfessionCode());
                                indexBeanList.add(indexModelMessageBean);
                            }
                            // The first tab is marked current and its groups are loaded from page
                            // 1.
                            IndexModelMessageBean indexModelMessageBean = indexBeanList.get(0);
                            indexModelMessageBean.setCurrent(true);
                            adapterIndex.notifyDataSetChanged();
                            currentProfessionCode = indexModelMessageBean.getProfessionCode();
                            currentPage = 1;
                            getVideoGroupByCode(currentProfessionCode, currentPage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoTyperes> call, Throwable t) {
                ToastUtil.showToastNoMessage();
            }
        });
    }

    /**
     * Both spinners are stopped as soon as the request is sent, not when it returns. The request
     * carries the organise type id from dataBean, so dataBean must be set before this runs.
     */
    private void getVideoGroupByCode(String professionCode, int page) {
        swipe_layout.setRefreshing(false);
        swipe_layout.setLoadingMore(false);

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId("" + dataBean.getOrganiseTypeId());
        baseRequestBean.setProfessionCode(professionCode);
        baseRequestBean.setPage(page);
        Call<VideoGroupres> call = RetrofitUtils.create(AppVideoAPI.class).getVideoGroup(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<VideoGroupres>() {
            @Override
            public void onResponse(Call<VideoGroupres> call, Response<VideoGroupres> response) {
                // Drops responses for a tab that is no longer selected. Example: on tab A,
                // load-more requests page 2, then the user picks tab B; when A's page 2 arrives,
                // "A" differs from "B" and nothing is changed.
                if (!TextUtils.equals(professionCode, currentProfessionCode)) {
                    return;
                }
                VideoGroupres responseBody = response.body();
                if (null == responseBody) {
                    // A missing body or a code other than 1 shows the empty view. Transport
                    // failures (onFailure) show a toast and, on page 1, the empty view as well.
                    rollBackPage(page);
                    ToastUtil.showToast("暂无视频");
                    isEmpty(true);
                } else {
                    if (1 != responseBody.getCode()) {
                        rollBackPage(page);
                        ToastUtil.showToast(responseBody.getMessage());
                        isEmpty(true);
                    } else {
                        List<VideoGroupres.DataBean> data = responseBody.getData();
                        // An empty page leaves the list as it was, and currentPage stays advanced.
                        // Example: page 3 returns no items, so currentPage stays 3 and the next
                        // load-more asks for page 4.
                        if (null != data && data.size() > 0) {
                            if (1 == page) {
                                freshDataGroup.clear();
                                freshDataGroup.addAll(data);
                                adapterGroup.notifyDataSetChanged();
                            } else {
                                freshDataGroup.addAll(data);
                                adapterGroup.notifyDataSetChanged();
                            }
                        }

                        // Empty-view visibility follows whether the grid holds any items after
                        // this response.
                        if (freshDataGroup.size() == 0) {
                            isEmpty(true);
                        } else {
                            isEmpty(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoGroupres> call, Throwable t) {
                if (!TextUtils.equals(professionCode, currentProfessionCode)) {
                    return;
                }
                rollBackPage(page);
                ToastUtil.showToastNoMessage();
                // A failed later page keeps the items already shown, so the empty view is only
                // forced for page 1.
                if (1 == page) {
                    isEmpty(true);
                }
            }
        });
    }

    /**
     * Undoes a load-more increment only when the failed page is above 1 and is still the latest
     * page requested. Example: currentPage is 3 and page 3 fails, so it becomes 2 and the next
     * load-more asks for 3 again. If page 2 fails after page 3 was already requested, currentPage
     * stays 3.
     */
    private void rollBackPage(int page) {
        if (page > 1 && page == currentPage) {
            currentPage--;
        }
    }

    /**
     * Shows include_empty for true and removes it from layout (GONE) for false.
     */
    public void isEmpty(boolean isEmpty) {
        if (isEmpty) {
            include_empty.setVisibility(View.VISIBLE);
        } else {
            include_empty.setVisibility(View.GONE);
        }
    }
}
