/*
 * Runs a checkout screen that takes an order request from the launching Intent, shows its amount,
 * and pays it by wallet password, WeChat or Alipay. Tapping pay checks the chosen method and
 * login, createOrder posts the request to get an order number, and toPay then posts that number.
 * deletResponse routes the reply by pay mode: wallet and Alipay success open PaySuccessActivity
 * with request code 99, and WeChat success arrives later as an EventBus event. The EventBus
 * registration made while building the view is paired with the unregister in onDestroy. The
 * password popup is kept in a field so a successful wallet payment can close it.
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
import android.view.ViewGroup;
import android.widget.Button;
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
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.edu.OrderBeanAlipay;
import com.selvalin.bean.edu.OrderBeanPurse;
import com.selvalin.bean.edu.OrderBeanWechat;
import com.selvalin.bean.edu.WechatPayResult;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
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
 * Both success paths close this screen. A result for request 99 returns result code 100 to the
 * caller, and a successful WeChat event simply finishes it.
 */
public class KStreetBuyHotelClassActivity extends BaseActivity2 implements View.OnClickListener {
    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private Button tv_to_pay;
    private TextView tv_pay_money;
    private LinearLayout ll_choose_pay_type;
    /**
     * Total parsed from the request bean's fact pay sum in initData. The pay click compares it
     * with 0, which unboxes it.
     */
    private Double moneyAll;
    private BaseRequestBean baseRequestBean;
    private IWXAPI api;
    /**
     * Starts at 5 but is overwritten from the selected pay type on each pay click before any
     * request uses it.
     */
    private int payMode=5;
    /**
     * Replaced by each inputPassword call. It is dismissed on cancel or after a wallet payment
     * succeeds, so a wrong password leaves it open for another try.
     */
    private PopupWindow inputPasswordPop;
    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);
        EventBus.getDefault().register(this);
        // The WeChat API object is created and registered here so openWeChatpay can later send its
        // PayReq through it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        View view = View.inflate(this, R.layout.activity_k_street_buy_hotel_class, null);
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("立即支付");
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setText("");
        tv_to_pay = (Button) view.findViewById(R.id.tv_to_pay);
        tv_to_pay.setOnClickListener(this);
        tv_pay_money = (TextView) view.findViewById(R.id.tv_pay_money);
        ll_choose_pay_type = (LinearLayout) view.findViewById(R.id.ll_choose_pay_type);
        // setUi fills the amount only when baseRequestBean is already set. Otherwise the label
        // keeps its layout text.
        initPayType();
        setUi();
        return view;
    }

    /**
     * Adds exactly one pay-type view, so onClick can read it back as child 0 of the container.
     */
    private void initPayType() {
        DQLLPayTypeView dqllPayTypeView = new DQLLPayTypeView(this);
        ll_choose_pay_type.addView(dqllPayTypeView);
    }

    /**
     * Returns EMPTY when the Intent carries no BaseRequestBean, so a screen without an order never
     * reaches the pay flow. Otherwise it caches the total for the zero check on the pay button.
     */
    @Override
    public LoadingPager.LoadedResult initData() {
        baseRequestBean = (BaseRequestBean) getIntent().getSerializableExtra("BaseRequestBean");
        if (baseRequestBean==null){
            return  LoadingPager.LoadedResult.EMPTY;
        }
        moneyAll= Double.valueOf(baseRequestBean.getFactPaySum());
        return LoadingPager.LoadedResult.SUCCESS;
    }

    /**
     * Only a non-null event that reports success closes the screen. A failed or cancelled WeChat
     * payment leaves it open so the user can retry.
     */
    @Subscribe
    public void EventWechatPay(WechatPayResult bean){
        if (bean!=null && bean.isSuccess()){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The pay button goes through these checks in order: a nonzero total, a selected method (mode
     * -1 means none), login, and, for the wallet, a payment password already set. Only then is an
     * order created.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:finish();break;
            case R.id.tv_to_pay:
                if (moneyAll==0){
                    ToastUtil.showToast("请重试");
                    return;
                }
                // The container holds just the view added in initPayType, so index 0 is the
                // pay-type selector.
                DQLLPayTypeView dqllPayTypeView = (DQLLPayTypeView) ll_choose_pay_type.getChildAt(0);
                DQLLPayTypeView.DqPayType dqPayType = dqllPayTypeView.getPayType();
                payMode = DQLLPayTypeView.getPayMode(dqPayType);
                if (payMode==-1){
                    ToastUtil.showToast("请选择付款方式");
                    return;
                }
                // A user who is not logged in is sent to login, and no order request is made.
                if (DQUtilOne.isLogin()){
                    if (payMode==DQLLPayTypeView.PURSEPAY){//如果选择钱包就判断有没有设置过支付密码
                        if (DQUtilOne.isNeedSetpassword()){
                            DQUtilOne.toSetPassword(this);
                            return;
                        }
                    }
                    createOrder(payMode);
                }else {
                    DQUtilOne.toLogin(this);
                }
                break;
        }
    }
    /**
     * Posts the original request bean with the pay mode added. A code of 1 with data yields the
     * order number to pay. For mode 3 a password popup collects the password before toPay runs,
     * and other modes call toPay straight away with an empty password.
     */
    private void createOrder(final int payMode) {

        // This changes the bean received from the Intent, so a retry sends it again with the
        // latest pay mode.
        baseRequestBean.setPayMode(payMode+"");
        Call<Object> bmfwActDetail = RetrofitUtils.create(AppEducationServerAPI.class).kstreetHotelAppoinent(RetrofitUtils.getRequestBody(baseRequestBean));
        bmfwActDetail.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response1) {
                OrderBeanPurse orderBeanPurse = RetrofitUtils.parseResponse(OrderBeanPurse.class, response1, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int state, String result) {
                        ToastUtil.showToast(result);
                    }
                });
                // Parse errors are already toasted by the listener above. A non-1 code or missing
                // data ends quietly here.
                if (orderBeanPurse != null && orderBeanPurse.getCode() == 1) {
                    OrderBeanPurse.DataBean data = orderBeanPurse.getData();
                    if (data != null) {
                        final String orderNo = data.getOrderNo();
                        if (payMode==3){
                            inputPassword(KStreetBuyHotelClassActivity.this, ll_choose_pay_type, new DQUtilOne.PwdListener() {
                                @Override
                                public void pwdString(String pwd) {
                                    toPay(orderNo, payMode,pwd);
                                }
                            });
                        }else {
                            toPay(orderNo, payMode,"");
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

    /**
     * Shows a focusable password popup anchored to the bottom of showView and passes the entered
     * string to the listener when input completes. The listener is null-checked, so a null one
     * simply discards the password.
     */
    public void inputPassword(Activity activity, View showView, final DQUtilOne.PwdListener shipListener) {
        final PasswordView pwdView=new PasswordView(activity);
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                final  String strPassword = pwdView.getStrPassword();
                if (shipListener!=null){
                    shipListener.pwdString(strPassword);
                }
            }
        });

        pwdView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputPasswordPop != null) {
                    inputPasswordPop.dismiss();
                }
               // Cancelling the password entry closes the whole checkout screen, not only the
               // popup. The order created just before stays unpaid.
               finish();
            }
        });
        inputPasswordPop = new PopupWindow(pwdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        inputPasswordPop.setOutsideTouchable(false);
        inputPasswordPop.showAtLocation(showView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Sends a fresh request holding only the order number, the current user id and, for mode 3,
     * the password. The reply goes to deletResponse with the same pay mode. A null or empty order
     * number stops with a failure toast.
     */
    private void toPay(String orderNo, final int payMode, String password) {
        if (orderNo==null||TextUtils.isEmpty(orderNo)){
            ToastUtil.showToast("支付失败");
            return;
        }
        BaseRequestBean baseRequestBean=new BaseRequestBean();
        baseRequestBean.setOrderNo(orderNo);
        baseRequestBean.setAppUserId(UserMessage.userId);
        if (payMode==3){
            baseRequestBean.setPayPassword(password);
        }
        Call<Object> bmfwActDetail = RetrofitUtils.create(AppEducationServerAPI.class).kstreetClothesOrderPay(RetrofitUtils.getRequestBody(baseRequestBean));
        bmfwActDetail.enqueue(new Callback<Object>() {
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
     * Parses the pay reply into a different bean for each mode. Mode 3 is a wallet result, mode 1
     * carries WeChat signing fields, and mode 2 carries an Alipay order string.
     */
    private void deletResponse(int payMode, Response<Object> response) {
        if (response.body()==null){
            ToastUtil.showToast("购买失败");

        }
        // A mode other than 1, 2 or 3 matches no case, so the reply is ignored.
        switch (payMode){
            case 3:
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int state, String result) {
                    }
                });
                // An unparsable wallet-pay response is treated as a failure
                if (codeAndMessage != null && codeAndMessage.getCode() == 1){
                    // The popup is closed only on success. On failure it stays up, so the user can
                    // enter the password again.
                    if (inputPasswordPop!=null){
                        inputPasswordPop.dismiss();
                    }
                    Intent intent = new Intent(this, PaySuccessActivity.class);
                    startActivityForResult(intent,99);
                }else if (codeAndMessage != null) {
                    ToastUtil.showToast(codeAndMessage.getMessage());
                }else {
                    ToastUtil.showToast("支付失败");
                }
                break;
            case 1:
                OrderBeanWechat orderBeanWechat = RetrofitUtils.parseResponse(OrderBeanWechat.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int state, String result) {
                    }
                });
                // The WeChat and Alipay branches give no toast when the code is not 1. Their empty
                // listeners also hide parse messages.
                if (orderBeanWechat != null && orderBeanWechat.getCode() == 1) {
                    OrderBeanWechat.DataBean data = orderBeanWechat.getData();
                    if (data!=null){
                        openWeChatpay(data);
                    }
                }
                break;
            case 2:
                OrderBeanAlipay alipay = RetrofitUtils.parseResponse(OrderBeanAlipay.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int state, String result) {
                    }
                });
                // The data string is handed unchanged to the Alipay SDK as the order info for
                // payV2.
                if (alipay != null && alipay.getCode() == 1) {
                    String data = alipay.getData();
                    openAlipay(data);
                }
                break;
        }
    }


    /**
     * Any return from PaySuccessActivity (request 99) ends this screen with result code 100,
     * whatever resultCode it reported. Other request codes pass through unhandled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==99){
            setResult(100);
            finish();
        }
    }

    /**
     * Shows the raw fact pay sum behind a yuan sign. For example, a sum of 88.00 shows as ¥88.00.
     */
    private void setUi() {
        if (baseRequestBean!=null){
            tv_pay_money.setText("¥"+baseRequestBean.getFactPaySum());
        }
    }

    /**
     * Copies the server-signed fields into a PayReq and sends it through the registered API. The
     * outcome comes back only through the WechatPayResult event handled above.
     */
    public void openWeChatpay(OrderBeanWechat.DataBean weChatBean) {
        if (weChatBean==null){
            ToastUtil.showToast("订单出错");
            return;
        }
        LogUtils.showCurrentClassLog(CookToFreshPayActivity.class,"Json-"+weChatBean.toString());
        PayReq request = new PayReq();
        request.appId = weChatBean.getAppid();
        request.partnerId = weChatBean.getPartnerid();
        request.prepayId = weChatBean.getPrepayid();
        request.packageValue = weChatBean.getPackageX();
        request.nonceStr = weChatBean.getNoncestr();
        request.timeStamp =weChatBean.getTimestamp();
        request.sign = weChatBean.getSign();
        api.sendReq(request);
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper. The
     * Alipay worker thread posts its result here, and the screen is updated from this handler
     * instead of from the worker.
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
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Intent intent = new Intent(KStreetBuyHotelClassActivity.this, PaySuccessActivity.class);
                        startActivityForResult(intent, 99);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(KStreetBuyHotelClassActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // The authorization result is shown as a toast with the auth code, whether it
                // succeeded or failed. It does not lead to PaySuccessActivity.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(KStreetBuyHotelClassActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(KStreetBuyHotelClassActivity.this,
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
     * 支付宝支付业务
     *
     */
    public void openAlipay(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The returned map is
        // forwarded to mHandler tagged SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(KStreetBuyHotelClassActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The handler turns a result status of 9000 into the PaySuccessActivity launch.
                // Any other status shows a failure toast.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
