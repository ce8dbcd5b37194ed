/*
 * Shows the detail page for one jade goods item, identified by the "goodsId" intent extra that
 * initData stores before initSuccessView inflates the layout and calls getBrandDetail. The
 * asynchronous detail response fills the image carousel, name, prices, sold count, service note,
 * video or picture area and two rich-text sections. When those sections are laid out, their
 * heights feed updataScrollViewHeight, which computes the scroll thresholds. The scroll listener
 * uses these thresholds to check one of three section tabs, and tapping a tab scrolls to its
 * threshold. Video playback is paused and resumed through isPlay as the page scrolls and as the
 * service popup opens and closes.
 */
package com.selvalin.activity.jade;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.selvalin.R;
import com.selvalin.adapter.ViewPagerDQBean;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.fresh.WelfareSowingMap;
import com.selvalin.bean.fresh.WelfareTable;
import com.selvalin.bean.freshnew.FreshnewGoodDetail;
import com.selvalin.bean.jade.JadeGoodDetail;
import com.selvalin.fragment.use.LooperLargeHeiFragment;
import com.selvalin.fragment.use.UseVideoLargeHeiFragment;
import com.selvalin.interfaces.AppJadeServerAPI;
import com.selvalin.utils.DQBigImageViewUtil;
import com.selvalin.utils.DQUtilOTwo;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DQTitleBar;
import com.selvalin.view.DrawLineTextView;
import com.selvalin.view.GridViewInScrollView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class JadeDetailActivity extends BaseActivity2 {
    private RelativeLayout rl_root_view;
    private LooperLargeHeiFragment looper_in_fresh;
    private TextView tv_rich_detail;
    private TextView tv_rich_explain;
    /**
     * Carousel items handed to the looper fragment; rebuilt from scratch on each successful detail
     * response.
     */
    private List<ViewPagerDQBean> lists = new ArrayList<>();
    private DQTitleBar dq_title;
    private TextView tv_name;
    private TextView tv_money;
    private TextView tv_good_price_old;
    private ImageView iv_shopping;
    private ImageView iv_share;
    private RadioButton rb_one;
    private RadioButton rb_two;
    private LinearLayout ll_size_all;
    private ImageView iv_size_pic;
    private TextView tv_size_money;
    private TextView tv_size_regular;
    private GridViewInScrollView gv_fresh_message;
    private ImageView iv_size_reduce;
    private ImageView iv_size_add;
    private TextView tv_size_number;
    private Button bt_confirm;
    private TextView view1;
    private TextView view2;
    private LinearLayout ll_video_contain;
    private LinearLayout ll_picture_contain;
    private UseVideoLargeHeiFragment video_in_fresh_detail;
    private RadioButton rb_video;
    private RadioButton rb_picture;
    private RadioGroup rg_contain;
    private TextView tv_buy_now;
    private TextView tv_add_to_shopping_car;
    private RadioButton rb_zero;
    private ScrollView scrollview;
    private String goodsId;
    /**
     * Declared but not read anywhere in this class.
     */
    private List<FreshnewGoodDetail.DataBean.GoodsInfoBean.SkusBean> skus;
    private RelativeLayout rl_video_pic_contain;
    private TextView tv_language;
    private String goodsLanguage;
    /**
     * Holds the goods integral (points) value shown in tv_money, not the cash price; the cash
     * price at the end of the response handler is a same-named local that shadows this field.
     */
    private String goodsPrice;
    private boolean isBuyNow;
    private String goodsDesc;
    private String goodsSaleLanguage;
    private JadeGoodDetail.DataBean.GoodsInfoBean goodsInfo;
    private FrameLayout fl_price_contain;
    private TextView iv_price_now;
    private DrawLineTextView iv_price_old;
    private ImageView iv_server;
    private TextView tv_sale_number;
    private List<WelfareTable.DataBean.ActiveTypeListBean> typeList = new ArrayList<>();
    private List<WelfareSowingMap.DataBean> sowingMapList = new ArrayList<>();
    /**
     * Image URLs in carousel order, passed to the big-image viewer so a clicked carousel position
     * opens the matching picture; entries are only appended, never cleared here.
     */
    private List<String> picList = new ArrayList<>();
    private PopupWindow mheadPopWindow;
    private LinearLayout ll_all_contain;
    /**
     * Sum of the four section heights, recomputed on each layout pass; here it is only logged,
     * while the changeTo thresholds drive the scrolling.
     */
    private int scrollViewHeight = 0;
    private int childOneHeight = 0;
    private int childTwoHeight = 0;
    private int childThreeHeight = 0;
    private int childFourHeight = 0;
    /**
     * changeToOne, changeToTwo and changeToThree are scroll offsets in pixels that split the page
     * into the top area and three tab sections. All three stay 0 until the first layout pass runs
     * updataScrollViewHeight.
     */
    private int changeToOne = 0;
    private int changeToTwo = 0;
    private int changeToThree = 0;
    private LinearLayout ll_title_contain;

    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);
        // Builds and wires the whole page and starts the network load. It depends on goodsId
        // already being set by initData, and on the layout containing fragments tagged
        // "looper_in_fresh" and "video_in_fresh_detail".
        View view = View.inflate(this, R.layout.activity_jade_detail, null);
        rl_root_view = (RelativeLayout) view.findViewById(R.id.rl_root_view);
        dq_title = (DQTitleBar) view.findViewById(R.id.dq_title);
        dq_title.initDefault(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request is asynchronous, so the views bound below are in place before the callback
        // fills them.
        getBrandDetail(goodsId);
        // 获取Fragment实例
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Fragments are looked up by the tags declared in the inflated layout; a missing tag would
        // give null and fail on the next call.
        looper_in_fresh = (LooperLargeHeiFragment) supportFragmentManager.findFragmentByTag("looper_in_fresh");
        looper_in_fresh.setLooperClickListener(new LooperLargeHeiFragment.LooperClickListener() {
            @Override
            public void looperClick(ViewPagerDQBean bean, int position) {
                DQBigImageViewUtil.loadImgUrl(JadeDetailActivity.this, picList, position);
            }
        });
        video_in_fresh_detail = (UseVideoLargeHeiFragment) supportFragmentManager.findFragmentByTag("video_in_fresh_detail");
        tv_rich_detail = (TextView) view.findViewById(R.id.tv_rich_detail);
        tv_rich_explain = (TextView) view.findViewById(R.id.tv_rich_explain);
        tv_buy_now = (TextView) view.findViewById(R.id.tv_buy_now);
        tv_buy_now.setOnClickListener(this);
        tv_add_to_shopping_car = (TextView) view.findViewById(R.id.tv_add_to_shopping_car);
        tv_add_to_shopping_car.setOnClickListener(this);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        tv_good_price_old = (TextView) view.findViewById(R.id.tv_good_price_old);
        tv_language = (TextView) view.findViewById(R.id.tv_language);
        tv_language.setOnClickListener(this);
        iv_shopping = (ImageView) view.findViewById(R.id.iv_shopping);
        iv_shopping.setOnClickListener(this);
        iv_share = (ImageView) view.findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        rb_zero = (RadioButton) view.findViewById(R.id.rb_zero);
        rb_zero.setOnClickListener(this);
        rb_one = (RadioButton) view.findViewById(R.id.rb_one);
        rb_one.setOnClickListener(this);
        rb_two = (RadioButton) view.findViewById(R.id.rb_two);
        rb_two.setOnClickListener(this);
        ll_size_all = (LinearLayout) view.findViewById(R.id.ll_size_all);
        iv_size_pic = (ImageView) view.findViewById(R.id.iv_size_pic);
        tv_size_money = (TextView) view.findViewById(R.id.tv_size_money);
        tv_size_regular = (TextView) view.findViewById(R.id.tv_size_regular);
        gv_fresh_message = (GridViewInScrollView) view.findViewById(R.id.gv_fresh_message);
        iv_size_reduce = (ImageView) view.findViewById(R.id.iv_size_reduce);
        iv_size_reduce.setOnClickListener(this);
        iv_size_add = (ImageView) view.findViewById(R.id.iv_size_add);
        iv_size_add.setOnClickListener(this);
        tv_size_number = (TextView) view.findViewById(R.id.tv_size_number);
        bt_confirm = (Button) view.findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(this);
        view1 = (TextView) view.findViewById(R.id.view);
        view2 = (TextView) view.findViewById(R.id.view2);
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        ll_video_contain = (LinearLayout) view.findViewById(R.id.ll_video_contain);
        ll_picture_contain = (LinearLayout) view.findViewById(R.id.ll_picture_contain);
        rg_contain = (RadioGroup) view.findViewById(R.id.rg_contain);
        rb_video = (RadioButton) view.findViewById(R.id.rb_video);
        rb_video.setOnClickListener(this);
        rb_picture = (RadioButton) view.findViewById(R.id.rb_picture);
        rb_picture.setOnClickListener(this);
        tv_good_price_old = (TextView) view.findViewById(R.id.tv_good_price_old);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        // View.setOnScrollChangeListener is an API 23 method.
        scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtils.showCurrentClassLog(JadeDetailActivity.class, "   scrollY : " + scrollY);
                // Maps the scroll offset to a page state. Between the top and half of the first
                // child, the title tabs are hidden and video resumes. Later bands show the tabs
                // and check rb_zero, rb_one or rb_two. Example with thresholds 400/1200/1520:
                // y=300 hides the tabs, y=900 checks rb_zero, y=1300 checks rb_one and y=1600
                // checks rb_two. Scroll offset 0 matches no branch. Until the thresholds are
                // computed they are all 0, so any positive scroll lands in the last branch.
                if (scrollY > 0 && scrollY < changeToOne) {
                    ll_title_contain.setVisibility(View.GONE);
                    isPlay(true);
                } else if (changeToOne <= scrollY && scrollY < changeToTwo) {
                    ll_title_contain.setVisibility(View.VISIBLE);
                    rb_zero.setChecked(true);
                    // Video is paused only on entering the rb_zero band; the two deeper bands
                    // leave playback as it was.
                    isPlay(false);
                } else if (changeToTwo <= scrollY && scrollY < changeToThree) {
                    ll_title_contain.setVisibility(View.VISIBLE);
                    rb_one.setChecked(true);
                } else if (scrollY >= changeToThree) {
                    ll_title_contain.setVisibility(View.VISIBLE);
                    rb_two.setChecked(true);
                }
            }
        });
        rl_video_pic_contain = (RelativeLayout) view.findViewById(R.id.rl_video_pic_contain);
        fl_price_contain = (FrameLayout) view.findViewById(R.id.fl_price_contain);
        ll_all_contain = (LinearLayout) view.findViewById(R.id.ll_all_contain);
        ViewTreeObserver viewTreeObserver = tv_rich_detail.getViewTreeObserver();
        // Fires after every layout pass of the tree, including the re-layout caused when the rich
        // detail text arrives, so the third section height tracks the loaded content.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tv_rich_detail.getHeight();
                int measuredHeight = tv_rich_detail.getMeasuredHeight();
                childThreeHeight = measuredHeight;
                updataScrollViewHeight();
            }
        });
        ViewTreeObserver viewTreeObserver1 = tv_rich_explain.getViewTreeObserver();
        // Same as above for the fourth section (the explanation text); each callback recomputes
        // every threshold from the latest cached heights.
        viewTreeObserver1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tv_rich_explain.getTop();
                tv_rich_explain.getHeight();
                int measuredHeight = tv_rich_explain.getMeasuredHeight();
                childFourHeight = measuredHeight;
                updataScrollViewHeight();
            }
        });
        ll_title_contain = (LinearLayout) view.findViewById(R.id.ll_title_contain);
        tv_sale_number = (TextView) view.findViewById(R.id.tv_sale_number);
        iv_server = (ImageView) view.findViewById(R.id.iv_server);
        iv_price_now = (TextView) view.findViewById(R.id.iv_price_now);
        iv_price_old = (DrawLineTextView) view.findViewById(R.id.iv_price_old);
        return view;
    }

    public void updataScrollViewHeight() {
        // Recomputes the tab thresholds from the current heights. The first two children of
        // ll_all_contain are read live, so it needs at least two children to be present. The third
        // and fourth heights come from the values cached by the global layout listeners.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenHeight = screenHeight - 240;
        scrollViewHeight = 0;
        childOneHeight = ll_all_contain.getChildAt(0).getHeight();
        childTwoHeight = ll_all_contain.getChildAt(1).getHeight();
        scrollViewHeight = childOneHeight + childTwoHeight + childThreeHeight + childFourHeight;
        // The first tab takes over once half of the top block has scrolled out; the second starts
        // exactly where the third child begins.
        changeToOne = childOneHeight / 2;
        changeToTwo = childOneHeight + childTwoHeight;

        // Where the third tab begins depends on how tall the detail section is relative to the
        // adjusted screen height. Example with child heights 800 and 400 and an adjusted screen of
        // 1680: a 2000 px section gives 800+400+2000-1680=1520; a 1000 px section (over half the
        // screen) gives 1200+333=1533; a 600 px section gives 1800.
        if (childThreeHeight > screenHeight) {
            changeToThree = childOneHeight + childTwoHeight + childThreeHeight - screenHeight;
        } else if (childThreeHeight > screenHeight / 2) {
            changeToThree = childOneHeight + childTwoHeight + childThreeHeight / 3;
        } else {
            changeToThree = childOneHeight + childTwoHeight + childThreeHeight;
        }
        LogUtils.showCurrentClassLog(JadeDetailActivity.class, "   ll_all_contain_height : " + ll_all_contain.getHeight());
        LogUtils.showCurrentClassLog(JadeDetailActivity.class, "   scrollViewHeight : " + scrollViewHeight);
        LogUtils.showCurrentClassLog(JadeDetailActivity.class, "   childOneHeight : " + childOneHeight);
        LogUtils.showCurrentClassLog(JadeDetailActivity.class, "   childTwoHeight : " + childTwoHeight);
        LogUtils.showCurrentClassLog(JadeDetailActivity.class, "   childThreeHeight : " + childThreeHeight);
        LogUtils.showCurrentClassLog(JadeDetailActivity.class, "   childFourHeight : " + childFourHeight);
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        goodsId = getIntent().getStringExtra("goodsId");
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public void onClickBase(View v) {
        // Single click dispatcher for every view that registered this activity as its listener in
        // initSuccessView and in the service popup.
        switch (v.getId()) {
            case R.id.view:
            case R.id.view2:
                // Both overlay views close the size panel.
                ll_size_all.setVisibility(View.GONE);
                break;
            case R.id.rb_zero:
                // The tab buttons scroll straight to their threshold, which makes the scroll
                // listener check the same tab again.
                scrollview.scrollTo(0, changeToOne);
                break;
            case R.id.rb_one:
                scrollview.scrollTo(0, changeToTwo);
                break;
            case R.id.rb_two:
                scrollview.scrollTo(0, changeToThree);

                break;
            case R.id.rb_video:
                // 显示视频
                stopOrStartVido(true);
                break;
            case R.id.rb_picture:
                // 显示图片
                stopOrStartVido(false);
                break;
            case R.id.iv_share:
                // goodsInfo is only set by a successful detail response, so sharing before that
                // shows a wait message instead.
                if (goodsInfo != null) {
                    long goodsId1 = goodsInfo.getGoodsId();
                    String goodName = goodsInfo.getGoodsName();
                    String goodsImgUrl = goodsInfo.getGoodsPic();
                    showShare(goodsId1 + "", goodName, goodsImgUrl);
                } else {
                    ToastUtil.showToast("页面加载中,请稍等");
                }
                break;
            case R.id.tv_language:
                showGoodLanguageFormBottom(goodsLanguage);
                break;
            case R.id.tv_buy_now:
                // Buying requires a logged-in user; the goods id is forwarded to the buy screen
                // under the same "goodsId" key.
                if (DQUtilOne.isLogin()) {
                    IntentUtil.showIntent(this, JadeBuyClassActivity.class, "goodsId", goodsId + "");
                } else {
                    DQUtilOne.toLogin(JadeDetailActivity.this);
                }
                break;
        }
    }

    private void showGoodLanguageFormBottom(String goodsLanguage) {
        // Nothing to show for a null or empty service text, and in that case the service icon is
        // hidden by the response handler.
        if (goodsLanguage == null || "".equals(goodsLanguage)) {
            return;
        }
        // 暂停视频播放
        isPlay(false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popuplayout_show_goodlanguage, null);
        // The final true makes the popup focusable; a new popup is built on each call and replaces
        // the previous reference.
        mheadPopWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mheadPopWindow.setContentView(contentView);
        // Width is then widened to the full parent width while height stays wrap-content.
        mheadPopWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mheadPopWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tv_photography = (TextView) contentView.findViewById(R.id.tv_photography);
        DQUtilOTwo.inRichTextView(this, goodsLanguage, tv_photography);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_photography.setOnClickListener(this);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through the cancel text resumes video; isPlay only affects playback
                // while the video container is visible.
                if (mheadPopWindow != null) {
                    mheadPopWindow.dismiss();
                    // 恢复视频播放
                    isPlay(true);
                }
            }
        });
        LayoutInflater.from(this).inflate(R.layout.activity_person_data, null);
        // Anchored to the root layout and pinned to the bottom edge of the window.
        mheadPopWindow.showAtLocation(rl_root_view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Steps the quantity text by i. Integer.valueOf throws NumberFormatException if the text is
     * not a plain integer. A negative step is refused only when the value is exactly 1, so with
     * i=-1, 3 becomes 2 and 1 stays 1.
     */
    private void deletOrAdd(int i) {
        // 点击减号为 -1
        String count = tv_size_number.getText().toString().trim();
        Integer integer = Integer.valueOf(count);
        if (i > 0) {
            tv_size_number.setText((integer + i) + "");
        } else {
            if (integer != 1) {
                tv_size_number.setText((integer + i) + "");
            }
        }
    }

    private void showShare(String shareId, String shareName, String shareImg) {
        // The share link is built by appending the goods id to a fixed prefix and is used both as
        // the title link and as the shared URL.
        String shareUrl = "http://share.example/seed_sys_manage/wx/shareDetail?param=7_" + shareId;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle(shareName);
        // 标题的网络链接
        oks.setTitleUrl(shareUrl);
        // 分享文本
        oks.setText("我在示例商城兑换了一个不错的商品，赶快来看看吧.");
        // 分享网络图片
        oks.setImageUrl(shareImg);
        // 分享链接
        oks.setUrl(shareUrl);
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 获取商品详情
     */
    private void getBrandDetail(String merchandiseId) {
        // The request body carries only the goods id. Retrofit on Android delivers onResponse and
        // onFailure on the main thread, which is what lets the callback touch views directly.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setGoodsId(merchandiseId);
        Call<Object> call = RetrofitUtils.create(AppJadeServerAPI.class).jadeGetGoodDetail(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                try {
                    JadeGoodDetail jadeGoodDetail = RetrofitUtils.parseResponse(JadeGoodDetail.class, response);
                    // Code 1 marks success; any other parsed result shows the server message, and
                    // a null parse result is silently ignored.
                    if (jadeGoodDetail != null && jadeGoodDetail.getCode() == 1) {
                        JadeGoodDetail.DataBean data = jadeGoodDetail.getData();
                        if (data != null) {
                            // 商品信息
                            if (data.getGoodsInfo() != null) {
                                goodsInfo = data.getGoodsInfo();
                                // 商品图片
                                List<JadeGoodDetail.DataBean.GoodsInfoBean.GoodsImgInfoBean> goodsImgs = goodsInfo.getGoodsImgInfo();
                                if (goodsImgs != null) {
                                    // The carousel is rebuilt in place, while picList keeps
                                    // growing, so carousel positions match picList only on the
                                    // first load.
                                    lists.clear();
                                    for (int i = 0; i < goodsImgs.size(); i++) {
                                        JadeGoodDetail.DataBean.GoodsInfoBean.GoodsImgInfoBean goodsImgInfoBean = goodsImgs.get(i);
                                        String activePic = goodsImgInfoBean.getImgUrl();
                                        ViewPagerDQBean bean1 = new ViewPagerDQBean(activePic);
                                        lists.add(bean1);
                                        picList.add(activePic);
                                    }
                                    looper_in_fresh.setLists(lists);
                                } else {
                                    // A null image list empties the carousel rather than keeping
                                    // stale images.
                                    clearLooper();
                                }
                                // 商品名
                                String goodsName = goodsInfo.getGoodsName();
                                // 所需积分
                                goodsPrice = goodsInfo.getGoodsIntegral();
                                // 商品服务说明
                                goodsLanguage = goodsInfo.getGoodsService();
                                // The service icon is shown only when there is service text, which
                                // mirrors the early return in showGoodLanguageFormBottom.
                                if (goodsLanguage == null || "".equals(goodsLanguage)) {
                                    iv_server.setVisibility(View.GONE);
                                } else {
                                    iv_server.setVisibility(View.VISIBLE);
                                }
                                tv_name.setText(goodsName);
                                dq_title.setTitleName(goodsName);
                                String goodsBrand = goodsInfo.getGoodsBrand();
                                String catalogId = goodsInfo.getCatalogId();
                                setOldPrice(goodsBrand, catalogId);
                                tv_money.setText(goodsPrice);
                                // 商品视频
                                String goodsVideoUrl = goodsInfo.getGoodsVideoUrl();
                                // Chooses between video and picture display before the rich texts
                                // are set.
                                initVideoOrPic(goodsVideoUrl);
                                // 商品描述
                                goodsDesc = goodsInfo.getGoodsDesc();
                                goodsSaleLanguage = goodsInfo.getGoodsLanguage();
                                // Setting the rich texts changes their heights, which triggers the
                                // global layout listeners and so recomputes the tab thresholds.
                                setFragmentText(goodsDesc);
                                setFragmentTextLan(goodsSaleLanguage);
                                // 已售出
                                int goodsSellerCount = goodsInfo.getGoodsSellerCount();
                                tv_sale_number.setText(goodsSellerCount + "");
                                // 现售价格
                                String goodsPrice = goodsInfo.getGoodsPrice();
                                // 原价
                                String oldGoodsPrice = goodsInfo.getOldGoodsPrice();
                                // Cash price and original price are shown with a currency prefix;
                                // a null value would show as the text "null" after the prefix.
                                iv_price_now.setText("¥ " + goodsPrice);
                                iv_price_old.setText("¥ " + oldGoodsPrice);
                            }
                        }
                    } else if (jadeGoodDetail != null) {
                        ToastUtil.showToast(jadeGoodDetail.getMessage());
                    }
                } catch (Exception e) {
                    LogUtils.showCurrentClassLog(JadeDetailActivity.class, "error : " + e.toString());
                    ToastUtil.showToast("商品信息有误");
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                LogUtils.showCurrentClassLog(JadeDetailActivity.class, "error : " + t.toString());
                ToastUtil.showToast("网络异常,请稍后重试");
            }
        });
    }

    private void setOldPrice(String goodsBrand, String catalogId) {
        // Despite its name, this sets tv_good_price_old to brand and catalog text. Brand "A" with
        // catalog "B" gives "A . B", and either one alone shows by itself. Only the case where
        // both are empty changes visibility, and it hides the view; the other branches never make
        // it visible again.
        boolean isEmpBrand = TextUtils.isEmpty(goodsBrand);
        boolean isEmpCat = TextUtils.isEmpty(catalogId);
        if (isEmpBrand && isEmpCat) {
            tv_good_price_old.setVisibility(View.GONE);
        }
        if (!isEmpBrand && isEmpCat) {
            tv_good_price_old.setText(goodsBrand);
        }
        if (isEmpBrand && !isEmpCat) {
            tv_good_price_old.setText(catalogId);
        }
        if (!isEmpBrand && !isEmpCat) {
            tv_good_price_old.setText(goodsBrand + " . " + catalogId);
        }
    }

    public void isPlay(boolean isPlay) {
        // Forwards to the video fragment only when the video container is showing, so scrolling or
        // the popup never starts playback in picture mode.
        if (ll_video_contain.getVisibility() == View.VISIBLE) {
            video_in_fresh_detail.reStartPlayVideo(isPlay);
        }
    }

    // 切换视频/图片显示
    private void stopOrStartVido(boolean isPlayVideo) {
        // Shows the chosen container and passes the same flag to the video fragment, so choosing
        // pictures also pauses the video.
        if (isPlayVideo) {
            ll_video_contain.setVisibility(View.VISIBLE);
            ll_picture_contain.setVisibility(View.GONE);
            video_in_fresh_detail.reStartPlayVideo(isPlayVideo);
        } else {
            ll_video_contain.setVisibility(View.GONE);
            ll_picture_contain.setVisibility(View.VISIBLE);
            video_in_fresh_detail.reStartPlayVideo(isPlayVideo);
        }
    }

    private void initVideoOrPic(String videoPlayUrl) {
        // With a video URL, the video/picture radio group appears and video is shown first;
        // without one, the choice is hidden and only pictures are shown.
        if (!TextUtils.isEmpty(videoPlayUrl)) {
            rg_contain.setVisibility(View.VISIBLE);
            ll_video_contain.setVisibility(View.VISIBLE);
            ll_picture_contain.setVisibility(View.GONE);
            video_in_fresh_detail.setPlayUrl(videoPlayUrl);
        } else {
            rg_contain.setVisibility(View.GONE);
            ll_video_contain.setVisibility(View.GONE);
            ll_picture_contain.setVisibility(View.VISIBLE);
        }
    }

    public void clearLooper() {
        lists.clear();
        looper_in_fresh.setLists(lists);
    }

    private void setFragmentText(String des) {
        // Null checks guard calls made before initSuccessView has bound the text views.
        if (tv_rich_detail != null) {
            DQUtilOTwo.inRichTextView(this, des, tv_rich_detail);
        }
    }

    private void setFragmentTextLan(String des) {
        if (tv_rich_explain != null) {
            DQUtilOTwo.inRichTextView(this, des, tv_rich_explain);
        }
    }
}
