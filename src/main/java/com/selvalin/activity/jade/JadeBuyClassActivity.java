/*
 * Lets the user buy one goods item, either by spending points or by paying money through a chosen
 * pay type. initData reads the goods id and fetches its details, and setUi then fills in both unit
 * prices. initSuccessView builds the views, registers for EventBus and asks for the default
 * delivery address. The quantity buttons keep `number`, `moneyAll` and `moneyAll2` in step, and
 * both pay buttons lead to createOrder. createOrder gets an order number, may ask for a password
 * in a popup, and calls toPay; deletResponse then hands off to WeChat, Alipay or the success
 * screen, depending on the pay mode.
 */
package com.selvalin.activity.jade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvalin.R;
import com.selvalin.activity.kstreet.PaySuccessActivity;
import com.selvalin.activity.kstreet.PaySuccessJadeActivity;
import com.selvalin.activity.personcenter.ChoiceAddressActivity;
import com.selvalin.activity.personcenter.CookToFreshPayActivity;
import com.selvalin.activity.personcenter.GetAdressDefault;
import com.selvalin.activity.personcenter.RequestBean;
import com.selvalin.alipay.AuthResult;
import com.selvalin.alipay.PayResult;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.edu.OrderBeanAlipay;
import com.selvalin.bean.edu.OrderBeanPurse;
import com.selvalin.bean.edu.OrderBeanWechat;
import com.selvalin.bean.edu.WechatPayResult;
import com.selvalin.bean.jade.JadeDetail;
import com.selvalin.bean.jade.JadePaySucces;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DQLLPayTypeView;
import com.selvalin.view.password.OnPasswordInputFinish;
import com.selvalin.view.password.PasswordView;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JadeBuyClassActivity extends BaseActivity2 implements View.OnClickListener {
    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    /**
     * Points total, equal to singlePrice times number; 0 until the goods details have loaded,
     * which the pay button treats as "retry".
     */
    private double moneyAll = 0;
    private Button tv_to_pay;
    private FrameLayout ll_choose_time;
    private IWXAPI api;
    private TextView tv_name;
    private TextView tv_address;
    private TextView tv_tel;
    /**
     * Unit price in points, parsed as an integer from the goods' integral field in setUi.
     */
    private int singlePrice;
    /**
     * Unit price in money, parsed as a double from the goods' price field in setUi.
     */
    private double singlePrice2;
    private TextView tv_single_price;
    private TextView tv_number;
    private ImageView iv_delete;
    private ImageView iv_add;
    private TextView tv_current_number;
    private TextView tv_money_all;
    private ImageView iv_head;
    /**
     * Delivery address id, set only through setAddressMessage; while it is null, both pay paths
     * and createOrder refuse to place an order.
     */
    private String adressId;
    private String goodsId;
    private RadioButton rb_one;
    private RadioButton rb_two;
    private ImageView iv_button2;
    private TextView tv_money_all_2;
    /**
     * Pay mode sent by the points path; createOrder treats 5 (like 3) as needing a password popup.
     */
    private int payMode = 5;
    private DQLLPayTypeView pty_welfare;
    private RelativeLayout rl_address;
    private RelativeLayout rl_pay_contain;
    private TextView tv_out_show;
    /**
     * The password popup from the latest inputPassword call; deletResponse dismisses it after a
     * successful payment.
     */
    private PopupWindow inputPasswordPop;
    private TextView tv_jade_name;
    /**
     * Money total, equal to singlePrice2 times number, shown on both money labels.
     */
    private double moneyAll2 = 0;
    private TextView tv_cancel_pay;
    private ImageView iv_button1;
    private Button tv_to_pay_2;

    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);
        // Paired with the unregister in onDestroy, so EventWechatPay can receive WeChat results
        // while this screen exists.
        EventBus.getDefault().register(this);

        // This API handle is what openWeChatpay uses to send the payment request.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        View view = View.inflate(this, R.layout.activity_jade_buy_class, null);
        rl_titlebar = view.findViewById(R.id.rl_titlebar);
        iv_left = view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_to_pay = view.findViewById(R.id.tv_to_pay);
        tv_to_pay.setOnClickListener(this);
        // Despite its name, this field holds the pay-type frame, and it is used only as the anchor
        // view for the password popup.
        ll_choose_time = view.findViewById(R.id.fl_choose_pay_type);

        rl_address = view.findViewById(R.id.rl_address);
        rl_address.setOnClickListener(this);

        tv_tel = view.findViewById(R.id.tv_tel);
        tv_address = view.findViewById(R.id.tv_address);
        tv_name = view.findViewById(R.id.tv_name);
        tv_cancel_pay = view.findViewById(R.id.tv_cancel_pay);
        tv_cancel_pay.setOnClickListener(this);

        iv_head = view.findViewById(R.id.iv_head);
        tv_single_price = view.findViewById(R.id.tv_single_price);
        tv_number = view.findViewById(R.id.tv_number);

        iv_delete = view.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);

        iv_add = view.findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);

        tv_current_number = view.findViewById(R.id.tv_current_number);
        tv_money_all = view.findViewById(R.id.tv_money_all);
        tv_out_show = view.findViewById(R.id.tv_out_show);
        tv_jade_name = view.findViewById(R.id.tv_jade_name);

        rb_one = view.findViewById(R.id.rb_one);
        rb_one.setOnClickListener(this);

        rb_two = view.findViewById(R.id.rb_two);
        rb_two.setOnClickListener(this);

        iv_button1 = view.findViewById(R.id.iv_button1);
        iv_button2 = view.findViewById(R.id.iv_button2);
        pty_welfare = view.findViewById(R.id.pty_welfare);
        tv_money_all_2 = view.findViewById(R.id.tv_money_all_2);
        tv_to_pay_2 = view.findViewById(R.id.tv_to_pay_2);
        tv_to_pay_2.setOnClickListener(this);
        rl_pay_contain = view.findViewById(R.id.rl_pay_contain);
        rl_pay_contain.setOnClickListener(this);
        // The request runs in the background, so adressId stays null until the response arrives or
        // the user picks an address.
        getDefaultAddress();
        return view;
    }

    /**
     * Parses both prices and resets the totals to one unit; any exception, such as an integral of
     * "12.5" making Integer.valueOf throw, shows an error toast and leaves the later fields unset.
     */
    private void setUi(JadeDetail.DataBean.GoodsInfoBean goodsInfo) {
        try {
            tv_jade_name.setText(goodsInfo.getGoodsName());
            String goodsIntegral = goodsInfo.getGoodsIntegral();
            singlePrice = Integer.valueOf(goodsIntegral);
            List<JadeDetail.DataBean.GoodsInfoBean.GoodsImgInfoBean> goodsImgInfo = goodsInfo.getGoodsImgInfo();
            if (goodsImgInfo != null && goodsImgInfo.size() != 0) {
                String imgUrl = goodsImgInfo.get(0).getImgUrl();
                DQPictureUtil.loadPictureXY(this, imgUrl, iv_head);
            }
            // Concatenating an int gives "200" for 200, while the totals, being doubles, later
            // show as "200.0".
            tv_single_price.setText(singlePrice + "");
            // Resets the totals to a single unit's price rather than multiplying by number.
            moneyAll = singlePrice;
            tv_number.setText(number + "");

            String goodsPrice = goodsInfo.getGoodsPrice();
            singlePrice2 = Double.valueOf(goodsPrice);
            moneyAll2 = singlePrice2;
            setShowMoney();
        } catch (Exception e) {
            ToastUtil.showToast("物品信息有误");
        }
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // The goods id must come in as an intent extra; without it the loading page shows its
        // error state.
        goodsId = getIntent().getStringExtra("goodsId");
        if (goodsId == null) {
            return LoadingPager.LoadedResult.ERROR;
        } else {
            getJadeDetail(goodsId);
        }
        // SUCCESS is returned as soon as the detail request is queued; the prices arrive later
        // through setUi.
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Subscribe
    public void EventWechatPay(WechatPayResult bean) {
        if (bean != null) {
            boolean success = bean.isSuccess();
            if (success) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Quantity ordered, starting at 1; it drives both totals and is sent as the goods count in
     * createOrder.
     */
    private int number = 1;

    /**
     * Adds i to the quantity and recomputes both totals; with a unit price of 200 points and 49.5
     * yuan, going from 2 to 3 gives 600 points and 148.5 yuan.
     */
    private void changeNumber(int i) {
        // the count never goes below 1
        if (number != 1 || i != -1) {
            number = number + i;
            tv_current_number.setText(number + "");
            tv_number.setText(number + "");
            moneyAll = singlePrice * (number);
            moneyAll2 = singlePrice2 * (number);
            setShowMoney();
        }
    }

    /**
     * Created on the main thread, so messages that openAlipay's worker thread posts are handled
     * here on the UI thread, where toasts and starting activities belong.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(JadeBuyClassActivity.this, PaySuccessActivity.class);
                        // Request code 99 makes onActivityResult set result 100 and close this
                        // screen once the success page returns.
                        startActivityForResult(intent, 99);
                    } else {
                        Toast.makeText(JadeBuyClassActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(JadeBuyClassActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(JadeBuyClassActivity.this,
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
     * Shows the points total when points are selected and the money total otherwise, and always
     * updates the second money label; for example, 600 points shows as "600.0积分" because moneyAll
     * is a double.
     */
    public void setShowMoney() {

        boolean checked = rb_one.isChecked();
        if (checked) {
            tv_out_show.setText("合计积分:");
            tv_money_all.setText(moneyAll + "积分");
        } else {
            tv_out_show.setText("合计:");
            tv_money_all.setText(moneyAll2 + "元");
        }
        tv_money_all_2.setText(moneyAll2 + "元");
    }

    /**
     * These message codes tell mHandler which kind of result map it has received.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rb_one:
                changeChecked(R.id.rb_one);
                break;
            case R.id.rb_two:
                changeChecked(R.id.rb_two);
                break;
            case R.id.rl_address:
                // The "chose" extra opens the address list in pick mode; the picked address comes
                // back under request code 98.
                Intent intentAddAdress = new Intent(this, ChoiceAddressActivity.class);
                intentAddAdress.putExtra("chose", "chose");
                startActivityForResult(intentAddAdress, 98);
                break;
            case R.id.tv_to_pay:
                //支付流程
                //先判断是否需要设置密码
                if (DQUtilOne.isNeedSetpassword()) {
                    DQUtilOne.toSetPassword(JadeBuyClassActivity.this);
                    return;
                }
                // A zero total means the goods details never loaded or failed to parse, so no
                // order is placed.
                if (moneyAll == 0) {
                    ToastUtil.showToast("请重试");
                    return;
                }
                boolean checked = rb_one.isChecked();
                if (checked) {
                    //积分兑换
                    if (DQUtilOne.isLogin()) {
                        // Points orders always use payMode 5, which leads to the password popup in
                        // createOrder.
                        createOrder(payMode);
                    } else {
                        DQUtilOne.toLogin(JadeBuyClassActivity.this);
                    }
                } else {
                    // The money path only opens the pay-type panel here; the order itself is
                    // placed from tv_to_pay_2.
                    rl_pay_contain.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.iv_delete:
                changeNumber(-1);
                break;
            case R.id.iv_add:
                changeNumber(1);
                break;
            case R.id.tv_cancel_pay:
                finish();
                break;
            case R.id.rl_pay_contain:
                // Tapping the panel's own container hides it again, which works like a cancel.
                rl_pay_contain.setVisibility(View.GONE);
                break;
            case R.id.tv_to_pay_2:
                // The pay mode comes from the selected pay type; -1 means nothing was chosen.
                DQLLPayTypeView.DqPayType payType = pty_welfare.getPayType();
                int mode = DQLLPayTypeView.getPayMode(payType);
                // The checks run in order: address first, then the money total, then the pay type,
                // and then the login.
                if (adressId==null) {
                    ToastUtil.showToast("请选择收货地址");
                    return;
                }

                if (moneyAll2 == 0) {
                    ToastUtil.showToast("请重试");
                    return;
                }
                if (mode == -1) {
                    ToastUtil.showToast("请选择付款方式");
                    return;
                }
                //先判断是否登录
                if (!DQUtilOne.isLogin()) {
                    DQUtilOne.toLogin(JadeBuyClassActivity.this);
                } else {
                    //支付流程
                    //先判断是否需要设置密码
                    if (mode == DQLLPayTypeView.PURSEPAY || mode == DQLLPayTypeView.WELFARE) {
                        if (DQUtilOne.isNeedSetpassword()) {
                            DQUtilOne.toSetPassword(JadeBuyClassActivity.this);
                            return;
                        }
                    }
                    createOrder(mode);
                }
                break;
        }
    }

    /**
     * The two radio buttons are kept exclusive by hand: checking one clears the other, swaps which
     * indicator image is visible and refreshes the totals.
     */
    private void changeChecked(int id) {

        switch (id) {
            case R.id.rb_one:
                rb_one.setChecked(true);
                rb_two.setChecked(false);
                iv_button1.setVisibility(View.VISIBLE);
                iv_button2.setVisibility(View.GONE);
                setShowMoney();
                break;
            case R.id.rb_two:
                rb_one.setChecked(false);
                rb_two.setChecked(true);
                iv_button1.setVisibility(View.GONE);
                iv_button2.setVisibility(View.VISIBLE);
                setShowMoney();
                break;
        }
    }

    /**
     * Fetches the goods details and passes them to setUi; network failures, error codes and a null
     * at any level are dropped without a message, so the totals stay 0.
     */
    public void getJadeDetail(String goodId) {
        BaseRequestBean bean = new BaseRequestBean();
        bean.setGoodsId(goodId);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).jadeDetail(RetrofitUtils.getRequestBody(bean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                JadeDetail welfareHomeAc = RetrofitUtils.parseResponse(JadeDetail.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int state, String message) {

                    }
                });
                if (welfareHomeAc != null) {
                    JadeDetail.DataBean data = welfareHomeAc.getData();
                    if (data != null) {
                        JadeDetail.DataBean.GoodsInfoBean goodsInfo = data.getGoodsInfo();
                        if (goodsInfo != null) {
                            setUi(goodsInfo);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    /**
     * Pay modes 3 and 5 ask for the pay password before paying.
     *
     * @param payMode
     */
    private void createOrder(int payMode) {
        BaseRequestBean bean = new BaseRequestBean();
        bean.setAppUserId(UserMessage.userId);
        bean.setPayMode(payMode + "");
        if (adressId == null) {
            ToastUtil.showToast("请选择收货地址");
            return;
        }
        bean.setAddressId(adressId);
        bean.setGoodsCount(number + "");
        bean.setGoodsId(goodsId);

        // The server replies with an order number; code 1 means the order was created.
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).jadeExchangeOrder(RetrofitUtils.getRequestBody(bean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                OrderBeanPurse orderBeanPurse = RetrofitUtils.parseResponse(OrderBeanPurse.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int state, String message) {
                        // Shows the server's message whenever the parser reports a state.
                        ToastUtil.showToast(message);
                    }
                });
                if (orderBeanPurse != null) {
                    int code = orderBeanPurse.getCode();
                    if (code == 1) {
                        OrderBeanPurse.DataBean data = orderBeanPurse.getData();
                        final String orderNo = data.getOrderNo();
                        //获取订单
                        if (payMode == 3 || payMode == 5) {
                            //键入密码，再执行
                            inputPassword(JadeBuyClassActivity.this, ll_choose_time, new DQUtilOne.PwdListener() {
                                @Override
                                public void pwdString(String passworld) {
                                    toPay(orderNo, payMode, passworld);
                                }
                            });
                        } else {
                            // The other modes need no password, so an empty one is passed and
                            // payment starts at once.
                            toPay(orderNo, payMode, "");
                        }

                    } else {
                        ToastUtil.showToast("支付失败");
                    }
                } else {
                    ToastUtil.showToast("支付失败");
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    /**
     * Shows a focusable bottom popup with a password pad; each time input finishes, the typed
     * password goes to pwdListener; cancelling dismisses the popup and closes the whole activity.
     */
    public void inputPassword(final Activity activity, View showView, final DQUtilOne.PwdListener pwdListener) {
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
        pwdView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputPasswordPop != null) {
                    inputPasswordPop.dismiss();
                }
                JadeBuyClassActivity.this.finish();

            }
        });
        // Replaces the stored popup reference, so later dismiss calls act only on the newest
        // popup.
        inputPasswordPop = new PopupWindow(pwdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        inputPasswordPop.setOutsideTouchable(false);
        inputPasswordPop.showAtLocation(showView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sends the order number and user id to pay the order; the password is attached only for modes
     * 3 and 5, and the reply goes to deletResponse with the same mode.
     */
    private void toPay(String orderNo, final int payMode, String passworld) {

        // A missing or empty order number stops here with a failure toast, so no pay request is
        // sent.
        if (orderNo == null || TextUtils.isEmpty(orderNo)) {
            ToastUtil.showToast("支付失败");
            return;
        }
        BaseRequestBean carRequestBean = new BaseRequestBean();
        carRequestBean.setOrderNo(orderNo);
        carRequestBean.setAppUserId(UserMessage.userId);
        if (payMode == 5 || payMode == 3) {
            carRequestBean.setPayPassword(passworld);
        }
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).jadeExchangeOrderPay(RetrofitUtils.getRequestBody(carRequestBean));
        call.enqueue(new Callback<Object>() {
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
     * Reads the pay reply according to payMode: 1 gives WeChat pay parameters, 2 gives an Alipay
     * order string, 3 goes straight to the success page, and 5 passes the points balances to the
     * success page.
     */
    private void deletResponse(int payMode, Response<Object> response) {

        if (response.body() == null) {
            ToastUtil.showToast("购买失败");
        }
        switch (payMode) {
            case 1:
                OrderBeanWechat orderBeanWxpay = RetrofitUtils.parseResponse(OrderBeanWechat.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int state, String message) {

                    }
                });
                if (orderBeanWxpay != null) {
                    int code = orderBeanWxpay.getCode();
                    if (code == 1) {
                        OrderBeanWechat.DataBean data = orderBeanWxpay.getData();
                        if (data != null) {
                            // The WeChat parameters are only handed to the SDK here; the screen
                            // closes later through EventWechatPay.
                            openWeChatpay(data);
                        }
                    }
                }

                break;
            case 2:
                OrderBeanAlipay orderBeanAlipay = RetrofitUtils.parseResponse(OrderBeanAlipay.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int state, String message) {

                    }
                });
                if (orderBeanAlipay != null) {
                    int code = orderBeanAlipay.getCode();
                    if (code == 1) {
                        String data = orderBeanAlipay.getData();
                        // The order string goes to openAlipay, whose result comes back to mHandler
                        // as SDK_PAY_FLAG.
                        openAlipay(data);
                    }
                }
                break;
            case 3:
                CodeAndMessage codeAndMessage3 = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int state, String message) {
                        ToastUtil.showToast(message);
                    }
                });
                if (codeAndMessage3 != null) {
                    int code = codeAndMessage3.getCode();
                    if (code == 1) {
                        if (inputPasswordPop != null) {
                            inputPasswordPop.dismiss();
                        }
                        // Mode 3 opens the success page and finishes at once, with no result code
                        // returned to the caller.
                        IntentUtil.showIntent(this, PaySuccessJadeActivity.class);
                        finish();
                    }
                }
                break;
            case 5:
                JadePaySucces codeAndMessage = RetrofitUtils.parseResponse(JadePaySucces.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int state, String message) {
                        ToastUtil.showToast(message);
                    }
                });
                if (codeAndMessage != null) {
                    int code = codeAndMessage.getCode();
                    if (code == 1) {
                        if (inputPasswordPop != null) {
                            inputPasswordPop.dismiss();
                        }
                        JadePaySucces.DataBean data = codeAndMessage.getData();
                        Intent intent = new Intent(JadeBuyClassActivity.this, PaySuccessJadeActivity.class);
                        // The balances are passed as strings, so a balance of 1200 arrives as
                        // "1200.0" and a payment of 300 as "300".
                        double myIntegral = data.getMyIntegral();
                        int payIntegral = data.getPayIntegral();
                        intent.putExtra("myIntegral", myIntegral + "");
                        intent.putExtra("payIntegral", payIntegral + "");
                        // Request code 99 makes this screen set result 100 and close after the
                        // success page returns.
                        startActivityForResult(intent, 99);

                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The address picker signals a choice with result code 100 and returns the contact, phone,
        // detail and id as extras.
        if (requestCode == 98 && resultCode == 100) {
            Bundle extras = data.getExtras();
            String name = extras.getString("name");
            String telephone = extras.getString("telephone");
            String detail = extras.getString("detail");
            String adressId = extras.getString("adressId");
            setAddressMessage(name, telephone, detail, adressId);
        }
        // Any return from a success page under code 99, whatever its result code, reports 100 to
        // the caller and closes this screen.
        if (requestCode == 99) {
            setResult(100);
            finish();
        }
    }

    /**
     * This is the single place where adressId is set, which makes ordering possible; it is used
     * both for the default address and for a picked one.
     */
    public void setAddressMessage(String name, String telephone, String detail, String adressId) {
        tv_name.setText(name);
        tv_tel.setText(telephone);
        tv_address.setText(detail);
        this.adressId = adressId;
    }

    /**
     * Loads the user's default address, using the stored user id ("no" if none is stored), and
     * applies the first entry in the list.
     */
    public void getDefaultAddress() {
        RequestBean request = new RequestBean();
        request.setUserId(SPUtils.getString("userId", "no"));
        RequestBody requestBody = RetrofitUtils.getRequestBody(request);
        Call<GetAdressDefault> addressDefault = RetrofitUtils.create(AppPersonCenterAPI.class).getAddressDefault(requestBody);
        addressDefault.enqueue(new Callback<GetAdressDefault>() {
            @Override
            public void onResponse(Call<GetAdressDefault> call, Response<GetAdressDefault> response) {
                if (response.body() == null) {
                    ToastUtil.showToast("获取默认收货地址失败");
                } else if (response.body() != null && response.body().getCode() != 1) {
                    ToastUtil.showToast(response.body().getMessage());
                } else {
                    GetAdressDefault.DataBean data = response.body().getData();
                    List<GetAdressDefault.DataBean.ListBean> list = data.getList();
                    if (list == null || list.size() == 0) {
                        ToastUtil.showToast("获取默认收货地址失败");
                    } else {
                        GetAdressDefault.DataBean.ListBean listBean = list.get(0);
                        if (listBean != null) {
                            tv_tel.setText(listBean.getPhone());
                            String address = listBean.getAddress();
                            // The stored address joins its parts with the token SPLIT; "Park
                            // StreetSPLITRoom 3" becomes "Park StreetRoom 3", and with more than
                            // two parts only the first is kept.
                            String[] split = address.split("SPLIT");
                            String str = "";
                            if (split.length == 2) {
                                str = split[0] + split[1];
                            } else {
                                str = split[0];
                            }
                            tv_name.setText(listBean.getLinker());
                            // The numeric id is turned into a string so it can be stored in
                            // adressId.
                            setAddressMessage(listBean.getLinker(), listBean.getPhone(), str, listBean.getAdressId() + "");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAdressDefault> call, Throwable t) {

            }
        });
    }

    /**
     * Copies the server's prepay fields one-to-one into the WeChat pay request and sends it; this
     * does not wait for the payment result.
     */
    public void openWeChatpay(OrderBeanWechat.DataBean data) {
        if (data == null) {
            ToastUtil.showToast("订单出错");
            return;
        }
        LogUtils.showCurrentClassLog(CookToFreshPayActivity.class, "Json-" + data.toString());
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageX();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        api.sendReq(req);
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map is
     * posted to mHandler as SDK_PAY_FLAG for handling on the UI thread.
     */
    public void openAlipay(final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(JadeBuyClassActivity.this);
                Map<String, String> 	result = alipay.payV2(orderInfo, true);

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
}
