/*
 * Shows an order confirmation screen for a food cart passed in the intent, where the user sets
 * arrival time, party size and contact details, picks a payment method, then orders and pays.
 * initData reads the cart bean; initSuccessView builds the views, lists the goods into
 * requestLists, totals moneyAll, and sets up the pay type view and two pickers. Tapping pay runs
 * onClick, createOrder, an optional password popup, toPay and deletResponse in that order, each
 * later step started from the previous network callback. Wallet, welfare and Alipay successes open
 * PaySuccessActivity under request code 99, after which this screen returns result 100 and
 * finishes, while WeChat outcomes arrive as an EventBus WechatPayResult.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.selvalin.bean.edu.OrderBeanAlipay;
import com.selvalin.bean.edu.OrderBeanPurse;
import com.selvalin.bean.edu.OrderBeanWechat;
import com.selvalin.bean.edu.WechatPayResult;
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * K街美食--类型--订餐
 */
public class KStreetBuyFoodClassActivity extends BaseActivity2 implements View.OnClickListener {
    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    /**
     * Holds the single DQLLPayTypeView added by initPayType; onClick reads the chosen pay type
     * from child 0, and the password popup is shown over it.
     */
    private LinearLayout ll_choose_pay_type;
    //人数
    private LinearLayout ll_people;
    //到店时间
    private TextView tv_time;
    //姓名电话号码
    private EditText et_people_name;
    private EditText et_people_tel;
    //备注
    private TextView et_act_describe;
    //金额
    private TextView tv_money_all;
    /**
     * Party size label whose text is sent as peopleNum unchanged, so it must only be filled by the
     * number picker's onTimeSelect or by DialogList.
     */
    private TextView tv_number;
    /**
     * Mode sent to the server and used to choose the response parser; the initial 5 is replaced in
     * onClick by DQLLPayTypeView.getPayMode before any order is made, and -1 there means no method
     * was chosen.
     */
    private int payMode = 5;
    //商户名称
    private TextView tv_act_name;
    //去支付
    private Button tv_to_pay;
    /**
     * WeChat API handle created in initSuccessView; openWeChatpay sends through it, so it must
     * exist before a mode 1 pay response arrives.
     */
    private IWXAPI api;
    //商品列表
    private LinearLayout ll_good_contain;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;

            // Pay runs through checks in order: a nonzero total, a chosen method, login, and for
            // wallet or welfare a pay password already set up; any failing check stops with a
            // toast or a redirect.
            case R.id.tv_to_pay:
                if (moneyAll == 0) {
                    ToastUtil.showToast("请重试");
                    return;
                }
                // The pay type view is the only child initPayType adds to this layout, hence index
                // 0.
                DQLLPayTypeView dqllPayTypeView = (DQLLPayTypeView) ll_choose_pay_type.getChildAt(0);
                DQLLPayTypeView.DqPayType payType = dqllPayTypeView.getPayType();
                payMode = DQLLPayTypeView.getPayMode(payType);
                if (payMode == -1) {
                    ToastUtil.showToast("请选择付款方式");
                    return;
                }
                //判断是否登录
                if (DQUtilOne.isLogin()) {
                    //判断是否设置密码
                    if (payMode == DQLLPayTypeView.PURSEPAY || payMode == DQLLPayTypeView.WELFARE) {
                        // Wallet and welfare pay need a pay password to be set up before
                        // ordering.
                        if (DQUtilOne.isNeedSetpassword()) {
                            DQUtilOne.toSetPassword(this);
                            return;
                        }
                    }
                    //隐藏键盘--备注，手机号码，姓名
                    DQUtilOne.hideSoftKeyboard(et_people_name);
                    DQUtilOne.hideSoftKeyboard(et_people_tel);
                    DQUtilOne.hideSoftKeyboard(et_act_describe);
                    // createOrder builds the request from the views and from the payMode field set
                    // just above; invalid input stops it there with a toast.
                    createOrder(payMode);
                } else {
                    // Not logged in: the login screen opens and no order is created, so the user
                    // must tap pay again afterwards.
                    DQUtilOne.toLogin(this);
                }
                break;
            case R.id.ll_people:
                hideInputView();
                // The picker field stays null when initLunarNumberPicker threw while building it,
                // and the tap then does nothing.
                if (pvCustomLunarNumber != null) {
                    pvCustomLunarNumber.show();
                }
                break;
            case R.id.tv_time:
                hideInputView();
                // Null when initLunarPicker failed to build the picker; the tap is then ignored.
                if (pvCustomLunar != null) {
                    pvCustomLunar.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Closes the soft keyboard for all three text fields, so it works whichever one was being
     * typed in.
     */
    private void hideInputView() {
        DQUtilOne.hideSoftKeyboard(et_act_describe);
        DQUtilOne.hideSoftKeyboard(et_people_name);
        DQUtilOne.hideSoftKeyboard(et_people_tel);
    }

    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);
        // Registered here and unregistered in onDestroy; while registered, EventWechatPay receives
        // WeChat pay results.
        EventBus.getDefault().register(this);
        // The same app id is passed at creation and registration; openWeChatpay relies on this
        // registered instance.
        api = WXAPIFactory.createWXAPI(KStreetBuyFoodClassActivity.this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        View view = View.inflate(this, R.layout.activity_k_street_buy_food_class, null);
        rl_titlebar = view.findViewById(R.id.rl_titlebar);
        iv_left = view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("支付确认");
        tv_right = view.findViewById(R.id.tv_right);
        tv_right.setText("");
        ll_choose_pay_type = view.findViewById(R.id.ll_choose_pay_type);
        ll_good_contain = view.findViewById(R.id.ll_good_contain);
        et_people_name = view.findViewById(R.id.et_people_name);
        et_people_tel = view.findViewById(R.id.et_people_tel);
        tv_number = view.findViewById(R.id.tv_number);
        ll_people = view.findViewById(R.id.ll_people);
        ll_people.setOnClickListener(this);
        tv_time = view.findViewById(R.id.tv_time);
        //默认时间是在当前时间一天之后
        long time = System.currentTimeMillis();
        // 1000 × 60 × 60 × 24 = 86,400,000 ms, so the default arrival is exactly 24 hours from
        // now; being a getTime string, it also passes getparameter's check without the user
        // opening the picker.
        time = time + 1000 * 60 * 60 * 24;
        Date date = new Date(time);
        String curTime = getTime(date);
        tv_time.setText(curTime);

        tv_to_pay = view.findViewById(R.id.tv_to_pay);
        tv_to_pay.setOnClickListener(this);
        et_act_describe = view.findViewById(R.id.et_act_describe);
        tv_act_name = view.findViewById(R.id.tv_act_name);
        tv_money_all = view.findViewById(R.id.tv_money_all);
        tv_time.setOnClickListener(this);
        // initGood writes into ll_good_contain, tv_money_all and tv_act_name, so it must run after
        // those views are found above.
        initGood();
        initPayType();
        initUser();
        // Both pickers are built once here and only shown from onClick; if building throws, the
        // field stays null and a toast reports the failure.
        initLunarPicker();
        initLunarNumberPicker();
        return view;
    }

    /**
     * Sends a logged-out user to the login screen straight away; otherwise name and phone are
     * prefilled from stored preferences, with 示例商家 as the fallback for both keys.
     */
    private void initUser() {
        //判断是否登录
        if (!DQUtilOne.isLogin()) {
            DQUtilOne.toLogin(this);
        } else {
            //姓名电话
            String name = SPUtils.getString("userName", "示例商家");
            String tel = SPUtils.getString("telNum", "示例商家");
            et_people_name.setText(name);
            et_people_tel.setText(tel);
        }
    }

    /**
     * Turns each cart entry into a row view and a KFoodReq.DataBean and adds price × number to
     * moneyAll; with no cart it returns at once, leaving the list empty and the total 0, which
     * makes pay refuse with 请重试.
     */
    private void initGood() {
        if (message == null) {
            return;
        }

        // LinkedHashMap iterates in insertion order, so rows and goodsList follow the order the
        // cart entries were added.
        LinkedHashMap<String, DQViewCart.GoodMessage> hashMap = message.getHashMap();
        Set<String> keys = hashMap.keySet();
        for (String key : keys) {
            DQViewCart.GoodMessage item = hashMap.get(key);
            //初始化商品条目
            View view = View.inflate(this, R.layout.k_street_buy_food_class_item, null);
            //商品图片
            ImageView iv_head = view.findViewById(R.id.iv_head);
            //商品名称
            TextView tv_first = view.findViewById(R.id.tv_first);
            TextView tv_three = view.findViewById(R.id.tv_three);
            TextView tv_four = view.findViewById(R.id.tv_four);
            DQPictureUtil.loadPicture(KStreetBuyFoodClassActivity.this, item.url, iv_head);
            tv_first.setText(item.name);
            tv_three.setText("单价¥" + item.price);
            tv_four.setText("x" + item.number);

            ll_good_contain.addView(view);
            KFoodReq.DataBean dataBean = new KFoodReq.DataBean();
            dataBean.merchandiseId = item.id;
            dataBean.merchandiseName = item.name;
            dataBean.merchandisePrice = item.price + "";
            dataBean.number = item.number + "";
            //添加商品
            requestLists.add(dataBean);
            // Example: entries at 12.5 × 2 and 8 × 1 give moneyAll 25.0 then 33.0; the label is
            // rewritten after every entry, so the final total is what remains shown.
            moneyAll = moneyAll + item.price * item.number;
            tv_money_all.setText("总金额:¥" + DQUtilMath.getTwoPointNumber(moneyAll));
            // Overwritten per entry, so the last entry's orgName is the merchant name left on
            // screen.
            tv_act_name.setText(item.orgName);
        }
    }

    /**
     * Adds one pay type view with the welfare option visible; onClick depends on it being child 0
     * of ll_choose_pay_type.
     */
    private void initPayType() {
        //付款方式
        DQLLPayTypeView dqllPayTypeView = new DQLLPayTypeView(this);
        dqllPayTypeView.setWelfareVisible(true);
        ll_choose_pay_type.addView(dqllPayTypeView);
    }

    /**
     * Running order total shown with ¥, built only in initGood; 0 means there is nothing to pay.
     */
    private double moneyAll = 0d;
    /**
     * goodsList for the order request, one DataBean per cart entry, filled in initGood.
     */
    private ArrayList<KFoodReq.DataBean> requestLists = new ArrayList<>();

    /**
     * Cart bean read from the intent extra LinkedHashMapBean in initData; initGood builds the list
     * from it.
     */
    private LinkedHashMapBean message;

    /**
     * A missing cart bean gives EMPTY, otherwise SUCCESS, and LoadingPager uses this result to
     * decide what to show.
     */
    @Override
    public LoadingPager.LoadedResult initData() {
        message = (LinkedHashMapBean) getIntent().getSerializableExtra("LinkedHashMapBean");
        if (message == null) {
            return LoadingPager.LoadedResult.EMPTY;
        }
        return LoadingPager.LoadedResult.SUCCESS;
    }


    //微信支付回调
    @Subscribe
    public void EventWechatPay(WechatPayResult bean) {
        // Only a non-null successful result closes the screen; a failure or null event leaves it
        // open with the order unpaid.
        if (bean != null) {
            if (bean.isSuccess()) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initSuccessView so the bus keeps no reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the order and, on a code 1 reply with data, hands its orderNo to toPay, first asking
     * for the password when payMode is 3 or 4; a null parse or another code toasts 支付失败.
     */
    private void createOrder(final int payMode) {
        // getparameter has already shown its own toast when it returns null, so nothing is sent
        // here.
        KFoodReq kFoodRequespBean = getparameter();
        if (kFoodRequespBean == null) {
            return;
        }
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kStreetFoodOrder(RetrofitUtils.getRequestBody(kFoodRequespBean));
        call.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                OrderBeanPurse orderBeanPurse = RetrofitUtils.parseResponse(OrderBeanPurse.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (orderBeanPurse == null) {
                    ToastUtil.showToast("支付失败");
                    return;
                }
                int code = orderBeanPurse.getCode();
                if (code == 1) {
                    OrderBeanPurse.DataBean data = orderBeanPurse.getData();
                    if (data != null) {
                        // Captured as final so the password listener below can pass it to toPay
                        // later.
                        final String orderNo = data.getOrderNo();
                        //钱包和福利支付需要输入支付密码
                        if (payMode == 3 || payMode == 4) {
                            // toPay runs every time the PasswordView reports a finished entry; the
                            // popup stays up until deletResponse dismisses it after a code 1
                            // wallet payment.
                            inputPassword(KStreetBuyFoodClassActivity.this, ll_choose_pay_type, new DQUtilOne.PwdListener() {
                                @Override
                                public void pwdString(String pwdString) {
                                    toPay(orderNo, payMode, pwdString);
                                }
                            });
                        } else {
                            toPay(orderNo, payMode,"");
                        }
                    }
                } else {
                    ToastUtil.showToast("支付失败");
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("网络异常，请重试");
            }
        });
    }

    /**
     * Checks arrival time, then name, then phone; the first failure toasts and returns null, and
     * only a fully filled request is returned.
     */
    private KFoodReq getparameter() {
        KFoodReq bean = new KFoodReq();
        bean.appUserId = UserMessage.userId;
        String arrTime = tv_time.getText().toString();
        // Text produced by getTime is digits and separators only, so this stops only time text
        // that did not come from a picker selection or the default.
        if (arrTime.contains("时间")) {
            ToastUtil.showToast("选择预约到店时间");
            return null;
        }

        bean.arriveTime = arrTime;
        bean.goodsList = requestLists;

        String name = et_people_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请填写姓名");
            return null;
        }
        bean.linkerName = name;
        String phone = et_people_tel.getText().toString().trim();
        // Only the trimmed length is checked: 12345678901 passes, while ten or twelve characters
        // are rejected.
        if (phone == null || phone.length() != 11) {
            ToastUtil.showToast("重新填写手机号");
            return null;
        }
        bean.linkerTle = phone;
        bean.note = et_act_describe.getText().toString().trim();
        // Reads the payMode field that onClick set just before calling createOrder, so it matches
        // the mode createOrder received.
        bean.payMode = payMode + "";
        // Plain double concatenation, so 33.0 goes as "33.0", not as the two-decimal text on the
        // label.
        bean.payMoney = moneyAll + "";
        // Sent exactly as shown, e.g. "7" after picking day 07 in the number picker.
        bean.peopleNum = tv_number.getText().toString().trim() + "";
        bean.type = "1";
        return bean;
    }

    /**
     * Kept in a field so deletResponse can dismiss it after a successful wallet payment and the
     * cancel button can close it.
     */
    private PopupWindow inputPasswordPop;

    /**
     * Shows a focusable PopupWindow at the bottom of showView's window with a PasswordView; a
     * finished entry goes to pwdListener, and cancel closes both the popup and the activity.
     */
    public void inputPassword(Activity activity, View showView, final DQUtilOne.PwdListener pwdListener) {
        final PasswordView pwdView = new PasswordView(activity);
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                String strPassword = pwdView.getStrPassword();
                if (pwdListener != null) {
                    pwdListener.pwdString(strPassword);
                }

            }
        });
        // Cancel leaves the order created in createOrder without a pay request and closes the
        // whole screen, not just the popup.
        pwdView.getCancelImageView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (inputPasswordPop != null) {
                    inputPasswordPop.dismiss();
                }
                //返回上一级
                finish();
            }
        });
        //显示popwindow
        inputPasswordPop = new PopupWindow(pwdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Taps outside the popup do not dismiss it; being focusable lets the PasswordView take
        // input.
        inputPasswordPop.setOutsideTouchable(false);
        inputPasswordPop.showAtLocation(showView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Asks the server to pay orderNo in the given mode and hands the raw response to
     * deletResponse; the password is attached only for modes 3 and 4, and an empty order number
     * stops with 支付失败.
     */
    private void toPay(final String orderNo, final int payMode,String passworld) {
        if (orderNo == null || TextUtils.isEmpty(orderNo)) {
            ToastUtil.showToast("支付失败");
            return;
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrderNo(orderNo);
        baseRequestBean.setAppUserId(UserMessage.userId);
        if (payMode == 3 || payMode == 4 ){
            baseRequestBean.setPayPassword(passworld);
        }
        // The same pay call serves every mode; what comes back depends on the mode and is parsed
        // in deletResponse.
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetClothesOrderPay(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                deletResponse(payMode, response);
            }
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("支付失败");
            }
        });
    }

    /**
     * Parses the pay response with the bean that matches payMode: 1 gives WeChat request fields, 2
     * an Alipay order string, 3 and 4 a code and message. Code 1 moves on to the payment app or
     * PaySuccessActivity; parse failures and other codes return, toasting tips only in modes 3 and
     * 4.
     */
    private void deletResponse(final int payMode, Response<Object> response) {
        if (response.body() == null) {
            ToastUtil.showToast("购买失败");
        }
        switch (payMode) {
            case 1:
                OrderBeanWechat orderBeanWechat = RetrofitUtils.parseResponse(OrderBeanWechat.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });
                if (orderBeanWechat == null) {
                    return;
                }
                if (orderBeanWechat.getCode() != 1) {
                    return;
                }
                OrderBeanWechat.DataBean data = orderBeanWechat.getData();
                if (data != null) {
                    openWeChatpay(data);
                }
                break;

            case 2:

                OrderBeanAlipay alipay = RetrofitUtils.parseResponse(OrderBeanAlipay.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });
                if (alipay == null) {
                    return;
                }
                if (alipay.getCode() == 1) {
                    String alipayInfo = alipay.getData();
                    openAlipay(alipayInfo);
                }
                break;

            case 3:
            case 4:
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (codeAndMessage == null) {
                    return;
                }

                if (codeAndMessage.getCode() == 1) {
                    if (inputPasswordPop != null) {
                        inputPasswordPop.dismiss();
                    }
                    // Request code 99 is matched in onActivityResult, which closes this screen
                    // with result 100 once the success page returns.
                    Intent intent = new Intent(this, PaySuccessActivity.class);
                    startActivityForResult(intent, 99);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any return under request code 99, whatever its resultCode, sets result 100 and finishes this
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99) {
            setResult(100);
            finish();
        }
    }

    /**
     * Copies the server's signed prepay fields one to one into a PayReq and sends it through api;
     * nothing comes back here, and this screen reacts to the outcome only in EventWechatPay.
     */
    public void openWeChatpay(OrderBeanWechat.DataBean message) {
        if (message == null) {
            ToastUtil.showToast("订单出错");
            return;
        }
        LogUtils.showCurrentClassLog(CookToFreshPayActivity.class, "Json-" + message.toString());
        PayReq req = new PayReq();
        req.appId = message.getAppid();
        req.partnerId = message.getPartnerid();
        req.prepayId = message.getPrepayid();
        req.packageValue = message.getPackageX();
        req.nonceStr = message.getNoncestr();
        req.timeStamp = message.getTimestamp();
        req.sign = message.getSign();
        api.sendReq(req);
    }

    /**
     * What values for mHandler: openAlipay's worker thread sends SDK_PAY_FLAG; SDK_AUTH_FLAG is
     * handled but no method here sends it.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Created with the activity on the main thread, so handleMessage runs there and can show
     * toasts and start activities for results produced on the Alipay thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    // A 9000 status follows the same path as a wallet payment, PaySuccessActivity
                    // under request code 99; any other status only toasts 支付失败.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(KStreetBuyFoodClassActivity.this, PaySuccessActivity.class);
                        startActivityForResult(intent, 99);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        Toast.makeText(KStreetBuyFoodClassActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(KStreetBuyFoodClassActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(KStreetBuyFoodClassActivity.this,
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
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map
     * reaches the UI through mHandler as SDK_PAY_FLAG.
     */
    public void openAlipay(final String orderInfo) {
        // 必须异步调用
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(KStreetBuyFoodClassActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Arrival time picker built by initLunarPicker; null when building failed.
     */
    private TimePickerView pvCustomLunar;

    /**
     * Builds a picker with year, month, day, hour and minute columns, no seconds, matching
     * getTime's yyyy-MM-dd HH:mm; confirming writes the formatted choice into tv_time.
     */
    private void initLunarPicker() {
        try {
            //控制时间范围(如果不设置范围，则使用默认时间1900-2100年)
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // Calendar months start at 0, so 11 is December; with startDate at now, choices run
            // from the present to the last day of 2100 and past times are unreachable.
            endDate.set(2100, 11, 31);
            //时间选择器 ，自定义布局
            pvCustomLunar = new TimePickerBuilder(KStreetBuyFoodClassActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // Runs on returnData from the confirm button and replaces the 24-hour default
                    // with the chosen time.
                    String curTime = getTime(date);
                    tv_time.setText(curTime);
                }
            }).setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .isDialog(false)
                    .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {

                        @Override
                        public void customLayout(final View v) {
                            final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                            TextView ivCancel = v.findViewById(R.id.iv_cancel);

                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // returnData makes the picker call onTimeSelect with the
                                    // current wheel values; dismiss then hides it.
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
                                public void onCheckedChanged(CompoundButton buttonView, boolean isLunar) {
                                    // Toggles from the picker's own flag rather than setting
                                    // isLunar, so picker and checkbox stay matched only while
                                    // every change goes through this listener.
                                    pvCustomLunar.setLunarCalendar(!pvCustomLunar.isLunarCalendar());
                                    // Lunar mode uses year weight 0.8 with other columns at 1.0;
                                    // solar mode uses 1.0 and 1.1.
                                    setTimePickerChildWeight(v, isLunar ? 0.8f : 1.0f, isLunar ? 1.0f : 1.1f);
                                }
                            });
                        }

                        // Casts each column's params to LinearLayout.LayoutParams, so timepicker
                        // must be a LinearLayout; child 0 gets yearWeight and every later child
                        // gets weight.
                        private void setTimePickerChildWeight (View v,float yearWeight, float weight) {
                            ViewGroup timepicker = v.findViewById(R.id.timepicker);
                            View year = timepicker.getChildAt(0);
                            ViewGroup.LayoutParams layoutParams = year.getLayoutParams();
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams;
                            lp.weight = yearWeight;
                            year.setLayoutParams(lp);
                            for (int i = 1; i < timepicker.getChildCount(); i++) {
                                View child = timepicker.getChildAt(i);
                                ViewGroup.LayoutParams childLayoutParams = child.getLayoutParams();
                                LinearLayout.LayoutParams childLp = (LinearLayout.LayoutParams) childLayoutParams;
                                childLp.weight = weight;
                                child.setLayoutParams(childLp);
                            }
                        }
                    }).setType(new boolean[]{true, true, true, true, true, false})
                    .isCenterLabel(false)
                    .isCyclic(true)
                    .setDividerColor(Color.RED)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("初始化时间选择器失败");
        }
    }


    /**
     * Party size picker: a TimePickerView showing only its day column, built by
     * initLunarNumberPicker.
     */
    private TimePickerView pvCustomLunarNumber;

    /**
     * The range is 1 to 15 February 2020 (month 1 is February), so the only enabled column, the
     * day wheel, offers 1 to 15 as people counts; blank labels leave bare numbers, and the wheel
     * does not wrap from 15 to 1.
     */
    private void initLunarNumberPicker() {
        try {
            //控制时间范围(如果不设置范围，则使用默认时间1900-2100年)
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            Calendar startDate = Calendar.getInstance();
            startDate.set(2020, 1, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(2020, 1, 15);
            //借用日期选择器的"日"列选择就餐人数
            pvCustomLunarNumber = new TimePickerBuilder(KStreetBuyFoodClassActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    String curTime = getTimeDay(date);
                    // Example: day 07 gives getTimeDay "07", Integer.valueOf drops the leading
                    // zero, and tv_number shows "7".
                    Integer integer = Integer.valueOf(curTime);
                    tv_number.setText(integer + "");
                }
            }).setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .isDialog(false)
                    .setLabel("", "", "", "", "", "")
                    .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {

                        @Override
                        public void customLayout(final View v) {
                            final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                            TextView ivCancel = v.findViewById(R.id.iv_cancel);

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
                                public void onCheckedChanged(CompoundButton buttonView, boolean isLunar) {
                                    pvCustomLunarNumber.setLunarCalendar(!pvCustomLunarNumber.isLunarCalendar());
                                    setTimePickerChildWeight(v, isLunar ? 0.8f : 1.0f, isLunar ? 1.0f : 1.1f);
                                }
                            });
                        }

                        private void setTimePickerChildWeight (View v,float yearWeight, float weight) {
                            ViewGroup timepicker = v.findViewById(R.id.timepicker);
                            View year = timepicker.getChildAt(0);
                            ViewGroup.LayoutParams layoutParams = year.getLayoutParams();
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams;
                            lp.weight = yearWeight;
                            year.setLayoutParams(lp);
                            for (int i = 1; i < timepicker.getChildCount(); i++) {
                                View child = timepicker.getChildAt(i);
                                ViewGroup.LayoutParams childLayoutParams = child.getLayoutParams();
                                LinearLayout.LayoutParams childLp = (LinearLayout.LayoutParams) childLayoutParams;
                                childLp.weight = weight;
                                child.setLayoutParams(childLp);
                            }
                        }
                    }).setType(new boolean[]{false, false, true, false, false, false})
                    .isCenterLabel(false)
                    .isCyclic(false)
                    .setDividerColor(Color.RED)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("初始化时间选择器失败");
        }
    }

    /**
     * Formats to minute precision in the default locale and time zone; the result is what
     * getparameter sends as arriveTime.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Returns the two-digit day of month, which the number picker reads as the party size.
     */
    private String getTimeDay(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("dd");
        return format.format(date);
    }

    /**
     * Another people count chooser: a list dialog of "1" to "15" that writes the picked string
     * straight into tv_number.
     */
    public void DialogList() {
        final String[] items = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"};
        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(this);
        listDialog.setTitle("就餐人数");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tv_number.setText(items[which]);
            }
        });
        //使自定义dialog从下方弹出
        AlertDialog dialog = listDialog.create();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp;
        lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 200 is in pixels, so the dialog's visible height depends on screen density; width fills
        // the screen and gravity pins it to the bottom.
        lp.height = 200;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
