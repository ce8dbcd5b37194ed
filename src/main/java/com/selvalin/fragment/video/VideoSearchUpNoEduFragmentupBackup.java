/*
 * Shows a vertical profession list beside a two-column grid of video groups for the selected
 * profession, and opens the player when a group is tapped. initData calls getIndexType, which
 * fills freshDataFirst and indexBeanList, selects row 0 and loads page 1 through
 * getVideoGroupByCode. Row taps, pull-to-refresh and load more all go through getVideoGroupByCode
 * with the shared currentProfessionCode and currentPage. Its callback clears freshDataGroup on
 * page 1, appends later pages, notifies adapterGroup and toggles include_empty through
 * DQUtilOne.isEmptyView, so initView must have run first.
 */
package com.selvalin.fragment.video;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.IndexModelVerticalAdapter;
import com.selvalin.modelindex.OnIndexModelItemClickListener;
import com.selvalin.modelindex.RvItemDecorationToBottom;
import com.selvalin.txplay.NewVodPlayerActivity;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoSearchUpNoEduFragmentupBackup extends BaseFragment {
    private RecyclerView rv_index;
    private IndexModelVerticalAdapter indexAdapter;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    /**
     * Profession entries from getIndexType, index-aligned with indexBeanList; entry 0 supplies the
     * organiseTypeId passed to the player.
     */
    private List<VideoTyperes.DataBean> freshDataFirst = new ArrayList<VideoTyperes.DataBean>();
    private List<IndexModelMessageBean> indexBeanList = new ArrayList<IndexModelMessageBean>();
    /**
     * Backs the grid; it is only cleared or appended to in place, each time followed by
     * adapterGroup.notifyDataSetChanged().
     */
    private List<VideoGroupres.DataBean> freshDataGroup = new ArrayList<VideoGroupres.DataBean>();
    private RvVideoGridVideoGroupAdapter adapterGroup;
    /**
     * Fragment argument read in initData; getVideoGroupByCode reads its organiseTypeId, so no
     * group request can be built before this is set.
     */
    private VideoTyperes.DataBean dataBean;
    /**
     * Empty-state view; getVideoGroupByCode passes true to DQUtilOne.isEmptyView for it on a null
     * body, a code other than 1, or an empty merged list, and false otherwise.
     */
    private View include_empty;
    /**
     * One-based page of the group list: set to 1 on a profession switch or refresh and incremented
     * before each load-more request.
     */
    private int currentPage=1;
    private String currentProfessionCode;
    @Override
    public View initView() {
        View view=View.inflate(baseFragmentActivity, R.layout.fragment_video_search_up_no_edu_backup,null);
        rv_index=view.findViewById(R.id.rv_index);
        rv_index.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        indexAdapter=new IndexModelVerticalAdapter(getActivity(), indexBeanList);
        indexAdapter.setNeedBackground(true);
        indexAdapter.setNeedBackgroundSecond(true);
        indexAdapter.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                IndexModelMessageBean indexModelMessageBean = indexBeanList.get(position);

                // A tap on the already-current row is ignored; otherwise only the tapped row keeps
                // the flag, e.g. with row 0 current, tapping row 2 clears row 0 and sets row 2,
                // which is logged.
                if(!indexModelMessageBean.isCurrent()){
                    for (int i = 0; i < indexBeanList.size(); i++) {
                        IndexModelMessageBean indexModelMessageBean1 = indexBeanList.get(i);
                        if(position==i){
                            indexModelMessageBean1.setCurrent(true);
                            LogUtils.showCurrentClassLog(VideoSearchUpNoEduFragmentupBackup.class,"position-"+position+"--i--"+i);
                        }else{
                            indexModelMessageBean1.setCurrent(false);
                        }
                    }
                    indexAdapter.notifyDataSetChanged();
                    currentProfessionCode = indexModelMessageBean.getProfessionCode();
                    // Resetting to 1 first makes the callback replace the grid instead of
                    // appending another profession's groups.
                    currentPage = 1;
                    getVideoGroupByCode(currentProfessionCode,currentPage);
                }
            }
        });
        rv_index.addItemDecoration(new RvItemDecorationToBottom(20));
        rv_index.setAdapter(indexAdapter);
        swipe_layout=view.findViewById(R.id.swipe_layout);
        swipe_refresh_header=view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer=view.findViewById(R.id.swipe_load_more_footer);
        // The header and footer found in the layout are registered explicitly before the refresh
        // and load-more listeners are attached.
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, so the response replaces the whole list.
                currentPage = 1;
                getVideoGroupByCode(currentProfessionCode,currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page number is committed before the request is sent.
                currentPage++;
                getVideoGroupByCode(currentProfessionCode,currentPage);
            }
        });
        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new GridLayoutManager(getActivity(),2));
        adapterGroup = new RvVideoGridVideoGroupAdapter(getActivity(), freshDataGroup);
        adapterGroup.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View v, int position) {
                VideoGroupres.DataBean dataBean1 = freshDataGroup.get(position);
                //跳转到播放页面
                Intent intent = new Intent(getActivity(), NewVodPlayerActivity.class);
                intent.putExtra("fromActivity","VideoHomeToSearchToLastActivity");
                // The organise type comes from the first profession entry, not from the tapped
                // group; freshDataFirst must be non-empty here or get(0) throws.
                intent.putExtra("organiseTypeId",""+freshDataFirst.get(0).getOrganiseTypeId());
                intent.putExtra("videoGroupId",""+dataBean1.getVideoGroupId());
                startActivity(intent);
            }
        });
        swipe_target.setAdapter(adapterGroup);
        include_empty=view.findViewById(R.id.include_empty);
        return view;
    }

    @Override
    public void initData() {
        // getArguments() must be non-null; with no bean under this key nothing is requested and
        // the empty view keeps its initial state.
        dataBean = getArguments().getParcelable("VideoTyperes.DataBean");
        if(dataBean!=null){
            getIndexType(""+dataBean.getOrganiseTypeId(),""+dataBean.getProfessionId());
        }
    }

    private void getIndexType(String organiseTypeId,String orTypeId) {
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.setOrganiseTypeId(organiseTypeId);
        requestBean.setParentId(orTypeId);
        // The bean's organise type and professionId (sent as parentId) select which professions
        // the index list shows.
        Call<VideoTyperes> call = RetrofitUtils.create(AppVideoAPI.class).getVideoModel(RetrofitUtils.getRequestBody(requestBean));
        call.enqueue(new Callback<VideoTyperes>() {
            @Override
            public void onResponse(Call<VideoTyperes> callB, Response<VideoTyperes> response) {
                VideoTyperes videoTypes = response.body();
                if (videoTypes == null) {
                    ToastUtil.showToastNoMessage();
                } else {
                    if (videoTypes.getCode() == 1) {
                        List<VideoTyperes.DataBean> freshData = videoTypes.getData();
                        // An empty profession list changes nothing, so no group request is made
                        // and the grid stays empty.
                        if(freshData!=null&&freshData.size()>0){
                            freshDataFirst.addAll(freshData);
                            // Each entry of freshDataFirst gets one display row, so positions
                            // match between the two lists.
                            for (int i = 0; i < freshDataFirst.size(); i++) {
                                VideoTyperes.DataBean dataBean = freshDataFirst.get(i);
                                IndexModelMessageBean modelMessageBean = new IndexModelMessageBean(dataBean.getProfessionName(), false);
                                modelMessageBean.setProfessionId(""+dataBean.getProfessionId());
                                modelMessageBean.setProfessionCode(dataBean.getProfessionCode());
                                indexBeanList.add(modelMessageBean);
                            }
                            // Row 0 becomes the default selection and its code drives the first
                            // group request at the current page.
                            IndexModelMessageBean indexModelMessageBean = indexBeanList.get(0);
                            indexModelMessageBean.setCurrent(true);
                            indexAdapter.notifyDataSetChanged();
                            //请求专业下的分组，更新视频列表
                            currentProfessionCode = indexModelMessageBean.getProfessionCode();
                            getVideoGroupByCode(currentProfessionCode,currentPage);
                        }
                    } else {
                        ToastUtil.showToast(videoTypes.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoTyperes> call, Throwable throwable) {

            }
        });
    }

    //根据专业PROFESSION_CODE请求分组
    private void getVideoGroupByCode(String professionId,int page) {
        // Both indicators are cleared as soon as the request is built, not when the response
        // arrives, since this method serves both refresh and load more.
        swipe_layout.setRefreshing(false);
        swipe_layout.setLoadingMore(false);
        BaseRequestBean requestBean = new BaseRequestBean();
        // Fetches one page of video groups; the professionId parameter receives
        // currentProfessionCode.
        requestBean.setOrganiseTypeId(""+dataBean.getOrganiseTypeId());
        requestBean.setProfessionCode(professionId);
        requestBean.setPage(page);
        Call<VideoGroupres> call = RetrofitUtils.create(AppVideoAPI.class).getVideoGroup(RetrofitUtils.getRequestBody(requestBean));
        call.enqueue(new Callback<VideoGroupres>() {
            @Override
            public void onResponse(Call<VideoGroupres> callB, Response<VideoGroupres> response) {
                VideoGroupres videoTypes = response.body();
                // A null body shows the no-video toast and marks the view empty even if earlier
                // pages are still in the list.
                if (videoTypes == null) {
                    ToastUtil.showToast("暂无视频");
                    DQUtilOne.isEmptyView(include_empty, true);
                } else {
                    if (videoTypes.getCode() == 1) {
                        List<VideoGroupres.DataBean> freshData = videoTypes.getData();
                        // Page 1 replaces the list, even when it comes back empty; later pages append.
                        if(1==page){
                            freshDataGroup.clear();
                        }
                        if(freshData!=null&&freshData.size()>0){
                            freshDataGroup.addAll(freshData);
                        }
                        adapterGroup.notifyDataSetChanged();
                        // Emptiness is judged on the merged list, so a later page with no data
                        // leaves the empty view hidden while earlier groups remain.
                        if(freshDataGroup.size()==0){
                            DQUtilOne.isEmptyView(include_empty, true);
                        }else {
                            DQUtilOne.isEmptyView(include_empty, false);
                        }
                    } else {
                        // A code other than 1 shows the server message and marks the view empty
                        // without touching freshDataGroup.
                        ToastUtil.showToast(videoTypes.getMessage());
                        DQUtilOne.isEmptyView(include_empty, true);
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoGroupres> call, Throwable throwable) {

            }
        });
    }
}
