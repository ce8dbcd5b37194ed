/*
 * Shows a scanned order passed in the intent and pays it through the mode picked by the user.
 * initData reads the PushMessageBean extra into the goods list and the formatted total, and
 * initSuccessView builds the screen, adds the pay-type chooser and calls setUi to fill it. Tapping
 * pay checks the amount, the mode, the login and the password setup, then toPay posts the order to
 * the server and deletResponse routes the reply: mode 1 launches WeChat pay, mode 2 runs Alipay on
 * a worker thread, and modes 3 and 4 finish in the server call. Every successful path ends in
 * paySuccess, which returns result 101 and closes the screen.
 */
package com.selvalin.activity.personcenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.selvalin.alipay.AuthResult;
import com.selvalin.alipay.PayResult;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.edu.OrderBeanAlipay;
import com.selvalin.bean.edu.OrderBeanWechat;
import com.selvalin.bean.edu.WechatPayResult;
import com.selvalin.bean.personcenter.PushMessageBean;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQUtilMath;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DQLLPayTypeView;
import com.selvalin.view.password.OnPasswordInputFinish;
import com.selvalin.view.password.PasswordView;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 扫码下单
 */
public class PayCodeBuyClassActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * WeChat API handle, created and registered in initSuccessView; openWeChatpay sends the pay
     * request through it, so it must exist before any mode 1 reply arrives.
     */
    private IWXAPI api;
    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private Button tv_to_pay;
    private LinearLayout ll_choose_pay_type;
    /**
     * Pay mode sent to the server. The initial 5 is overwritten from the chooser on every pay tap,
     * and -1 from the chooser means nothing was picked. In deletResponse 1 is WeChat, 2 is Alipay,
     * and 3 and 4 use a password.
     */
    private int payMode = 5;
    private LinearLayout ll_good_contain;
    private TextView tv_good_all;
    private TextView tv_order_number;
    private TextView tv_order_type;
    /**
     * Order passed by the caller under the PushMessageBean key. It is null when the extra is
     * missing; then moneyAll also stays empty, so the pay tap stops at its first check before
     * tranBean is read.
     */
    private PushMessageBean tranBean;
    private TextView tv_money_all;
    private ArrayList<PushMessageBean.GoodsBean> goodsBeans;
    /**
     * Order total as formatted by DQUtilMath.getTwoPointNumber. It stays empty until initData
     * finds an order, and an empty value blocks the pay button.
     */
    private String moneyAll = "";

    /**
     * Password popup shared by inputPassword, the network failure path in toPay and the mode 3/4
     * success path in deletResponse; each new popup dismisses the one before it.
     */
    private PopupWindow inputPasswordPop;
    /**
     * Set from the WechatPayResult event while WeChat is in front; onResume reads it when the user
     * comes back and runs paySuccess if it is true.
     */
    private boolean wechatSuccess = false;
    private String organiseTypeId;

    @Override
    public View initSuccessView() {
        // Paired with the unregister in onDestroy; it must happen before a WeChat payment so that
        // the result event reaches getResultFromWechat.
        EventBus.getDefault().register(this);
        DQUtilOne.setStatusBarSystem(this);
        // The API is created and registered with the same app id before any PayReq is sent through
        // it.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", true);
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        View view = View.inflate(this, R.layout.activity_pay_code_buy_class, null);
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);

        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("订单信息");

        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setText("");

        tv_to_pay = (Button) view.findViewById(R.id.tv_to_pay);
        tv_to_pay.setOnClickListener(this);

        ll_choose_pay_type = (LinearLayout) view.findViewById(R.id.ll_choose_pay_type);

        ll_good_contain = (LinearLayout) view.findViewById(R.id.ll_good_contain);
        tv_good_all = (TextView) view.findViewById(R.id.tv_good_all);

        tv_order_number = (TextView) view.findViewById(R.id.tv_order_number);
        tv_order_type = (TextView) view.findViewById(R.id.tv_order_type);

        tv_money_all = (TextView) view.findViewById(R.id.tv_money_all);

        // setUi reads goodsBeans, tranBean and moneyAll, which initData fills from the intent;
        // without them it only shows the rescan toast.
        initPayType();
        setUi();
        return view;
    }

    private void initPayType() {

        // A single chooser is added here, and the pay tap reads it back as child 0 of
        // ll_choose_pay_type.
        DQLLPayTypeView payTypeView = new DQLLPayTypeView(this);
        payTypeView.setWelfareVisible(true);
        ll_choose_pay_type.addView(payTypeView);
    }


    @Override
    public LoadingPager.LoadedResult initData() {
        // A missing extra leaves tranBean null, but the result is still SUCCESS, so the screen
        // shows and setUi handles the empty case.
        tranBean = (PushMessageBean) getIntent().getSerializableExtra("PushMessageBean");
        if (tranBean != null) {
            goodsBeans = tranBean.getGoods();
            String orderTotal = tranBean.getOrderTotal();
            moneyAll = DQUtilMath.getTwoPointNumber(orderTotal);
        }
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_left:
                finish();
                break;
            // Address and community pickers start with request codes 98 and 97.
            case R.id.ll_first:
            case R.id.ll_second: {
                Intent intentAddAdress = new Intent(this, ChoiceAddressActivity.class);
                intentAddAdress.putExtra("chose", "chose");
                startActivityForResult(intentAddAdress, 98);
                break;
            }
            case R.id.rl_community: {
                Intent intentAddCommunity = new Intent(this, ChoiceCommunityActivity.class);
                startActivityForResult(intentAddCommunity, 97);
                break;
            }

            case R.id.tv_to_pay:
                if (TextUtils.isEmpty(moneyAll)) {
                    ToastUtil.showToast("请重试");
                    return;
                }
                //选择的支付方式
                DQLLPayTypeView childAt = (DQLLPayTypeView) ll_choose_pay_type.getChildAt(0);
                // The chooser is the single child added by initPayType; getPayMode maps its choice
                // to the server code, with -1 for no choice.
                DQLLPayTypeView.DqPayType payType = childAt.getPayType();
                payMode = DQLLPayTypeView.getPayMode(payType);
                //判断paymode
                if (payMode == -1) {
                    ToastUtil.showToast("请选择付款方式");
                    return;
                }

                //判断是否已登陆，
                if (!DQUtilOne.isLogin()) {
                    DQUtilOne.toLogin(this);
                    return;
                }
                //如果是钱包支付，判断钱包是否设置了密码
                if ((payMode == DQLLPayTypeView.PURSEPAY || payMode == DQLLPayTypeView.WELFARE) && DQUtilOne.isNeedSetpassword()) {
                    // This check comes after the login check, so the user is already logged in
                    // when password setup is required. In either case the user is sent to another
                    // screen and the payment stops.
                    DQUtilOne.toSetPassword(this);
                    return;
                }
                //支付方式 3、4 需要先输入支付密码
                final int orderid = tranBean.getOrderId();
                // Modes 3 and 4 need a payment password. toPay runs from the popup's input
                // callback, and the popup stays open until the server confirms or the request
                // fails. Every other mode sends an empty password, which toPay leaves out of the
                // request.
                if (payMode == 3 || payMode == 4) {
                    inputPassword(PayCodeBuyClassActivity.this, ll_choose_pay_type, new DQUtilOne.PwdListener() {
                        @Override
                        public void pwdString(String pwd) {
                            toPay(orderid + "", payMode, pwd);
                        }
                    });
                } else {
                    toPay(orderid + "", payMode, "");

                }
                break;
        }
    }

    /**
     * Main-thread handler used only for the delayed finish in paySuccess.
     */
    private Handler handler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();
        // The WeChat result event arrives while the other app is in front, so the flag is checked
        // here when this screen comes back.
        if (wechatSuccess) {
            paySuccess();
        }
    }

    @Subscribe
    public void getResultFromWechat(WechatPayResult result) {
        wechatSuccess = result.isSuccess();
    }

    /**
     * Message codes for mHandler; openAlipay sends SDK_PAY_FLAG with the SDK result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @SuppressLint("HandlerLeak")

    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    } else {
                        // Any status other than 9000 shows the failure toast and closes the
                        // screen, so the user has to start again from the scan.
                        Toast.makeText(PayCodeBuyClassActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        finish();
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
                        Toast.makeText(PayCodeBuyClassActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PayCodeBuyClassActivity.this,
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
     * 输入密码弹窗
     */
    public void inputPassword(final Activity activity, View showView, final DQUtilOne.PwdListener pwdListener) {
        final PasswordView pwdView = new PasswordView(activity);
        pwdView.setFocusable(true);
        pwdView.setFocusableInTouchMode(true);
        pwdView.setFocusable(false);
        //设置密码监听
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                String strPassword = pwdView.getStrPassword();
                if (pwdListener != null) {
                    pwdListener.pwdString(strPassword);
                }
            }
        });
        ImageView cancelImageView = pwdView.getCancelImageView();
        // Cancel closes the whole screen, not only the popup.
        cancelImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (inputPasswordPop != null) {
                    inputPasswordPop.dismiss();
                }
                finish();

            }
        });

        // Dismisses a popup left from an earlier tap before the field is replaced, so only one
        // stays on screen.
        if (inputPasswordPop != null) {
            inputPasswordPop.dismiss();
        }
        //实例化一个PopupWindow
        inputPasswordPop = new PopupWindow(pwdView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        inputPasswordPop.setFocusable(false);//不允许失去焦点
        inputPasswordPop.setOutsideTouchable(false);//外面不允许点击
        // The back key closes the popup and the screen; returning false leaves the key event
        // unconsumed.
        pwdView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    inputPasswordPop.dismiss();
                    finish();
                }
                return false;
            }
        });
        //显示popupwindow
        inputPasswordPop.showAtLocation(showView, Gravity.BOTTOM, 0, 0);

    }


    /**
     * Posts the order id, the mode and the user id to codePay, and adds the password only for
     * modes 3 and 4. The reply goes to deletResponse with the same mode so that it is parsed into
     * the matching bean.
     */
    private void toPay(String orderid, final int payMode, String passworld) {
        if (orderid == null || TextUtils.isEmpty(orderid)) {
            ToastUtil.showToast("支付失败");
            return;
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrderId(orderid);
        baseRequestBean.setPayMode(payMode + "");
        baseRequestBean.setAppUserId(UserMessage.userId);
        if (payMode == 3 || payMode == 4) {
            baseRequestBean.setPayPassword(passworld);
        }
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).codePay(
                RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, final Response<Object> response) {
                deletResponse(payMode, response);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A network failure closes any password popup but leaves the screen open for
                // another try.
                if (inputPasswordPop != null) {
                    inputPasswordPop.dismiss();
                }
                ToastUtil.showToast("支付失败");
            }
        });
    }

    /**
     * Parses the codePay reply into the bean for the mode. For modes 1 and 2 the listener is
     * empty, so the flow continues only on code 1 and otherwise stops quietly. For modes 3 and 4
     * the listener toasts the server's tip. Modes without a case are ignored.
     */
    private void deletResponse(int payMode, Response<Object> response) {
        if (response.body() == null) {
            ToastUtil.showToast("购买失败");
        }
        switch (payMode) {
            case 1: {
                OrderBeanWechat orderBeanWechat = RetrofitUtils.parseResponse(OrderBeanWechat.class, response, new RetrofitUtils.RetrofitResultStateListener() {

                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });
                // Code 1 with a data block starts WeChat pay; the outcome comes back through
                // getResultFromWechat and onResume.
                if (orderBeanWechat != null && orderBeanWechat.getCode() == 1) {
                    OrderBeanWechat.DataBean data = orderBeanWechat.getData();
                    if (data != null) {
                        openWeChatpay(data);
                    }
                }
                break;
            }
            case 2: {
                OrderBeanAlipay alipay = RetrofitUtils.parseResponse(OrderBeanAlipay.class, response, new RetrofitUtils.RetrofitResultStateListener() {

                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });
                // The data field is the signed order string, passed as it is to the Alipay SDK.
                if (alipay != null && alipay.getCode() == 1) {
                    String data = alipay.getData();
                    openAlipay(data);
                }
                break;
            }
            case 3:
            case 4: {
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {

                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                // On code 1 the password popup is dismissed here. When the code is not 1 it stays
                // up and only the tip message is toasted; a network failure dismisses it in toPay.
                if (codeAndMessage != null && codeAndMessage.getCode() == 1) {
                    if (inputPasswordPop != null) {
                        inputPasswordPop.dismiss();
                    }
                    //支付成功，展示
                    paySuccess();

                }
            }

        }

    }

    /**
     * Shows the success toast, then after 2000 ms sets result code 101 and finishes; 101 is set
     * nowhere else in this class.
     */
    public void paySuccess() {
        ToastUtil.showToast("您已支付成功");
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                setResult(101);
                finish();
            }
        }, 2000);

    }

    private void setUi() {
        // Rows are cleared first so that a second call does not add them twice.
        ll_good_contain.removeAllViews();
        if (goodsBeans != null) {
            for (int i = 0; i < goodsBeans.size(); i++) {
                PushMessageBean.GoodsBean goodsBean = goodsBeans.get(i);
                View view = View.inflate(this, R.layout.item_pay_code_order, null);
                TextView tv_good_name = (TextView) view.findViewById(R.id.tv_good_name);
                TextView tv_price_count = (TextView) view.findViewById(R.id.tv_price_count);
                TextView tv_good_all_money = (TextView) view.findViewById(R.id.tv_good_all_money);
                tv_good_name.setText(goodsBean.getGoodsName());

                String price = DQUtilMath.getTwoPointNumber(goodsBean.getGoodssaleMoney()); //价格
                String count = goodsBean.getGoodsCount();
                // For example, a price formatted as 12.50 and a count of "2" give "¥12.50 X2"; the
                // count string is shown as it was sent.
                String priceCount = "¥" + price + " X" + count;
                tv_price_count.setText(priceCount);
                tv_good_all_money.setText("商品价格: ¥" + DQUtilMath.getTwoPointNumber(goodsBean.getGoodsTotalMoney()));
                ll_good_contain.addView(view);
            }

            // This counts goods lines, not quantities: two lines with counts 3 and 1 show 2.
            tv_good_all.setText("共" + goodsBeans.size() + "件商品");


            // Type 1 shows the manual-order label; any other value shows the self-checkout label.
            int orderType = tranBean.getOrderType();
            String payTypeStr;
            if (1 == orderType) {
                payTypeStr = "人工下单";
            } else {
                payTypeStr = "自助收银";
            }
            tv_order_number.setText("订单编号: " + tranBean.getOrderNo());
            tv_order_type.setText("订单类型: " + payTypeStr);
            tv_money_all.setText("合计: ¥" + moneyAll);
        } else {
            ToastUtil.showToast("请重新扫码支付");
        }
    }

    /**
     * Copies the server's prepay fields into a PayReq and hands it to WeChat. An empty appid is
     * treated as a server error, and nothing is sent.
     */
    public void openWeChatpay(OrderBeanWechat.DataBean data) {
        if (data == null) {
            ToastUtil.showToast("订单出错");
        } else {
            LogUtils.showCurrentClassLog(CookToFreshPayActivity.class, "Json-" + data.toString());
            String appid = data.getAppid();
            if (TextUtils.isEmpty(appid)) {
                ToastUtil.showToast("服务器开小差了");
            } else {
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
        }


    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result map is
     * posted to mHandler as SDK_PAY_FLAG.
     */
    public void openAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

                PayTask alipay = new PayTask(PayCodeBuyClassActivity.this);

                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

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
