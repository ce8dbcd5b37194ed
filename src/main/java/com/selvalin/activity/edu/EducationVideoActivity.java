/*
 * Shows one education video with three switchable panes (details with comments, catalogue, related
 * list), plays catalogue entries in an embedded SuperVideoPlayer, posts rated comments, sends
 * likes and polls the online-viewer count. initData reads the parcelable bean from the intent and
 * starts four asynchronous Retrofit calls. Their callbacks fill the text views and adapters and
 * set the classEmpty/teacherEmpty flags, which changeCurrentButton reads to toggle empty_view.
 * commendBean selects the video whose comments are paged and is changed by catalogue clicks, while
 * clickParamer selects the like target and is changed by related-list clicks. Comment loading uses
 * the adapter created in initView, so initView must run before any comment request.
 */
package com.selvalin.activity.edu;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.selvalin.bean.EducationVideoCommonRequestBean;
import com.selvalin.bean.EducationVideoCommonResponseBean;
import com.selvalin.bean.EducationVideoFourRequestBean;
import com.selvalin.bean.EducationVideoFourResponseBean;
import com.selvalin.bean.EducationVideoOneRequestBean;
import com.selvalin.bean.EducationVideoOneResponseBean;
import com.selvalin.bean.EducationVideoThreeResponseBean;
import com.selvalin.bean.EducationVideoTwoRequestBean;
import com.selvalin.bean.EducationVideoTwoResponseBean;
import com.selvalin.bean.UseridVideoidSourcetypeId;
import com.selvalin.bean.VideoOrganiseTypeVideoidBean;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.txplay.util.DensityUtil;
import com.selvalin.txplay.view.MediaController;
import com.selvalin.txplay.view.SuperVideoPlayer;
import com.selvalin.txplay.view.VodRspData;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.ListViewInScrollView;
import com.selvalin.view.ScrollViewPageList;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles its own clicks through onClick, dispatching on view id, and keeps all screen state in
 * instance fields shared by the network callbacks.
 */
public class EducationVideoActivity extends BaseActivity implements View.OnClickListener {

    //从上届面传过来的教育视频实体类
    private VideoOrganiseTypeVideoidBean currentParameter;
    //上个页面传来的数据
    private VideoOrganiseTypeVideoidBean commendBean;
    //专门用来做点赞的bean
    private VideoOrganiseTypeVideoidBean clickParamer;

    /**
     * Pane holding video details and comments; at most one of it and the two lists is visible at a
     * time.
     */
    private LinearLayout ll_edu_dev;
    private ListView lv_edu_class_list, lv_edu_teacher_list;
    private TextView tv_good_options, tv_number_online, tv_sum_people;
    private LinearLayout ll_good_option, ll_video_common_input;
    private ListViewInScrollView lv_video_common;
    private EditText et_video_common_text;
    private ImageView iv_video_common_send;
    private RatingBar ratingbar;

    private TextView tv_video_name, tv_video_speack, tv_company_detail;
    private ImageView iv_left;
    private TextView tv_right;
    private TextView tv_title_name;
    private RadioButton rb_development, rb_class_list, rb_teacher_list;
    private View empty_view;

    //悬浮播放器的控制按钮和播放器
    private ImageView mPlayBtnView;
    /**
     * Embedded player. Its size is set in onConfigurationChanged, and its lifecycle is forwarded
     * from onResume, onPause and onDestroy.
     */
    private SuperVideoPlayer mSuperVideoPlayer;
    private ImageView iv_video_icon;
    ////////////////////////////////////////////播放器///////////////////////
    private String currentVIdeoUrl = "http://10.11.5.68:8080/img/20180416/20180416015714506.mp4";
    private String currentVIdeoName = "视频";
    private RelativeLayout rl_titlebar;

    /**
     * Custom scroll view whose bottom-reached callback drives comment paging.
     */
    private ScrollViewPageList scrollview;
    /**
     * Page number for scroll-to-bottom loading. It starts at 2 because getVideoCommend(bean)
     * always fetches page 1 itself; it is set back to 2 whenever page 1 is fetched.
     */
    private int currntCommendPage = 2;
    /**
     * Backing list passed by reference to videoCommonAdapter, so every clear or addAll here must
     * be followed by notifyDataSetChanged to keep the ListView in step.
     */
    private List<EducationVideoFourResponseBean.DataBean.ListBean> commonAllList = new ArrayList<>();
    private VideoCommonAdapter videoCommonAdapter;
    private int currentCommonNumber = 0;
    /**
     * Becomes true when a comment page comes back null or empty, and blocks further bottom-scroll
     * requests until getVideoCommend(bean) resets it.
     */
    boolean isAllCommon = false;
    // 能否点赞，默认能够点赞
    private boolean canClick = true;
    //默认是没有数据的
    private boolean classEmpty =true;
    /**
     * Both empty flags start true so that, until a list response arrives, choosing that tab shows
     * empty_view.
     */
    private boolean teacherEmpty = true;
    //点击了课本，出现输入框，没有点击，就不出现输入框
    private boolean clickVideoItem = false;

    /**
     * Layout resource that the base activity inflates.
     */
    @Override
    public int intiLayout() {
        return R.layout.activity_education_video;
    }

    /**
     * Binds views, starts on the catalogue tab with the comment input hidden, and attaches the
     * player callback and the comment adapter.
     */
    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        rl_titlebar.setVisibility(View.GONE);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("教育");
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
        // Fires when the scroll view reaches its bottom and asks for the next comment page of the
        // video in commendBean.
        scrollview.setOnScrollToBottomListener(new ScrollViewPageList.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                if (isBottom) {
                    // Both guards are needed: isLoading prevents a second request while one is in
                    // flight, and isAllCommon stops requests after an empty page.
                    if (!lv_video_common.isLoading()) {
                        if (!isAllCommon){
                            lv_video_common.startLoading();
                            EducationVideoFourRequestBean fourRequestBean = new EducationVideoFourRequestBean();
                            fourRequestBean.setOrganiseTypeId(commendBean.getOrganiseTypeId() + "");
                            fourRequestBean.setVideoId(commendBean.getVideoId());
                            // The page is written into the request before the counter advances.
                            // The first bottom hit after a reset sends page 2 and leaves the
                            // counter at 3, the next sends 3, and so on.
                            fourRequestBean.setPage(currntCommendPage + "");
                            currntCommendPage++;
                            fourRequestBean.setCurrstate("1");
                            RequestBody requestBodyLoad = RetrofitUtils.getRequestBody(fourRequestBean);
                            getVideoCommend(requestBodyLoad);
                        }
                    }
                }
            }
        });

        // Initial tab state. empty_view is not touched here; it is updated once the catalogue
        // response arrives.
        rb_class_list.setChecked(true);
        ll_edu_dev.setVisibility(View.GONE);
        lv_edu_class_list.setVisibility(View.VISIBLE);
        lv_edu_teacher_list.setVisibility(View.GONE);

        ll_video_common_input = (LinearLayout) findViewById(R.id.ll_video_common_input);
        et_video_common_text = (EditText) findViewById(R.id.et_video_common_text);
        iv_video_common_send = (ImageView) findViewById(R.id.iv_video_common_send);
        iv_video_common_send.setOnClickListener(this);
        ll_video_common_input.setVisibility(View.GONE);

        //评论
        ratingbar = (RatingBar) findViewById(R.id.ratingBar1);

        // Keeps the rating bar hidden while the comment box is empty, so a star rating is only
        // asked for once there is text.
        et_video_common_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing one character shows the bar, and deleting back to zero length
                // hides it again.
                if (s.length() > 0) {
                    ratingbar.setVisibility(View.VISIBLE);
                } else {
                    ratingbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //初始化播放器///////////////////////////////////////////////////////////////
        mPlayBtnView = (ImageView) findViewById(R.id.iv_play);
        mPlayBtnView.setOnClickListener(this);
        iv_video_icon = (ImageView) findViewById(R.id.iv_video_icon);
        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.vv_video);
        // Registered before any playback so that close, fullscreen-toggle and back events from the
        // player reach this activity.
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
        // Only requests permissions; no result handling for this request is present in this class.
        checkPermission();
        // 设置屏幕保持唤醒
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 评论
        videoCommonAdapter = new VideoCommonAdapter(this, commonAllList);
        // Sets the adapter once. Later updates only mutate commonAllList and notify.
        lv_video_common.setAdapter(videoCommonAdapter);
        lv_video_common.setDividerHeight(0);

        empty_view = findViewById(R.id.empty_view);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id. Ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.iv_left:
                EducationVideoActivity.this.finish();
                break;
            case R.id.rb_development:
                changeCurrentButton(R.id.ll_edu_dev);
                break;
            // Play button: starts the current URL, reloads comments from page 1 for commendBean
            // and switches to the details pane.
            case R.id.iv_play:
                if (currentVIdeoUrl != null) {
                    //播放视频
                    playVideo(currentVIdeoUrl, currentVIdeoName);
                }
                //刷新评论
                getVideoCommend(commendBean);
                //显示教育发展
                changeCurrentButton(R.id.ll_edu_dev);
                // Duplicates the check that changeCurrentButton already makes for this pane, so
                // the radio group stays consistent either way.
                rb_development.setChecked(true);
                break;
            case R.id.rb_class_list:
                changeCurrentButton(R.id.lv_edu_class_list);
                break;
            case R.id.rb_teacher_list:
                changeCurrentButton(R.id.lv_edu_teacher_list);
                break;
            // Liking depends on canClick, which is set from the server's isClick value in
            // parseVideoOneData.
            case R.id.ll_good_option:
                //调用点赞接口
               if (canClick){
                   // Sends the like for clickParamer, not commendBean, so it follows the most
                   // recent related-list selection.
                   clicktoGood();
               }else {
                   Toast.makeText(this, "您已经点过赞了", Toast.LENGTH_SHORT).show();
               }
               
                break;
            // Send icon of the comment input row.
            case R.id.iv_video_common_send:
                //发送评论给后台
                sendVideoCommon();
                break;
        }
    }

    //切换精选，目录，讲师页面
    public void changeCurrentButton(int id) {
        // 隐藏软件盘
        DQUtilOne.hideSoftKeyboard(et_video_common_text);
        // Switches the visible pane. The details pane always hides empty_view and shows the input
        // row only after a catalogue item has been clicked. The two list panes hide the input row
        // and show empty_view according to their flag.
        switch (id) {
            case R.id.ll_edu_dev:
                ll_edu_dev.setVisibility(View.VISIBLE);
                lv_edu_class_list.setVisibility(View.GONE);
                // clickVideoItem is set in the catalogue item handler, so the input row appears
                // only once a specific video has been chosen.
                if(clickVideoItem){
                    ll_video_common_input.setVisibility(View.VISIBLE);
                }
                lv_edu_teacher_list.setVisibility(View.GONE);
                rb_development.setChecked(true);
                // The details pane never shows empty_view, whatever the comment count.
                isEmpty(false);
                break;
            case R.id.lv_edu_class_list:
                ll_edu_dev.setVisibility(View.GONE);
                ll_video_common_input.setVisibility(View.GONE);
                lv_edu_class_list.setVisibility(View.VISIBLE);
                lv_edu_teacher_list.setVisibility(View.GONE);
                isEmpty(classEmpty);
                break;
            case R.id.lv_edu_teacher_list:
                ll_edu_dev.setVisibility(View.GONE);
                ll_video_common_input.setVisibility(View.GONE);
                lv_edu_class_list.setVisibility(View.GONE);
                lv_edu_teacher_list.setVisibility(View.VISIBLE);
                isEmpty(teacherEmpty);
                break;
        }
    }

    /**
     * Shows or hides the shared empty placeholder; it does not check which pane is visible.
     */
    public void isEmpty(boolean empty){
        if (empty){
            empty_view.setVisibility(View.VISIBLE);
        }else {
            empty_view.setVisibility(View.GONE);
        }
    }

    /**
     * Requires the intent to carry the parcelable under the key "VideoOrganiseTypeVideoidBean";
     * without it, the toString call below throws.
     */
    @Override
    public void initData() {
        // 获取上个页面传递过来的bean
        currentParameter = getIntent().getParcelableExtra("VideoOrganiseTypeVideoidBean");
        // Same object, not a copy, so the catalogue click handler's setters on commendBean also
        // change currentParameter.
        commendBean = currentParameter;
        LogUtils.E("bean.toString", currentParameter.toString());

        //初始化点赞的参数
        clickParamer = new VideoOrganiseTypeVideoidBean();
        clickParamer.setVideoId(currentParameter.getVideoId());
        clickParamer.setOrganiseTypeId(currentParameter.getOrganiseTypeId());

        //获取讲师姓名
        String teacherName = getIntent().getStringExtra("teacherName");
        tv_video_speack.setText(teacherName + "主讲");
        // The three loads run asynchronously and their callbacks may arrive in any order. After
        // the viewer count, the runnable is first posted to run 120000 ms (two minutes) later.
        getVideoMessage(currentParameter);
        getVideoCateLog(currentParameter);
        getVideoAbout(currentParameter);
        //更新在线人数
        getCurrentPeople();
        //开启更新人数
        handler.postDelayed(runnable, 1000 * 60 * 2);
    }

    //向服务器发送评论
    private void sendVideoCommon() {
        // "no" is the sentinel for a missing stored user id and sends the user to login.
        String userId = SPUtils.getString("userId", "no");
        if (userId.equals("no")){
            DQUtilOne.toLogin(this);
        }else {
            // Trimmed before validation and sending, so whitespace-only text counts as empty.
            String trim = et_video_common_text.getText().toString().trim();
            if (TextUtils.isEmpty(trim)){
                Toast.makeText(this, "请编写对视频的评论", Toast.LENGTH_SHORT).show();
            }else {
                // Text rejected by DQUtilOne.checkNameChese stops the send with a toast.
                if (!DQUtilOne.checkNameChese(trim)){
                    ToastUtil.showToast("评论不能输入特殊字符");
                    return;
                }
                // The cast truncates. A rating of 3.5 is sent as 3, and 0.5 becomes 0 and is
                // rejected below.
                int rating = (int) ratingbar.getRating();
                // A zero rating blocks the send, so every posted comment carries a rating of at
                // least 1.
                if (rating == 0) {
                    ToastUtil.showToast("请选择评价星级");
                } else {
                    // Comments are posted against commendBean, so they go to the catalogue item
                    // last clicked.
                    String videoId = commendBean.getVideoId();
                    EducationVideoCommonRequestBean commonRequestBean = new EducationVideoCommonRequestBean();

                    LogUtils.showCurrentClassLog(EducationVideoActivity.class, videoId);

                    commonRequestBean.setVideoId(videoId);
                    commonRequestBean.setCommentContent(trim);
                    commonRequestBean.setCommentUser(userId);
                    commonRequestBean.setPraiseNum(rating + "");

                    sendVideoToServer(commonRequestBean);
                }
            }
        }
    }

    /**
     * Posts the comment. On code 1 it clears the input, hides the keyboard and reloads comments
     * from page 1, so the new comment appears in the server's order.
     */
    private void sendVideoToServer(EducationVideoCommonRequestBean commonRequestBean) {
        RequestBody requestBody = RetrofitUtils.getRequestBody(commonRequestBean);
        Call<EducationVideoCommonResponseBean> educationVideoCommonResponseBeanCall = RetrofitUtils.create(AppEducationServerAPI.class).sendVideoCommon(requestBody);
        educationVideoCommonResponseBeanCall.enqueue(new Callback<EducationVideoCommonResponseBean>() {
            @Override
            public void onResponse(Call<EducationVideoCommonResponseBean> call, Response<EducationVideoCommonResponseBean> response) {
                EducationVideoCommonResponseBean body = response.body();
                if (body == null){
                    ToastUtil.showToast("评论失败");
                    return;
                }
                // Only code 1 counts as success; any other code shows the server's message.
                if (body.getCode() != 1) {
                    ToastUtil.showToast(body.getMessage());
                } else {
                    Toast.makeText(EducationVideoActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                    // Clearing the text also hides the rating bar through the TextWatcher.
                    et_video_common_text.setText("");
                    //隐藏软件盘
                    DQUtilOne.hideSoftKeyboard(et_video_common_text);
                    //刷新评论
                    getVideoCommend(commendBean);
                    // getVideoCommend has already cleared the list and notified, so this notify
                    // redraws the empty list until the new page arrives.
                    lv_video_common.setSelected(true);
                    if (videoCommonAdapter != null) {
                        videoCommonAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<EducationVideoCommonResponseBean> call, Throwable t) {

            }
        });
    }


    /**
     * Needs a logged-in user; otherwise it opens login and sends nothing.
     */
    private void clicktoGood(){
        if (!DQUtilOne.isLogin()){
            DQUtilOne.toLogin(this);
            return;
        }
        UseridVideoidSourcetypeId bean = new UseridVideoidSourcetypeId();
        // The user id is read after the login check, so the "no" default is not expected here.
        bean.setUserId(SPUtils.getString("userId", "no"));
        bean.setVideoId("" + clickParamer.getVideoId());
        bean.setSourceTypeId(clickParamer.getOrganiseTypeId());
        RequestBody requestBody = RetrofitUtils.getRequestBody(bean);
        Call<CodeDataMessage> clickGood = RetrofitUtils.create(AppEducationServerAPI.class).getClickGood(requestBody);
        clickGood.enqueue(new Callback<CodeDataMessage>() {
            @Override
            public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                try {
                    CodeDataMessage body = response.body();
                    if (body.getCode() == 1) {
                        // Increments the displayed count locally on success instead of refetching.
                        // Example: "12" becomes "13". Non-numeric text or a null body throws, and
                        // the catch drops it.
                        String number = tv_good_options.getText().toString().trim();
                        int currentNumber = Integer.valueOf(number);
                        currentNumber++;
                        tv_good_options.setText(currentNumber + "");
                        Toast.makeText(EducationVideoActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EducationVideoActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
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

    //获取当前在线人数
    private void getCurrentPeople() {
        // Called at start, after each catalogue click and every two minutes from runnable.
        UseridVideoidSourcetypeId bean = new UseridVideoidSourcetypeId();
        // A fixed source-type value is sent here.
        bean.setUserId(SPUtils.getString("userId", "5"));
        // Uses commendBean, so the count follows the catalogue item last clicked.
        bean.setVideoId("" + commendBean.getVideoId());
        bean.setSourceTypeId("10");
        RequestBody requestBody = RetrofitUtils.getRequestBody(bean);
        Call<CodeDataMessage> currentNumber = RetrofitUtils.create(AppEducationServerAPI.class).getCurrentNumber(requestBody);
        currentNumber.enqueue(new Callback<CodeDataMessage>() {
            @Override
            public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                try {
                    CodeDataMessage body = response.body();
                    // Only code 1 updates the count; other codes and a null body leave the old
                    // value (the null case throws and is caught).
                    if (body.getCode() == 1) {
                        tv_number_online.setText(body.getData() + "");
                        // count only feeds this log line.
                        LogUtils.E("RetrofitResponseBean", count + "");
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

    /**
     * 获取视频播放界面的精选数据，第一个接口
     */
    public void getVideoMessage(VideoOrganiseTypeVideoidBean bean) {
        // Requests details for the given bean. Missing stored user fields fall back to "5" and
        // "dq".
        EducationVideoOneRequestBean videoOneRequestBean =
                new EducationVideoOneRequestBean(bean.getOrganiseTypeId() + "", bean.getVideoId() + "", SPUtils.getString("userId", "5"), SPUtils.getString("userName", "dq"));
        RequestBody requestBody = RetrofitUtils.getRequestBody(videoOneRequestBean);
        Call<EducationVideoOneResponseBean> videoPlayOne = RetrofitUtils.create(AppEducationServerAPI.class).getVideoPlayOne(requestBody);
        videoPlayOne.enqueue(new Callback<EducationVideoOneResponseBean>() {
            @Override
            public void onResponse(Call<EducationVideoOneResponseBean> call, Response<EducationVideoOneResponseBean> response) {
                parseVideoOneData(response);
            }

            @Override
            public void onFailure(Call<EducationVideoOneResponseBean> call, Throwable t) {

            }
        });
    }

    /**
     * 获取视频课本目录，第二个接口
     *
     * @param bean
     */
    private void getVideoCateLog(VideoOrganiseTypeVideoidBean bean) {
        // Same request shape as getVideoAbout. The user fields are fixed literals here, not read
        // from SPUtils.
        EducationVideoTwoRequestBean videoTwoRequestBean = new EducationVideoTwoRequestBean(bean.getOrganiseTypeId() + "", bean.getVideoId() + "", "", "5", "dq");
        RequestBody requestBody = RetrofitUtils.getRequestBody(videoTwoRequestBean);
        Call<EducationVideoTwoResponseBean> videoPlayTwo = RetrofitUtils.create(AppEducationServerAPI.class).getVideoPlayTwo(requestBody);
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
     * 获取视频课本讲师的信息
     *
     * @param bean
     */
    private void getVideoAbout(VideoOrganiseTypeVideoidBean bean) {
        // Builds the same payload as getVideoCateLog but calls getVideoPlayThree; the result goes
        // to parseVideoThreeData, whose exceptions are caught and logged.
        EducationVideoTwoRequestBean videoTwoRequestBean = new EducationVideoTwoRequestBean(bean.getOrganiseTypeId() + "", bean.getVideoId() + "",
                "", "5", "dq");
        RequestBody requestBody = RetrofitUtils.getRequestBody(videoTwoRequestBean);
        Call<EducationVideoThreeResponseBean> videoPlayThree = RetrofitUtils.create(AppEducationServerAPI.class).getVideoPlayThree(requestBody);
        videoPlayThree.enqueue(new Callback<EducationVideoThreeResponseBean>() {
            @Override
            public void onResponse(Call<EducationVideoThreeResponseBean> call, Response<EducationVideoThreeResponseBean> response) {
                try {
                    parseVideoThreeData(response);
                } catch (Exception e) {
                    LogUtils.showCurrentClassLog(EducationVideoActivity.class, e.toString());
                }
            }

            @Override
            public void onFailure(Call<EducationVideoThreeResponseBean> call, Throwable t) {

            }
        });
    }

    /**
     * 获取评论，从第一页加载
     *
     * @param bean
     */
    private void getVideoCommend(VideoOrganiseTypeVideoidBean bean) {
        // Clears the old comments and redraws before the request, so the previous video's comments
        // disappear at once rather than when the response arrives.
        commonAllList.clear();
        videoCommonAdapter.notifyDataSetChanged();
        // Page 1 is fetched here, so scroll paging restarts at 2 and isAllCommon is cleared to
        // allow it again.
        currntCommendPage = 2;
        isAllCommon = false;
        // Asks for page "1"; the bean's ids are concatenated with "" to pass them as strings.
        EducationVideoFourRequestBean fourRequestBean = new EducationVideoFourRequestBean(bean.getOrganiseTypeId() + "", bean.getVideoId() + "", "1", "1");
        RequestBody requestBody2 = RetrofitUtils.getRequestBody(fourRequestBean);
        Call<EducationVideoFourResponseBean> videoPlayFour = RetrofitUtils.create(AppEducationServerAPI.class).getVideoPlayFour(requestBody2);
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
     * 滑到底部加载更多评论
     *
     * @param requestBody
     */
    private void getVideoCommend(RequestBody requestBody) {
        // Takes a prebuilt body from the scroll listener and appends the page it returns.
        Call<EducationVideoFourResponseBean> videoPlayFour = RetrofitUtils.create(AppEducationServerAPI.class).getVideoPlayFour(requestBody);
        videoPlayFour.enqueue(new Callback<EducationVideoFourResponseBean>() {
            @Override
            public void onResponse(Call<EducationVideoFourResponseBean> call, Response<EducationVideoFourResponseBean> response) {
                // loadComplete runs on success and failure alike. If it were skipped, isLoading
                // would stay true and block every later bottom-scroll request.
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
     * 解析评论数据
     *
     * @param response
     */
    private void parseVideoFourData(Response<EducationVideoFourResponseBean> response) {
        // A null body or null data leaves the list as it is.
        EducationVideoFourResponseBean body = response.body();
        if (body == null || body.getData() == null) {
            return;
        }
        EducationVideoFourResponseBean.DataBean data = body.getData();
        // data.getList() may be null, which also marks the end of the comments.
        final  List<EducationVideoFourResponseBean.DataBean.ListBean> list = data.getList();
        //没有获取到数据，说明评论已全部加载
        if (list == null) {
            isAllCommon = true;
        } else {
            // Only an empty or null page stops paging; a short non-empty page still allows one
            // more request. Example: page 2 returns 4 items and page 3 returns 0, so paging stops
            // after page 3.
            if (list.size() == 0) {
                isAllCommon = true;
            }
            // Appends, so pages accumulate in request order.
            commonAllList.addAll(list);
            videoCommonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 教师资料
     *
     * @param response
     */
    private void parseVideoThreeData(Response<EducationVideoThreeResponseBean> response) throws Exception {
        // A null body or null data throws here, and getVideoAbout catches and logs it.
        EducationVideoThreeResponseBean.DataBean data = response.body().getData();
        final List<EducationVideoThreeResponseBean.DataBean.ListBean> list = data.getList();
        // A null list is treated like an empty one.
        if(list == null || list.size() == 0){
            teacherEmpty = true;
        }else {
            teacherEmpty = false;
        }
        // A new adapter is built on every response, replacing the previous list contents.
        VideoAboutAdapter adapter = new VideoAboutAdapter(this, list);
        lv_edu_teacher_list.setAdapter(adapter);
        lv_edu_teacher_list.setDividerHeight(0);
        // The click handler captures this response's list, so positions map to the latest
        // response's items.
        lv_edu_teacher_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EducationVideoThreeResponseBean.DataBean.ListBean currentBean = list.get(position);
                // 获取点击项的参数，重新加载当前页面的数据
                String organiseTypeId = currentBean.getOrganiseTypeId() + "";
                String videoId = currentBean.getVideoId() + "";
                // Builds a new bean from the clicked item and reloads details, catalogue and
                // related list for it.
                VideoOrganiseTypeVideoidBean parameterBean = new VideoOrganiseTypeVideoidBean(organiseTypeId, videoId);

                getVideoMessage(parameterBean);
                getVideoCateLog(parameterBean);
                getVideoAbout(parameterBean);
                // Moves likes to the new video. Comments and viewer count keep using commendBean
                // until a catalogue item is clicked.
                if (clickParamer != null) {
                    clickParamer.setVideoId(parameterBean.getVideoId());
                    clickParamer.setOrganiseTypeId(parameterBean.getOrganiseTypeId());
                }
                // Returns to the catalogue pane and stops playback, since the catalogue now
                // reloads for the new video.
                rb_class_list.setChecked(true);
                changeCurrentButton(R.id.lv_edu_class_list);
                //停止播放
                stopVideo();
            }
        });
    }

    /**
     * 解析获取的教育目录数据
     *
     * @param response
     */
    private void parseVideoTwoData(Response<EducationVideoTwoResponseBean> response) {
        // A null body, null data or null list all yield a null list.
        EducationVideoTwoResponseBean body = response.body();
        // list stays null on any missing level, and the adapter below then receives null.
        final List<EducationVideoTwoResponseBean.DataBean.ListBean> list = body == null || body.getData() == null ? null : body.getData().getList();
        if (list != null) {
            try {
                //默认显示第一条数据
                LogUtils.E(LogUtils.TAG_RetrofitResponseBean, list.get(0).toString() + "");
                // The first entry becomes the default cover and play target. An empty list throws
                // IndexOutOfBoundsException here, which is caught, leaving the previous URL and
                // name in place.
                String videoIcon = list.get(0).getVideoIcon();
                //显示视频的默认截屏
                Glide.with(this).load(videoIcon).into(iv_video_icon);


                // Both the play button and the player title now refer to the first catalogue
                // entry.
                currentVIdeoUrl = list.get(0).getVideoUrl();
                currentVIdeoName = list.get(0).getVideoName();

                mSuperVideoPlayer.updateUI(currentVIdeoName);
            } catch (Exception e) {
                LogUtils.E(LogUtils.TAG_RetrofitResponseBean, e.toString());
            }

        }
        // Flag read by changeCurrentButton when the catalogue tab is chosen.
        if(list == null || list.size()==0){
            classEmpty = true;
        }else {
            classEmpty = false;
        }
        // Called whichever pane is currently visible.
        isEmpty(classEmpty);
        // A new adapter on every response.
        VideoCatalogAdapter adapter = new VideoCatalogAdapter(this, list);
        lv_edu_class_list.setAdapter(adapter);
        lv_edu_class_list.setDividerHeight(0);

        // Clicking an entry plays it, points comments and viewer count at it, and switches to the
        // details pane.
        lv_edu_class_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                EducationVideoTwoResponseBean.DataBean.ListBean currentBean = list.get(position);
                //让播放器播放
                String videoUrl = currentBean.getVideoUrl();
                // Updates currentVIdeoName even when the URL is null, in which case nothing plays.
                currentVIdeoName = currentBean.getVideoName();
                if (videoUrl != null) {
                    //播放视频
                    playVideo(videoUrl, currentVIdeoName);
                }

                //记住最新的点击参数，刷新评论
                commendBean.setOrganiseTypeId(currentBean.getOrganiseTypeId() + "");
                // These setters also change currentParameter, because both fields hold the same
                // object.
                commendBean.setVideoId(currentBean.getVideoId() + "");
                //将刷新参数的页面改为从第二页开始
                currntCommendPage = 2;
                if (commonAllList != null) {
                    //清空数据
                    commonAllList.clear();
                }
                // getVideoCommend itself clears the list and resets paging, then loads page 1 for
                // the new video.
                getVideoCommend(commendBean);
                //更新在线人数
                getCurrentPeople();
                // clickVideoItem is still false on the first click when this runs, so the input
                // row is shown directly on the next line.
                changeCurrentButton(R.id.ll_edu_dev);
                // Shown here for the first click; later switches back to this pane show it through
                // clickVideoItem.
                ll_video_common_input.setVisibility(View.VISIBLE);
                // From now on, returning to the details pane also shows the comment input.
                clickVideoItem = true;
                LogUtils.E(LogUtils.TAG_AdapterBean, list.toString());
            }
        });
    }

    /**
     * 解析获取的精选数据
     *
     * @param response
     */
    private void parseVideoOneData(Response<EducationVideoOneResponseBean> response) {
        // Any null along body, data or videoInfo throws, and the catch shows a toast without
        // updating the views.
        try {
            EducationVideoOneResponseBean body = response.body();
            EducationVideoOneResponseBean.DataBean data = body.getData();
            EducationVideoOneResponseBean.DataBean.VideoInfoBean videoInfo = data.getVideoInfo();
            //设置视频名字
            tv_video_name.setText(videoInfo.getVideoName());
            //设置视频的描述
            String detail = Html.fromHtml(videoInfo.getVideoSummary()).toString().trim();
            // Html.fromHtml strips the markup, leaving plain text for the summary view.
            tv_company_detail.setText(detail);
            //总的观看人数
            tv_sum_people.setText(videoInfo.getViewNum() + "");
            // The like count shown here is the number that clicktoGood parses and increments.
            tv_good_options.setText(videoInfo.getVideoScore() + "");

            // An isClick of 0 allows liking. Any other value, for example 1, makes the like button
            // show a toast instead of calling the server.
            canClick = videoInfo.getIsClick() ==0;
        } catch (Exception e) {
            LogUtils.E(LogUtils.TAG_TRY_CATCH_EXCEPTION, e.toString());
            Toast.makeText(this, "该视频暂无详情", Toast.LENGTH_SHORT).show();
        }

    }

    private void scan() {

    }

    /**
     * Hides the play button and cover image, shows the player with its controls kept visible, and
     * calls loadVideo before setPlayUrl.
     */
    private void playVideo(String videoUrl, String videoName) {
        mPlayBtnView.setVisibility(View.GONE);
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        mSuperVideoPlayer.setAutoHideController(false);
        // Called before setPlayUrl, the same order that stopVideo uses before stopPlay.
        mSuperVideoPlayer.loadVideo();
        mSuperVideoPlayer.setPlayUrl(videoUrl);
        iv_video_icon.setVisibility(View.GONE);
        mSuperVideoPlayer.updateUI(videoName);
    }

    /**
     * Hides the player, play button and cover. The area stays empty until playVideo runs again
     * from a catalogue click.
     */
    private void stopVideo() {
        mPlayBtnView.setVisibility(View.GONE);
        mSuperVideoPlayer.setVisibility(View.GONE);
        mSuperVideoPlayer.setAutoHideController(false);
        mSuperVideoPlayer.loadVideo();
        // Called after loadVideo, in the same sequence as playVideo.
        mSuperVideoPlayer.stopPlay();
        iv_video_icon.setVisibility(View.GONE);
    }

    /**
     * Android 6.0版本动态获取权限
     */
    private void checkPermission() {
        // Runtime permissions exist only from API 23, so older versions skip the check entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // Requests only the permissions still missing, in one call, with request code 100.
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        100);
            }
        }
    }

    // 播放器逻辑相关的代码 start /////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onResume() {
        // Forwards the lifecycle to the player; the null check covers the case where initView has
        // not bound it yet.
        super.onResume();
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onPause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores results with no extras or an empty "result" string.
        if (data == null || data.getExtras() == null || TextUtils.isEmpty(data.getExtras().getString("result"))) {
            // 如果未扫描到任何数据，直接返回
            return;
        }
        String newVideoUrl = data.getExtras().getString("result");
        // For request code 100, loads the returned string as a new play URL with a fixed title.
        if (requestCode == 100) {
            if (mSuperVideoPlayer != null) {
                mSuperVideoPlayer.updateUI("新播放的视频");
                mSuperVideoPlayer.setPlayUrl(newVideoUrl);
            }
        }
    }


    /**
     * Player events. Closing destroys the player and restores portrait; the fullscreen toggle and
     * back both leave landscape first, and back finishes the activity only in portrait.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            // Releases the player and hides it together with the play button, so only the cover
            // area remains.
            mSuperVideoPlayer.onDestroy();
            mPlayBtnView.setVisibility(View.GONE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            resetPageToPortrait();
        }

        @Override
        public void onSwitchPageType() {
            // Toggles between portrait/shrink and landscape/expand based on the requested
            // orientation. The title bar stays hidden in both directions.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                rl_titlebar.setVisibility(View.GONE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                // Hides the keyboard before rotating, so it does not stay open over the fullscreen
                // player.
                DQUtilOne.hideSoftKeyboard(et_video_common_text);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                rl_titlebar.setVisibility(View.GONE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onLoadVideoInfo(VodRspData vodRspData) {

        }

        @Override
        public void onPlayFinish() {
            mPlayBtnView.setVisibility(View.GONE);
        }

        @Override
        public void onBack() {
            //返回键逻辑
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // In landscape, back only returns to portrait, and a second back in portrait
                // finishes the activity.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                rl_titlebar.setVisibility(View.GONE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                finish();
            }

        }
    };

    /**
     * Only acts in landscape; in portrait it leaves the page type as it is.
     */
    private void resetPageToPortrait() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the player and removes the pending runnable. Without the removal, the static
        // handler would keep calling getCurrentPeople every two minutes after the activity is
        // gone.
        super.onDestroy();
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onDestroy();
        }
        //移除消息
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing to resize before the player is bound.
        if (mSuperVideoPlayer == null) {
            return;
        }

        // Landscape makes the window fullscreen and sizes the player to the screen's width and
        // height in pixels.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().invalidate();

            float width = DensityUtil.getWidthInPx(this);
            float height = DensityUtil.getHeightInPx(this);

            mSuperVideoPlayer.getLayoutParams().height = (int) height;
            mSuperVideoPlayer.getLayoutParams().width = (int) width;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait clears FLAG_FULLSCREEN through the window attributes and also clears
            // FLAG_LAYOUT_NO_LIMITS.
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            float width = DensityUtil.getWidthInPx(this);
            // In portrait the player is full width and 200dp tall, converted to pixels with
            // DensityUtil.dip2px.
            float height = DensityUtil.dip2px(this, 200.f);

            mSuperVideoPlayer.getLayoutParams().height = (int) height;
            mSuperVideoPlayer.getLayoutParams().width = (int) width;
        }

    }

    // 每两分钟刷新一次在线人数
    private static Handler handler = new Handler();
    /**
     * Refreshes the viewer count and reposts itself every 120000 ms (two minutes); initData posts
     * it first and onDestroy removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getCurrentPeople();
            // Reposting from inside run keeps the cycle going until removeCallbacks is called.
            handler.postDelayed(this, 1000 * 60 * 2);
        }
    };

    /**
     * Starts at 1, goes up after each successful viewer-count response, and is only written to the
     * log.
     */
    int count =1;
    // 播放器逻辑相关的代码 end /////////////////////////////////////////////////////////////////////////////////////////////
}
