/*
 * Confirms and pays for one merchandise purchase that arrives as a ClothesMessage intent extra. It
 * shows the item, computes the total, and lets the user pick delivery or self-pickup and a pay
 * type. A tap on the pay button runs createOrder, which asks the server for an order number, then
 * toPay, which requests payment; payment modes 3 and 4 first take a password through a popup.
 * deletResponse then either hands off to the WeChat or Alipay SDK or, on wallet or balance
 * success, opens PaySuccessActivity. That activity's return finishes this screen with result 100,
 * while a successful WeChat pay arrives as an EventBus event and finishes it directly. State
 * shared across these steps is moneyAll, adressId, payMode and inputPasswordPop.
 */
package com.selvalin.activity.kstreet;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.selvalin.activity.personcenter.ChoiceAddressActivity;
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
import com.selvalin.bean.kstreet.ClothesMessage;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilMath;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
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
 * 功能描述: 购买课程
 */
public class KStreetBuyClassActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * What codes that mHandler switches on, telling an Alipay pay result apart from an auth
     * result.
     */
    private static final int SDK_AUTH_FLAG = 2;
    private static final int SDK_PAY_FLAG = 1;
    // 付款方式（1、微信；2、支付宝；3、余额 4、钱包；5、微信App支付）
    private int payMode = 5;
    /**
     * Holds the DQLLPayTypeView added by initPayType as its child 0; onClick casts getChildAt(0)
     * to that type, so no other view may be inserted before it.
     */
    private LinearLayout ll_choose_pay_type;
    private RelativeLayout rl_address, rl_titlebar;
    private TextView tv_act_name, tv_address, tv_name, tv_tel, tv_title_name, tv_right;
    private IWXAPI api;
    /**
     * adressId stays null until the address picker returns result 100, and createOrder refuses
     * delivery orders while it is null; organiseTypeId is read from SPUtils in initData and is
     * sent only with the pay request.
     */
    private String organiseTypeId, adressId;
    private Button tv_to_pay;
    private ClothesMessage message;
    private ImageView iv_head, iv_left;
    private TextView tv_first, tv_second, tv_three, tv_four, tv_money_all;
    private LinearLayout ll_choose_time;
    /**
     * Unit price times quantity, set by setUi; it stays 0 when there is no message, and the pay
     * button treats 0 as not ready.
     */
    private double moneyAll = 0;
    private TextView tv_price;
    /**
     * Created by inputPassword and dismissed on wallet or balance success, on a failed pay call,
     * or by the popup's cancel button.
     */
    private PopupWindow inputPasswordPop;
    private CheckBox cb_0, cb_1;
    private TextView tv_cancel_pay;

    @Override
    public View initSuccessView() {
        // 设置透明状态栏
        DQUtilOne.setStatusBarSystem(this);
        // Paired with the unregister in onDestroy; without it EventWechatPay would never receive
        // WeChat pay results.
        EventBus.getDefault().register(this);
        // 获取微信实例对象实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        View view = View.inflate(this, R.layout.activity_k_street_buy_class, null);

        rl_titlebar = view.findViewById(R.id.rl_titlebar);

        iv_left = view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        tv_title_name = view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("支付确认");

        tv_right = view.findViewById(R.id.tv_right);
        tv_right.setText("");

        tv_to_pay = view.findViewById(R.id.tv_to_pay);
        tv_to_pay.setOnClickListener(this);

        iv_head = view.findViewById(R.id.iv_head);
        tv_first = view.findViewById(R.id.tv_first);
        tv_second = view.findViewById(R.id.tv_second);
        tv_three = view.findViewById(R.id.tv_three);
        tv_four = view.findViewById(R.id.tv_four);
        ll_choose_time = view.findViewById(R.id.ll_choose_time);
        tv_money_all = view.findViewById(R.id.tv_money_all);
        tv_price = view.findViewById(R.id.tv_price);
        ll_choose_pay_type = view.findViewById(R.id.ll_choose_pay_type);
        tv_act_name = view.findViewById(R.id.tv_act_name);
        rl_address = view.findViewById(R.id.rl_address);
        rl_address.setOnClickListener(this);
        tv_tel = view.findViewById(R.id.tv_tel);
        tv_address = view.findViewById(R.id.tv_address);
        tv_name = view.findViewById(R.id.tv_name);
        cb_0 = view.findViewById(R.id.cb_0);
        // The address row is visible only while delivery is checked, and since this reacts to
        // every checked change, the programmatic toggles in onClick keep it in step too.
        cb_0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rl_address.setVisibility(View.VISIBLE);
                } else {
                    rl_address.setVisibility(View.GONE);
                }
            }
        });
        // Both boxes also route clicks to onClick, which makes them behave as a two-option radio
        // group.
        cb_0.setOnClickListener(this);
        cb_1 = view.findViewById(R.id.cb_1);
        cb_1.setOnClickListener(this);
        tv_cancel_pay = view.findViewById(R.id.tv_cancel_pay);
        tv_cancel_pay.setOnClickListener(this);

        initPayType();
        // setUi reads message, which initData loads; when message is null it leaves moneyAll at 0,
        // so the pay button later refuses to proceed.
        setUi();
        return view;
    }

    /**
     * Shows the pay-type picker with the welfare option visible; its selection is read back only
     * when the pay button is tapped.
     */
    private void initPayType() {
        DQLLPayTypeView payTypeView = new DQLLPayTypeView(this);
        payTypeView.setWelfareVisible(true);
        ll_choose_pay_type.addView(payTypeView);
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // A missing extra yields EMPTY, so the success view is not meant to be used without an
        // item.
        message = (ClothesMessage) getIntent().getSerializableExtra("ClothesMessage");
        organiseTypeId = SPUtils.getString("orgTypeId", "");
        return message == null ? LoadingPager.LoadedResult.EMPTY : LoadingPager.LoadedResult.SUCCESS;
    }


    /**
     * 微信支付成功的回调
     *
     * @param result
     */
    @Subscribe
    public void EventWechatPay(WechatPayResult result) {
        // A successful WeChat result closes this screen directly, without the success screen or
        // setResult(100) that the Alipay and wallet paths go through; a failed result leaves the
        // screen open.
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left://回退
                finish();
                break;
            case R.id.rl_address: {
                Intent intentAddAdress = new Intent(this, ChoiceAddressActivity.class);
                intentAddAdress.putExtra("chose", "chose");
                // Request code 98 is matched in onActivityResult, which fills the address fields
                // and adressId.
                startActivityForResult(intentAddAdress, 98);
            }
            break;

            // 配送
            case R.id.cb_0:
                // Forcing the clicked box back to checked means a second tap cannot leave both
                // unchecked; for example, tapping cb_1 while cb_0 is checked gives cb_1 true and
                // cb_0 false, and the listener hides the address row.
                cb_0.setChecked(true);
                cb_1.setChecked(false);
                break;
            // 自取
            case R.id.cb_1:
                cb_1.setChecked(true);
                cb_0.setChecked(false);
                break;
            case R.id.tv_to_pay: {
                // 购买
                if (moneyAll == 0) {
                    ToastUtil.showToast("请重试");
                    return;
                }
                // 判断是否选中支付方式
                DQLLPayTypeView childAt = (DQLLPayTypeView) ll_choose_pay_type.getChildAt(0);
                DQLLPayTypeView.DqPayType payType = childAt.getPayType();
                // 选中的支付方式
                payMode = DQLLPayTypeView.getPayMode(payType);
                if (payMode == -1) {
                    ToastUtil.showToast("请选择付款方式");
                    return;
                }
                // 是否登录，未登录，去登录
                if (DQUtilOne.isLogin()) {
                    // 钱包支付，判断用户是否设置支付密码
                    if ((payMode == DQLLPayTypeView.PURSEPAY || payMode == DQLLPayTypeView.WELFARE) && DQUtilOne.isNeedSetpassword()) {
                        // For PURSEPAY or WELFARE without a pay password set, the user is sent to
                        // set one and no order is created.
                        DQUtilOne.toSetPassword(this);
                        return;
                    }
                    // 创建订单
                    createOrder(payMode);
                } else {
                    // 登录
                    DQUtilOne.toLogin(this);
                }
            }
            break;

            case R.id.tv_cancel_pay:
                // 取消支付
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 创建订单
     *
     * @param payMode 付款方式
     */
    private void createOrder(final int payMode) {
        // Creates the server order first; payment is requested separately in toPay with the
        // returned order number.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setMerchandiseId(message.merchandiseId);
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setPayMode(payMode + "");
        String receivType = getReceivType();
        // Delivery ("0") needs a chosen address, so the check happens here and no request is sent
        // without one; self-pickup sends no address.
        if ("0".equals(receivType)) {
            if (adressId == null) {
                ToastUtil.showToast("请选择收货地址");
                return;
            }
            baseRequestBean.setAdressId(adressId);
        }
        baseRequestBean.setReceiveType(receivType);
        // Integer.valueOf throws NumberFormatException if number is not a plain integer string,
        // such as "2.0".
        baseRequestBean.setNum(Integer.valueOf(message.number));
        baseRequestBean.setDetailId(message.detailId);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetClothesCreateOrder(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // parseResponse's listener shows the server's tip text as a toast.
                OrderBeanPurse orderBeanPurse = RetrofitUtils.parseResponse(OrderBeanPurse.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (orderBeanPurse != null && orderBeanPurse.getCode() == 1) {
                    OrderBeanPurse.DataBean data = orderBeanPurse.getData();
                    if (data != null) {
                        final String orderNo = data.getOrderNo();
                        // 钱包支付和余额支付二次校验密码。
                        if (payMode == 3 || payMode == 4) {
                            // The popup is anchored at the bottom over ll_choose_time; the order
                            // already exists at this point, so cancelling the popup leaves it
                            // created but never paid and closes the screen.
                            inputPassword(KStreetBuyClassActivity.this, ll_choose_time, new DQUtilOne.PwdListener() {
                                @Override
                                public void pwdString(String pwd) {
                                    toPay(orderNo, payMode, pwd);
                                }
                            });
                        } else {
                            // 不需要二次校验密码。
                            toPay(orderNo, payMode, "");
                        }
                    }
                } else {
                    // Reached when parsing fails or the server code is not 1; a null data with
                    // code 1 instead does nothing.
                    ToastUtil.showToast("支付失败");
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("支付失败");
            }
        });
    }

    /**
     * 输入支付密码
     */
    public void inputPassword(final Activity activity, View showView, final DQUtilOne.PwdListener pwdListener) {
        // Builds the password popup; every completed entry is passed to pwdListener, which here
        // starts a pay request.
        PasswordView pwdView = new PasswordView(activity);
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                // The popup is not dismissed here, so after a rejected password it stays on screen
                // for another try.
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
                // Cancelling abandons the whole purchase by closing the activity, not just the
                // popup.
                finish();
            }
        });
        // Focusable so the password view receives input; outside touches are ignored so it can
        // only close through cancel or a pay outcome.
        inputPasswordPop = new PopupWindow(pwdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        inputPasswordPop.setOutsideTouchable(false);
        inputPasswordPop.showAtLocation(showView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获取领取方式
     *
     * @return 0：快递   1：自取
     */
    private String getReceivType() {
        // onClick keeps exactly one box checked, so "1" here means self-pickup was chosen.
        boolean checked = cb_0.isChecked();
        return checked ? "0" : "1";
    }


    /**
     * 支付
     *
     * @param orderNo  订单编号
     * @param payMode  付款方式
     * @param passworld 支付密码
     */
    private void toPay(String orderNo, final int payMode, String passworld) {
        // TextUtils.isEmpty also covers null; either case stops before any request.
        if (orderNo == null || TextUtils.isEmpty(orderNo)) {
            ToastUtil.showToast("支付失败");
            return;
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setOrderNo(orderNo);
        baseRequestBean.setAppUserId(UserMessage.userId);
        // The password is sent only for modes 3 and 4; other modes are passed "" and it is
        // ignored.
        if (payMode == 3 || payMode == 4) {
            baseRequestBean.setPayPassword(passworld);
        }
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetClothesOrderPay(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Any HTTP response, success or not, is handed on; only a transport failure goes
                // to onFailure.
                deletResponse(payMode, response);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Closes the password popup so the user is not left at a dead prompt after a
                // network failure.
                if (inputPasswordPop != null) {
                    inputPasswordPop.dismiss();
                }
                ToastUtil.showToast("支付失败");
            }
        });
    }

    /**
     * 处理支付回复
     *
     * @param payMode
     * @param response
     */
    private void deletResponse(int payMode, Response<Object> response) {
        // This toast does not return, so the switch below still runs on the same response.
        if (response.body() == null) {
            ToastUtil.showToast("购买失败");
        }
        switch (payMode) {
            // 微信
            case 1: {
                // The empty listener means server tip messages are not shown for WeChat and Alipay
                // parsing.
                OrderBeanWechat orderBeanWechat = RetrofitUtils.parseResponse(OrderBeanWechat.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                    }
                });
                if (orderBeanWechat != null && orderBeanWechat.getCode() == 1) {
                    OrderBeanWechat.DataBean data = orderBeanWechat.getData();
                    if (data != null) {
                        // Success only means WeChat was launched; the outcome comes back through
                        // EventWechatPay.
                        openWeChatpay(data);
                    }
                }
            }
            break;
            // 支付宝
            case 2: {
                OrderBeanAlipay alipay = RetrofitUtils.parseResponse(OrderBeanAlipay.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });
                if (alipay != null && alipay.getCode() == 1) {
                    String data = alipay.getData();
                    // The returned data string is passed unchanged as the Alipay order info.
                    openAlipay(data);
                }
            }
            break;
            // 钱包支付   余额支付
            case 3:
            // Wallet and balance are paid entirely on the server, so a code of 1 here is final.
            case 4: {
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (codeAndMessage != null && codeAndMessage.getCode() == 1) {
                    if (inputPasswordPop != null) {
                        inputPasswordPop.dismiss();
                    }
                    Intent intent1 = new Intent(KStreetBuyClassActivity.this, PaySuccessActivity.class);
                    // Request 99 makes onActivityResult set result 100 and finish when the success
                    // screen returns.
                    startActivityForResult(intent1, 99);
                }
            }
            break;
            // Modes other than 1 to 4 take no further step after the pay call.
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 100 from the address picker means an address was chosen; data and its extras are
        // read without a null check.
        if (requestCode == 98 && resultCode == 100) {
            Bundle extras = data.getExtras();
            String name = extras.getString("name");
            String telephone = extras.getString("telephone");
            String detail = extras.getString("detail");
            adressId = extras.getString("adressId");
            tv_name.setText(name);
            tv_tel.setText(telephone);
            tv_address.setText(detail);
            return;
        }
        // Any result code from the success screen ends this screen, reporting 100 to its caller.
        if (requestCode == 99) {
            setResult(100);
            finish();
        }
    }

    /**
     * Fills the item views from message and derives moneyAll; money and number must parse as
     * numbers or Double.valueOf throws.
     */
    private void setUi() {
        if (message != null) {
            DQPictureUtil.loadPicture(KStreetBuyClassActivity.this, message.picUrl, iv_head);
            tv_act_name.setText(message.typeName);
            tv_first.setText(message.merchandiseName);
            tv_second.setText(message.detailIdString);
            tv_three.setText("¥" + message.money);
            tv_four.setText("x" + message.number);
            String money = message.money;
            String number = message.number;
            // The price may carry a leading currency sign, which is stripped before parsing.
            if (money.startsWith("¥")) {
                money = money.substring(1);
            }
            // For example money "¥12.50" and number "3" give 12.5 × 3 = 37.5, which both totals
            // show after DQUtilMath.getTwoPointNumber formats it.
            moneyAll = Double.valueOf(money) * Double.valueOf(number);
            tv_money_all.setText("合计费用: ¥" + DQUtilMath.getTwoPointNumber(moneyAll));
            tv_price.setText("商品费用    ¥" + DQUtilMath.getTwoPointNumber(moneyAll));
        }
    }

    /**
     * 微信支付
     *
     * @param bean
     */
    public void openWeChatpay(OrderBeanWechat.DataBean bean) {
        // Copies the server's signed prepay fields unchanged into a PayReq.
        if (bean == null) {
            ToastUtil.showToast("订单出错");
            return;
        } else {
            LogUtils.showCurrentClassLog(CookToFreshPayActivity.class, "Json-" + bean.toString());
        }
        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.packageValue = bean.getPackageX();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp();
        request.sign = bean.getSign();
        // Hands the request to the WeChat app through the api registered in initSuccessView.
        api.sendReq(request);
    }


    /**
     * A no-arg Handler binds to the looper of the thread that creates it; this field is set while
     * the activity is constructed, so handleMessage runs on the UI thread, where it starts
     * activities and shows toasts.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // The payResult's status string decides the next screen.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Intent intent1 = new Intent(KStreetBuyClassActivity.this, PaySuccessActivity.class);
                        startActivityForResult(intent1, 99);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(KStreetBuyClassActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(KStreetBuyClassActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(KStreetBuyClassActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };


    /**
     * 打开支付宝
     *
     * @param orderInfo 支付宝的订单号
     */
    public void openAlipay(final String orderInfo) {
        // payV2 blocks until the user finishes in Alipay, so it runs on a new worker thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(KStreetBuyClassActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Results cross back to the UI thread through mHandler as an SDK_PAY_FLAG message
                // carrying the result map.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
