/*
 * Shows a vertical list of categories, fetched for the category bean passed in the arguments, and
 * a two-column grid of the subcategories of the selected entry. initData reads the bean and the
 * isLive flag and calls getIndexVertical. That call builds the list, selects the first entry and
 * calls getPictureType with its profession id; clicking another entry calls getPictureType with
 * that entry's id. Both requests go to the same getVideoModel endpoint and differ only in the
 * parent id sent. Tapping a grid item opens VideoHomeToSearchToLastActivity with the item bean and
 * the isLive flag. The refresh layout triggers no requests.
 */
package com.selvalin.fragment.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.selvalin.R;
import com.selvalin.activity.video.VideoHomeToSearchToLastActivity;
import com.selvalin.adapter.video.RvVideoGridTypeAdapter;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.video.VideoTyperes;
import com.selvalin.interfaces.AppVideoAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.IndexModelVerticalAdapter;
import com.selvalin.modelindex.OnIndexModelItemClickListener;
import com.selvalin.modelindex.RvItemDecorationToAll;
import com.selvalin.modelindex.RvItemDecorationToBottom;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoSearchUpEduFragment extends BaseFragment {

    /**
     * Top-level entries from getIndexVertical; their order matches indexBeanList.
     */
    private List<VideoTyperes.DataBean> freshDataFirst = new ArrayList<>();
    private List<IndexModelMessageBean> indexBeanList = new ArrayList<>();
    private RecyclerView rv_index;
    private IndexModelVerticalAdapter indexAdapter;
    private VideoTyperes.DataBean dataBean;
    private RecyclerView swipe_target;
    private RvVideoGridTypeAdapter adapterType;
    /**
     * Backing list of adapterType; each getPictureType response replaces it.
     */
    private List<VideoTyperes.DataBean> freshDataSecond = new ArrayList<>();
    private View include_empty;

    /**
     * Set to the first entry's profession id when the list loads; item clicks pass the clicked id
     * directly and do not update it.
     */
    private String professionId;
    private SmartRefreshLayout smart_layout;

    /**
     * Read from the arguments and forwarded unchanged to the next screen.
     */
    private boolean isLive;

    @Override
    public View initView() {
        View view = View.inflate(baseFragmentActivity, R.layout.fragment_video_search_up_edu, null);

        rv_index = view.findViewById(R.id.rv_index);
        rv_index.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        indexAdapter = new IndexModelVerticalAdapter(getActivity(), indexBeanList);
        indexAdapter.setNeedBackground(true);
        indexAdapter.setNeedBackgroundSecond(true);
        indexAdapter.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                IndexModelMessageBean indexModelMessageBean = indexBeanList.get(position);
                // Clicking the entry that is already current does nothing; otherwise exactly one
                // entry is marked current before the grid reloads.
                if (!indexModelMessageBean.isCurrent()) {
                    for (int i = 0; i < indexBeanList.size(); i++) {
                        IndexModelMessageBean bean = indexBeanList.get(i);
                        if (position == i) {
                            bean.setCurrent(true);
                            LogUtils.showCurrentClassLog(VideoSearchUpEduFragment.class, "position-" + position + "--i--" + i);
                        } else
                            bean.setCurrent(false);
                    }
                    indexAdapter.notifyDataSetChanged();
                    // The clicked entry's profession id becomes the parent id of the subcategory
                    // request.
                    getPictureType(indexModelMessageBean.getProfessionId());
                }
            }
        });
        rv_index.addItemDecoration(new RvItemDecorationToBottom(20));
        rv_index.setAdapter(indexAdapter);

        smart_layout = view.findViewById(R.id.smart_layout);
        smart_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The whole grid comes in one response, so load-more ends at once, reporting that
                // no more data exists.
                smart_layout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh sends no request; it only closes the header after a 2000 ms delay.
                smart_layout.finishRefresh(2000);
            }
        });
        // Load-more is not started automatically when the list reaches its end.
        smart_layout.setEnableAutoLoadMore(false);

        swipe_target = view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapterType = new RvVideoGridTypeAdapter(getActivity(), freshDataSecond);
        adapterType.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                VideoTyperes.DataBean freshData = freshDataSecond.get(position);
                Intent intent = new Intent(getActivity(), VideoHomeToSearchToLastActivity.class);
                // The bean is stored under the same key this fragment reads from its own arguments
                // in initData.
                intent.putExtra("VideoTyperes.DataBean", freshData);
                intent.putExtra("isLive", isLive);
                startActivity(intent);
            }
        });
        swipe_target.addItemDecoration(new RvItemDecorationToAll(10));
        swipe_target.setAdapter(adapterType);

        include_empty = view.findViewById(R.id.include_empty);
        return view;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        dataBean = bundle.getParcelable("VideoTyperes.DataBean");
        // getBoolean gives false when the flag is absent.
        isLive = bundle.getBoolean("isLive");
        // With no bean, no request is made and both lists stay empty.
        if (dataBean != null)
            getIndexVertical("" + dataBean.getOrganiseTypeId(), "" + dataBean.getProfessionId());
    }

    /**
     * Fetches the child entries of the argument bean: its profession id is sent as the parent id.
     */
    private void getIndexVertical(String organiseTypeId, String orTypeId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setParentId(orTypeId);
        Call<VideoTyperes> videoModel = RetrofitUtils.create(AppVideoAPI.class).getVideoModel(RetrofitUtils.getRequestBody(baseRequestBean));
        videoModel.enqueue(new Callback<VideoTyperes>() {
            @Override
            public void onResponse(Call<VideoTyperes> call, Response<VideoTyperes> response) {
                VideoTyperes responseBody = response.body();
                if (null == responseBody) {
                    // Any failure here only shows a toast; the list stays empty and no grid
                    // request follows.
                    ToastUtil.showToastNoMessage();
                } else {
                    if (1 != responseBody.getCode()) {
                        ToastUtil.showToast(responseBody.getMessage());
                    } else {
                        List<VideoTyperes.DataBean> dataBeanList = responseBody.getData();
                        if (null != dataBeanList && dataBeanList.size() > 0) {
                            // One list entry is built per category, carrying its profession id as
                            // a string for the later getPictureType call.
                            freshDataFirst.addAll(dataBeanList);
                            for (int i = 0; i < freshDataFirst.size(); i++) {
                                VideoTyperes.DataBean freshData = freshDataFirst.get(i);
                                IndexModelMessageBean indexModelMessageBean = new IndexModelMessageBean(freshData.getProfessionName(), false);
                                indexModelMessageBean.setProfessionId("" + freshData.getProfessionId());
                                indexBeanList.add(indexModelMessageBean);
                            }
                            // The first entry is selected and its subcategories are loaded
                            // straight away.
                            IndexModelMessageBean indexModelMessageBean = indexBeanList.get(0);
                            indexModelMessageBean.setCurrent(true);
                            indexAdapter.notifyDataSetChanged();
                            professionId = indexModelMessageBean.getProfessionId();
                            getPictureType(professionId);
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
     * Loads the subcategories of orTypeId, using the organise type id of the argument bean, so
     * dataBean must already be set.
     */
    private void getPictureType(String orTypeId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId("" + dataBean.getOrganiseTypeId());
        baseRequestBean.setParentId(orTypeId);
        Call<VideoTyperes> videoModel = RetrofitUtils.create(AppVideoAPI.class).getVideoModel(RetrofitUtils.getRequestBody(baseRequestBean));
        videoModel.enqueue(new Callback<VideoTyperes>() {
            @Override
            public void onResponse(Call<VideoTyperes> call, Response<VideoTyperes> response) {
                VideoTyperes responseBody = response.body();
                if (null == responseBody) {
                    // A missing body or an error code shows the empty view but does not clear
                    // freshDataSecond.
                    ToastUtil.showToastNoMessage();
                    DQUtilOne.isEmptyView(include_empty, true);
                } else {
                    if (1 != responseBody.getCode()) {
                        ToastUtil.showToast(responseBody.getMessage());
                        DQUtilOne.isEmptyView(include_empty, true);
                    } else {
                        List<VideoTyperes.DataBean> data = responseBody.getData();
                        // Each result replaces the grid, so an empty one shows the empty view.
                        freshDataSecond.clear();
                        if (null != data && data.size() > 0) {
                            freshDataSecond.addAll(data);
                        }
                        adapterType.notifyDataSetChanged();

                        // The empty view is shown when the response held no items and hidden
                        // otherwise.
                        if (freshDataSecond.size() == 0) {
                            DQUtilOne.isEmptyView(include_empty, true);
                        } else {
                            DQUtilOne.isEmptyView(include_empty, false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoTyperes> call, Throwable t) {
                // The grid no longer matches the selection, so it is emptied.
                freshDataSecond.clear();
                adapterType.notifyDataSetChanged();
                ToastUtil.showToastNoMessage();
                DQUtilOne.isEmptyView(include_empty, true);
            }
        });
    }

}
