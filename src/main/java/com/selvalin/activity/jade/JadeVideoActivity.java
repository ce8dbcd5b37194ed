/*
 * Shows one video's detail page: it reads a video id from the launching intent, fetches that
 * video's info over Retrofit, then fills the title, cover image, summary and a grid of related
 * goods, and starts playback in the embedded SuperVideoPlayer. The player's callback object
 * switches between a portrait shrink layout and a landscape expand layout by requesting an
 * orientation, and onConfigurationChanged then resizes the player to the whole screen or to a
 * 200dp strip. The videoUrl field is shared between the network response and the play button, so
 * tapping play does nothing until the info request has succeeded. Resume, pause and destroy are
 * forwarded to the player.
 */
package com.selvalin.activity.jade;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.jade.JadeGVRelevantAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.jade.GetVideoInfoBean;
import com.selvalin.interfaces.AppJadeServerAPI;
import com.selvalin.txplay.util.DensityUtil;
import com.selvalin.txplay.view.MediaController;
import com.selvalin.txplay.view.SuperVideoPlayer;
import com.selvalin.txplay.view.VodRspData;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JadeVideoActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_left;//回退
    private TextView tv_title_name;//文字标题
    private TextView tv_right;//右边是否显示
    private RelativeLayout rl_titlebar;//标题栏
    private GridView gv_gv;
    private ImageView iv_video_icon;

    private ImageView mPlayBtnView;
    private SuperVideoPlayer mSuperVideoPlayer;
    private String videoUrl;

    private TextView tv_title2;
    private TextView tv_summary;
    private String videoId;

    @Override
    public int intiLayout() {
        return R.layout.activity_jade_video;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        rl_titlebar = findViewById(R.id.rl_titlebar);
        iv_left =  findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name =  findViewById(R.id.tv_title_name);
        tv_title_name.setText("");
        tv_right =  findViewById(R.id.tv_right);
        tv_right.setText("");
        tv_title2 = findViewById(R.id.tv_title2);
        tv_summary = findViewById(R.id.tv_summary);
        gv_gv = findViewById(R.id.gv_gv);
        mPlayBtnView = (ImageView) findViewById(R.id.iv_play);
        mPlayBtnView.setOnClickListener(this);
        iv_video_icon = findViewById(R.id.iv_video_icon);
        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.vv_video);
        // Routes the player's close, back, full-screen switch and finish events to
        // mVideoPlayCallback below.
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
        //获取存储和相机权限
        checkPermission();
        // 保持亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left://回退
                finish();
                break;
            case R.id.iv_play:
                // videoUrl stays null until parseGetVideoInfo stores a successful response, so a
                // tap on play before that is ignored.
                if (videoUrl != null) {
                    playVideo(videoUrl);
                }
                break;
        }
    }

    @Override
    public void initData() {
        // The id arrives as a String extra; JadeVideoListActivity passes its integer video id
        // converted to text.
        videoId = getIntent().getStringExtra("videoId");
        getVideoInfoAndRelevant(videoId);
    }

    private void getVideoInfoAndRelevant(String stringId) {
        // 视频信息
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // A missing id shows a toast and sends no request, so the page stays unfilled.
        if (stringId == null) {
            ToastUtil.showToast("暂无数据");
            return;
        }else {
            baseRequestBean.setVideoId(stringId);
        }

        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<GetVideoInfoBean> videoInfo = RetrofitUtils.create(AppJadeServerAPI.class).getVideoInfo(requestBody);
        // enqueue runs the request asynchronously, and Retrofit on Android delivers the callbacks
        // on the main thread, which lets parseGetVideoInfo update views directly.
        videoInfo.enqueue(new Callback<GetVideoInfoBean>() {
            @Override
            public void onResponse(Call<GetVideoInfoBean> call, Response<GetVideoInfoBean> response) {
                // Non-2xx HTTP responses also arrive here, with a null body, which
                // parseGetVideoInfo reports as a failure.
                parseGetVideoInfo(response);
            }


            @Override
            public void onFailure(Call<GetVideoInfoBean> call, Throwable t) {
                ToastUtil.showToast("获取视频信息失败");
            }
        });
    }

    /**
     * A null body or a code other than 1 ends with a toast and leaves the page as it was; only
     * code 1 is treated as success, and its data fills the page.
     */
    private void parseGetVideoInfo(Response<GetVideoInfoBean> response) {
        GetVideoInfoBean body = response.body();
        if (body == null) {
            ToastUtil.showToast("获取视频信息失败");
            return;
        }

        if (body != null && body.getCode() != 1) {
            ToastUtil.showToast(body.getMessage());
        } else {
            GetVideoInfoBean.DataBean bodyData = body.getData();
            // Kept in the field so the play button can start the same video again after it is
            // closed or finishes.
            videoUrl = bodyData.getVideoUrl();
            String videoSummary = bodyData.getVideoSummary();
            String videoName = bodyData.getVideoName();
            String videoIcon = bodyData.getVideoIcon();
            List<GetVideoInfoBean.DataBean.GoodsListBean> goodsList = bodyData.getGoodsList();
            tv_title_name.setText(videoName);
            mSuperVideoPlayer.updateUI(videoName);
            DQPictureUtil.loadPicture(this, videoIcon, iv_video_icon);
            tv_title2.setText(videoName);
            // Playback starts by itself when a URL is present, and the toolbar is kept from hiding
            // while in this portrait state.
            if (videoUrl != null) {
                playVideo(videoUrl);
                mSuperVideoPlayer.setCanHideMediaToolBar(false);
            }
            // The summary is HTML; Html.fromHtml parses it and toString drops the markup, leaving
            // plain text with outer whitespace trimmed.
            tv_summary.setText(Html.fromHtml(videoSummary).toString().trim());
            JadeGVRelevantAdapter adapter = new JadeGVRelevantAdapter(this, goodsList);
            gv_gv.setAdapter(adapter);

        }
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        // Runtime permissions exist only from Android 6.0 (API 23); on earlier versions they are
        // granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // Only the permissions still missing are requested, and no dialog appears when both
            // are already granted; 100 is the request code returned with the user's answer.
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        100);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSuperVideoPlayer != null)
            mSuperVideoPlayer.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSuperVideoPlayer != null)
            mSuperVideoPlayer.onPause();
    }


    /**
     * 接收从扫描页面发送的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early unless the result intent carries a non-empty "result" extra, so only a
        // real value reaches the switch.
        if (data != null && data.getExtras() != null) {
            if (TextUtils.isEmpty(data.getExtras().getString("result"))) {
                return;
            }
        } else {
            return;
        }
        String result = data.getExtras().getString("result");
        switch (requestCode) {
            case 200:
                scan();
                break;
            // Loads the returned string as the new play URL directly rather than through
            // playVideo, so the play button and cover image keep their current visibility.
            case 100://视频播放器扫一扫

                if (null != mSuperVideoPlayer) {
                    mSuperVideoPlayer.updateUI("新播放的视频");
                    mSuperVideoPlayer.setPlayUrl(result);
                }
                break;
        }
    }


    private void scan() {
    }

    /**
     * Hides the play button and cover and shows the player; loadVideo resets the player before
     * setPlayUrl hands it the address.
     */
    private void playVideo(String videoUrl) {

        mPlayBtnView.setVisibility(View.GONE);//播放按钮隐藏
        mSuperVideoPlayer.setVisibility(View.VISIBLE);//视频布局显示
        mSuperVideoPlayer.setAutoHideController(true);//设置自动隐藏
        mSuperVideoPlayer.loadVideo();//重置控件
        mSuperVideoPlayer.setPlayUrl(videoUrl);//在线播放uri地址
        iv_video_icon.setVisibility(View.GONE);//视频图片隐藏
    }

    private void stopVideo() {
        mPlayBtnView.setVisibility(View.VISIBLE);//播放按钮显示
        mSuperVideoPlayer.setVisibility(View.GONE);//视频布局隐藏
        mSuperVideoPlayer.setAutoHideController(false);//设置不自动隐藏
        mSuperVideoPlayer.loadVideo();//重置控件
        mSuperVideoPlayer.stopPlay();//停止播放
        iv_video_icon.setVisibility(View.VISIBLE);//视频图片显示


    }


    /**
     * Orientation state is read from the requested orientation, not the current configuration, so
     * a landscape request is what marks full-screen mode as active.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            // Releases the player, restores the play button, and returns to portrait if full
            // screen had been requested.
            mSuperVideoPlayer.onDestroy();
            mPlayBtnView.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            resetPageToPortrait();
        }

        @Override
        public void onSwitchPageType() {
            // Toggles full screen: from landscape it goes back to portrait with the shrink page
            // type and a toolbar that stays shown; otherwise it requests landscape with the expand
            // page type and lets the toolbar auto-hide. The title bar is hidden in both branches.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                rl_titlebar.setVisibility(View.GONE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
                mSuperVideoPlayer.getmMediaToolbar().setVisibility(View.VISIBLE);
                mSuperVideoPlayer.setCanHideMediaToolBar(false);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                rl_titlebar.setVisibility(View.GONE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
                mSuperVideoPlayer.setCanHideMediaToolBar(true);
            }
        }

        @Override
        public void onPlayFinish() {
            mPlayBtnView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBack() {
            // Back leaves full screen first; only a back event while portrait is requested closes
            // the activity.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                rl_titlebar.setVisibility(View.GONE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
                mSuperVideoPlayer.getmMediaToolbar().setVisibility(View.VISIBLE);
                mSuperVideoPlayer.setCanHideMediaToolBar(false);
            } else {
                finish();
            }

        }

        @Override
        public void onLoadVideoInfo(VodRspData vodRspData) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a player field that was never assigned.
        if (mSuperVideoPlayer != null)
            mSuperVideoPlayer.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mSuperVideoPlayer == null) {
            return;
        }

        // Landscape: sets the fullscreen window flag and sizes the player to the screen width and
        // height that DensityUtil reports in pixels.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().invalidate();

            float screenWidth = DensityUtil.getWidthInPx(this);
            float screenHeight = DensityUtil.getHeightInPx(this);
            mSuperVideoPlayer.getLayoutParams().height = (int) screenHeight;
            mSuperVideoPlayer.getLayoutParams().width = (int) screenWidth;
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait: clears the fullscreen and no-limits window flags, then gives the player
            // the full screen width and a height of 200dp converted to pixels for the device
            // density.
            final WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            float screenWidth = DensityUtil.getWidthInPx(this);
            float screenHeight = DensityUtil.dip2px(this, 200.f);
            mSuperVideoPlayer.getLayoutParams().height = (int) screenHeight;
            mSuperVideoPlayer.getLayoutParams().width = (int) screenWidth;
        }

    }

    /**
     * Acts only when landscape was requested, so closing a video in portrait leaves the
     * orientation unchanged.
     */
    private void resetPageToPortrait() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }
}
