/*
 * Shows the detail page of one goods item, fetched by the id passed in the launching intent, and
 * lets the user buy it directly or add it to the cart after choosing a quantity and, when the item
 * has skus, one sku. initData reads the id, initSuccessView inflates the layout, wires the views
 * and starts the asynchronous detail request, and the response fills the banner, video, texts,
 * price and the sku grid of the selection sheet. Global layout listeners measure the page sections
 * into scroll thresholds that the scroll listener and the three section tabs share. The isBuyNow
 * flag and the sku marked current carry the user's choice from the buy or cart buttons to the
 * confirm button.
 */
package com.selvalin.activity.freshnew;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.selvalin.adapter.freshnew.FreshNewSkusAdapter;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.fresh.WelfareSowingMap;
import com.selvalin.bean.fresh.WelfareTable;
import com.selvalin.bean.freshnew.FreshnewGoodDetail;
import com.selvalin.bean.freshnew.FreshnewGoodDetail.DataBean.GoodsInfoBean;
import com.selvalin.bean.freshnew.FreshnewGoodDetail.DataBean.GoodsInfoBean.SkusBean;
import com.selvalin.fragment.use.LooperLargeHeiFragment;
import com.selvalin.fragment.use.UseVideoLargeHeiFragment;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemClickListener;
import com.selvalin.utils.DQBigImageViewUtil;
import com.selvalin.utils.DQPictureUtil;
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
import retrofit2.Callback;
import retrofit2.Response;

public class FreshnewDetailActivity extends BaseActivity2 {
    private TextView tv_rich_detail;
    private TextView tv_rich_explain;
    private TextView tv_buy_now;
    private TextView tv_add_to_shopping_car;
    private ImageView iv_shopping;
    /**
     * Id of the goods item read from the launching intent; used for the detail request, the cart
     * request and the first entry of the confirm array.
     */
    private String goodsId;
    private TextView tv_name;
    private TextView tv_money;
    private DrawLineTextView tv_good_price_old;
    private String goodsPrice;
    private String goodsDesc;
    private String goodsSaleLanguage;
    private TextView tv_sale_number;
    private TextView tv_language;
    private String goodsLanguage;
    private ImageView iv_share;
    private RadioButton rb_zero;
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
    private List<WelfareTable.DataBean.ActiveTypeListBean> typeList = new ArrayList<>();
    private List<WelfareSowingMap.DataBean> sowingMapList = new ArrayList<>();
    private DQTitleBar dq_title;
    private RelativeLayout rl_root_view;
    private LooperLargeHeiFragment looper_in_fresh;
    /**
     * Banner entries built from the goods images; cleared and refilled on each detail response,
     * and emptied by clearLooper.
     */
    private List<ViewPagerDQBean> lists = new ArrayList<>();
    private UseVideoLargeHeiFragment video_in_fresh_detail;
    private String videoUrl;
    private LinearLayout ll_video_contain;
    private LinearLayout ll_picture_contain;
    private RadioGroup rg_contain;
    private RadioButton rb_video;
    private RadioButton rb_picture;
    /**
     * Image URLs added in the same order as lists, so a banner position clicked in the looper
     * indexes the same image in the large image viewer.
     */
    private List<String> picList = new ArrayList<>();
    private ScrollView scrollview;
    /**
     * Sum of the four section heights, recomputed by updataScrollViewHeight and written to the
     * log.
     */
    private int scrollViewHeight = 0;
    /**
     * Heights of the first two children of ll_all_contain and of the two rich text views, in
     * pixels, refreshed on each layout pass.
     */
    private int childOneHeight = 0;
    private int childTwoHeight = 0;
    private int childThreeHeight = 0;
    private int childFourHeight = 0;
    /**
     * Scroll offsets that split the page into the tab sections: below changeToOne the title tabs
     * are hidden, then each threshold selects rb_zero, rb_one or rb_two. All are zero until the
     * first layout pass has run updataScrollViewHeight.
     */
    private int changeToOne = 0;
    private int changeToTwo = 0;
    private int changeToThree = 0;
    /**
     * Goods data from the last successful detail response; null until then, which the share and
     * confirm handlers check before using it.
     */
    private GoodsInfoBean goodsInfo;
    private RelativeLayout rl_video_pic_contain;
    private LinearLayout ll_title_contain;
    private String goodsImgUrl;
    private PopupWindow mheadPopWindow;
    private FrameLayout fl_price_contain;
    /**
     * Skus of the loaded item; when not empty, exactly one is marked current, set to the first on
     * load and moved by taps in the grid, and the confirm handler reads that one.
     */
    private List<SkusBean> skus;
    private LinearLayout ll_all_contain;
    /**
     * 是否是立即购买
     */
    private boolean isBuyNow;

    /**
     * Inflates the page and wires it; the detail request is started here with goodsId from
     * initData, and because its callback is delivered later on the main thread, the views assigned
     * further down are in place when it fills them.
     */
    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(FreshnewDetailActivity.this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_freshnew_detail, null);
        rl_root_view = ((RelativeLayout) view.findViewById(R.id.rl_root_view));
        dq_title = ((DQTitleBar) view.findViewById(R.id.dq_title));
        dq_title.initDefault(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getGoodsDetail(goodsId);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The looper and video fragments are looked up by tag and must already be registered with
        // the support fragment manager before this method runs.
        looper_in_fresh = (LooperLargeHeiFragment) supportFragmentManager.findFragmentByTag("looper_in_fresh");
        // A banner click opens the large image viewer on picList at the clicked position.
        looper_in_fresh.setLooperClickListener(new LooperLargeHeiFragment.LooperClickListener() {
            @Override
            public void looperClick(ViewPagerDQBean looperBean, int position) {
                DQBigImageViewUtil.loadImgUrl(FreshnewDetailActivity.this, picList, position);
            }
        });
        video_in_fresh_detail = (UseVideoLargeHeiFragment) supportFragmentManager.findFragmentByTag("video_in_fresh_detail");
        tv_rich_detail = ((TextView) view.findViewById(R.id.tv_rich_detail));
        tv_rich_explain = ((TextView) view.findViewById(R.id.tv_rich_explain));
        tv_buy_now = ((TextView) view.findViewById(R.id.tv_buy_now));
        tv_buy_now.setOnClickListener(this);
        tv_add_to_shopping_car = ((TextView) view.findViewById(R.id.tv_add_to_shopping_car));
        tv_add_to_shopping_car.setOnClickListener(this);
        tv_name = ((TextView) view.findViewById(R.id.tv_name));
        tv_money = ((TextView) view.findViewById(R.id.tv_money));
        tv_good_price_old = ((DrawLineTextView) view.findViewById(R.id.tv_good_price_old));
        tv_language = ((TextView) view.findViewById(R.id.tv_language));
        tv_language.setOnClickListener(this);
        iv_shopping = ((ImageView) view.findViewById(R.id.iv_shopping));
        iv_shopping.setOnClickListener(this);
        iv_share = ((ImageView) view.findViewById(R.id.iv_share));
        iv_share.setOnClickListener(this);
        rb_zero = ((RadioButton) view.findViewById(R.id.rb_zero));
        rb_zero.setOnClickListener(this);
        rb_one = ((RadioButton) view.findViewById(R.id.rb_one));
        rb_one.setOnClickListener(this);
        rb_two = ((RadioButton) view.findViewById(R.id.rb_two));
        rb_two.setOnClickListener(this);
        ll_size_all = ((LinearLayout) view.findViewById(R.id.ll_size_all));
        iv_size_pic = ((ImageView) view.findViewById(R.id.iv_size_pic));
        tv_size_money = ((TextView) view.findViewById(R.id.tv_size_money));
        tv_size_regular = ((TextView) view.findViewById(R.id.tv_size_regular));
        gv_fresh_message = ((GridViewInScrollView) view.findViewById(R.id.gv_fresh_message));
        iv_size_reduce = ((ImageView) view.findViewById(R.id.iv_size_reduce));
        iv_size_reduce.setOnClickListener(this);
        iv_size_add = ((ImageView) view.findViewById(R.id.iv_size_add));
        iv_size_add.setOnClickListener(this);
        tv_size_number = ((TextView) view.findViewById(R.id.tv_size_number));
        bt_confirm = ((Button) view.findViewById(R.id.bt_confirm));
        bt_confirm.setOnClickListener(this);
        // view1 and view2 form the dimmed backdrop of the selection sheet; tapping either hides
        // it.
        view1 = ((TextView) view.findViewById(R.id.view));
        view2 = ((TextView) view.findViewById(R.id.view2));
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        // Before the detail response arrives goodsImgUrl is still unset; the response loads the
        // sheet picture again with the real URL.
        setSkueUI();
        ll_video_contain = ((LinearLayout) view.findViewById(R.id.ll_video_contain));
        ll_picture_contain = ((LinearLayout) view.findViewById(R.id.ll_picture_contain));
        rg_contain = ((RadioGroup) view.findViewById(R.id.rg_contain));
        rb_video = ((RadioButton) view.findViewById(R.id.rb_video));
        rb_video.setOnClickListener(this);
        rb_picture = ((RadioButton) view.findViewById(R.id.rb_picture));
        rb_picture.setOnClickListener(this);
        tv_good_price_old = (DrawLineTextView) view.findViewById(R.id.tv_good_price_old);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        // Maps the vertical offset to a section. Example with childOneHeight 800 and
        // childTwoHeight 400: changeToOne is 400 and changeToTwo 1200, so scrollY 300 hides the
        // tabs and resumes the video, 600 shows them with rb_zero checked and pauses it, and 1300
        // checks rb_one if changeToThree is above 1300. An offset of exactly 0 matches no branch
        // and leaves the state unchanged.
        scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtils.showCurrentClassLog(FreshnewDetailActivity.class, "   scrollY : " + scrollY);
                // While all thresholds are still 0, no earlier branch can match, and any positive
                // offset falls to the last one, checking rb_two.
                if (scrollY > 0 && scrollY < changeToOne) {
                    ll_title_contain.setVisibility(View.GONE);
                    isPlay(true);
                } else if (changeToOne <= scrollY && scrollY < changeToTwo) {
                    ll_title_contain.setVisibility(View.VISIBLE);
                    rb_zero.setChecked(true);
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

        // Both listeners stay registered, so each layout pass, such as the one after rich text is
        // set, stores the measured height of its text view and recomputes every threshold.
        ViewTreeObserver viewTreeObserver = tv_rich_detail.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int top = tv_rich_detail.getHeight();
                int height = tv_rich_detail.getMeasuredHeight();
                childThreeHeight = height;
                updataScrollViewHeight();
            }
        });

        ViewTreeObserver viewTreeObserver1 = tv_rich_explain.getViewTreeObserver();
        viewTreeObserver1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int top = tv_rich_explain.getTop();
                int height = tv_rich_explain.getHeight();
                int measuredHeight = tv_rich_explain.getMeasuredHeight();
                childFourHeight = measuredHeight;
                updataScrollViewHeight();
            }
        });
        ll_title_contain = (LinearLayout) view.findViewById(R.id.ll_title_contain);
        tv_sale_number = ((TextView) view.findViewById(R.id.tv_sale_number));
        return view;
    }

    /**
     * Turns the section heights into the scroll thresholds. It needs ll_all_contain to have at
     * least two children and must run after layout so getHeight returns real sizes. changeToOne is
     * half of the first section, changeToTwo is the start of the third, and changeToThree depends
     * on how the third section compares with the usable screen height.
     */
    public void updataScrollViewHeight() {
        // Screen height in pixels minus a fixed 240; with a 1920 pixel screen this gives 1680.
        int endIndex = getResources().getDisplayMetrics().heightPixels - 240;
        scrollViewHeight = 0;
        childOneHeight = ll_all_contain.getChildAt(0).getHeight();
        childTwoHeight = ll_all_contain.getChildAt(1).getHeight();

        scrollViewHeight = childOneHeight + childTwoHeight + childThreeHeight + childFourHeight;
        changeToOne = childOneHeight / 2;
        changeToTwo = childOneHeight + childTwoHeight;

        // Worked with endIndex 1680: a third section of 2000 gives one + two + 320, the offset
        // where its last 1680 pixels begin; one of 1000 exceeds 840 and gives one + two + 333; one
        // of 500 gives one + two + 500, the end of that section.
        if (childThreeHeight > endIndex) {
            changeToThree = childOneHeight + childTwoHeight + childThreeHeight - endIndex;
        } else if (childThreeHeight > endIndex / 2) {
            changeToThree = childOneHeight + childTwoHeight + childThreeHeight / 3;
        } else {
            changeToThree = childOneHeight + childTwoHeight + childThreeHeight;
        }
        LogUtils.showCurrentClassLog(FreshnewDetailActivity.class, "   ll_all_contain_height : " + ll_all_contain.getHeight());
        LogUtils.showCurrentClassLog(FreshnewDetailActivity.class, "   scrollViewHeight : " + scrollViewHeight);
        LogUtils.showCurrentClassLog(FreshnewDetailActivity.class, "   childOneHeight : " + childOneHeight);
        LogUtils.showCurrentClassLog(FreshnewDetailActivity.class, "   childTwoHeight : " + childTwoHeight);
        LogUtils.showCurrentClassLog(FreshnewDetailActivity.class, "   childThreeHeight : " + childThreeHeight);
        LogUtils.showCurrentClassLog(FreshnewDetailActivity.class, "   childFourHeight : " + childFourHeight);
    }

    private void setSkueUI() {
        //尺码弹出框的商品图片
        DQPictureUtil.loadPicture(FreshnewDetailActivity.this, goodsImgUrl, iv_size_pic);

    }

    /**
     * Reads the goods id from the "goodsId" extra and always reports success, so no network work
     * happens at this stage; the request is made in initSuccessView.
     */
    @Override
    public LoadingPager.LoadedResult initData() {
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        return LoadingPager.LoadedResult.SUCCESS;
    }

    /**
     * Handles every click registered with this listener. The cart and buy buttons open the same
     * selection sheet and differ only in isBuyNow, which the confirm button reads later. The
     * order, cart, buy and add-to-cart actions first check login and otherwise open the login
     * screen.
     */
    @Override
    public void onClickBase(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                //订单
                if (DQUtilOne.isLogin()) {
                    IntentUtil.showIntent(FreshnewDetailActivity.this, FreshNewOrderActivity.class);
                } else {
                    DQUtilOne.toLogin(FreshnewDetailActivity.this);
                }
                break;
            // Login is checked before the sheet opens, so a logged-out user never reaches the
            // confirm step through this button.
            case R.id.tv_add_to_shopping_car:
                //加入购物车
                if (!DQUtilOne.isLogin()) {
                    DQUtilOne.toLogin(FreshnewDetailActivity.this);
                    break;
                }
                isBuyNow = false;

                ll_size_all.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_share:
                //分享
                if (goodsInfo != null) {
                    long goodsId = goodsInfo.getGoodsId();
                    String goodsName = goodsInfo.getGoodsName();
                    String goodsImgUrl = goodsInfo.getGoodsImgUrl();
                    /**分享*/
                    showShare(goodsId + "", goodsName, goodsImgUrl);
                } else {
                    ToastUtil.showToast("页面加载中,请稍等");
                }
                break;
            case R.id.rb_video:
                //点击了播放视频
                stopOrStartVido(true);
                break;
            case R.id.rb_picture:
                //点击了播放图片
                stopOrStartVido(false);
                break;
            // Each tab scrolls to the start of its section; when the offset changes, the resulting
            // scroll event runs the listener, which checks the matching tab and sets the title
            // visibility.
            case R.id.rb_one:
                scrollview.scrollTo(0, changeToTwo);
                break;
            case R.id.rb_two:
                scrollview.scrollTo(0, changeToThree);
                break;
            case R.id.rb_zero:
                scrollview.scrollTo(0, changeToOne);
                break;
            // Sets isBuyNow so that confirm opens the purchase screen instead of posting to the
            // cart.
            case R.id.tv_buy_now:
                //立即购买
                if (DQUtilOne.isLogin()) {
                    isBuyNow = true;
                    ll_size_all.setVisibility(View.VISIBLE);
                } else {
                    DQUtilOne.toLogin(this);
                }
                break;
            case R.id.iv_shopping:
                //购物车
                if (DQUtilOne.isLogin()) {
                    IntentUtil.showIntent(this, FreshNewCartActivity.class);
                } else {
                    DQUtilOne.toLogin(this);
                }
                break;
            // Collects into size the goods id, the quantity text, the sku code and the price.
            // Without skus the code is empty and the price is goodsPrice; with skus the current
            // one supplies both. Example: with skus A and B and B tapped last, size gets B's code
            // and sales price. The values are copied into goodsInfo before either path uses it.
            case R.id.bt_confirm:
                //确认尺码以及颜色
                if (goodsInfo != null) {
                    String[] size = new String[4];
                    String trim = tv_size_number.getText().toString().trim();
                    if (skus == null || skus.size() == 0) {
                        size[0] = goodsId;
                        size[1] = trim;
                        size[2] = "";
                        size[3] = goodsPrice;
                    } else {
                        for (int i = 0; i < skus.size(); i++) {
                            SkusBean skusBean = skus.get(i);
                            boolean isCurrent = skusBean.isCurrent();
                            if (isCurrent) {
                                size[0] = goodsId;
                                size[1] = trim;
                                size[2] = skusBean.getSkuCode();
                                size[3] = skusBean.getSalesPrice();
                                break;
                            }
                        }
                    }
                    // Stored on goodsInfo so the purchase screen, which receives the whole object
                    // in the "detail" extra, sees the chosen count, sku code and price.
                    goodsInfo.setUseCount(size[1]);
                    goodsInfo.setUseRegular(size[2]);
                    goodsInfo.setRegularPrice(size[3]);
                    //跳转到购买界面
                    if (isBuyNow) {
                        Intent intent = new Intent(FreshnewDetailActivity.this, FreshNewBuyClassActivity.class);
                        intent.putExtra("detail", goodsInfo);
                        startActivity(intent);
                    }else{
                        //如果是加入购物车
                        addToshoppingCar(size[1],size[2]);
                    }
                    //隐藏尺码布局
                    ll_size_all.setVisibility(View.GONE);

                } else {
                    // goodsInfo is still null here when the detail request failed or has not
                    // returned.
                    ToastUtil.showToast("网络连接错误");
                }
                break;
            case R.id.tv_language:
                //商品使用语言
                showGoodLanguageFormBottom(goodsLanguage);
                break;
            case R.id.iv_size_reduce:
                //数量减少
                deletOrAdd(-1);
                break;
            case R.id.iv_size_add:
                //数量增加
                deletOrAdd(1);
                break;
            case R.id.view:
            case R.id.view2:
                //黑色透明背景，隐藏布局
                ll_size_all.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the usage language as rich text in a full-width bottom popup over the root view.
     * Nothing happens for null or empty text. Video playback is paused when the popup opens and
     * resumed only by the cancel button.
     */
    private void showGoodLanguageFormBottom(String goodsLanguage) {

        if (goodsLanguage != null && !"".equals(goodsLanguage)) {
            isPlay(false);
            View contentView = LayoutInflater.from(this).inflate(R.layout.popuplayout_show_goodlanguage, null);
            mheadPopWindow = new PopupWindow(
                    contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            // true使PopupWindow可获取焦点
            mheadPopWindow.setContentView(contentView);
            // Replaces the wrap-content width from the constructor so the popup spans the screen.
            mheadPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mheadPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tv_photography = contentView.findViewById(R.id.tv_photography);
            DQUtilOTwo.inRichTextView(FreshnewDetailActivity.this, goodsLanguage, tv_photography);
            TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
            tv_photography.setOnClickListener(this);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mheadPopWindow != null) {
                        mheadPopWindow.dismiss();
                        isPlay(true);
                    }
                }
            });
            View inflate = LayoutInflater.from(this).inflate(R.layout.activity_person_data, null);
            mheadPopWindow.showAtLocation(rl_root_view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 数量增加,数量减少
     *
     * @param i
     */
    private void deletOrAdd(int i) {
        // Parses the quantity text, which must be a whole number, since Integer.valueOf throws
        // NumberFormatException otherwise. Increments always apply; decrements are skipped at 1.
        // The sum is numeric before the string join: 3 + 1 + "" becomes "4".
        String trim = tv_size_number.getText().toString().trim();
        Integer integer = Integer.valueOf(trim);
        if (i > 0) {
            //增加
            tv_size_number.setText(integer + i + "");
        } else {
            //减少
            //如果数量是1不能减少
            if (integer != 1) {
                tv_size_number.setText(integer + i + "");
            }
        }
    }

    /**
     * Opens the share UI for one goods item; the link carries "5_" followed by the goods id as its
     * param, and the same link is used as both title link and page link.
     */
    private void showShare(String shareId,String shareName,String shareImg) {
        String param = "5_" + shareId;
        String shareUrl = "http://shop.example/seed_sys_manage/wx/shareDetail?param=" + param;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(shareName);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本
        oks.setText("我在示例商城发现了一个不错的商品,赶快来看看吧.");
        //分享网络图片
        oks.setImageUrl(shareImg);
        // 分享链接
        oks.setUrl(shareUrl);
        oks.show(FreshnewDetailActivity.this);
    }

    /**
     * Posts the add-to-cart request with the logged-in user id, goodsId from the intent, the
     * chosen count and the sku code, which is empty for items without skus. The server message is
     * shown as a toast whatever its code; a transport failure shows the network error toast.
     */
    private void addToshoppingCar(String countNumber, String regular) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setGoodsId(goodsId);
        baseRequestBean.setGoodsCount(countNumber);
        baseRequestBean.setSkuCode(regular);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).freshGoodToCar(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // A null parse result shows nothing.
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response);
                if (codeAndMessage != null) {
                    ToastUtil.showToast(codeAndMessage.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("网络连接错误");
            }
        });
    }

    /**
     * Requests the goods detail and, on code 1 with data and goodsInfo present, fills the page.
     * Any other code toasts the server message, while a null parse result, data or goodsInfo
     * leaves the page unchanged.
     */
    private void getGoodsDetail(String merchandiseId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setGoodsId(merchandiseId);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).freshGoodDetail(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                FreshnewGoodDetail goodDetail = RetrofitUtils.parseResponse(FreshnewGoodDetail.class, response);
                if (goodDetail != null) {
                    if (goodDetail.getCode() == 1) {
                        FreshnewGoodDetail.DataBean data = goodDetail.getData();
                        //获取商品信息
                        if (data != null) {
                            if (data.getGoodsInfo() != null) {
                                // goodsInfo becomes non-null only here, which enables the share
                                // and confirm handlers.
                                goodsInfo = data.getGoodsInfo();
                                // The field is set before initVideoOrPic, which reads
                                // this.videoUrl rather than its parameter.
                                videoUrl = goodsInfo.getVideoUrl();
                                //初始化播放视频
                                initVideoOrPic(videoUrl);
                                /***********************轮播********************************************/
                                //头部Banner
                                List<FreshnewGoodDetail.DataBean.GoodsInfoBean.GoodsImgsBean> goodsImgs = goodsInfo.getGoodsImgs();
                                // A null image list empties the banner through clearLooper;
                                // otherwise lists is rebuilt from scratch.
                                if (goodsImgs != null) {
                                    lists.clear();
                                    for (int i = 0; i < goodsImgs.size(); i++) {
                                        FreshnewGoodDetail.DataBean.GoodsInfoBean.GoodsImgsBean goodsImgsBean = goodsImgs.get(i);
                                        String activePic = goodsImgsBean.getGoodsImgUrl();
                                        ViewPagerDQBean viewPagerDQBean = new ViewPagerDQBean(activePic);
                                        lists.add(viewPagerDQBean);
                                        picList.add(activePic);
                                    }
                                    looper_in_fresh.setLists(lists);
                                } else {
                                    clearLooper();
                                }
                                /**********************************************************/
                                //商品名称
                                String goodsName = goodsInfo.getGoodsName();
                                goodsPrice = goodsInfo.getGoodsPrice();
                                goodsLanguage = goodsInfo.getGoodsLanguage();
                                tv_name.setText(goodsName);
                                dq_title.setTitleName(goodsName);
                                String oldGoodsPrice = goodsInfo.getOldGoodsPrice();
                                // An empty old price is shown as "0" rather than left blank.
                                if (TextUtils.isEmpty(oldGoodsPrice)) {
                                    oldGoodsPrice = "0";
                                }
                                tv_good_price_old.setText(oldGoodsPrice);
                                tv_money.setText(goodsPrice);
                                goodsDesc = goodsInfo.getGoodsDesc();
                                goodsSaleLanguage = goodsInfo.getSaleLanguage();
                                // Setting the rich texts changes the heights of the two text
                                // views, and the next layout pass reports them to the global
                                // layout listeners.
                                setFragmentText(goodsDesc);
                                setFragmentTextLan(goodsSaleLanguage);
                                int goodsSellerCount = goodsInfo.getGoodsSellerCount();
                                tv_sale_number.setText(goodsSellerCount + "");
                                /**********************************************************/
                                //设置Sizeui
                                skus = goodsInfo.getSkus();
                                goodsImgUrl = goodsInfo.getGoodsImgUrl();
                                if (skus != null && skus.size() != 0) {
                                    SkusBean skusBean = skus.get(0);
                                    skusBean.setCurrent(true);
                                    DQPictureUtil.loadPicture(FreshnewDetailActivity.this, goodsImgUrl, iv_size_pic);
                                    tv_size_money.setText(skusBean.getSalesPrice() + "¥");
                                    tv_size_regular.setVisibility(View.VISIBLE);
                                    tv_size_regular.setText(skusBean.getSkuName());
                                    final FreshNewSkusAdapter adapter = new FreshNewSkusAdapter(FreshnewDetailActivity.this, skus);
                                    // A tap marks only the tapped sku as current, clears the flag
                                    // on every other one, updates the sheet price and name from it
                                    // and redraws the grid.
                                    adapter.setOnClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            for (int i = 0; i < skus.size(); i++) {
                                                SkusBean skusBean = skus.get(i);
                                                if (position == i) {
                                                    skusBean.setCurrent(true);
                                                    tv_size_money.setText(skusBean.getSalesPrice() + "¥");
                                                    tv_size_regular.setText(skusBean.getSkuName());
                                                } else {
                                                    skusBean.setCurrent(false);
                                                }
                                                adapter.notifyDataSetChanged();
                                            }

                                        }
                                    });
                                    gv_fresh_message.setAdapter(adapter);
                                } else {
                                    DQPictureUtil.loadPicture(FreshnewDetailActivity.this, goodsImgUrl, iv_size_pic);
                                    tv_size_money.setText(goodsInfo.getGoodsPrice() + "¥");
                                    tv_size_regular.setVisibility(View.GONE);
                                }
                            }
                        }

                    } else {
                        ToastUtil.showToast(goodDetail.getMessage());
                    }

                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("网络连接错误");
            }
        });
    }
    //是否能够播放视频
    public void isPlay(boolean state) {
        // Acts only while the video container is visible, so scrolling or the language popup does
        // not start playback while the picture view is shown.
        if (ll_video_contain.getVisibility() == View.VISIBLE) {
            video_in_fresh_detail.reStartPlayVideo(state);
        }
    }

    /**
     * Shows either the video or the picture container and passes the same flag to the video
     * fragment.
     */
    private void stopOrStartVido(boolean state) {
        if (state) {
            //播放视频
            ll_video_contain.setVisibility(View.VISIBLE);
            ll_picture_contain.setVisibility(View.GONE);
            video_in_fresh_detail.reStartPlayVideo(state);
        } else {
            //播放图片
            ll_video_contain.setVisibility(View.GONE);
            ll_picture_contain.setVisibility(View.VISIBLE);
            video_in_fresh_detail.reStartPlayVideo(state);
        }
    }

    /**
     * With a video URL, the video/picture tab group appears and the video container is shown with
     * its URL set; with a null or empty URL the tabs are hidden and only pictures are shown.
     */
    private void initVideoOrPic(String videoUrl) {
        if (!TextUtils.isEmpty(videoUrl)) {
            rg_contain.setVisibility(View.VISIBLE);
            ll_video_contain.setVisibility(View.VISIBLE);
            ll_picture_contain.setVisibility(View.GONE);
            //初始化视频
            video_in_fresh_detail.setPlayUrl(this.videoUrl);
        } else {
            rg_contain.setVisibility(View.GONE);
            ll_video_contain.setVisibility(View.GONE);
            ll_picture_contain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties the banner list and hands the empty list to the looper.
     */
    public void clearLooper() {
        lists.clear();
        looper_in_fresh.setLists(lists);
    }

    /*设置富文本*/
    private void setFragmentText(String des) {
        // The null check covers calls made before the text view is assigned; setFragmentTextLan
        // guards tv_rich_explain the same way.
        if (tv_rich_detail != null) {
            DQUtilOTwo.inRichTextView(FreshnewDetailActivity.this, des, tv_rich_detail);
        }
    }

    private void setFragmentTextLan(String des) {
        if (tv_rich_explain != null) {
            DQUtilOTwo.inRichTextView(FreshnewDetailActivity.this, des, tv_rich_explain);
        }
    }
}
