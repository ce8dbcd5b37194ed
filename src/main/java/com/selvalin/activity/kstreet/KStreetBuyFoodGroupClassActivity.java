/*
 * Confirms a private-room booking and takes payment for it. The screen fills itself from the room
 * data passed in the intent and asks the server which meal slots are free at the chosen arrival
 * time. It gathers the contact details, party size and any dishes picked on the food screen, then
 * creates an order and pays it. Payment goes through WeChat, Alipay or a password-protected
 * balance, depending on the chosen mode. moneyAll, foodMoneyAll, requestLists and payMode are
 * shared between the screen's handlers and the request builder. A WeChat success arrives through
 * EventBus, and the success screen's return both close this screen.
 */
package com.selvalin.activity.kstreet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvalin.R;
import com.selvalin.activity.personcenter.CookToFreshPayActivity;
import com.selvalin.alipay.AuthResult;
import com.selvalin.alipay.PayResult;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.KFoodReq;
import com.selvalin.bean.LinkedHashMapBean;
import com.selvalin.bean.edu.KStreetRoomUse;
import com.selvalin.bean.edu.OrderBeanAlipay;
import com.selvalin.bean.edu.OrderBeanPurse;
import com.selvalin.bean.edu.OrderBeanWechat;
import com.selvalin.bean.edu.WechatPayResult;
import com.selvalin.bean.kstreet.KFoodGroupList;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilMath;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DQLLPayTypeView;
import com.selvalin.view.DQViewCart;
import com.selvalin.view.password.OnPasswordInputFinish;
import com.selvalin.view.password.PasswordView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 包间订单确认
 */

public class KStreetBuyFoodGroupClassActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * The what code for Handler messages carrying an authorization result map; the success check
     * for it lives in mHandler.
     */
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * The what code for Handler messages carrying an Alipay payment result map, posted from the
     * worker thread in openAlipay.
     */
    private static final int SDK_PAY_FLAG = 1;
    private ImageView iv_left;
    private RelativeLayout rl_titlebar;
    private TextView tv_title_name;
    private TextView tv_right;
    private LinearLayout ll_choose_pay_type;
    private RadioButton rb_lunch, rb_dinner, rb_mid_night;
    private LinearLayout ll_good_contain;
    private EditText et_people_name;
    private EditText et_people_tel;
    private TextView tv_number;
    private LinearLayout ll_people;
    private TextView tv_time,tv_act_name,tv_money_all,tv_go_for_food,tv_food_money_all;
    private Button tv_to_pay;
    /**
     * The room being booked, read from the intent in initData; initSuccessView and the order
     * builder dereference it without a null check.
     */
    private KFoodGroupList.DataBean message;
    /**
     * WeChat API handle, created and registered in initSuccessView and used by openWeChatpay to
     * send the pay request.
     */
    private IWXAPI api;
    /**
     * Overwritten from the pay-type view on every pay click before createOrder runs; getparameter
     * sends it as a string.
     */
    private int payMode = 5;
    /**
     * Room deposit parsed from the room's price in initGroup; zero makes the pay button refuse
     * with a retry toast.
     */
    private double moneyAll = 0;
    /**
     * Sum of price times number over the picked dishes, rebuilt by initGood and sent as
     * payMoneyRest.
     */
    private double foodMoneyAll = 0;
    /**
     * The goods sent with the order. Only initGood fills this list, anew for each cart.
     */
    private ArrayList<KFoodReq.DataBean> requestLists=new ArrayList<>();
    /**
     * Kept as a field so the cancel button and deletResponse can dismiss the password popup after
     * a password payment succeeds.
     */
    private PopupWindow inputPasswordPop;

    /**
     * Routes every click for this screen; each view registered in initSuccessView uses this
     * activity as its listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Party size is chosen with the number picker, so the soft keyboard is hidden first to
            // keep it from covering the picker.
            case R.id.ll_people:
                hideInputView();
                if (pvCustomLunarNumber != null) {
                    pvCustomLunarNumber.show();
                }
                break;
            // Order of checks: a deposit must be loaded, then a pay type chosen, then the user
            // logged in, and balance-type modes also need a pay password set, before an order is
            // created.
            case R.id.tv_to_pay://确认订单 调支付方式
                if (moneyAll == 0) {
                    ToastUtil.showToast("请重试");
                    return;
                }
                // The pay-type view is the only child initPayType adds to this container, so index
                // 0 holds it; initPayType must have run first.
                DQLLPayTypeView childAt = (DQLLPayTypeView) ll_choose_pay_type.getChildAt(0);
                DQLLPayTypeView.DqPayType payType = childAt.getPayType();
                // getPayMode maps the selected type to the mode code sent to the server; -1 means
                // nothing is selected.
                payMode = DQLLPayTypeView.getPayMode(payType);
                if (payMode == -1) {
                    ToastUtil.showToast("请选择付款方式");
                    return;
                }
                if (DQUtilOne.isLogin()) {
                    // For balance or welfare payment without a pay password, the user is sent to
                    // set one and no order is created on this click.
                    if ((payMode == DQLLPayTypeView.PURSEPAY || payMode == DQLLPayTypeView.WELFARE) && DQUtilOne.isNeedSetpassword()) {
                        DQUtilOne.toSetPassword(this);
                    } else {
                        createOrder(payMode);
                    }
                } else {
                    DQUtilOne.toLogin(this);
                }
                break;
            // Arrival time comes from the date-time picker; its select callback also re-queries
            // which meal slots are free.
            case R.id.tv_time://选择时间
                hideInputView();
                if (pvCustomLunar != null) {
                    pvCustomLunar.show();
                }
                break;
            case R.id.rb_lunch:
                changeRbChecked(rb_lunch);
                break;
            case R.id.rb_dinner:
                changeRbChecked(rb_dinner);
                break;
            case R.id.rb_mid_night:
                changeRbChecked(rb_mid_night);
                break;
            // Opens the dish picker for this room's organiser with request code 98;
            // onActivityResult reads the cart back when the result code is 100.
            case R.id.tv_go_for_food:
                String organiseId = message.getOrganiseId();
                Intent intent = new Intent(this, KStreetFoodSelectActivity.class);
                intent.putExtra("organiseId", organiseId);
                startActivityForResult(intent, 98);
            default:
                break;
        }
    }

    /**
     * Hides the keyboard for all three text inputs, because any of them may hold focus when a
     * picker opens.
     */
    private void hideInputView() {
        DQUtilOne.hideSoftKeyboard(et_act_describe);
        DQUtilOne.hideSoftKeyboard(et_people_name);
        DQUtilOne.hideSoftKeyboard(et_people_tel);
    }

    private TextView et_act_describe;
    private ImageView iv_head;
    private TextView tv_first;
    private TextView tv_four;
    private RelativeLayout rl_cb_contain;

    /**
     * Builds the view tree, binds listeners and fills the screen. The calls at the end run in
     * order: room data and slot query, pay types, user details, then the two pickers.
     */
    @Override
    public View initSuccessView() {
        //设置状态栏
        DQUtilOne.setStatusBarSystem(this);
        // Registered here and unregistered in onDestroy so that EventWechatPay can receive the
        // WeChat result while this screen exists.
        EventBus.getDefault().register(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // The layout is inflated without a parent; the returned view is handed back to the base
        // class to show.
        View view = View.inflate(this, R.layout.activity_k_street_buy_food_group_class, null);
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("包间订单确认");
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setText("");
        ll_choose_pay_type = (LinearLayout) view.findViewById(R.id.ll_choose_pay_type);
        ll_good_contain = (LinearLayout) view.findViewById(R.id.ll_good_contain);
        et_people_name = (EditText) view.findViewById(R.id.et_people_name);
        et_people_tel = (EditText) view.findViewById(R.id.et_people_tel);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        ll_people = (LinearLayout) view.findViewById(R.id.ll_people);
        ll_people.setOnClickListener(this);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        //默认到店时间为一天后
        long currentTimeMillis = System.currentTimeMillis();
        // Default arrival is exactly 24 hours from now: 1000*60*60*24 = 86,400,000 ms is added
        // before formatting.
        currentTimeMillis = currentTimeMillis+1000*60*60*24;
        Date date1 = new Date(currentTimeMillis);
        // getTime formats to "yyyy-MM-dd HH:mm", the same form the time picker writes, so the
        // server query gets one format either way.
        String year = getTime(date1);
        tv_time.setText(year);
        tv_to_pay = (Button) view.findViewById(R.id.tv_to_pay);
        tv_to_pay.setOnClickListener(this);
        et_act_describe = (TextView) view.findViewById(R.id.et_act_describe);
        tv_act_name = (TextView) view.findViewById(R.id.tv_act_name);
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        tv_first = (TextView) view.findViewById(R.id.tv_first);
        tv_four = (TextView) view.findViewById(R.id.tv_four);
        rl_cb_contain = (RelativeLayout) view.findViewById(R.id.rl_cb_contain);
        rb_lunch = (RadioButton) view.findViewById(R.id.rb_lunch);
        rb_lunch.setOnClickListener(this);
        rb_dinner = (RadioButton) view.findViewById(R.id.rb_dinner);
        rb_dinner.setOnClickListener(this);
        rb_mid_night = (RadioButton) view.findViewById(R.id.rb_mid_night);
        rb_mid_night.setOnClickListener(this);
        tv_money_all = (TextView) view.findViewById(R.id.tv_money_all);
        tv_go_for_food = (TextView) view.findViewById(R.id.tv_go_for_food);
        tv_food_money_all = (TextView) view.findViewById(R.id.tv_food_money_all);
        tv_go_for_food.setOnClickListener(this);
        tv_time.setOnClickListener(this);

        // initGroup uses the default arrival time, so the first slot query matches the time shown
        // in tv_time.
        initGroup(year);
        initPayType();
        setUi();
        initUser();
        initLunarPicker();
        initLunarNumberPicker();
        return view;
    }

    /**
     * Shows the room's name, picture, description and price, stores the deposit, then asks which
     * meal slots are free at the given time.
     */
    private void initGroup(String time) {
        tv_act_name.setText(message.getOrganisName());
        // Double.valueOf throws NumberFormatException if the price string is not a number, which
        // would abort building the screen.
        moneyAll = Double.valueOf(message.getMerchandisePrice());
        tv_money_all.setText("定金:  ¥"+ DQUtilMath.getTwoPointNumber(message.getMerchandisePrice()));
        DQPictureUtil.loadPicture(this, message.getImgUrl(), iv_head);
        // The description is parsed as HTML, so tags in it render as formatting instead of showing
        // as text.
        tv_first.setText(Html.fromHtml(message.getMerchandiseDesc().trim()
                .toString()));
        tv_four.setText("¥" + message.getMerchandisePrice());
        // Availability is fetched asynchronously; until the reply arrives, the slot buttons keep
        // their layout state.
        getTimeCanuse(time);
    }
    //使用查询
    private void getTimeCanuse(String time) {
        // Queries which meal slots of this room are free at the given arrival time. A successful
        // reply (code 1) enables and preselects the slots; a failed call or any other code changes
        // nothing.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setMerchandiseId(message.getMerchandiseId());
        // The time string is sent as shown in tv_time, in "yyyy-MM-dd HH:mm" form.
        baseRequestBean.setArriveTime(time);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class)
                .kStreetFoodRoomUse(RetrofitUtils.getRequestBody(baseRequestBean));
        // enqueue delivers the Retrofit callbacks on the main thread on Android, which lets
        // initRadioButton touch the views directly.
        call.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                KStreetRoomUse roomUse = RetrofitUtils.parseResponse(KStreetRoomUse.class, response, new RetrofitUtils.RetrofitResultStateListener() {
            @Override
            public void loadResult(int result, String tipMessage) {

            }
        });
                // Only code 1 counts as success; parse errors give null and are ignored without a
                // message.
                if (roomUse != null && roomUse.getCode() == 1) {
                    KStreetRoomUse.DataBean data = roomUse.getData();
                    initRadioButton(data);

                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    /**
     * A slot is usable only when the server reports exactly "1.0" for it. Any other value,
     * including null, disables that slot. The first usable slot in layout order is then
     * preselected.
     */
    private void initRadioButton(KStreetRoomUse.DataBean data) {
        String lunch = data.getLunch();
        String dinner = data.getDinner();
        String snack = data.getSnack();
        // Comparing with "1.0".equals(...) keeps a null slot value from throwing; null simply
        // means disabled.
        setCanchecked(rb_lunch,"1.0".equals(lunch));
        setCanchecked(rb_dinner,"1.0".equals(dinner));
        setCanchecked(rb_mid_night,"1.0".equals(snack));

        //先取消可点击栏目的选中
        int childCount = rl_cb_contain.getChildCount();
        // Every child of rl_cb_contain is cast to RadioButton, so the container must hold only
        // radio buttons. Disabled ones were already unchecked by setCanchecked.
        for (int i = 0; i < childCount; i++) {
            RadioButton childAt = (RadioButton) rl_cb_contain.getChildAt(i);
            boolean clickable = childAt.isClickable();
            if (clickable) {
                childAt.setChecked(false);
                childAt.setTextColor(getResources().getColor(R.color.dq_black66));
            }
        }
        //默认选中栏目
        for (int i = 0; i < childCount; i++) {
            RadioButton childAt = (RadioButton) rl_cb_contain.getChildAt(i);
            boolean clickable = childAt.isClickable();
            if (clickable) {
                // Only the first clickable button in child order is checked; if none is clickable,
                // no slot stays checked and getIsCan returns null.
                childAt.setChecked(true);
                childAt.setTextColor(getResources().getColor(R.color.dq_green));
                break;
            }
        }

    }


    /**
     * Makes one slot button selectable or not. A disabled button is also unchecked so it can't be
     * sent as the chosen slot. Enabling leaves the checked state alone for initRadioButton to set.
     */
    private void setCanchecked(RadioButton rb_lunch, boolean b) {
        //不可点击
        if (!b) {
            // Being unclickable is what the other slot loops test to skip a disabled slot.
            rb_lunch.setBackgroundResource(R.drawable.shape_gray_stroke);
            rb_lunch.setTextColor(getResources().getColor(R.color.dq_black22));
            rb_lunch.setClickable(false);
            rb_lunch.setChecked(false);
        } else {
            rb_lunch.setBackgroundResource( R.drawable.selector_rg);
            rb_lunch.setTextColor( getResources().getColor(R.color.dq_black66));
            rb_lunch.setClickable(true);
        }

    }

    /**
     * Single choice is kept by hand because the buttons sit in a RelativeLayout, and a RadioGroup
     * only manages its own direct children. Clickable buttons are reset, then the tapped one is
     * checked and turned green.
     */
    public void changeRbChecked(RadioButton bu){
        int childCount = rl_cb_contain.getChildCount();
        for(int i=0;i<childCount;i++){
            RadioButton childAt = (RadioButton) rl_cb_contain.getChildAt(i);
            if (childAt.isClickable()) {
                childAt.setChecked(false);
                childAt.setTextColor(getResources().getColor(R.color.dq_black66));
            }
        }
        // Disabled buttons get no click listener calls, so bu is always a clickable slot when this
        // runs from onClick.
        bu.setChecked(true);
        bu.setTextColor(getResources().getColor(R.color.dq_green));

    }

    /**
     * A user who is not logged in is sent to log in and the contact fields stay empty. Otherwise
     * the name and phone stored in preferences prefill the form, with a default string when a key
     * is missing.
     */
    private void initUser() {
        if (!DQUtilOne.isLogin()) {//用户没有登陆，请先登陆
            DQUtilOne.toLogin(this);
        } else {
            String name = SPUtils.getString("userName", "示例用户");
            String tel = SPUtils.getString("telNum", "示例用户");
            et_people_name.setText(name);
            et_people_tel.setText(tel);
        }

    }

    /**
     * Creates the pay-type selector with the welfare option visible and puts it as the container's
     * only child, where onClick reads it.
     */
    private void initPayType() {
        DQLLPayTypeView payTypeView = new DQLLPayTypeView(this);
        payTypeView.setWelfareVisible(true);
        ll_choose_pay_type.addView(payTypeView);
    }


    @Override
    public LoadingPager.LoadedResult initData() {
        // A missing or wrongly typed extra leaves message null and the loading page shows its
        // empty state instead of the screen.
        message = (KFoodGroupList.DataBean) getIntent().getSerializableExtra("KFoodGroupList.DataBean");
        if (message == null) {
            return LoadingPager.LoadedResult.EMPTY;
        } else {
            return LoadingPager.LoadedResult.SUCCESS;
        }
    }

    /**
     * Receives the WeChat pay result posted on EventBus; only a non-null result that reports
     * success closes the screen.
     */
    @Subscribe
    public void EventWechatPay(WechatPayResult bean) {
        if (bean != null && bean.isSuccess()) {
            finish();
        }
    }


    /**
     * The EventBus unregister pairs with the register in initSuccessView; without it the bus keeps
     * a reference to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created on the thread that builds the activity, so messages from the Alipay worker thread
     * are handled on the main thread where views can be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj is the result map returned by payV2; PayResult reads the status from it.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The success screen is opened for result with request code 99, and its
                        // return closes this screen in onActivityResult.
                        Intent intent = new Intent(KStreetBuyFoodGroupClassActivity.this, PaySuccessActivity.class);
                        startActivityForResult(intent, 99);

                    } else {
                        Toast.makeText(KStreetBuyFoodGroupClassActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Authorization counts as successful only when the status is "9000" and the result
                // code is "200"; the auth code is shown in the toast either way.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(KStreetBuyFoodGroupClassActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(KStreetBuyFoodGroupClassActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Shows one row per good, in the map's insertion order. For each good it adds a request entry
     * and adds price times number to foodMoneyAll. The cart from the food screen replaces the
     * rows, entries and total of an earlier return.
     */
    private void initGood(LinkedHashMapBean mapBean) {
        // A null bean, for example when the food screen returns no cart, leaves the current rows
        // and totals untouched.
        if (mapBean == null) {
            return;
        }
        // All three are reset together, so the rows, request entries and total always describe the
        // same cart.
        ll_good_contain.removeAllViews();
        requestLists.clear();
        foodMoneyAll = 0;

        // Keys are not used beyond lookup; order follows the LinkedHashMap's insertion order.
        LinkedHashMap<String, DQViewCart.GoodMessage> map = mapBean.getHashMap();
        Set<String> strings = map.keySet();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            String organiseId = iterator.next();
            DQViewCart.GoodMessage goodMessage = map.get(organiseId);
            //设置数据
            View inflate = View.inflate(this, R.layout.k_street_buy_food_group_class_item, null);
            TextView tv_single_price = (TextView) inflate.findViewById(R.id.tv_single_price);
            TextView tv_first1 = (TextView) inflate.findViewById(R.id.tv_first);
            TextView tv_three = (TextView) inflate.findViewById(R.id.tv_three);
            TextView tv_four1 = (TextView) inflate.findViewById(R.id.tv_four);
            tv_first1.setText(goodMessage.name);
            tv_single_price.setText("¥" + goodMessage.price);
            // Line total per good, e.g. price 12.5 with number 2 shows ¥25.0, formatted with plain
            // string concatenation and no rounding.
            tv_three.setText("¥" + goodMessage.price * goodMessage.number);
            tv_four1.setText("x" + goodMessage.number);
            ll_good_contain.addView(inflate);
            //请求参数
            KFoodReq.DataBean dataBean = new KFoodReq.DataBean();
            // Price and number are sent as strings from their numeric values, e.g. 12.5 becomes
            // "12.5".
            dataBean.merchandiseId = goodMessage.id;
            dataBean.merchandiseName = goodMessage.name;
            dataBean.merchandisePrice = goodMessage.price+"";
            dataBean.number = goodMessage.number+"";
            requestLists.add(dataBean);
            // Running total, e.g. goods 12.5 x2 and 8.0 x1 give 25.0 + 8.0 = 33.0. The label is
            // refreshed on every pass, so an empty cart leaves the label's earlier text showing
            // while the total is 0.
            foodMoneyAll = foodMoneyAll + goodMessage.price * goodMessage.number;
            tv_food_money_all.setText("¥"+ DQUtilMath.getTwoPointNumber(foodMoneyAll));
        }

    }

    /**
     * Builds the order request and posts it. On code 1 with an order number, it then pays by
     * password or directly, depending on the mode. Any validation failure in getparameter stops
     * here, since the method returns null after its own toast.
     */
    private void createOrder(int payMode) {
        // The payMode parameter shadows the field of the same name, and the inner callbacks
        // capture this value.
        KFoodReq parameter = getparameter();
        if (parameter != null) {
            Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class)
                    .kStreetFoodOrder(RetrofitUtils.getRequestBody(parameter));
            call.enqueue(new retrofit2.Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    OrderBeanPurse orderBeanPurse = RetrofitUtils.parseResponse(OrderBeanPurse.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                        @Override
                        public void loadResult(int result, String tipMessage) {
                            ToastUtil.showToast(tipMessage);
                        }

                    });
                    // Server tip messages are toasted by the listener above, and any other outcome
                    // also shows a generic failure toast.
                    if (orderBeanPurse != null && orderBeanPurse.getCode() == 1) {
                        OrderBeanPurse.DataBean data = orderBeanPurse.getData();
                        if (data != null) {
                            String orderNo = data.getOrderNo();
                            // Modes 3 and 4 are the password modes here, the same pair toPay and
                            // deletResponse treat as needing a password; the popup's finish
                            // callback starts the payment.
                            if (payMode == 3||payMode == 4) {
                                inputPassword(KStreetBuyFoodGroupClassActivity.this,
                                        ll_choose_pay_type, new DQUtilOne.PwdListener() {

                                    @Override
                                    public void pwdString(String string) {
                                        toPay(orderNo, payMode, string);
                                    }

                                });
                            } else {
                                // Non-password modes pass an empty password, which toPay does not
                                // attach to the request.
                                toPay(orderNo, payMode, "");
                            }
                        }
                    } else {
                        ToastUtil.showToast("支付失败");
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    ToastUtil.showToast("支付失败");
                }
            });
        }
    }

    /**
     * Builds the order from the form, checking in order: time chosen, name present, phone of
     * exactly 11 characters, and a meal slot checked. The first failed check toasts a message and
     * returns null.
     */
    private KFoodReq getparameter() {
        KFoodReq kFoodReq = new KFoodReq();
        kFoodReq.appUserId = UserMessage.userId;
        String time = tv_time.getText().toString();
        // The time text contains "时间" only while it still shows a prompt, meaning no time has been
        // chosen.
        if (time.contains("时间")) {
            ToastUtil.showToast("选择预约到店时间");
            kFoodReq = null;
            return kFoodReq;
        } else {
            kFoodReq.arriveTime = time;
        }
        // The same list instance is assigned, so the request holds whatever initGood last placed
        // in requestLists.
        kFoodReq.goodsList = requestLists;

        String people_name = et_people_name.getText().toString().trim();
        if (TextUtils.isEmpty(people_name)) {
            ToastUtil.showToast("请填写姓名");
            kFoodReq = null;
            return kFoodReq;
        } else {
            kFoodReq.linkerName = people_name;
        }

        String people_tel = et_people_tel.getText().toString().trim();
        // Only the length is checked, so any 11 characters pass, digits or not; trim has already
        // removed spaces at the ends.
        if (people_tel == null || people_tel.length() != 11) {
            ToastUtil.showToast("重新填写手机号");
            kFoodReq = null;
            return kFoodReq;
        } else {
            kFoodReq.linkerTle = people_tel;
        }
        kFoodReq.note = et_act_describe.getText().toString().trim();
        kFoodReq.payMode = payMode+"";
        // Double to string concatenation, e.g. a deposit of 200 is sent as "200.0" and the dish
        // total 33 as "33.0".
        kFoodReq.payMoney = moneyAll+"";
        kFoodReq.peopleNum = tv_number.getText().toString().trim();
        kFoodReq.type = "2";
        kFoodReq.merchandiseId = message.getMerchandiseId();
        // No checked slot gives null, which is reported as the room being already booked.
        String isCan = getIsCan();
        if (isCan == null) {
            ToastUtil.showToast("当前包间已被预定");
            kFoodReq = null;
            return kFoodReq;
        } else {
            kFoodReq.isCan = isCan;
        }
        if (foodMoneyAll == 0) {
        }
        // Sent even when no dishes were picked, in which case it is "0.0".
        kFoodReq.payMoneyRest = foodMoneyAll+"";
        return kFoodReq;
    }

    /**
     * Maps the checked slot to its code: lunch "0", dinner "1", late night "2". The checks run in
     * that order, so the first checked one wins, and null means none is checked.
     */
    private String getIsCan() {
        String type = null;
        if (rb_lunch.isChecked()) {
            type = "0";
            return type;
        }
        if (rb_dinner.isChecked()) {
            type = "1";
            return type;
        }
        if (rb_mid_night.isChecked()) {
            type = "2";
            return type;
        }
        return type;
    }

    //输入密码
    public void inputPassword(Activity activity, View showView,
                              final DQUtilOne.PwdListener pwdListener) {

        // The password view calls back once input is complete, handing the entered string to the
        // listener, which pays the order.
        final PasswordView pwdView = new PasswordView(activity);
        //设置监听
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                // The popup stays open while paying; deletResponse dismisses it only when the
                // payment succeeds.
                String strPassword = pwdView.getStrPassword();
                if (pwdListener != null) {
                    pwdListener.pwdString(strPassword);
                }
            }
        });
        // Cancelling closes the popup and the whole screen, so the created order is left unpaid.
        pwdView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputPasswordPop != null) {
                    inputPasswordPop.dismiss();
                }
                finish();
            }
        });

        // The popup is focusable (last argument true), so it takes key input for the password
        // entry.
        inputPasswordPop = new PopupWindow(pwdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        // Touches outside don't dismiss it; only cancel or a successful payment closes it.
        inputPasswordPop.setOutsideTouchable(false);
        inputPasswordPop.showAtLocation(showView, Gravity.BOTTOM, 0, 0);

    }


    /**
     * Posts the payment for an already created order. The response is handed to deletResponse with
     * the same mode, which picks how to read it.
     */
    private void toPay(String orderNo, int payMode, String passworld) {
        // A missing or empty order number stops here with a failure toast and no request.
        if (orderNo == null || TextUtils.isEmpty(orderNo)) {
            ToastUtil.showToast("支付失败");
            return;
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrderNo(orderNo);
        baseRequestBean.setAppUserId(UserMessage.userId);
        // The password is only attached for the two password modes; other modes send no password
        // field.
        if (payMode == 3||payMode == 4) {
            baseRequestBean.setPayPassword(passworld);
        }
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class)
                .kstreetClothesOrderPay(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                deletResponse(payMode,response);
            }             @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("支付失败");
            }
        });
    }

    /**
     * Reads the payment reply according to the mode: WeChat parameters for 1, an Alipay order
     * string for 2, and a code-and-message result for 3 and 4. Any other mode reads nothing.
     */
    private void deletResponse(int payMode, Response<Object> response) {
        // A null body only shows a toast; parsing below still runs and decides the outcome.
        if (response.body() == null) {
            ToastUtil.showToast("购买失败");

        }
        // These numeric cases must agree with the codes DQLLPayTypeView.getPayMode returns.
        switch (payMode) {
            case 1:
                OrderBeanWechat orderBeanWechat = RetrofitUtils.parseResponse(OrderBeanWechat.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                    }
                });

                // The next step happens in the WeChat app; its result comes back through
                // EventWechatPay, not through this method.
                if (orderBeanWechat != null && orderBeanWechat.getCode() == 1) {
                    OrderBeanWechat.DataBean data = orderBeanWechat.getData();
                    if (data != null) {
                        openWeChatpay(data);
                    }

                }
                break;
            case 2:
                OrderBeanAlipay orderBeanAlipay = RetrofitUtils.parseResponse(OrderBeanAlipay.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                    }
                });
                // The data string is the signed order info that openAlipay hands to the Alipay
                // SDK.
                if (orderBeanAlipay != null && orderBeanAlipay.getCode() == 1) {
                    String data = orderBeanAlipay.getData();
                    openAlipay(data);
                }
                break;
            case 3:
            case 4:
                //密码支付
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                // Only code 1 counts as paid: the popup closes and the success screen opens with
                // request code 99, whose return ends this screen.
                if (codeAndMessage != null && codeAndMessage.getCode() == 1) {
                    if (inputPasswordPop != null) {
                        inputPasswordPop.dismiss();
                    }
                    Intent intent = new Intent(KStreetBuyFoodGroupClassActivity.this, PaySuccessActivity.class);
                    startActivityForResult(intent, 99);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Request 98 returns the food cart, and request 99 returns from the success screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 carries a cart; the data intent is dereferenced without a null
        // check.
        if (requestCode == 98 && resultCode == 100) {
            LinkedHashMapBean intents = (LinkedHashMapBean) data
                    .getSerializableExtra("LinkedHashMapBean");
            initGood(intents);

        }
        // Any result from the success screen closes this screen, whatever its result code.
        if (requestCode == 99) {
            finish();
        }

    }


    /**
     * Returns early when no room data is set and otherwise does nothing further.
     */
    private void setUi() {
        if(message==null){
            return;
        }

    }

    /**
     * Copies the server-signed fields into a WeChat PayReq and sends it to the WeChat app. A null
     * order only shows an error toast.
     */
    public void openWeChatpay(OrderBeanWechat.DataBean orderBeanWechat) {
        if (orderBeanWechat == null) {
            ToastUtil.showToast("订单出错");
        } else {
            LogUtils.showCurrentClassLog(CookToFreshPayActivity.class, "Json-" + orderBeanWechat
                    .toString());
            // Each field is taken from the server as is; the request is signed by the server, so
            // changing any field here would not match the sign.
            PayReq payReq = new PayReq();
            payReq.appId = orderBeanWechat.getAppid();
            payReq.partnerId = orderBeanWechat.getPartnerid();
            String prepayid = orderBeanWechat.getPrepayid();
            payReq.prepayId = prepayid;
            String packageX = orderBeanWechat.getPackageX();
            payReq.packageValue = packageX;
            payReq.nonceStr = orderBeanWechat.getNoncestr();
            payReq.timeStamp = orderBeanWechat.getTimestamp();
            payReq.sign = orderBeanWechat.getSign();
            // sendReq only hands off the request; the outcome arrives later as a WechatPayResult
            // event.
            api.sendReq(payReq);
        }

    }


    /**
     * Runs the Alipay payment off the main thread and passes its result map back through mHandler.
     */
    public void openAlipay(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it must not run on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(KStreetBuyFoodGroupClassActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // SDK_PAY_FLAG tells handleMessage to read msg.obj as a pay result map.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Arrival-time picker and party-size picker. Both stay null if building fails, and the click
     * handlers check for null before showing them.
     */
    private TimePickerView pvCustomLunar, pvCustomLunarNumber;

    /**
     * Builds the arrival-time picker from now until far ahead, with year, month, day, hour and
     * minute wheels. Choosing a time updates tv_time and re-queries free slots.
     */
    private void initLunarPicker() {
        try {
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // Calendar months are zero-based, so 11 is the last month of that year.
            endDate.set(2100, 11, 31);
            // The select callback runs when returnData is called from the finish button below.
            pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String time = getTime(date);
                    tv_time.setText(time);
                    getTimeCanuse(time);
                }
            })
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .isDialog(false)//是否开启对话框样式显示
                    .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {

                        @Override
                        public void customLayout(View v) {
                            final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                            TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // returnData delivers the wheel selection to onTimeSelect
                                    // before the picker closes; cancel only closes it, so the time
                                    // stays unchanged.
                                    pvCustomLunar.returnData();
                                    pvCustomLunar.dismiss();
                                }
                            });
                            ivCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvCustomLunar.dismiss();
                                }
                            });

                            final CheckBox cb_lunar = (CheckBox) v.findViewById(R.id.cb_lunar);
                            cb_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // Toggles the picker's lunar mode from its current state
                                    // rather than from isChecked, so both stay in step only if
                                    // each change goes through this listener.
                                    pvCustomLunar.setLunarCalendar(!pvCustomLunar.isLunarCalendar());
                                    View view = v;
                                    // Lunar dates have wider labels, so the year column is
                                    // narrowed: 0.8 against 1.0 for the others when checked, and
                                    // 1.0 against 1.1 when not.
                                    float yearWeight = isChecked ? 0.8F : 1.0F;
                                    float weight = isChecked ? 1.0F : 1.1F;
                                    setTimePickerChildWeight(view, yearWeight, weight);
                                }
                            });

                        }

                        // The first child of the timepicker layout is the year wheel and the rest
                        // are the other columns; each must use LinearLayout params for the cast.
                        private void setTimePickerChildWeight(View v, float yearWeight, float weight) {
                            ViewGroup timepicker = (ViewGroup) v.findViewById(R.id.timepicker);
                            View year = timepicker.getChildAt(0);

                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) year.getLayoutParams();
                            lp.weight = yearWeight;
                            year.setLayoutParams(lp);

                            for (int i = 1; i < timepicker.getChildCount(); i++) {
                                View childAt = timepicker.getChildAt(i);
                                lp = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                                lp.weight = weight;
                                childAt.setLayoutParams(lp);
                            }

                        }

                    })
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isCyclic(true) //是否循环滚动
                    .setDividerColor(Color.RED)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("初始化时间选择器失败");
        }
    }

    /**
     * Reuses a date picker as a number picker: only the day wheel is shown, and the range covers
     * days 1 to 15 of one month, so the chosen day becomes the party size.
     */
    private void initLunarNumberPicker() {
        try {
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            Calendar startDate = Calendar.getInstance();
            // Start and end are in the same month, so the day wheel offers exactly 1 through 15.
            startDate.set(2020, 1, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(2020, 1, 15);
            // Labels are all set empty below, so the wheel shows bare numbers.
            pvCustomLunarNumber = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // "dd" gives a two-digit day, e.g. "07"; Integer.valueOf turns it into 7, so
                    // tv_number shows "7".
                    String time = getTimeDay(date);
                    Integer integer = Integer.valueOf(time);
                    tv_number.setText("" + integer);
                }
            })
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .isDialog(false)//是否开启对话框样式显示
                    .setLabel("", "", "", "", "", "")
                    .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {

                        @Override
                        public void customLayout(View v) {
                            final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                            TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvCustomLunarNumber.returnData();
                                    pvCustomLunarNumber.dismiss();
                                }
                            });
                            ivCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvCustomLunarNumber.dismiss();
                                }
                            });

                            final CheckBox cb_lunar = (CheckBox) v.findViewById(R.id.cb_lunar);
                            cb_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // Same lunar toggle as the arrival picker; with only the day
                                    // wheel shown, it mostly changes the column weights.
                                    pvCustomLunarNumber.setLunarCalendar(!pvCustomLunarNumber.isLunarCalendar());
                                    View view = v;
                                    float yearWeight = isChecked ? 0.8F : 1.0F;
                                    float weight = isChecked ? 1.0F : 1.1F;
                                    setTimePickerChildWeight(view, yearWeight, weight);
                                }
                            });

                        }

                        // Same weight adjustment as the arrival picker, applied to this picker's
                        // own layout.
                        private void setTimePickerChildWeight(View v, float yearWeight, float weight) {
                            ViewGroup timepicker = (ViewGroup) v.findViewById(R.id.timepicker);
                            View year = timepicker.getChildAt(0);

                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) year.getLayoutParams();
                            lp.weight = yearWeight;
                            year.setLayoutParams(lp);

                            for (int i = 1; i < timepicker.getChildCount(); i++) {
                                View childAt = timepicker.getChildAt(i);
                                lp = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                                lp.weight = weight;
                                childAt.setLayoutParams(lp);
                            }

                        }

                    })
                    .setType(new boolean[]{false, false, true, false, false, false})
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isCyclic(false) //是否循环滚动
                    .setDividerColor(Color.RED)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("初始化时间选择器失败");
        }
    }

    /**
     * Produces the "yyyy-MM-dd HH:mm" string shown in tv_time and sent as the arrival time; uses
     * the default locale and time zone.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Returns only the two-digit day of the month, which the party-size picker turns into a
     * number.
     */
    private String getTimeDay(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("dd");
        return format.format(date);
    }

    /**
     * Party-size choices 1 to 15, shared by the list dialog and the list popup; position i shows
     * the value i + 1.
     */
    final String[] items = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10","11", "12", "13", "14", "15"};

    /**
     * Shows the party sizes in a list dialog anchored at the bottom; a tap writes items[which]
     * into tv_number.
     */
    public void DialogList() {
        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(this);
        listDialog.setTitle("就餐人数");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which 下标从0开始
                tv_number.setText(items[which]);
            }
        });
        AlertDialog dialog = listDialog.create();
        Window window = dialog.getWindow();
        //获取并更改布局参数
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Window heights are in pixels, so 200 is 200 px whatever the screen density.
        p.height = 200;
        window.setAttributes(p);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Popup for picking the party size from a list; kept as a field so its own click handlers can
     * dismiss it.
     */
    private PopupWindow mheadPopWindow;

    /**
     * 显示选择就餐人数的popwindow
     */
    private void showChooseHeadPopwindow() {
        // Builds a list of party sizes in a full-screen popup. Tapping a size writes it to
        // tv_number and closes the popup, and the cancel area also closes it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_list_only, null);
        ListView lv_number = (ListView) contentView.findViewById(R.id.lv_number);
        LinearLayout ll_cancel_out = (LinearLayout) contentView.findViewById(R.id.ll_cancel_out);
        ll_cancel_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mheadPopWindow != null) {
                    mheadPopWindow.dismiss();
                }
            }
        });
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.lv_item_textview_only, items);
        lv_number.setAdapter(arrayAdapter);
        lv_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_number.setText(items[position]+"");
                if (mheadPopWindow != null) {
                    mheadPopWindow.dismiss();
                }
            }
        });
        lv_number.setDividerHeight(0);
        // The width and height given here are replaced by MATCH_PARENT just below, so the popup
        // fills the screen.
        mheadPopWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mheadPopWindow.setContentView(contentView);
        mheadPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mheadPopWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        mheadPopWindow.setOutsideTouchable(true);
        // Anchored below the pay-type container; the Gravity value passed as the x offset is added
        // to the popup's horizontal position.
        mheadPopWindow.showAsDropDown(ll_choose_pay_type, Gravity.BOTTOM, 0, 0);
    }

}
