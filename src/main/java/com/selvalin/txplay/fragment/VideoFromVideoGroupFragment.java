/*
 * Shows a video group's details under the player: a four-tab bar over a frame that hosts one child
 * fragment per tab. initData reads the type and group ids from the arguments and requests the
 * group's first video. The response stores the video's url, name, price and pay flag, starts
 * playback through the hosting NewVodPlayerActivity when the video is free or already paid, and
 * builds the four child fragments. Only the third child, related courses, is attached at first;
 * each of the others is added the first time its tab is picked. After that, tab switches hide and
 * show fragments rather than replacing them. Tab clicks before the response arrives do nothing
 * because fragments is still null.
 */
package com.selvalin.txplay.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.selvalin.R;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.video.VideoSingleres;
import com.selvalin.interfaces.AppVideoAPI;
import com.selvalin.modelindex.IndexModelHorizontalAdapter;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.IndexModelUtil;
import com.selvalin.modelindex.OnIndexModelItemClickListener;
import com.selvalin.txplay.NewVodPlayerActivity;
import com.selvalin.txplay.fragment.videogroupto.VideoGroupFragmentToLiveList;
import com.selvalin.txplay.fragment.videogroupto.VideoGroupFragmentToPerson;
import com.selvalin.txplay.fragment.videogroupto.VideoGroupFragmentToVideoCommen;
import com.selvalin.txplay.fragment.videogroupto.VideoGroupFragmentToVideoList;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoFromVideoGroupFragment extends BaseFragment {

    /**
     * Null until the first successful response. Its order (teachers, live list, related videos,
     * comments) matches the tab labels in beans, so a tab position indexes straight into it.
     */
    public BaseFragment[] fragments;
    private String[] beans = new String[]{"在线名师", "在线课程", "相关课程", "评论"};
    private List<IndexModelMessageBean> indexBeanList = new ArrayList<>();
    private RecyclerView rvIndex;
    private IndexModelHorizontalAdapter adapterIndexHorizontal;
    private NewVodPlayerActivity activity;
    private FrameLayout fl_fl_contain;
    private String typeid;
    private String groupId;
    /**
     * Starts at 2 because initFragment attaches fragments[2] first; the 2 passed to
     * getIndexModelList in initView is the same starting index.
     */
    private int currentFragmentIndex = 2;
    public String videoUrl;
    public String videoName;
    public int isPay;
    public double moneyNeed;
    public int firstVideoId;


    @Override
    public View initView() {

        View inflate = View.inflate(baseFragmentActivity, R.layout.fragment_video_from_video_group, null);
        indexBeanList.addAll(IndexModelUtil.getIndexModelList(beans, 2));
        rvIndex = inflate.findViewById(R.id.rv_index_model_horizontal);
        // Four columns for the four labels, so the tabs sit in a single row.
        rvIndex.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapterIndexHorizontal = new IndexModelHorizontalAdapter(getActivity(), indexBeanList);
        adapterIndexHorizontal.setNeedTheambg(true);
        adapterIndexHorizontal.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The fragment is swapped only when the adapter reports a new selection, so
                // tapping the current tab changes nothing.
                boolean changed = adapterIndexHorizontal.changeSelected(position);
                if (changed)
                    changheFragment(position);
            }
        });
        rvIndex.setAdapter(adapterIndexHorizontal);
        fl_fl_contain = (FrameLayout) inflate.findViewById(R.id.fl_fl_contain);
        return inflate;
    }

    @Override
    public void initData() {
        // The cast requires this fragment to be hosted by NewVodPlayerActivity; playVideo later
        // uses this reference.
        activity = (NewVodPlayerActivity) getActivity();
        // getArguments() must be non-null here; without both ids no request is made and the tab
        // frame stays empty.
        typeid = getArguments().getString("organiseTypeId");
        groupId = getArguments().getString("videoGroupId");
        if (typeid != null && groupId != null) {
            getVideoById(typeid, groupId);
        }
    }

    /**
     * 当前视频上信息
     *
     * @param typeid
     * @param groupId
     */
    private void getVideoById(final String typeid, String groupId) {
        final BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(typeid);
        baseRequestBean.setVideoGroupId(groupId);
        Call<VideoSingleres> videobyGroupId = RetrofitUtils.create(AppVideoAPI.class).getVideobyGroupId(RetrofitUtils.getRequestBody(baseRequestBean));
        videobyGroupId.enqueue(new Callback<VideoSingleres>() {
            @Override
            public void onResponse(Call<VideoSingleres> call, Response<VideoSingleres> response) {
                // A null body shows the failure toast and leaves fragments null, just as a network
                // failure does.
                VideoSingleres body = response.body();
                if (body == null)
                    ToastUtil.showToast("获取视频失败");
                else {
                    if (body.getCode() == 1) {
                        VideoSingleres.DataBean data = body.getData();
                        if (data != null) {
                            videoUrl = data.getVideoUrl();
                            videoName = data.getVideoName();
                            moneyNeed = data.getMoneyNeed();
                            isPay = data.getIsPay();
                            firstVideoId=data.getVideoId();
                            // Plays at once only if the video is free or the pay flag is set. For
                            // example, moneyNeed 9.9 with isPay 0 skips playback but still builds
                            // the tabs below.
                            if (moneyNeed == 0 || isPay != 0) {
                                playVideo(videoUrl, videoName);
                            }
                            // The numeric video id is turned into a string for the children's
                            // arguments.
                            initFragment(typeid, data.getProfessionCode(), firstVideoId+"");
                        }
                    } else
                        ToastUtil.showToast(body.getMessage());
                }
            }

            // A network failure shows a toast. fragments stays null, so the tab bar stays inert.
            @Override
            public void onFailure(Call<VideoSingleres> call, Throwable t) {
                ToastUtil.showToast("获取视频失败");
            }
        });

    }

    private void initFragment(String typeid, String professionCode, String videoId) {

        final VideoGroupFragmentToPerson toPerson = new VideoGroupFragmentToPerson();
        Bundle bundle = new Bundle();
        bundle.putString("organiseTypeId", typeid);
        bundle.putString("professionCode", professionCode);
        toPerson.setArguments(bundle);

        final VideoGroupFragmentToLiveList toLive = new VideoGroupFragmentToLiveList();
        Bundle bundleLive = new Bundle();
        bundleLive.putString("organiseTypeId", typeid);
        bundleLive.putString("professionCode", professionCode);
        toLive.setArguments(bundleLive);

        //相关课程
        final VideoGroupFragmentToVideoList toVideo = new VideoGroupFragmentToVideoList();
        Bundle bundleVideo = new Bundle();
        bundleVideo.putString("organiseTypeId", typeid);
        bundleVideo.putString("videoId", videoId);
        // Uses the groupId field set in initData, since this method takes no group id parameter.
        bundleVideo.putString("videoGroupId", groupId);
        toVideo.setArguments(bundleVideo);

        //评论
        final VideoGroupFragmentToVideoCommen toVideoCommon = new VideoGroupFragmentToVideoCommen();
        Bundle bundleVideoCommon = new Bundle();
        bundleVideoCommon.putString("organiseTypeId", typeid);
        bundleVideoCommon.putString("videoId", videoId);
        toVideoCommon.setArguments(bundleVideo);


        fragments = new BaseFragment[]{toPerson, toLive, toVideo, toVideoCommon};
        FragmentManager supportFragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // Only the related-courses fragment is attached now; changheFragment adds the others on
        // first use.
        fragmentTransaction.add(R.id.fl_fl_contain, toVideo);
        fragmentTransaction.commit();
    }

    /**
     * 更换fragment
     */
    public void changheFragment(int index) {
        // No fragments yet, the same tab, or an index past the end leaves the screen unchanged.
        // For example, going from tab 2 to tab 3 adds fragments[3] if it is new, hides
        // fragments[2], shows fragments[3] and sets currentFragmentIndex to 3.
        if (fragments != null && currentFragmentIndex != index && index <= fragments.length - 1) {
            FragmentManager supportFragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            if (!fragments[index].isAdded()) {
                fragmentTransaction.add(R.id.fl_fl_contain, fragments[index]);
            }
            fragmentTransaction.hide(fragments[currentFragmentIndex]);
            fragmentTransaction.show(fragments[index]);
            currentFragmentIndex = index;
            fragmentTransaction.commit();
        }
    }

    /**
     * Stores the url on the activity before asking it to play that url, then puts the name into
     * the player UI.
     */
    public void playVideo(String url, String name) {
        activity.url = url;
        activity.playVideo(activity.url);
        activity.mSuperVideoPlayer.updateUI(name);
    }
}
