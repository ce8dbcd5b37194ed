/*
 * Shows a live-stream replay made of several segments: a four-tab strip, and a vertical list built
 * from a comma-separated URL string. That string comes back from a view-record request for the
 * stream id in the arguments. initView builds both adapters over the fragment's own lists.
 * initData hides the host's play icon and sends the request. parsData appends segments to
 * videoList and refreshes the same adapter, then plays the first segment. Tapping a list item
 * marks it current and plays its URL. The host must be NewVodPlayerActivity, whose iv_play,
 * mSuperVideoPlayer and url fields are used directly.
 */
package com.selvalin.txplay.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.liveandchat.ViewRecordRes;
import com.selvalin.interfaces.AppLiveAPI;
import com.selvalin.modelindex.IndexModelHorizontalAdapter;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.IndexModelUtil;
import com.selvalin.modelindex.IndexModelVerticalAdapter;
import com.selvalin.modelindex.OnIndexModelItemClickListener;
import com.selvalin.txplay.NewVodPlayerActivity;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoFromLiveVideoReviewFragment extends BaseFragment {

    private TextView tv_class_describe;
    private TextView tv_class_name;
    private RecyclerView rv_index_model_horizontal;
    private RecyclerView rv_video_list;
    private NewVodPlayerActivity activity;
    private IndexModelVerticalAdapter verticalAdapter;
    public String imGroupId;

    private String testUrl = "http://10.11.5.68:8080/img/20180416/20180416015714506.mp4";
    /**
     * Four labels give four tabs, and the grid below has span 4, so they fill one row.
     */
    private String[] beans = new String[]{"在线名师", "在线课程", "相关课程", "评论"};
    private List<IndexModelMessageBean> indexList = new ArrayList<>();

    /**
     * The vertical adapter is built over this same list object, so appending to it and calling
     * notifyDataSetChanged is enough to refresh the view.
     */
    public List<IndexModelMessageBean> videoList = new ArrayList<>();

    @Override
    public View initView() {
        View view = View.inflate(baseFragmentActivity, R
                .layout.fragment_video_from_livevideoreview, null);
        tv_class_name = (TextView) view.findViewById(R.id.tv_class_name);
        tv_class_describe = (TextView) view.findViewById(R.id.tv_class_describe);

        indexList.addAll(IndexModelUtil.getIndexModelList(beans, 0));
        rv_index_model_horizontal = (RecyclerView) view.findViewById(R.id.rv_index_model_horizontal);
        rv_index_model_horizontal.setLayoutManager(new GridLayoutManager(baseFragmentActivity, 4));

        IndexModelHorizontalAdapter indexModelHorizontalAdapter = new IndexModelHorizontalAdapter(baseFragmentActivity, indexList);
        indexModelHorizontalAdapter.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Single selection: the tapped position becomes current and every other tab is
                // cleared before the grid redraws.
                for (int i = 0; i < indexList.size(); i++) {
                    if (position == i) {
                        indexList.get(i).setCurrent(true);
                    } else {
                        indexList.get(i).setCurrent(false);
                    }
                }
                indexModelHorizontalAdapter.notifyDataSetChanged();
            }
        });
        rv_index_model_horizontal.setAdapter(indexModelHorizontalAdapter);

        rv_video_list = (RecyclerView) view.findViewById(R.id.rv_video_list);
        rv_video_list.setLayoutManager(new LinearLayoutManager(baseFragmentActivity, LinearLayoutManager.VERTICAL, false));

        verticalAdapter = new IndexModelVerticalAdapter(baseFragmentActivity, videoList);
        verticalAdapter.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same single-selection pass as the tabs, but the tapped segment is also played,
                // and its URL is stored in activity.url for the player.
                for (int i = 0; i < videoList.size(); i++) {
                    if (position == i) {
                        IndexModelMessageBean indexModelMessageBean = videoList.get(i);
                        indexModelMessageBean.setCurrent(true);
                        String url = indexModelMessageBean.getVideoUrl();
                        activity.playVideo(url);
                        activity.mSuperVideoPlayer.updateUI(indexModelMessageBean.getString());
                        activity.url = url;
                        LogUtils.showCurrentClassLog(VideoFromLiveVideoReviewFragment.class, "1-" + activity.url);
                    } else {
                        videoList.get(i).setCurrent(false);
                    }
                }
                verticalAdapter.notifyDataSetChanged();
            }
        });
        rv_video_list.setAdapter(verticalAdapter);
        return view;
    }

    @Override
    public void initData() {
        // activity is assigned here, not in initView; list clicks use it, and the list is empty
        // until the request started below returns.
        activity = (NewVodPlayerActivity) getActivity();
        //直播回顾时不显示播放图标
        activity.iv_play.setVisibility(View.GONE);

        //        直播回顾--streamId；
        Bundle arguments = getArguments();
        String streamClassId = arguments.getString("streamClassId");
        getVideoList(streamClassId);
    }

    private void getVideoList(String streamClassId) {

        // Without a stored userId only a login toast is shown, no request is made and the list
        // stays empty.
        String userId = SPUtils.getString("userId", "no");
        if ("no".equals(userId)) {
            ToastUtil.showToastLogin();
        } else {
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.setAppUserId(userId);
            baseRequestBean.setStreamId(streamClassId);
            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            Call<ViewRecordRes> viewRecord = RetrofitUtils.create(AppLiveAPI.class).createViewRecord(requestBody);
            viewRecord.enqueue(new Callback<ViewRecordRes>() {
                @Override
                public void onResponse(Call<ViewRecordRes> call, Response<ViewRecordRes> response) {

                    // All body and code checks happen in parsData; onFailure only shows a generic
                    // toast.
                    parsData(response);
                }

                @Override
                public void onFailure(Call<ViewRecordRes> call, Throwable t) {
                    ToastUtil.showToastNoMessage();
                }
            });
        }
    }

    private void parsData(Response<ViewRecordRes> response) {

        ViewRecordRes body = response.body();
        if (null == body) {
            ToastUtil.showToastNoMessage();
            return;
        }
        if (body.getCode() != 1) {
            ToastUtil.showToast(body.getMessage());
            return;
        }
        ViewRecordRes.DataBean data = body.getData();
        String videoUrl = data.getVideoUrl();
        // For example "a.mp4,b.mp4" gives two segments; an empty string still gives one empty
        // entry.
        String[] split = videoUrl.split(",");
        List<IndexModelMessageBean> indexModelList = IndexModelUtil.getIndexModelList(split, 0, true);
        videoList.addAll(indexModelList);
        // The title and summary are filled only when at least one segment exists.
        if(videoList.size()!=0){
            IndexModelMessageBean indexModelMessageBean = videoList.get(0);
            // activity.url is set before playback starts, so it already names the segment being
            // played.
            activity.url = indexModelMessageBean.getVideoUrl();
            activity.playVideo(activity.url);
            activity.mSuperVideoPlayer.updateUI(indexModelMessageBean.getString());
            LogUtils.showCurrentClassLog(VideoFromLiveVideoReviewFragment.class, "3-" + activity.url);
            verticalAdapter.notifyDataSetChanged();

            tv_class_name.setText(data.getStreamName());
            tv_class_describe.setText(data.getStreamClassSummary());
        }
    }
}
