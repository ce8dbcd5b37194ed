/*
 * Lets the user top up a balance by entering an amount and choosing Alipay or WeChat Pay, then
 * hands a server-built payment request to the matching SDK. A recharge tap validates the amount,
 * then asks the server for a recharge number. Only after that reply carries code 1 does a second
 * request run, which fetches the parameters for the chosen channel. Both requests are chained
 * inside Retrofit callbacks, so each step starts only when the previous one succeeds. The Alipay
 * SDK blocks, so it runs on a worker thread and returns its result through mHandler, which shows
 * the outcome on the main thread.
 */
package com.selvalin.activity.personcenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvalin.R;
import com.selvalin.alipay.AuthResult;
import com.selvalin.alipay.PayResult;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.personcenter.AliApppayreq;
import com.selvalin.bean.personcenter.AliApppayres;
import com.selvalin.bean.personcenter.GetRechargeNoreq;
import com.selvalin.bean.personcenter.GetRechargeNores;
import com.selvalin.bean.personcenter.Wechatpayres;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DQTitleBar;
import com.selvalin.view.paytypemodel.SelectPayWayView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeActivity extends BaseActivity implements View.OnClickListener{

    private DQTitleBar dq_title;
    private EditText et_money;
    private CheckBox cb_ali_pay;
    private CheckBox cb_wechat_pay;
    private LinearLayout ll_ali;
    private LinearLayout ll_wechat;
    private Button bt_recharge;
    /**
     * WeChat SDK client created in initView and used by openWechatPay, so it is set before any
     * recharge tap can reach the payment step.
     */
    private IWXAPI api;

    @Override
    public int intiLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);

        // 将该app注册到微信
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // The same app ID is passed to createWXAPI and registerApp; sendReq relies on this
        // registration.
        api.registerApp("YOUR_WECHAT_APP_ID");

        dq_title = findViewById(R.id.dq_title);
        dq_title.initDefault(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        },"充值");

        et_money = findViewById(R.id.et_money);
        cb_ali_pay = findViewById(R.id.cb_ali_pay);
        cb_wechat_pay = findViewById(R.id.cb_wechat_pay);
        ll_ali = findViewById(R.id.ll_ali);
        ll_wechat = findViewById(R.id.ll_wechat);

        ll_ali.setOnClickListener(this);
        ll_wechat.setOnClickListener(this);

        bt_recharge = findViewById(R.id.bt_recharge);
        bt_recharge.setOnClickListener(this);

    }

    /**
     * Tapping a row layout checks that channel's box and clears the other one, so the rows behave
     * like a radio group; the recharge button starts the payment chain.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_ali:
                cb_ali_pay.setChecked(true);
                cb_wechat_pay.setChecked(false);
                break;
            case R.id.ll_wechat:
                cb_ali_pay.setChecked(false);
                cb_wechat_pay.setChecked(true);
                break;
            case R.id.bt_recharge:
                getOrder();
                break;

        }

    }

    /**
     * Validates the typed amount and passes the trimmed text on, not the parsed number. Example:
     * typing " 50 " gives "50", which parses to 50.0 and passes the check; with the Alipay box
     * checked this calls doPayType("50", ALIPAY). Alipay wins if both boxes are checked, and if
     * neither is checked the tap does nothing.
     */
    private void getOrder() {
        String money = et_money.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ToastUtil.showToast(this, "请填写充值金额");
        } else {
            Double moneyDouble = Double.valueOf(money);
            // Rejects zero and negative values alike, e.g. "0.00" parses to 0.0 and stops here.
            if (moneyDouble <= 0) {
                ToastUtil.showToast(this, "充值金额不能为0");
            } else {
                boolean ali_pay_checked = cb_ali_pay.isChecked();
                boolean we_chat_checked = cb_wechat_pay.isChecked();
                if (ali_pay_checked) {
                    doPayType(money, SelectPayWayView.ALIPAY);

                } else if (we_chat_checked) {
                    doPayType(money, SelectPayWayView.WECHATPAY);
                }
            }
        }

    }

    /**
     * First step of the chain: posts the user ID, the channel code as a string and the amount to
     * getRechargeNO. A null body or a code other than 1 ends the flow with no message, while a
     * network failure shows a toast. payType is final so the anonymous callback can read it to
     * choose the second step.
     */
    private void doPayType(String rechargeMoney, final int payType) {

        GetRechargeNoreq request = new GetRechargeNoreq();
        request.setUserId(SPUtils.getString("userId", "5"));
        //充值方式
        request.setPayMode(payType + "");
        //充值金额
        request.setTotalIntegral(rechargeMoney);

        RequestBody requestBody = RetrofitUtils.getRequestBody(request);
        Call<GetRechargeNores> rechargeNO = RetrofitUtils.create(AppPersonCenterAPI.class).getRechargeNO(requestBody);
        rechargeNO.enqueue(new Callback<GetRechargeNores>() {
            @Override
            public void onResponse(Call<GetRechargeNores> call, Response<GetRechargeNores> response) {
                if (response.body() == null) {
                    return;
                }
                if(response.body().getCode()!=1){
                    return;
                }
                String rechargeOrder = response.body().getData().getRechargeNo();

                if (payType == SelectPayWayView.ALIPAY) {
                    //支付宝支付
                    getAliPassword(rechargeOrder, payType);

                } else if (payType == SelectPayWayView.WECHATPAY) {
                    //微信支付
                    getWechatPassword(rechargeOrder, payType);
                } else {
                    // Reached only for a channel other than the two constants; getOrder never
                    // passes such a value.
                    ToastUtil.showToast("暂无该支付方式");
                }
                LogUtils.E("RetrofitResponseBean", rechargeOrder);


            }

            @Override
            public void onFailure(Call<GetRechargeNores> call, Throwable t) {
                ToastUtil.showToast(RechargeActivity.this, "生成订单失败");
            }
        });
    }

    /**
     * 微信支付接入
     */
    private void getWechatPassword(String rechargeOrder, int payType) {
        // Second WeChat step: reuses the AliApppayreq shape (channel code plus recharge number)
        // against the wechatPay endpoint. A null body or a code other than 1 shows a failure
        // toast. A null data block skips the launch.
        AliApppayreq request = new AliApppayreq();
        request.setPayMode(payType + "");
        request.setRechargeNo(rechargeOrder);
        RequestBody requestBody = RetrofitUtils.getRequestBody(request);
        Call<Wechatpayres> wechatPayCall = RetrofitUtils.create(AppPersonCenterAPI.class).wechatPay(requestBody);
        wechatPayCall.enqueue(new Callback<Wechatpayres>() {
            @Override
            public void onResponse(Call<Wechatpayres> call, Response<Wechatpayres> response) {
                Wechatpayres body = response.body();
                if (body == null) {
                    ToastUtil.showToast("支付失败");
                    return;
                }
                if (body.getCode() != 1) {
                    ToastUtil.showToast("支付失败");
                    return;
                }
                Wechatpayres.DataBean data = body.getData();
                if (data != null) {
                    openWechatPay(data);
                }
            }

            @Override
            public void onFailure(Call<Wechatpayres> call, Throwable t) {

            }
        });

    }

    /**
     * Copies each server-supplied field into a PayReq unchanged, including the sign, and sends it
     * through api to open the WeChat client.
     */
    private void openWechatPay(Wechatpayres.DataBean bean) {
        PayReq request = new PayReq();

        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        // The server bean exposes the package field as getPackageX, and PayReq stores it in
        // packageValue.
        request.packageValue = bean.getPackageX();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp();

        request.sign = bean.getSign();
        api.sendReq(request);
    }


    /**
     * 支付宝支付接入
     */
    private void getAliPassword(String rechargeOrder, int payType) {
        // Second Alipay step: the server returns the complete order string in data, which is
        // logged and passed straight to openAlipay. A null body or a code other than 1 returns
        // silently, and a network error shows a failure toast.
        AliApppayreq request = new AliApppayreq();
        request.setPayMode(payType + "");
        request.setRechargeNo(rechargeOrder);
        RequestBody requestBody = RetrofitUtils.getRequestBody(request);
        Call<AliApppayres> aliApppayresCall = RetrofitUtils.create(AppPersonCenterAPI.class).aliApppay(requestBody);
        aliApppayresCall.enqueue(new Callback<AliApppayres>() {
            @Override
            public void onResponse(Call<AliApppayres> call, Response<AliApppayres> response) {
                if (response.body() == null) {
                    return;
                }
                if(response.body().getCode()!=1){
                    return;
                }
                String orderInfo = response.body().getData();


                LogUtils.E("RetrofitResponseBean", orderInfo);
                openAlipay(orderInfo);
            }

            @Override
            public void onFailure(Call<AliApppayres> call, Throwable t) {
                ToastUtil.showToast(RechargeActivity.this, "充值失败");
            }
        });

    }


    @Override
    public void initData() {

    }

    /**
     * Message.what codes read by mHandler. openAlipay tags its result with SDK_PAY_FLAG, and
     * SDK_AUTH_FLAG selects the authorization branch.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs
     * there and can show Toasts for results that come from openAlipay's worker thread. msg.obj is
     * expected to be the Map<String, String> returned by the SDK, hence the unchecked casts.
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
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(RechargeActivity.this, "支付失败",
                                Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(RechargeActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(RechargeActivity.this,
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
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread instead of the
     * main thread. The result map is wrapped in a Message tagged SDK_PAY_FLAG and sent to
     * mHandler, which keeps all UI work on the main thread.
     */
    public void openAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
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
