/*
 * Runs a cook-video learning screen built around SuperVideoPlayer. initData reads a
 * VideoOrganiseTypeVideoidBean from the Intent and starts three asynchronous Retrofit loads:
 * details, catalogue and related videos. It also fetches the online viewer count at once and then
 * every two minutes through a shared Handler. Each response goes to a parseVideo*Data method that
 * fills its own views; the catalogue response supplies the URL and name that the play button later
 * passes to playVideo. Comment paging state (page number, accumulated list, last size, all-loaded
 * flag) is shared by the play button, catalogue taps and the scroll-to-bottom listener, and each
 * reset path clears it before asking for the first page. Player callbacks and
 * onConfigurationChanged switch the player between a full-screen landscape layout and a full-width
 * portrait strip.
 */
package com.selvalin.activity.cook;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selvalin.R;
import com.selvalin.adapter.VideoAboutAdapter;
import com.selvalin.adapter.VideoCatalogAdapter;
import com.selvalin.adapter.VideoCommonAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.EducationVideoFourRequestBean;
import com.selvalin.bean.EducationVideoFourResponseBean;
import com.selvalin.bean.EducationVideoOneRequestBean;
import com.selvalin.bean.EducationVideoThreeResponseBean;
import com.selvalin.bean.EducationVideoTwoRequestBean;
import com.selvalin.bean.EducationVideoTwoResponseBean;
import com.selvalin.bean.UseridVideoidSourcetypeId;
import com.selvalin.bean.VideoOrganiseTypeVideoidBean;
import com.selvalin.bean.cook.CookVideoOneResponseBean;
import com.selvalin.interfaces.AppCookServerAPI;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.txplay.util.DensityUtil;
import com.selvalin.txplay.view.MediaController;
import com.selvalin.txplay.view.SuperVideoPlayer;
import com.selvalin.txplay.view.VodRspData;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.view.ListViewInScrollView;
import com.selvalin.view.ScrollViewPageList;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 美厨-视频学习界面
 */
public class CookVideoActivity extends BaseActivity implements View.OnClickListener, ScrollViewPageList.OnScrollToBottomListener {
    /**
     * Player view; mVideoPlayCallback receives its events, and playVideo, stopVideo and
     * onConfigurationChanged change its visibility and size.
     */
    private SuperVideoPlayer mSuperVideoPlayer;
    /**
     * Play overlay; hidden by playVideo and shown again on close, finish and stopVideo, so it
     * marks that no video is on screen.
     */
    private ImageView mPlayBtnView;
    private TextView tv_title_name, tv_right;
    private RelativeLayout rl_titlebar;
    /**
     * Comment list; its isLoading, startLoading and loadComplete calls gate bottom-scroll paging
     * so a scroll event is skipped while a page request is pending.
     */
    private ListViewInScrollView lv_video_common;
    /**
     * Catalogue list filled by parseVideoTwoData; it is the tab shown when the screen opens.
     */
    private ListView lv_edu_class_list;
    /**
     * Related-video list filled by parseVideoThreeData; tapping a row reloads details, catalogue
     * and related videos for that row's ids.
     */
    private ListView lv_edu_teacher_list;
    //机构简介相关
    private LinearLayout ll_good_option;
    private TextView tv_video_name;
    private TextView tv_video_speack;
    private TextView tv_company_detail;
    private RatingBar ratingbar;
    private TextView tv_number_online;
    private TextView tv_sum_people;
    private TextView tv_good_options;
    private ImageView iv_video_icon;
    /**
     * Tab buttons; changeCurrentButton shows exactly one of ll_edu_dev, lv_edu_class_list and
     * lv_edu_teacher_list for the matching case.
     */
    private RadioButton rb_development, rb_class_list, rb_teacher_list;
    private LinearLayout ll_edu_dev;

    /**
     * Scroll container whose bottom event reaches onScrollBottomListener and drives comment
     * paging.
     */
    ScrollViewPageList scrollview;
    ImageView iv_left;
    //当前播放视频的地址和标题
    private String currentVIdeoUrl = "http://203.0.113.68:8080/img/20180416/20180416015714506.mp4";
    private String currentVIdeoName = "视频";
    /**
     * Separate copy of the video id and organise type used only by clicktoGood; related-video taps
     * overwrite it, catalogue taps do not.
     */
    private VideoOrganiseTypeVideoidBean clickParamer;
    /**
     * Read only in initData, where it seeds the first loads and commendBean.
     */
    private VideoOrganiseTypeVideoidBean currentParameter; //Intent中传入的参数
    /**
     * Same object as currentParameter because initData assigns the reference, so catalogue taps
     * that call its setters also change currentParameter; comment, paging and viewer-count
     * requests all read it.
     */
    private VideoOrganiseTypeVideoidBean commendBean; //评论接口用

    /**
     * Page number of the last comment page requested. The first request sends an empty page,
     * which the server answers with page 1, so scrolling asks for "2", then "3", and so on. A
     * catalogue click resets it to 1.
     */
    private int currntCommendPage = 1;
    /**
     * On the very first comment response this becomes the response's own list object; later pages
     * are appended and reset paths clear it in place, so the adapter built on it keeps seeing the
     * same list.
     */
    private List<EducationVideoFourResponseBean.DataBean.ListBean> commonAllList; //所有评论
    private VideoCommonAdapter videoCommonAdapter;

    /**
     * Size of commonAllList after the last parse; parseVideoFourData compares the new size against
     * it to decide isAllCommon, and resets set it back to 0.
     */
    private int currentCommonNumber = 0;//之前已经请求完毕的评论的数目
    /**
     * Set when a response adds no rows; while true, onScrollBottomListener requests nothing more.
     * Reset to false on each play tap and catalogue tap.
     */
    boolean isAllCommon = false; //获取的评论是否全部

    /**
     * Like permission copied from the detail response: true only when getIsClick() returns 0.
     */
    private boolean canClick = true;

    /**
     * Static, so one Handler is shared by every instance of this activity; onDestroy removes only
     * this instance's runnable from it.
     */
    private static Handler handler = new Handler();

    /**
     *   查询视频实时人数
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            getCurrentPeople();
            // Re-posting itself turns this into a repeating poll every 120000 ms (1000*60*2) until
            // onDestroy removes it; initData posts the first delayed run.
            handler.postDelayed(this, 1000*60*2);
        }
    };
    /**
     * Counts successful viewer-count responses; it is only written to a log line.
     */
    int count=1;
    @Override
    public int intiLayout() {
        return R.layout.activity_cook_video;
    }
    /**
     * Player callbacks: close, page-type switch, finish and back adjust the requested orientation,
     * the title bar, the player's page type and the play button.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        /**
         * 关闭视频的回调函数
         */

        @Override
        public void onCloseVideo() {
            // Closing releases the player, restores the play button and, if landscape was
            // requested, returns to portrait through resetPageToPortrait.
            mSuperVideoPlayer.onDestroy();
            mPlayBtnView.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            resetPageToPortrait();
        }

        @Override
        public void onLoadVideoInfo(VodRspData data) {
        }

        @Override
        public void onSwitchPageType() {
            // Toggles by the requested orientation, not the current configuration: from portrait
            // it requests landscape with EXPAND, and from landscape it requests portrait with
            // SHRINK; onConfigurationChanged then resizes the player. The title bar stays hidden
            // either way.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                //竖屏
                CookVideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                rl_titlebar.setVisibility(View.GONE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                //横屏
                CookVideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                rl_titlebar.setVisibility(View.GONE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onPlayFinish() {
            // Only the play button comes back; the player itself stays visible after playback
            // ends.
            mPlayBtnView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBack() {
            // Back in requested landscape drops to portrait (SHRINK) instead of leaving; from any
            // other requested orientation it finishes the activity.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                //竖屏
                CookVideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                rl_titlebar.setVisibility(View.GONE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                CookVideoActivity.this.finish();
            }
        }
    };

    @Override
    public void initView() {
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        //隐藏标题栏
        rl_titlebar.setVisibility(View.GONE);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("美厨");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");
        tv_video_name = (TextView) findViewById(R.id.tv_video_name);
        tv_video_speack = (TextView) findViewById(R.id.tv_video_speack);
        tv_company_detail = (TextView) findViewById(R.id.tv_company_detail);
        tv_number_online = (TextView) findViewById(R.id.tv_number_online);
        tv_sum_people = (TextView) findViewById(R.id.tv_sum_people);
        ll_good_option = (LinearLayout) findViewById(R.id.ll_good_option);
        ll_good_option.setOnClickListener(this);
        tv_good_options = (TextView) findViewById(R.id.tv_good_options);

        rb_development = (RadioButton) findViewById(R.id.rb_development);
        rb_class_list = (RadioButton) findViewById(R.id.rb_class_list);
        rb_teacher_list = (RadioButton) findViewById(R.id.rb_teacher_list);
        rb_development.setOnClickListener(this);
        rb_class_list.setOnClickListener(this);
        rb_teacher_list.setOnClickListener(this);
        ll_edu_dev = (LinearLayout) findViewById(R.id.ll_edu_dev);
        lv_video_common = (ListViewInScrollView) findViewById(R.id.lv_video_common);
        lv_edu_class_list = (ListView) findViewById(R.id.lv_edu_class_list);
        lv_edu_teacher_list = (ListView) findViewById(R.id.lv_edu_teacher_list);
        scrollview = (ScrollViewPageList) findViewById(R.id.scrollview);
        scrollview.setOnScrollToBottomListener(this);
        // Initial tab is the catalogue: the detail panel and the related list start hidden.
        rb_class_list.setChecked(true);
        ll_edu_dev.setVisibility(View.GONE);
        lv_edu_class_list.setVisibility(View.VISIBLE);
        lv_edu_teacher_list.setVisibility(View.GONE);
        mPlayBtnView = (ImageView) findViewById(R.id.iv_play);
        mPlayBtnView.setOnClickListener(this);
        iv_video_icon = (ImageView) findViewById(R.id.iv_video_icon);

        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.vv_video);
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
          // Collects any missing permissions and requests them in one dialog before playback is
          // possible.
          checkPermission();//判断权限是否一开始就开启
       getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕恒亮
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rb_development:
                changeCurrentButton(R.id.ll_edu_dev);
                break;
            case R.id.iv_play:
                // currentVIdeoUrl starts with a default and is replaced by the first catalogue
                // entry's URL; if that entry's URL is null nothing plays, but the comment reset
                // and request below still run.
                if (currentVIdeoUrl != null)
                    playVideo(currentVIdeoUrl, currentVIdeoName);
                // Each tap also requests the first comment page for commendBean, after the
                // comments held so far and the paging state are reset.
                currntCommendPage = 1;
                if (commonAllList != null)
                    commonAllList.clear();
                if (videoCommonAdapter != null)
                    videoCommonAdapter.notifyDataSetChanged();
                currentCommonNumber = 0;
                isAllCommon = false;
                // The bean overload sends an empty page field and, unlike the paging overload,
                // does not call loadComplete on the list.
                getVideoCommend(commendBean);
                // Shows the detail panel, where the comments live; changeCurrentButton already
                // checks rb_development for this case.
                changeCurrentButton(R.id.ll_edu_dev);
                rb_development.setChecked(true);
                break;
            case R.id.rb_class_list:
                changeCurrentButton(R.id.lv_edu_class_list);
                break;
            case R.id.rb_teacher_list:
                changeCurrentButton(R.id.lv_edu_teacher_list);
                break;
            case R.id.ll_good_option:
                // canClick is set only by parseVideoOneData from the server's isClick flag; when
                // false, a toast is shown and no request is sent.
                if (canClick)
                    clicktoGood();
                else
                    Toast.makeText(CookVideoActivity.this, "您已经点过赞了", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Shows one content panel by view id; any other id changes nothing. Only the detail case also
     * checks its radio button, so code paths that open the detail panel (play tap, catalogue tap)
     * move the tab selection too.
     */
    public void changeCurrentButton(int viewId) {
        switch (viewId) {
            case R.id.ll_edu_dev:
                ll_edu_dev.setVisibility(View.VISIBLE);
                lv_edu_class_list.setVisibility(View.GONE);
                lv_edu_teacher_list.setVisibility(View.GONE);
                rb_development.setChecked(true);
                break;
            case R.id.lv_edu_class_list:
                ll_edu_dev.setVisibility(View.GONE);
                lv_edu_class_list.setVisibility(View.VISIBLE);
                lv_edu_teacher_list.setVisibility(View.GONE);
                break;
            case R.id.lv_edu_teacher_list:
                ll_edu_dev.setVisibility(View.GONE);
                lv_edu_class_list.setVisibility(View.GONE);
                lv_edu_teacher_list.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initData() {
        // The extra must be present: toString on the next line would throw on null before any
        // request is sent.
        currentParameter = getIntent().getParcelableExtra("VideoOrganiseTypeVideoidBean");
        commendBean = currentParameter;
        //.....课程id 和 机构 课程类型
        LogUtils.E("bean.toString", currentParameter.toString());
        //接收当前视频的课程和机构类型
        clickParamer = new VideoOrganiseTypeVideoidBean();
        clickParamer.setVideoId(currentParameter.getVideoId());
        clickParamer.setOrganiseTypeId(currentParameter.getOrganiseTypeId());

        String teacherName = getIntent().getStringExtra("name");
        tv_video_speack.setText(teacherName + "主讲");
        //加载页面数据
        getVideoMessage(currentParameter);
        getVideoCateLog(currentParameter);
        getVideoAbout(currentParameter);
        //马上获取一次当前人数的数据
        getCurrentPeople();
        //每隔两分钟获取一次
        handler.postDelayed(runnable, 1000*60*2);
    }
    /**
     * 点击事件 ，点击点赞
     */
    private void clicktoGood() {
        // Body carries the stored user id (or "5" when none is stored), the video id and the
        // organise type sent as the source type id.
        UseridVideoidSourcetypeId bean = new UseridVideoidSourcetypeId();
        bean.setUserId(SPUtils.getString("userId", "5"));
        bean.setVideoId(clickParamer.getVideoId() + "");
        bean.setSourceTypeId(clickParamer.getOrganiseTypeId());
        RequestBody requestBody = RetrofitUtils.getRequestBody(bean);
        // Asynchronous; Retrofit on Android delivers onResponse and onFailure on the main thread,
        // which is why views can be updated directly.
        Call<CodeDataMessage> clickGood = RetrofitUtils.create(AppCookServerAPI.class).getClickGood(requestBody);
        clickGood.enqueue(new Callback<CodeDataMessage>() {
            @Override
            public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                try {
                    CodeDataMessage body = response.body();
                    // Code 1 is success; the shown count is then raised locally instead of
                    // reloaded, e.g. "12" becomes "13". A null body or non-numeric text throws and
                    // is only printed, with no toast.
                    if (body.getCode() == 1) {
                        //查询当前的评分
                        String number = tv_good_options.getText().toString().trim();
                        int currentNumber = Integer.valueOf(number);
                        int addnumber = currentNumber + 1;
                        tv_good_options.setText(addnumber + "");
                        Toast.makeText(CookVideoActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CookVideoActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are dropped silently; the counter and canClick stay as they were.
            @Override
            public void onFailure(Call<CodeDataMessage> call, Throwable t) {
            }
        });
    }

    /**
     * Asks for the online viewer count of commendBean's video with the source type fixed at "10".
     * Called once from initData, every two minutes by runnable, and after each catalogue tap.
     */
    private void getCurrentPeople() {
        UseridVideoidSourcetypeId bean = new UseridVideoidSourcetypeId();
        bean.setUserId(SPUtils.getString("userId", "5"));
        bean.setVideoId(commendBean.getVideoId() + "");
        bean.setSourceTypeId("10");     //设置为10 （美厨）
        RequestBody requestBody = RetrofitUtils.getRequestBody(bean);
        Call<CodeDataMessage> currentNumber = RetrofitUtils.create(AppEducationServerAPI.class).getCurrentNumber(requestBody);
        currentNumber.enqueue(new Callback<CodeDataMessage>() {
            @Override
            public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                try {
                    CodeDataMessage body = response.body();
                    // Only code 1 updates the count; any other code, or a null body caught below,
                    // leaves the previous value shown.
                    if (body.getCode() == 1) {
                        tv_number_online.setText(body.getData() + "");
                        LogUtils.E("RetrofitResponseBean", count+"");
                        count++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CodeDataMessage> call, Throwable t) {
            }
        });
    }

    /**第一个接口
     * 获取视频播放界面上面的 具体详情
     */
    public void getVideoMessage(VideoOrganiseTypeVideoidBean bean) {
        // Identifies the video plus the stored user id and name, defaulting to "5" and "demo" when
        // nothing is stored.
        EducationVideoOneRequestBean videoOneRequestBean = new EducationVideoOneRequestBean();
        videoOneRequestBean.setOrganiseTypeId(bean.getOrganiseTypeId());
        videoOneRequestBean.setVideoId(bean.getVideoId());
        videoOneRequestBean.setUserId(SPUtils.getString("userId", "5"));
        videoOneRequestBean.setUserName(SPUtils.getString("userName", "demo"));
        RequestBody requestBody = RetrofitUtils.getRequestBody(videoOneRequestBean);
        Call<CookVideoOneResponseBean> videoPlayOne = RetrofitUtils.create(AppCookServerAPI.class).getVideoPlayOne(requestBody);
        videoPlayOne.enqueue(new Callback<CookVideoOneResponseBean>() {
            @Override
            public void onResponse(Call<CookVideoOneResponseBean> call, Response<CookVideoOneResponseBean> response) {
                // parseVideoOneData catches its own exceptions, including a null body, so no check
                // is needed here.
                parseVideoOneData(response);
            }

            @Override
            public void onFailure(Call<CookVideoOneResponseBean> call, Throwable t) {
                LogUtils.E("TRY_CATCH_EXCEPTION", t.toString());
            }
        });
    }

    /**
     * 根据参数和 userId userName 去进行网络请求 获取视频目录。
     *
     * @param bean
     */
    private void getVideoCateLog(VideoOrganiseTypeVideoidBean bean) {
        // Unlike getVideoMessage, user id and name are passed as the literals "5" and "demo", with
        // an empty third field.
        EducationVideoTwoRequestBean videoTwoRequestBean = new EducationVideoTwoRequestBean(bean.getOrganiseTypeId() + "", bean.getVideoId() + "", "", "5", "demo");
        RequestBody requestBody = RetrofitUtils.getRequestBody(videoTwoRequestBean);
        Call<EducationVideoTwoResponseBean> videoPlayTwo = RetrofitUtils.create(AppCookServerAPI.class).getVideoPlayTwo(requestBody);
        videoPlayTwo.enqueue(new Callback<EducationVideoTwoResponseBean>() {
            @Override
            public void onResponse(Call<EducationVideoTwoResponseBean> call, Response<EducationVideoTwoResponseBean> response) {
                parseVideoTwoData(response);
            }

            @Override
            public void onFailure(Call<EducationVideoTwoResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * 获取视频播放界面的 相关推荐
     */
    private void getVideoAbout(VideoOrganiseTypeVideoidBean bean) {
        // Same request bean as getVideoCateLog, sent to getVideoPlayThree instead.
        EducationVideoTwoRequestBean videoTwoRequestBean = new EducationVideoTwoRequestBean(bean.getOrganiseTypeId() + "", bean.getVideoId() + "", "", "5", "demo");
        RequestBody requestBody = RetrofitUtils.getRequestBody(videoTwoRequestBean);
        Call<EducationVideoThreeResponseBean> videoPlayThree = RetrofitUtils.create(AppCookServerAPI.class).getVideoPlayThree(requestBody);
        videoPlayThree.enqueue(new Callback<EducationVideoThreeResponseBean>() {
            @Override
            public void onResponse(Call<EducationVideoThreeResponseBean> call, Response<EducationVideoThreeResponseBean> response) {
                parseVideoThreeData(response);
            }

            @Override
            public void onFailure(Call<EducationVideoThreeResponseBean> call, Throwable t) {
            }
        });
    }
    /*
         Scorllview 监听
          */
    @Override
    public void onScrollBottomListener(boolean isBottom) {
        //滑动到底部时加载下一页评论
        if (isBottom && !(lv_video_common.isLoading()) && !isAllCommon) {
            // startLoading runs before the request so further bottom events are ignored until the
            // RequestBody overload calls loadComplete in either callback.
            lv_video_common.startLoading();
            currntCommendPage++;
            // Built from commendBean so paging follows the last catalogue selection; the last
            // field "1" matches the first-page request in the bean overload.
            EducationVideoFourRequestBean fourRequestBean = new EducationVideoFourRequestBean(commendBean.getOrganiseTypeId() + "", commendBean.getVideoId() + "", currntCommendPage + "", "1");
            RequestBody requestBodyLoad = RetrofitUtils.getRequestBody(fourRequestBean);
            //重新从网络获取评论的数据
            getVideoCommend(requestBodyLoad);
        }
    }

    /**
     *  评论
     *  第一次进入该页面之后刷新评论
     *
     * @param bean
     */
    private void getVideoCommend(VideoOrganiseTypeVideoidBean bean) {
        // Empty page field; this overload serves the first page after initial play or a reset.
        EducationVideoFourRequestBean fourRequestBean = new EducationVideoFourRequestBean(bean.getOrganiseTypeId() + "", bean.getVideoId() + "", "", "1");
        RequestBody requestBody = RetrofitUtils.getRequestBody(fourRequestBean);
        // Comments come from AppEducationServerAPI, not AppCookServerAPI like the three page
        // loads.
        Call<EducationVideoFourResponseBean> videoPlayFour = RetrofitUtils.create(AppEducationServerAPI.class).getVideoPlayFour(requestBody);
        videoPlayFour.enqueue(new Callback<EducationVideoFourResponseBean>() {
            @Override
            public void onResponse(Call<EducationVideoFourResponseBean> call, Response<EducationVideoFourResponseBean> response) {
                parseVideoFourData(response);
            }

            @Override
            public void onFailure(Call<EducationVideoFourResponseBean> call, Throwable t) {
                LogUtils.E(LogUtils.TAG_RetrofitResponseBean, t.toString());
            }
        });
    }

    /**
     * 在上拉加载更多的情况下调用 该方法 刷新评论内容
     *
     * @param body
     */
    private void getVideoCommend(RequestBody body) {
        // Paging overload: loadComplete is called on both success and failure, before parsing, so
        // the list's loading state never stays set after a finished call.
        Call<EducationVideoFourResponseBean> videoPlayFour = RetrofitUtils.create(AppEducationServerAPI.class).getVideoPlayFour(body);
        videoPlayFour.enqueue(new Callback<EducationVideoFourResponseBean>() {
            @Override
            public void onResponse(Call<EducationVideoFourResponseBean> call, Response<EducationVideoFourResponseBean> response) {
                lv_video_common.loadComplete();
                parseVideoFourData(response);
            }

            @Override
            public void onFailure(Call<EducationVideoFourResponseBean> call, Throwable t) {
                lv_video_common.loadComplete();
                LogUtils.E(LogUtils.TAG_RetrofitResponseBean, t.toString());
            }
        });
    }

    /**
     * 对网络加载到的数据 进行 解析
     *
     * @param response
     */
    private void parseVideoFourData(Response<EducationVideoFourResponseBean> response) {
        // A null body, e.g. for a non-2xx reply, leaves every piece of paging state as it was.
        if (response.body() == null)
            return;
        List<EducationVideoFourResponseBean.DataBean.ListBean> list = response.body().getData().getList();
        // Only the very first response takes this branch, since resets clear the list rather than
        // null it; currentCommonNumber is 0 then, so only an empty first page marks everything
        // loaded.
        if (commonAllList == null) {
            commonAllList = list;
            //判断评论是否请求完毕
            isAllCommon = commonAllList.size() <= currentCommonNumber ? true : false;
        } else {
            // Later pages are appended; e.g. 10 held and a page of 10 arrives: 20 > 10 so more may
            // follow; a page of 0 gives 10 > 10 false, so all are loaded. After a reset the list
            // is empty and the count 0, so a first page of 10 gives 10 > 0.
            commonAllList.addAll(list);
            isAllCommon = commonAllList.size() > currentCommonNumber ? false : true;
        }
        currentCommonNumber = commonAllList.size(); //加载完成之后更新 加载到的条数
        LogUtils.E("size-", list.size() + "");
        // The adapter is created once and bound to commonAllList; because later responses append
        // to or clear that same list, notifyDataSetChanged is enough to redraw.
        if (videoCommonAdapter == null) {
            videoCommonAdapter = new VideoCommonAdapter(this, commonAllList);
            lv_video_common.setAdapter(videoCommonAdapter);
            lv_video_common.setDividerHeight(0);
        }
        videoCommonAdapter.notifyDataSetChanged();
    }

    /**
     * 获取到数据之后进行解析
     *
     * @param response
     */
    private void parseVideoThreeData(Response<EducationVideoThreeResponseBean> response) {
        if (response.body() == null)
            return;
        // Captured as final so the click listener reads the rows it was built with; every response
        // replaces both the adapter and the listener.
        final List<EducationVideoThreeResponseBean.DataBean.ListBean> list = response.body().getData().getList();
        VideoAboutAdapter adapter = new VideoAboutAdapter(this, list);
        lv_edu_teacher_list.setAdapter(adapter);
        lv_edu_teacher_list.setDividerHeight(0);
        //点击切换到对应视频
        lv_edu_teacher_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //向服务器发送网络请求
                EducationVideoThreeResponseBean.DataBean.ListBean currentBean = list.get(position);
                String organiseTypeId = currentBean.getOrganiseTypeId() + "";
                String videoId = currentBean.getVideoId() + "";
                // New bean from the tapped row's ids, passed to all three page loads.
                VideoOrganiseTypeVideoidBean parameterBean = new VideoOrganiseTypeVideoidBean(organiseTypeId, videoId);
                //第一个接口刷新
                getVideoMessage(parameterBean);
                //第二个接口刷新
                getVideoCateLog(parameterBean);
                //第三个接口刷新
                getVideoAbout(parameterBean);

                // Only the like parameters follow the related video here; comment and viewer-count
                // requests keep using commendBean, which catalogue taps set.
                if (clickParamer != null) {
                    clickParamer.setVideoId(parameterBean.getVideoId());
                    clickParamer.setOrganiseTypeId(parameterBean.getOrganiseTypeId());
                }
                // Switches to the catalogue tab for the newly loaded catalogue, and stopVideo
                // hides the player of the previous video.
                rb_class_list.setChecked(true);
                changeCurrentButton(R.id.lv_edu_class_list);
                //停止播放现在播放的视频
                stopVideo();
            }
        });
    }

    /**
     * 第二个网络接口的 逻辑。
     */
    private void parseVideoTwoData(Response<EducationVideoTwoResponseBean> response) {
        if (response.body() == null)
            return;
        final List<EducationVideoTwoResponseBean.DataBean.ListBean> list = response.body().getData().getList();
        //显示页面 课程列表下的视频播放列表，也就是课程目录
        if (list != null) {
            try {
                LogUtils.E(LogUtils.TAG_RetrofitResponseBean, "" + list.get(0).toString());
                String videoIcon = list.get(0).getVideoIcon();
                Glide.with(this).load(videoIcon).into(iv_video_icon);
                currentVIdeoUrl = list.get(0).getVideoUrl();
                currentVIdeoName = list.get(0).getVideoName();
                mSuperVideoPlayer.updateUI(currentVIdeoName);
            } catch (Exception e) {
                LogUtils.E(LogUtils.TAG_RetrofitResponseBean, e.toString());
            }
        }
        // A new adapter and click listener are bound on every catalogue response.
        VideoCatalogAdapter adapter = new VideoCatalogAdapter(this, list);
        lv_edu_class_list.setAdapter(adapter);
        lv_edu_class_list.setDividerHeight(0);
        lv_edu_class_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Tapping plays the entry at once when its URL is non-null and retargets comments
                // and the viewer count to that entry's ids.
                EducationVideoTwoResponseBean.DataBean.ListBean currentBean = list.get(position);
                String videoUrl = currentBean.getVideoUrl();
                String videoName = currentBean.getVideoName();
                //点击之后播放该视频
                if (videoUrl != null)
                    playVideo(videoUrl, videoName);
                //刷新评论 ，并重新请求数据
                commendBean.setOrganiseTypeId(currentBean.getOrganiseTypeId() + "");
                commendBean.setVideoId(currentBean.getVideoId() + "");
                currntCommendPage = 1; //第一页之后从第二页开始
                if (commonAllList != null)
                    commonAllList.clear();  //清空之前的评论内容
                if (videoCommonAdapter != null)
                    videoCommonAdapter.notifyDataSetChanged();
                currentCommonNumber = 0;
                isAllCommon = false;
                // Fetches the first page for the new ids, then refreshes the viewer count
                // immediately instead of waiting for the next poll.
                getVideoCommend(commendBean);
                getCurrentPeople();
                changeCurrentButton(R.id.ll_edu_dev);
                LogUtils.E(LogUtils.TAG_AdapterBean, list.toString());
            }
        });
    }

    /**
     *  第一个网络接口的具体逻辑
     * @param response
     */

    private void parseVideoOneData(Response<CookVideoOneResponseBean> response) {
        try {
            // A null body or data throws here and is caught, ending in a "no details" toast with
            // the earlier values left on screen.
            CookVideoOneResponseBean.DataBean videoInfo = response.body().getData();
            tv_video_name.setText(videoInfo.getVideoName()); //视频的名字
            // The summary arrives as HTML; Html.fromHtml plus toString drops the markup, and trim
            // removes surrounding whitespace such as trailing paragraph newlines.
            String detail = Html.fromHtml(videoInfo.getVideoSummary()).toString().trim();
            tv_company_detail.setText(detail); //视频的详情
            tv_sum_people.setText(videoInfo.getViewNum() + "");
            tv_good_options.setText(videoInfo.getVideoScore() + "");
            // isClick 0 allows a like; any other value makes the like button show the
            // already-liked toast instead.
            canClick = videoInfo.getIsClick() == 0 ? true : false;
        } catch (Exception e) {
            LogUtils.E(LogUtils.TAG_TRY_CATCH_EXCEPTION, e.toString());
            Toast.makeText(this, "该视频暂无详情", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gathers camera and external-storage permissions not yet granted and asks for them together
     * with request code 100; below API 23 (M) nothing is asked.
     */
    private void checkPermission() {
        //版本判断。当手机系统大于23时，才有必要去判断权限是否获取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查该权限是否已经获取
            List<String> permissions = new ArrayList<>();
            int i1 = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (i1 != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            int i2 = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (i2 != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // When both are already granted no dialog is shown.
            if (permissions.size() != 0) {
                //请求权限(系统会弹出允许或禁止的对话框)
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 100);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume and pause lifecycle to the player; the null check covers calls
        // before initView has set it.
        if (mSuperVideoPlayer != null)
            mSuperVideoPlayer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSuperVideoPlayer != null)
            mSuperVideoPlayer.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result carrying a non-empty "result" extra is used; for request code 100 it
        // becomes the player's new URL with a fixed title.
        if (data != null && data.getExtras() != null && !TextUtils.isEmpty(data.getExtras().getString("result"))) {
            String result = data.getExtras().getString("result");
            if (requestCode == 100) {
                if (mSuperVideoPlayer != null) {
                    mSuperVideoPlayer.updateUI("新播放的视频");
                    mSuperVideoPlayer.setPlayUrl(result);
                }
            }
        }
    }

    private void scan() {
    }

    /**
     *  播放视频
     * @param urlName 视频链接
     * @param name 视频名字
     */
    private void playVideo(String urlName, String name) {
        // Shows the player in place of the play button and cover image, calls loadVideo, sets the
        // URL and then the title.
        mPlayBtnView.setVisibility(View.GONE);
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        mSuperVideoPlayer.setAutoHideController(false);
        mSuperVideoPlayer.loadVideo();
        mSuperVideoPlayer.setPlayUrl(urlName);
        iv_video_icon.setVisibility(View.GONE);
        mSuperVideoPlayer.updateUI(name);
    }

    /**
     * Reverses playVideo for the view state: the player is hidden and stopped and the play button
     * returns, while the cover image stays hidden.
     */
    private void stopVideo() {
        mPlayBtnView.setVisibility(View.VISIBLE);
        mSuperVideoPlayer.setVisibility(View.GONE);
        mSuperVideoPlayer.setAutoHideController(false);
        mSuperVideoPlayer.loadVideo();
        mSuperVideoPlayer.stopPlay();
        iv_video_icon.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released, then runnable is removed so no further viewer-count polls run
        // for this destroyed activity.
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onDestroy();
        }
        //结束handler循环
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Resizes the player for the orientation now in effect rather than the one requested.
        super.onConfigurationChanged(newConfig);
        if (mSuperVideoPlayer != null) {
            // Landscape: sets the full-screen window flag and sizes the player to the screen's
            // width and height in pixels.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 当前为横屏， 在此处添加额外的处理代码
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().invalidate();
                // The player's width gets getWidthInPx and its height
                // gets getHeightInPx.
                float width = DensityUtil.getWidthInPx(this);
                float height = DensityUtil.getHeightInPx(this);
                mSuperVideoPlayer.getLayoutParams().height = (int) height;
                mSuperVideoPlayer.getLayoutParams().width = (int) width;
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 当前为竖屏， 在此处添加额外的处理代码
                WindowManager.LayoutParams attr = getWindow().getAttributes();
                // Portrait: clears the full-screen and layout-no-limits flags, then sizes the
                // player to full width with its height from DensityUtil.dip2px(this, 200.0F).
                attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attr);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                float width = DensityUtil.getWidthInPx(this);
                float height = DensityUtil.dip2px(this, 200.0F);
                mSuperVideoPlayer.getLayoutParams().height = (int) height;
                mSuperVideoPlayer.getLayoutParams().width = (int) width;
            }
        }

    }

    /**
     * @description 恢复屏幕至竖屏
     */
    private void resetPageToPortrait() {
        // Acts only when landscape was requested; otherwise orientation and page type stay as they
        // are.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            CookVideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }
}
