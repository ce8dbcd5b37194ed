/*
 * Shows a vertical list of professions next to a two-column grid of video groups for the selected
 * profession, and opens the player when a group is tapped. initData calls getIndexType, which
 * fills freshDataFirst and indexBeanList, selects row 0 and loads page 1 through
 * getVideoGroupByCode. Row taps, refresh and load more also call getVideoGroupByCode, using the
 * shared currentProfessionCode and currentPage. Its callback clears freshDataGroup on page 1,
 * appends later pages and notifies adapterGroup, so initView must have created the adapters before
 * initData runs.
 */
package com.selvalin.fragment.video;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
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
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoSearchUpNoEduFragmentup extends BaseFragment {
    private RecyclerView rv_index;
    private IndexModelVerticalAdapter indexAdapter;
    private SmartRefreshLayout swipe_layout;
    private RecyclerView swipe_target;
    /**
     * Profession entries from getIndexType, in the same order as indexBeanList, so position i in
     * one matches position i in the other; entry 0 also supplies the organiseTypeId sent to the
     * player.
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
     * One-based page of the group list: set to 1 on a profession switch or a reset refresh,
     * incremented on load more, and stepped back by one when that load-more request fails.
     */
    private int currentPage=1;
    private String currentProfessionCode;
    @Override
    public View initView() {
        View view=View.inflate(baseFragmentActivity, R.layout.fragment_video_search_up_no_edu,null);
        rv_index=view.findViewById(R.id.rv_index);
        rv_index.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        indexAdapter=new IndexModelVerticalAdapter(getActivity(), indexBeanList);
        indexAdapter.setNeedBackground(true);
        indexAdapter.setNeedBackgroundSecond(true);
        indexAdapter.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                IndexModelMessageBean indexModelMessageBean = indexBeanList.get(position);

                // A tap on the row already marked current does nothing, so repeated taps do not
                // refetch; otherwise the loop moves the flag, e.g. with row 0 current, tapping row
                // 2 clears row 0 and sets row 2.
                if(!indexModelMessageBean.isCurrent()){
                    for (int i = 0; i < indexBeanList.size(); i++) {
                        IndexModelMessageBean indexModelMessageBean1 = indexBeanList.get(i);
                        if(position==i){
                            indexModelMessageBean1.setCurrent(true);
                        }else{
                            indexModelMessageBean1.setCurrent(false);
                        }
                    }
                    indexAdapter.notifyDataSetChanged();
                    currentProfessionCode = indexModelMessageBean.getProfessionCode();
                    // Resetting to 1 before the request makes the callback clear the grid rather
                    // than append the new profession's groups to the old ones.
                    currentPage = 1;
                    getVideoGroupByCode(currentProfessionCode,currentPage);
                }
            }
        });
        rv_index.addItemDecoration(new RvItemDecorationToBottom(20));
        rv_index.setAdapter(indexAdapter);
        swipe_layout=view.findViewById(R.id.swipe_layout);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads the current page without resetting it, so the result is appended unless
                // currentPage is 1.
                getVideoGroupByCode(currentProfessionCode,currentPage);
            }
        });
        swipe_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // This refresh starts over at page 1, so freshDataGroup is cleared when the
                // response arrives.
                currentPage = 1;
                getVideoGroupByCode(currentProfessionCode,currentPage);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; onFailure in getVideoGroupByCode steps
                // it back if this request fails.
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
        return view;
    }

    @Override
    public void initData() {
        // getArguments() must be non-null; with no bean under this key nothing is requested and
        // both lists stay empty.
        dataBean = getArguments().getParcelable("VideoTyperes.DataBean");
        if(dataBean!=null){
            getIndexType(""+dataBean.getOrganiseTypeId(),""+dataBean.getProfessionId());
        }
    }

    /**
     * Loads the profession list asynchronously: a null body or a failure shows a generic toast, a
     * code other than 1 shows the server message, and an empty list changes nothing.
     */
    private void getIndexType(String organiseTypeId,String orTypeId) {
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.setOrganiseTypeId(organiseTypeId);
        requestBean.setParentId(orTypeId);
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
                        if(freshData!=null&&freshData.size()>0){
                            // The loop walks all of freshDataFirst and builds one display row per
                            // entry, keeping the two lists index-aligned.
                            freshDataFirst.addAll(freshData);
                            for (int i = 0; i < freshDataFirst.size(); i++) {
                                VideoTyperes.DataBean dataBean = freshDataFirst.get(i);
                                IndexModelMessageBean modelMessageBean = new IndexModelMessageBean(dataBean.getProfessionName(), false);
                                modelMessageBean.setProfessionId(""+dataBean.getProfessionId());
                                modelMessageBean.setProfessionCode(dataBean.getProfessionCode());
                                indexBeanList.add(modelMessageBean);
                            }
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
                ToastUtil.showToastNoMessage();
            }
        });
    }

    //根据专业PROFESSION_CODE请求分组
    private void getVideoGroupByCode(String professionId,int page) {
        // Fetches one page of video groups under the argument's organise type; the professionId
        // parameter receives currentProfessionCode.
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.setOrganiseTypeId(""+dataBean.getOrganiseTypeId());
        requestBean.setProfessionCode(professionId);
        requestBean.setPage(page);
        Call<VideoGroupres> call = RetrofitUtils.create(AppVideoAPI.class).getVideoGroup(RetrofitUtils.getRequestBody(requestBean));
        call.enqueue(new Callback<VideoGroupres>() {
            @Override
            public void onResponse(Call<VideoGroupres> callB, Response<VideoGroupres> response) {
                // Both the refresh and load-more indicators are stopped here and in onFailure,
                // since this one method serves both gestures.
                if(swipe_layout!=null){
                    swipe_layout.finishRefresh();
                    swipe_layout.finishLoadMore();
                }
                VideoGroupres videoTypes = response.body();
                // A null body only shows the no-video toast; freshDataGroup and currentPage are
                // left as they were.
                if (videoTypes == null) {
                    ToastUtil.showToast("暂无视频");
                } else {
                    if (videoTypes.getCode() == 1) {
                        List<VideoGroupres.DataBean> freshData = videoTypes.getData();
                        // Page 1 replaces the grid, even when it comes back empty; later pages append.
                        if(1==page){
                            freshDataGroup.clear();
                        }
                        if(freshData!=null&&freshData.size()>0){
                            freshDataGroup.addAll(freshData);
                        }
                        // Notified even when nothing was added, so a page-1 response with no data
                        // shows an empty grid.
                        adapterGroup.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(videoTypes.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoGroupres> call, Throwable throwable) {
                if(swipe_layout!=null){
                    swipe_layout.finishRefresh();
                    swipe_layout.finishLoadMore();
                }
                // Only a failed load-more that is still the latest page is rolled back: if page 3
                // fails while currentPage is 3, currentPage becomes 2 and the next load more asks
                // for 3 again. A failed page 1, or a stale page after a reset, is left alone.
                if(page>1&&page==currentPage){
                    currentPage--;
                }
                ToastUtil.showToastNoMessage();
            }
        });
    }
}
