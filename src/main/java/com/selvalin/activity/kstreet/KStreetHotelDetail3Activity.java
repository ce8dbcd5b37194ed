/*
 * Shows a hotel booking confirmation screen, creates the booking order on the server, then pays it
 * by WeChat, Alipay or a wallet that needs a password. The hotel detail and the request bean come
 * in as intent extras: the first fills the contact views, and the second gives the total
 * (moneyAll) and is later posted to create the order. A pay click validates the choice from the
 * single DQLLPayTypeView, then calls createOrder, then toPay with the returned order number, and
 * finally deletResponse, which branches on the mode. Alipay results return through mHandler,
 * WeChat results through an EventBus WechatPayResult event, and wallet results directly. Every
 * success path that opens PaySuccessActivity uses request code 99, and its return makes this
 * screen finish with result 100.
 */
package com.selvalin.activity.kstreet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvalin.R;
import com.selvalin.activity.personcenter.CookToFreshPayActivity;
import com.selvalin.alipay.AuthResult;
import com.selvalin.alipay.PayResult;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.edu.OrderBeanAlipay;
import com.selvalin.bean.edu.OrderBeanPurse;
import com.selvalin.bean.edu.OrderBeanWechat;
import com.selvalin.bean.edu.WechatPayResult;
import com.selvalin.bean.kstreet.HotelDetail;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilMath;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.RetrofitUtils.RetrofitResultStateListener;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DQLLPayTypeView;
import com.selvalin.view.password.OnPasswordInputFinish;
import com.selvalin.view.password.PasswordView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 包含了 微信支付，支付宝支付，钱包支付
 */

public class KStreetHotelDetail3Activity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_icon, iv_left;
    private TextView tv_hotel_name, tv_describe, tv_wifi, tv_area, tv_bunk, tv_window, tv_title_name, tv_number;
    private TextView tv_right, tv_people_live, tv_bath, tv_people, tv_tel, tv_time, tv_this_pay, tv_money_all;
    private RelativeLayout rl_titlebar;
    /**
     * Hotel detail read from the "HotelDetail.DataBean" extra in initData; setUi reads it.
     */
    private HotelDetail.DataBean bean;
    /**
     * Order request from the "BaseRequestBean" extra; it supplies factPaySum for the total and
     * gets payMode written into it before createOrder posts it.
     */
    private BaseRequestBean baseRequestBean;
    /**
     * Kept as a field so the cancel button and a successful wallet payment can dismiss the same
     * popup.
     */
    private PopupWindow inputPasswordPop;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除订阅
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_k_street_hotel_detail3;
    }

    /**
     * WeChat API handle created in initView; openWeChatpay sends the PayReq through it.
     */
    private IWXAPI api;

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        //注册订阅
        EventBus.getDefault().register(this);

        //region 微信支付
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // Registering the app id must happen before any sendReq call in openWeChatpay.
        api.registerApp("YOUR_WECHAT_APP_ID");
        //endregion 微信支付

        rl_titlebar = findViewById(R.id.rl_titlebar);
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText("确认购买");
        tv_right = findViewById(R.id.tv_right);
        tv_right.setText("");

        iv_icon = findViewById(R.id.iv_icon);
        tv_hotel_name = findViewById(R.id.tv_hotel_name);
        tv_describe = findViewById(R.id.tv_describe);
        tv_wifi = findViewById(R.id.tv_wifi);
        tv_area = findViewById(R.id.tv_area);
        tv_bunk = findViewById(R.id.tv_bunk);
        tv_window = findViewById(R.id.tv_window);
        tv_people_live = findViewById(R.id.tv_people_live);
        tv_bath = findViewById(R.id.tv_bath);
        tv_number = findViewById(R.id.tv_number);
        tv_people = findViewById(R.id.tv_people);
        tv_tel = findViewById(R.id.tv_tel);
        tv_time = findViewById(R.id.tv_time);
        tv_this_pay = findViewById(R.id.tv_this_pay);
        tv_this_pay.setOnClickListener(this);
        tv_money_all = findViewById(R.id.tv_money_all);

        // Each of initView and initData guards against the other not having run yet: this one
        // needs the bean, the one in initData needs the view, so the total is filled by whichever
        // runs later. Double.valueOf turns a factPaySum of "12.5" into 12.5, and it throws on null
        // or non-numeric text.
        if (baseRequestBean != null) {
            String factPaySum = baseRequestBean.getFactPaySum();

            String twoPointNumber = DQUtilMath.getTwoPointNumber(factPaySum);
            tv_money_all.setText("¥" + twoPointNumber);
            moneyAll = Double.valueOf(baseRequestBean.getFactPaySum());
        }

        ll_choose_pay_type = findViewById(R.id.ll_choose_pay_type);
        // Adds exactly one DQLLPayTypeView to ll_choose_pay_type; onClick depends on it being
        // child 0.
        initPayType();
    }

    private LinearLayout ll_choose_pay_type;

    private void initPayType() {
        DQLLPayTypeView payTypeView = new DQLLPayTypeView(this);
        payTypeView.setWelfareVisible(true);
        ll_choose_pay_type.addView(payTypeView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_this_pay:

                // moneyAll stays 0 until a total has been parsed, so this also blocks paying
                // before the request bean has been loaded.
                if (moneyAll == 0) {
                    ToastUtil.showToast("请重试");
                    return;
                }
                DQLLPayTypeView llChoosePayType = (DQLLPayTypeView) ll_choose_pay_type.getChildAt(
                        0);
                DQLLPayTypeView.DqPayType payType = llChoosePayType.getPayType();
                // getPayMode maps the selected type to an int code, and -1 means nothing is
                // selected.
                payMode = DQLLPayTypeView.getPayMode(payType);
                if (payMode == -1) {
                    ToastUtil.showToast("请选择付款方式");
                    return;
                }

                // The login check comes after the mode check, so a missing selection is reported
                // first.
                if (!DQUtilOne.isLogin()) {
                    DQUtilOne.toLogin(this);
                    return;
                }

                //如果是钱包支付需要判断时候设置了支付密码
                if (payMode == DQLLPayTypeView.PURSEPAY || payMode == DQLLPayTypeView.WELFARE) {
                    if (DQUtilOne.isNeedSetpassword()) {
                        DQUtilOne.toSetPassword(this);
                        return;
                    }
                }
                createOrder(payMode);
                break;
        }
    }


    /**
     * Message codes for mHandler; openAlipay posts SDK_PAY_FLAG with the Alipay result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Overwritten on each pay click before createOrder, so the initial 5 is never sent from the
     * shown flow.
     */
    private int payMode = 5;
    private double moneyAll;//支付总额

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Intent intent = new Intent(KStreetHotelDetail3Activity.this,
                                PaySuccessActivity.class);
                        startActivityForResult(intent, 99);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(KStreetHotelDetail3Activity.this, "支付失败", Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(
                            authResult.getResultCode(), "200")) {
                        Toast.makeText(KStreetHotelDetail3Activity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()),
                                Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(KStreetHotelDetail3Activity.this, "授权失败" + String.format(
                                        "authCode:%s", authResult.getAuthCode()),
                                Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 微信支付响应
     *
     * @param bean
     */

    @Subscribe
    public void EventWechatPay(WechatPayResult bean) {
        if (bean != null && bean.isSuccess()) {
            finish();
        }
    }

    @Override
    public void initData() {
        // The extra keys here must match the ones the launching screen uses; the cast assumes the
        // stored types.
        bean = (HotelDetail.DataBean) getIntent().getSerializableExtra("HotelDetail.DataBean");
        setUi(bean);

        // This is read after setUi, so the total is only shown here when the views already exist
        // (see initView).
        baseRequestBean = (BaseRequestBean) getIntent().getSerializableExtra("BaseRequestBean");
        if (tv_money_all != null) {
            String factPaySum = baseRequestBean.getFactPaySum();

            String twoPointNumber = DQUtilMath.getTwoPointNumber(factPaySum);
            tv_money_all.setText("¥" + twoPointNumber);
            moneyAll = Double.valueOf(baseRequestBean.getFactPaySum());
        }

    }

    private void setUi(HotelDetail.DataBean bean) {
        // Loads the image and fills the contact name, phone and time; a null bean would throw
        // here.
        DQPictureUtil.loadPictureXY(this, bean.getImgUrl(), iv_icon);

        tv_people.setText(bean.getPeopleName());
        tv_tel.setText(bean.getPeopleTel());
        tv_time.setText(bean.getPeopleTime());

    }

    /**
     * Builds a summary in the form "area m² | bed | breakfast". For example, area 30, bunk 1 and
     * breakfast 1 give "30m² | 双人床 | 含早餐".
     */
    private String getSecondBuffer(HotelDetail.DataBean bean) {
        StringBuffer stringBuffer = new StringBuffer();

        int area = bean.getArea();
        stringBuffer.append(String.valueOf(area + "m² | "));

        int bunk = bean.getBunk();
        // Bed codes 0 to 3 each map to a label, and any other value falls back to 其他.
        if (bunk == 0) {
            stringBuffer.append("大床 | ");
        } else if (bunk == 1) {
            stringBuffer.append("双人床 | ");
        } else if (bunk == 2) {
            stringBuffer.append("双单人床 | ");
        } else if (bunk == 3) {
            stringBuffer.append("多单人床 | ");
        } else {
            stringBuffer.append("其他 | ");
        }

        int breakfast = bean.getBreakfast();
        // Only the value 1 means breakfast is included; any other value reads as 不含早餐.
        if (breakfast == 1) {
            stringBuffer.append("含早餐");
        } else {
            stringBuffer.append("不含早餐");
        }

        return stringBuffer.toString();
    }

    private void createOrder(int i) {
        // payMode is stored as a string in the shared request bean, so a later pay click
        // overwrites it before posting again.
        baseRequestBean.setPayMode("" + i);

        Call<Object> homeActDetail = RetrofitUtils.create(AppEducationServerAPI.class)
                .kstreetHotelAppoinent(RetrofitUtils.getRequestBody(baseRequestBean));
        homeActDetail.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // parseResponse reports a code and message through the listener, and the message
                // is toasted, so server errors reach the user here.
                OrderBeanPurse bean = RetrofitUtils.parseResponse(OrderBeanPurse.class, response,
                        new RetrofitResultStateListener() {
                            @Override
                            public void loadResult(int code, String msg) {
                                ToastUtil.showToast(msg);
                            }
                        });
                // Code 1 means the order was created; any other code stops the flow after the
                // listener's toast.
                if (bean != null && bean.getCode() == 1) {
                    OrderBeanPurse.DataBean data = bean.getData();
                    if (data != null) {
                        final String orderNo = data.getOrderNo();
                        // Modes 3 and 4 (the wallet modes, per the comment in toPay) first collect
                        // a password in a popup anchored to the pay-type area, while the other
                        // modes pay at once with an empty password.
                        if (i == 3 || i == 4) {
                            //弹出支付密码输入框
                            inputPassword(KStreetHotelDetail3Activity.this, ll_choose_pay_type,
                                    new DQUtilOne.PwdListener() {
                                        @Override
                                        public void pwdString(String s) {
                                            toPay(orderNo, i, s);
                                        }
                                    });
                        } else {
                            toPay(orderNo, i, "");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("购买失败");
            }
        });
    }

    public void inputPassword(Activity activity, View showView, final DQUtilOne.PwdListener
            pwdListener) {
        final PasswordView pwdView = new PasswordView(activity);
        // Each time the user finishes typing, the whole entry is passed to the listener, so every
        // completed entry starts a new toPay call while the popup stays open.
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                String strPassword = pwdView.getStrPassword();
                if (pwdListener != null) {
                    pwdListener.pwdString(strPassword);
                }
            }
        });
        // Cancelling the password entry closes the popup and also finishes the whole screen,
        // abandoning the created order on the client.
        pwdView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputPasswordPop != null) {
                    inputPasswordPop.dismiss();
                }
                KStreetHotelDetail3Activity.this.finish();
            }
        });

        // Passing true makes the popup focusable so it receives input, and with outside touches
        // off it can only be closed by cancel or by a successful wallet payment.
        inputPasswordPop = new PopupWindow(pwdView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        inputPasswordPop.setOutsideTouchable(false);

        inputPasswordPop.showAtLocation(showView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 完成支付工作
     *
     * @param orderNo
     * @param i
     */
    private void toPay(String orderNo, final int i, String passworld) {
        // An order number that is null or empty stops the payment here, before any network call.
        if (orderNo == null || TextUtils.isEmpty(orderNo)) {
            ToastUtil.showToast("支付失败");
            return;
        }
        // This is a new local bean separate from the field, carrying only the order number, the
        // user id and, for modes 3 and 4, the password.
        final BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrderNo(orderNo);
        baseRequestBean.setAppUserId(UserMessage.userId);
        //如果钱包或者获奖钱包支付还需要有支付密码
        if (i == 3 || i == 4) {
            baseRequestBean.setPayPassword(passworld);
        }
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class)
                .kstreetClothesOrderPay(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The mode is passed through so deletResponse knows which response type to parse.
                deletResponse(i, response);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("支付失败");
            }
        });
    }

    private void deletResponse(int i, Response<Object> response) {
        if (response.body() == null) {
            ToastUtil.showToast("购买失败");
        }
        // Each mode parses the body into its own type. Modes 1 and 2 have empty listeners, so
        // their server messages are not shown, and modes other than 1 to 4 do nothing.
        switch (i) {
            case 1:
                //微信支付
                OrderBeanWechat orderBeanWechat = RetrofitUtils.parseResponse(OrderBeanWechat.class,
                        response, new RetrofitResultStateListener() {
                            @Override
                            public void loadResult(int code, String msg) {
                            }
                        });
                if (orderBeanWechat != null && orderBeanWechat.getCode() == 1) {
                    OrderBeanWechat.DataBean data = orderBeanWechat.getData();
                    if (data != null) {
                        //请求微信App支付
                        openWeChatpay(data);
                    }
                }
                break;
            case 2:
                //支付宝支付
                OrderBeanAlipay orderBeanAlipay = RetrofitUtils.parseResponse(
                        OrderBeanAlipay.class, response, new RetrofitResultStateListener() {
                            @Override
                            public void loadResult(int code, String msg) {
                            }
                        });
                if (orderBeanAlipay != null && orderBeanAlipay.getCode() == 1) {
                    String data = orderBeanAlipay.getData();
                    //请求支付宝支付
                    openAlipay(data);
                }
                break;
            case 3:
            case 4:
                //钱包支付
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class,
                        response, new RetrofitResultStateListener() {
                            @Override
                            public void loadResult(int code, String msg) {
                            }
                        });
                if (codeAndMessage != null && codeAndMessage.getCode() == 1) {
                    // The password popup is dismissed before the success screen opens, so it does
                    // not stay over the activity.
                    if (inputPasswordPop != null) {
                        inputPasswordPop.dismiss();
                    }
                    Intent intent = new Intent(this, PaySuccessActivity.class);
                    // Same request code 99 as the Alipay success path, and onActivityResult
                    // handles both.
                    startActivityForResult(intent, 99);
                } else if (codeAndMessage == null) {
                    ToastUtil.showToast("支付失败");
                } else {
                    // A non-success wallet reply shows the server's message and leaves the popup
                    // open for another attempt.
                    ToastUtil.showToast(codeAndMessage.getMessage());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the success screen, whatever its resultCode, passes 100 back to the
        // caller and closes this screen.
        if (requestCode == 99) {
            setResult(100);
            finish();
        }
    }

    /**
     * 打开微信App支付
     *
     * @param data
     */
    public void openWeChatpay(OrderBeanWechat.DataBean data) {
        // Guards direct callers; deletResponse already skips null data.
        if (data == null) {
            ToastUtil.showToast("订单出错");
            return;
        }
        LogUtils.showCurrentClassLog(CookToFreshPayActivity.class, "Json-" + data.toString());
        // Each PayReq field is copied from the server reply without change, so the prepay values
        // and signature must come fully formed from the server.
        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.packageValue = data.getPackageX();
        request.nonceStr = data.getNoncestr();
        request.timeStamp = data.getTimestamp();
        request.sign = data.getSign();
        api.sendReq(request);
    }

    /**
     * 调用支付宝支付
     *
     * @param orderInfo
     */
    public void openAlipay(final String orderInfo) {
        // payV2 blocks until Alipay finishes, so it runs on a new thread and the result map is
        // handed to mHandler as SDK_PAY_FLAG for handling on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(KStreetHotelDetail3Activity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                // A fresh Message is filled with the result map, and handleMessage casts it back
                // to Map<String, String>.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
