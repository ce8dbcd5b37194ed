/*
 * Loads one sign-up entry of an activity by the joinId and periodId from its arguments, fills the
 * text views, and starts playback in the hosting NewVodPlayerScrollActivity. It also lets the user
 * vote for the entry and share it. videoName, groupId and videoPic are filled only when the detail
 * response arrives. Until then, share and vote use null or 0 for them. Voting needs a stored
 * userId; a successful vote writes the server's new count into the vote label. Sharing opens a
 * OnekeyShare dialog whose link carries the joinId.
 */
package com.selvalin.txplay.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.selvalin.R;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.act.ActPraiseres;
import com.selvalin.bean.act.ActVideoDetail;
import com.selvalin.interfaces.AppActServerAPI;
import com.selvalin.txplay.NewVodPlayerScrollActivity;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoFromActVideoNewFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout ll_share;
    private Button bt_vote;
    private NewVodPlayerScrollActivity activity;
    /**
     * Public so code outside the fragment can read the URL from the last detail response; it is
     * null until then.
     */
    public String videoUrl;
    private TextView tv_video_des;
    private TextView tv_team_des;
    private TextView tv_video_name;
    private TextView tv_video_vote;
    private String joinId;
    private String periodId;
    private String videoName;
    /**
     * Stays 0 until the detail response sets it, and vote sends it as a string.
     */
    private int groupId;
    private String videoPic;

    @Override
    public View initView() {
        View view = View.inflate(baseFragmentActivity, R
                .layout.fragment_video_from_act_detail, null);

        tv_video_name = (TextView) view.findViewById(R.id.tv_video_name);
        tv_video_vote = (TextView) view.findViewById(R.id.tv_video_vote);
        tv_team_des = (TextView) view.findViewById(R.id.tv_team_des);
        tv_video_des = (TextView) view.findViewById(R.id.tv_video_des);
        ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        ll_share.setOnClickListener(this);
        bt_vote = (Button) view.findViewById(R.id.bt_vote);
        bt_vote.setOnClickListener(this);
        activity = (NewVodPlayerScrollActivity) getActivity();

        return view;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        joinId = arguments.getString("joinId");

        // periodId must be stored before getVideoDetail runs, because the request reads the field
        // and not this local.
        String periodId=arguments.getString("periodId");
        this.periodId=periodId;
        getVideoDetail(joinId);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_share:
                // ""+joinId turns a null joinId into the text "null" instead of throwing.
                showShare(""+joinId, videoName, videoPic);
                break;
            case R.id.bt_vote:
                // The vote-count TextView is passed, not the button, so the callback can write the
                // new count into it.
                vote(tv_video_vote, joinId);
                break;
        }
    }

    private void getVideoDetail(String joinId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setJoinId(joinId);
        baseRequestBean.setPeriodId(periodId);
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<ActVideoDetail> videoDetailCall = RetrofitUtils.create(AppActServerAPI.class)
                .getActVideoJoinDetail(requestBody);
        videoDetailCall.enqueue(new Callback<ActVideoDetail>() {
            @Override
            public void onResponse(Call<ActVideoDetail> call, Response<ActVideoDetail> response) {

                ActVideoDetail body = response.body();
                // Retrofit gives a null body for non-2xx HTTP replies or an empty body, which ends
                // here with a generic toast.
                if (body == null) {
                    ToastUtil.showToastNoMessage();
                    return;
                }if (body.getCode() != 1) {
                    ToastUtil.showToast(body.getMessage());
                    return;
                }
                ActVideoDetail.DataBean data = body.getData();
                if(data!=null){
                    // Only a non-null data object reaches initUI; otherwise the screen stays empty
                    // and silent.
                    initUI(data);
                }
            }

            @Override
            public void onFailure(Call<ActVideoDetail> call, Throwable t) {

            }
        });

    }

    private void initUI(ActVideoDetail.DataBean data) {
        videoUrl = data.getVideoUrl();
        String praiseNum = data.getPraiseNum();
        // The two leading spaces indent the text; a null introduction shows as "  null".
        String troopsIntroduce = "  " + data.getTroopsIntroduce();
        String videoIntroduce = "  " + data.getVideoIntroduce();
        videoName = data.getVideoName();
        groupId = data.getGroupId();
        videoPic = data.getVideoPic();

        playVideo(videoUrl);
        int isCan = data.getIsCan();
        // The vote button is only ever made visible here and never hidden, so its hidden state
        // comes from the layout.
        if (1 == isCan) {
            bt_vote.setVisibility(View.VISIBLE);
        }
        // For example praiseNum "12" is shown as "12票"; a null count shows "null票".
        tv_video_vote.setText(praiseNum + "票");
        tv_video_name.setText(videoName);
        tv_team_des.setText(troopsIntroduce);
        tv_video_des.setText(videoIntroduce);

    }

    public void playVideo(String videoUrl) {
        activity.playVideo(videoUrl);
    }

    public void vote(View view, String joinId) {
        // "no" is the default for a missing userId, so it marks a user who is not logged in.
        String userId = SPUtils.getString("userId", "no");
        if ("no".equals(userId)) {
            ToastUtil.showToast("请先登录");
        } else {
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            // groupId+"" gives "0" if voting happens before the detail response has arrived.
            baseRequestBean.setGroupId(groupId + "");
            baseRequestBean.setJoinId(joinId);
            baseRequestBean.setMemberId(userId);
            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            Call<ActPraiseres> actPraiseresCall = RetrofitUtils.create(AppActServerAPI.class)
                    .actPraise(requestBody);
            actPraiseresCall.enqueue(new Callback<ActPraiseres>() {
                @Override
                public void onResponse(Call<ActPraiseres> call, Response<ActPraiseres> response) {
                    ActPraiseres body = response.body();
                    if (body == null) {
                        ToastUtil.showToast("投票失败");
                        return;
                    }
                    // Code 1 means the vote counted; any other code shows the server's message and
                    // leaves the count unchanged.
                    if (body != null && (body.getCode() != 1)) {
                        ToastUtil.showToast(body.getMessage());
                        return;
                    }
                    ToastUtil.showToast("投票成功");
                    ActPraiseres.DataBean data = body.getData();

                    TextView textView = (TextView) view;
                    // The displayed count comes from the server reply, not from adding one
                    // locally.
                    textView.setText(data.getPariseNum() + "票");

                }

                @Override
                public void onFailure(Call<ActPraiseres> call, Throwable t) {

                }
            });

        }
    }

    private void showShare(String shareId, String shareName, String shareImg) {
        // The share link ends with "3_" followed by the id, so joinId "57" gives param=3_57.
        String shareUrlPara = "http://share.example/seed_sys_manage/wx/shareDetail?param=3_" + shareId;
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();

// title标题
        oks.setTitle(shareName);
// titleUrl是标题的网络链接

        oks.setTitleUrl(shareUrlPara);
// text是分享文本
        String text = "我参加了示例健康的评选活动，需要您帮忙投上宝贵的一票。";
        oks.setText(text);
// 分享图片的网络地址
        oks.setImageUrl(shareImg);
        //设置shareUrlPara跳转
        oks.setUrl(shareUrlPara);
// 启动分享GUI

        oks.show(getActivity());
    }
}
