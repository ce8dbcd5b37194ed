/*
 * Shows an order confirmation screen for fresh goods and then creates and pays for the order. The
 * goods come either from a cart list passed in the intent or from a single item's detail. initData
 * fills messageList or messageDetail and moneyAll, and setUi, called from initSuccessView, reads
 * them, so initData must run first. Picking an address and a community store returns through
 * onActivityResult, which, once both are set, loads the delivery fee that cb_0 adds to the total.
 * The pay button runs createOrder, then toPay, then deletResponse, which opens WeChat, runs Alipay
 * on a worker thread that reports back through mHandler, or for wallet and welfare modes asks for
 * a password in a popup; each success screen is started under request code 99, and its return
 * closes this screen.
 */
package com.selvalin.activity.freshnew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvalin.R;
import com.selvalin.activity.kstreet.PaySuccessActivity;
import com.selvalin.activity.personcenter.ChoiceAddressActivity;
import com.selvalin.activity.personcenter.ChoiceCommunityActivity;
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
import com.selvalin.bean.freshnew.FreshCartList;
import com.selvalin.bean.freshnew.FreshFee;
import com.selvalin.bean.freshnew.FreshNewTranBean;
import com.selvalin.bean.freshnew.FreshnewGoodDetail;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DQLLPayTypeView;
import com.selvalin.view.password.OnPasswordInputFinish;
import com.selvalin.view.password.PasswordView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订单信息
 */
public class FreshNewBuyClassActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Values for Message.what handled by mHandler; in this class only openAlipay posts a message,
     * and it uses SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private LinearLayout ll_choose_time;
    private Button tv_to_pay;
    private LinearLayout ll_choose_pay_type;
    /**
     * Set by the default address load or by the address picker's result; the pay button refuses to
     * go on while it is null.
     */
    private String adressId;
    /**
     * organiseId from the community picker's result; sent as the order's store and required before
     * paying.
     */
    private String communityId;


    private LinearLayout ll_first;
    private RelativeLayout ll_second;
    private TextView tv_tel;
    private TextView tv_address;
    private CheckBox cb_0;
    private TextView tv_name;
    private TextView tv_address_2;
    private CheckBox cb_1;
    private TextView tv_money_all;
    private TextView tv_delivery_fee;
    private RelativeLayout rl_community;
    /**
     * Fee string from getdeleryFee; it stays null until that request succeeds, and onClick treats
     * an empty value as 0.
     */
    private String deleryFee;
    /**
     * Replaced from the pay type view on each pay tap; -1 from getPayMode means no method is
     * chosen.
     */
    private int payMode = 5;
    private LinearLayout ll_good_contain;
    private FreshNewTranBean tranBean;
    private ArrayList<FreshCartList.DataBean.CartsListBean> messageList;
    /**
     * Holds the latest popup built by inputPassword, so cancel, back and a successful wallet or
     * welfare payment can dismiss it.
     */
    private PopupWindow inputPasswordPop;
    /**
     * Goods total without the delivery fee, set by initData and recomputed by setUi on the single
     * item path; a value of 0 blocks payment.
     */
    private double moneyAll = 0;
    private String organiseTypeId;
    /**
     * Single item path: read from the "detail" extra only when the intent carries no cart list.
     */
    private FreshnewGoodDetail.DataBean.GoodsInfoBean messageDetail;
    /**
     * "-1" means no community store is picked yet; the pay check and onActivityResult both test
     * for it.
     */
    private String code = "-1";
    private EditText et_leave_message;

    @Override
    public View initSuccessView() {
        // Registered here and unregistered in onDestroy so that EventWechatPay receives
        // WechatPayResult events only while the screen exists.
        DQUtilOne.setStatusBarSystem(this);
        EventBus.getDefault().register(this);

        // api must be created and registered before openWeChatpay calls sendReq on it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");


        View view = View.inflate(this, R.layout.activity_fresh_new_buy_class, null);
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("订单信息");
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setText("");
        tv_to_pay = (Button) view.findViewById(R.id.tv_to_pay);
        tv_to_pay.setOnClickListener(this);

        ll_choose_time = (LinearLayout) view.findViewById(R.id.ll_choose_time);

        tv_money_all = (TextView) view.findViewById(R.id.tv_money_all);

        ll_choose_pay_type = (LinearLayout) view.findViewById(R.id.ll_choose_pay_type);


        ll_first = (LinearLayout) view.findViewById(R.id.ll_first);
        ll_first.setOnClickListener(this);
        ll_second = (RelativeLayout) view.findViewById(R.id.ll_second);
        ll_second.setOnClickListener(this);

        rl_community = (RelativeLayout) view.findViewById(R.id.rl_community);
        rl_community.setOnClickListener(this);


        tv_tel = (TextView) view.findViewById(R.id.tv_tel);
        tv_address = (TextView) view.findViewById(R.id.tv_address);

        tv_name = (TextView) view.findViewById(R.id.tv_name);
        cb_0 = (CheckBox) view.findViewById(R.id.cb_0);
        // Fires on taps and also on the setChecked calls in onClick; it changes only the fee
        // label, while the total label is set in onClick and getdeleryFee.
        cb_0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tv_delivery_fee.setText("配送费" + deleryFee + "元");
                } else {
                    tv_delivery_fee.setText("免配送费");
                }

            }
        });

        tv_address_2 = (TextView) view.findViewById(R.id.tv_address_2);
        // cb_0 has both a change listener and a click listener; the click handler makes cb_0 and
        // cb_1 act as a two-way choice.
        cb_0.setOnClickListener(this);

        cb_1 = (CheckBox) view.findViewById(R.id.cb_1);
        cb_1.setOnClickListener(this);
        tv_delivery_fee = (TextView) view.findViewById(R.id.tv_delivery_fee);
        ll_good_contain = (LinearLayout) view.findViewById(R.id.ll_good_contain);

        // The pay type view must stay the first child of ll_choose_pay_type, because the pay
        // handler reads it with getChildAt(0).
        initPayType();

        // Draws the goods rows from the data initData loaded and, on the single item path, also
        // recomputes moneyAll.
        setUi();

        // Asynchronous; when it succeeds it fills the address labels and adressId, so the user may
        // pay without opening the picker.
        getDefaultAddress();


        et_leave_message = (EditText) view.findViewById(R.id.et_leave_message);
        et_leave_message.setOnClickListener(this);
        return view;
    }

    private void initPayType() {
        // Built in code with the welfare option shown, so that option can be chosen as a pay mode.
        DQLLPayTypeView payTypeView = new DQLLPayTypeView(this);
        payTypeView.setWelfareVisible(true);
        ll_choose_pay_type.addView(payTypeView);
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // Cart path: requires a "totalPrice" extra that parses as a double, and takes the total
        // from it rather than summing the rows.
        tranBean = (FreshNewTranBean) getIntent().getSerializableExtra("FreshNewTranBean");
        if (tranBean != null) {
            messageList = tranBean.getBeans();
            String priceAll = getIntent().getStringExtra("totalPrice");
            moneyAll = Double.valueOf(priceAll);
        }
        // Single item path: when no cart list was passed, the total is the unit price times the
        // count for an item with a spec, or the plain goods price otherwise.
        if (messageList == null) {
            LogUtils.showCurrentClassLog(FreshNewBuyClassActivity.class, "购物车信息为空");
            messageDetail = (FreshnewGoodDetail.DataBean.GoodsInfoBean) getIntent().getSerializableExtra("detail");

            String useRegular = messageDetail.getUseRegular();//使用规格
            if (!TextUtils.isEmpty(useRegular)) {//商品含有规格
                String useCount = messageDetail.getUseCount();
                String regularPrice = messageDetail.getRegularPrice();
                if (!TextUtils.isEmpty(useCount) && !TextUtils.isEmpty(regularPrice)) {
                    // Example: useCount "3" and regularPrice "2.5" give moneyAll 7.5; if either is
                    // empty, moneyAll keeps its previous value.
                    moneyAll = Integer.valueOf(useCount) * Double.valueOf(regularPrice);

                }
            } else {//没规格
                String goodsPrice = messageDetail.getGoodsPrice();
                moneyAll = Double.valueOf(goodsPrice);

            }

        }
        // Always reports SUCCESS, so the loading pager goes on to build the screen with
        // initSuccessView.
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Subscribe
    public void EventWechatPay(WechatPayResult bean) {
        // Each WeChat result closes the screen, whether the payment succeeded or not.
        if (bean != null) {
            if (bean.isSuccess()) {
                finish();
            } else {
                finish();
            }

        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initSuccessView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_first:
            case R.id.ll_second:
                // Both address rows open the same picker with a "chose" extra; its reply arrives
                // in onActivityResult as request 98 with result 100.
                Intent intentAddAdress = new Intent(this, ChoiceAddressActivity.class);
                intentAddAdress.putExtra("chose", "chose");
                startActivityForResult(intentAddAdress, 98);
                break;
            case R.id.rl_community:
                Intent intentAddCommunity = new Intent(this, ChoiceCommunityActivity.class);
                // The reply arrives in onActivityResult as request 97 with result 105, bringing
                // the store id and code.
                startActivityForResult(intentAddCommunity, 97);
                break;
            case R.id.cb_0:
                // Delivery chosen: the two boxes are kept exclusive by hand, and the total adds
                // the fee.
                cb_0.setChecked(true);
                cb_1.setChecked(false);
                // A fee not yet loaded by getdeleryFee counts as 0. Example: moneyAll 30.0 and
                // fee "5" show "合计费用35.0元".
                tv_money_all.setText("合计费用" + (moneyAll + (TextUtils.isEmpty(deleryFee) ? 0 : Double.valueOf(deleryFee))) + "元");
                break;
            case R.id.cb_1:
                cb_1.setChecked(true);
                // Self pickup chosen: the total shows the goods alone, with no fee.
                cb_0.setChecked(false);
                tv_money_all.setText("合计费用" + (moneyAll) + "元");
                break;
            case R.id.tv_to_pay:
                // Checks run in order: address, store, nonzero total, pay method, login, then
                // password. The first failure shows a toast or opens another screen and stops.
                DQUtilOne.hideSoftKeyboard(et_leave_message);

                if (adressId == null) {
                    ToastUtil.showToast("请选择收货地址");
                    return;
                }
                // code stays "-1" and communityId stays null until the community picker returns.
                if ("-1".equals(code)||communityId==null) {
                    ToastUtil.showToast("请选择社区店");
                    return;
                }
                if (moneyAll == 0) {
                    ToastUtil.showToast("请重试");
                    return;
                }

                DQLLPayTypeView childAt = (DQLLPayTypeView) ll_choose_pay_type.getChildAt(0);
                DQLLPayTypeView.DqPayType payType = childAt.getPayType();
                payMode = DQLLPayTypeView.getPayMode(payType);
                if (payMode == -1) {
                    ToastUtil.showToast("请选择付款方式");
                    return;
                }

                //是否登陆
                if (!DQUtilOne.isLogin()) {
                    DQUtilOne.toLogin(this);
                    return;
                }
                //是否设置密码
                if ((payMode == DQLLPayTypeView.PURSEPAY || payMode == DQLLPayTypeView.WELFARE) && DQUtilOne.isNeedSetpassword()) {
                    DQUtilOne.toSetPassword(this);
                    return;
                }

                //统一支付
                createOrder(payMode);
                break;
        }

    }


    /**
     * 生成订单
     *
     * @param payMode
     */
    private void createOrder(final int payMode) {
        // Builds the order request from the screen's state; the server returns an order number
        // that toPay then pays.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        // "2" when cb_0 (delivery) is checked, otherwise "1"; the fee is attached only for "2".
        String receivType = getReceivType();
        baseRequestBean.setIsDelivery(receivType);
        String buyMessage = et_leave_message.getText().toString().trim();
        baseRequestBean.setBuyMessage(buyMessage);
        if ("2".equals(receivType)) {//配送方式，1、自取；2、配送
            baseRequestBean.setDeliveryFee(deleryFee);//配送费
        }
        baseRequestBean.setAddressId(adressId);
        baseRequestBean.setOrganiseId(communityId);//社区店
        baseRequestBean.setPayMode("" + payMode);
        // The cart path sends the joined shopping ids, and the single item path sends the goods
        // id, count and spec; each block runs only when its own field is set.
        if (messageList != null) {

            String shoppingIds = getOperateIds();
            baseRequestBean.setShoppingIds(shoppingIds);
        }

        if (messageDetail != null) {
            baseRequestBean.setGoodsId(messageDetail.getGoodsId() + "");
            baseRequestBean.setGoodsCount(messageDetail.getUseCount());
            baseRequestBean.setSkuCode(messageDetail.getUseRegular());

        }

        // Asynchronous; Retrofit on Android delivers these callbacks on the main thread, so they
        // may touch views directly.
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).
                freshCreateOrder(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The listener passed to parseResponse shows any tip message as a toast.
                OrderBeanPurse orderBeanPurse = RetrofitUtils.parseResponse(OrderBeanPurse.class,
                        response, new RetrofitUtils.RetrofitResultStateListener() {
                            @Override
                            public void loadResult(int result, String tipMessage) {
                                ToastUtil.showToast(tipMessage);

                            }
                        });

                // Code 1 means the order was created; a missing data object stops here without a
                // message.
                if (orderBeanPurse != null && orderBeanPurse.getCode() == 1) {
                    OrderBeanPurse.DataBean data = orderBeanPurse.getData();
                    if (data == null) return;
                    final String orderNo = data.getOrderNo();
                    // The order is created before the password is asked for; the popup is anchored
                    // at ll_choose_time, and each finished entry calls toPay with that order
                    // number.
                    if (payMode == 3 || payMode == 4) {//钱包、福利
                        //福利、钱包支付
                        inputPassword(FreshNewBuyClassActivity.this, ll_choose_time, new DQUtilOne.PwdListener() {
                            @Override
                            public void pwdString(String pwd) {
                                toPay(orderNo, payMode, pwd);
                            }
                        });

                    } else {
                        toPay(orderNo, payMode, "");
                    }
                } else {
                    if (orderBeanPurse != null) {
                        ToastUtil.showToast(orderBeanPurse.getMessage());
                    } else {
                        ToastUtil.showToast("支付失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("支付失败");
            }
        });
    }


    /**
     * Joins the cart rows' shopping ids with commas and no trailing comma. Example: ids 11, 12 and
     * 13 give "11,12,13", a single row 11 gives "11", and an empty list gives "". messageList must
     * not be null.
     */
    public String getOperateIds() {
        String delIds = "";
        if (messageList.size() == 1) {
            delIds += messageList.get(0).getShoppingId() + "";
        } else {
            for (int i = 0; i < messageList.size(); i++) {
                String id = messageList.get(i).getShoppingId() + "";
                if (i == messageList.size() - 1) {
                    delIds += id;
                } else {
                    delIds += id + ",";
                }
            }
        }
        return delIds;
    }

    public void inputPassword(Activity activity, View showView, DQUtilOne.PwdListener pwdListener) {
        // The password entry view; its focus flags end up false after these three calls.
        final PasswordView pwdView = new PasswordView(activity);
        pwdView.setFocusable(true);
        pwdView.setFocusableInTouchMode(true);
        pwdView.setFocusable(false);
        // Runs when the input is complete; the popup stays open until deletResponse sees a
        // successful wallet or welfare payment.
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                String strPassword = pwdView.getStrPassword();
                if (pwdListener != null) {
                    pwdListener.pwdString(strPassword);
                }
            }
        });
        // Cancel closes both the popup and the whole screen, so the user returns to the previous
        // screen.
        pwdView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputPasswordPop != null) {
                    inputPasswordPop.dismiss();
                }
                finish();
            }
        });
        // The constructor makes the popup focusable, but setFocusable(false) on the next lines
        // turns that off before it is shown.
        inputPasswordPop = new PopupWindow(pwdView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        inputPasswordPop.setFocusable(false);
        inputPasswordPop.setOutsideTouchable(false);
        // Back dismisses the popup and finishes the screen; returning false lets the key event
        // carry on to other handlers.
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
        //设置菜单显示的位置
        inputPasswordPop.showAtLocation(showView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Maps the delivery box to the server's receive type: "2" for delivery, "1" for self pickup.
     */
    private String getReceivType() {
        boolean checked = cb_0.isChecked();
        return checked ? "2" : "1";
    }

    /**
     * 支付订单
     *
     * @param orderNo
     * @param payMode   支付模式: 1、微信App支付2、支付宝App支付3、钱包4、福利支付
     * @param passworld
     */
    private void toPay(String orderNo, final int payMode, String passworld) {
        // An empty order number stops here with a failure toast, before any request is sent.
        if (orderNo == null || TextUtils.isEmpty(orderNo)) {
            ToastUtil.showToast("支付失败");
            return;
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setOrderNo(orderNo);
        baseRequestBean.setAppUserId(UserMessage.userId);
        // The password is sent only for wallet (3) and welfare (4) payments.
        if (payMode == 3 || payMode == 4) {
            baseRequestBean.setPayPassword(passworld);
        }
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).
                freshOrderToPay(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // All pay modes share this callback; deletResponse parses the body by the mode it
                // was called with.
                deletResponse(payMode, response);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("支付失败");
            }
        });
    }


    /**
     * 处理支付返回
     *
     * @param payMode  微信、支付宝、钱包、福利
     * @param response
     */
    private void deletResponse(int payMode, Response<Object> response) {

        if (response.body() == null) {
            ToastUtil.showToast("购买失败");
        }
        switch (payMode) {
            case 1://微信
                // WeChat: tip messages are ignored here, and only code 1 with data opens the
                // WeChat client.
                OrderBeanWechat orderBeanWechat = RetrofitUtils.parseResponse(OrderBeanWechat.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                    }
                });

                if (orderBeanWechat != null && orderBeanWechat.getCode() == 1) {
                    OrderBeanWechat.DataBean data1 = orderBeanWechat.getData();
                    if (data1 != null)
                        openWeChatpay(data1);
                }
                break;
            case 2://支付宝
                OrderBeanAlipay alipay = RetrofitUtils.parseResponse(OrderBeanAlipay.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });

                // Alipay: data is the order string that openAlipay hands to the SDK.
                if (alipay != null && alipay.getCode() == 1) {
                    String data2 = alipay.getData();
                    openAlipay(data2);
                }
                break;
            case 3://钱包
            case 4://福利
                //钱包支付成功后进入支付成功页面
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
                    Intent intent = new Intent(this, FreshNewPaySuccessActivity.class);
                    startActivityForResult(intent, 99);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Address picker reply: the extras name, telephone, detail and adressId replace the shown
        // address.
        if (requestCode == 98 && resultCode == 100) {
            Bundle address = data.getExtras();
            String name = address.getString("name");
            String telephone = address.getString("telephone");
            String detail = address.getString("detail");
            adressId = address.getString("adressId");
            tv_name.setText(name);
            tv_tel.setText(telephone);
            tv_address.setText(detail);
        }
        // Any return from a success screen (request 99), whatever its result code, sets result 100
        // and closes this screen.
        if (requestCode == 99) {
            setResult(100);
            finish();
        }

        // Community picker reply: fills the store name, communityId and code; the "address" extra
        // is read but not used.
        if (requestCode == 97 && resultCode == 105) {
            Bundle community = data.getExtras();
            community.getString("address");
            String organiseName = community.getString("organiseName");
            communityId = community.getString("organiseId");
            code = community.getString("code");//社区代号 ：001自取，其他的可配送
            tv_address_2.setText(organiseName);
        }

        // Runs after every result, including one that only touches the address, so the fee is
        // fetched again each time both address and store are set. With code "001" only cb_0 stays
        // visible and it cannot be tapped; any other code shows both boxes and lets cb_0 be
        // tapped.
        if (adressId != null && !"-1".equals(code)) {//说明已经选择地址
            getdeleryFee();
            if ("001".equals(code)) {//自取
                ll_choose_time.setVisibility(View.VISIBLE);
                cb_1.setVisibility(View.GONE);
                cb_0.setClickable(false);//自取
            } else {//非自取
                ll_choose_time.setVisibility(View.VISIBLE);
                cb_0.setVisibility(View.VISIBLE);
                cb_0.setClickable(true);
                cb_1.setVisibility(View.VISIBLE);
                cb_1.setVisibility(View.VISIBLE);

            }
        }
    }

    public void getDefaultAddress() {
        RequestBean request = new RequestBean();
        // User id from SPUtils, with "no" when none is stored.
        request.setUserId(SPUtils.getString("userId", "no"));
        RequestBody requestBody = RetrofitUtils.getRequestBody(request);
        Call<GetAdressDefault> addressDefault = RetrofitUtils.create(AppPersonCenterAPI.class).getAddressDefault(requestBody);
        addressDefault.enqueue(new Callback<GetAdressDefault>() {
            @Override
            public void onResponse(Call<GetAdressDefault> call, Response<GetAdressDefault> response) {
                if (response.body() != null) {
                    // A body with a code other than 1 shows the server message; code 1 reads the
                    // first entry of the list as the default address.
                    if (response.body() != null && response.body().getCode() != 1) {
                        ToastUtil.showToast(response.body().getMessage());
                    } else {
                        List<GetAdressDefault.DataBean.ListBean> list = response.body().getData().getList();
                        if (list != null && list.size() != 0) {
                            GetAdressDefault.DataBean.ListBean defaultAddress = list.get(0);
                            if (defaultAddress != null) {
                                tv_tel.setText(defaultAddress.getPhone());
                                String address = defaultAddress.getAddress();
                                // The stored address joins its parts with "SPLIT". Example:
                                // "CitySPLITRoad 5" becomes "CityRoad 5"; with one part or three
                                // or more, only the first part is kept, so "aSPLITbSPLITc" gives
                                // "a".
                                String[] split = address.split("SPLIT");
                                if (split.length == 2) {
                                    address = split[0] + split[1];
                                } else {
                                    address = split[0];
                                }

                                tv_name.setText(defaultAddress.getLinker());
                                // Sets adressId but does not fetch the fee, since code stays "-1"
                                // until a store is picked.
                                setAddressMessage(defaultAddress.getLinker(), defaultAddress.getPhone(), address, defaultAddress.getAdressId() + "");

                            }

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
     * Shared setter for the three address labels and adressId.
     */
    public void setAddressMessage(String name, String telephone, String detail, String addressId) {
        tv_name.setText(name);
        tv_tel.setText(telephone);
        tv_address.setText(detail);
        this.adressId = addressId;
    }

    //获取配送费
    private void getdeleryFee() {
        // Sends the store code and address id; on code 1 it stores the fee and rewrites both
        // labels. The total adds the fee whatever cb_0's state, and the fee must parse as a
        // double. Example: moneyAll 20.0 and fee "3.5" show "合计费用23.5元".
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setCode(code);
        baseRequestBean.setAddressId(adressId);

        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).freshGetDeleryFee(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                FreshFee codeAndMessage = RetrofitUtils.parseResponse(FreshFee.class, response);
                if (codeAndMessage != null && codeAndMessage.getCode() == 1) {
                    FreshFee.DataBean data = codeAndMessage.getData();

                    deleryFee = data.getFee();
                    tv_delivery_fee.setText("配送费" + deleryFee + "元");
                    tv_money_all.setText("合计费用"+(moneyAll + Double.valueOf(deleryFee)) + "元");

                }
            }

            // On failure deleryFee and the labels keep their previous values.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }


    /**
     * 设置商品商品及价格
     */
    private void setUi() {
        // Clears earlier rows so a repeat call does not duplicate them; with neither list nor
        // detail, nothing is drawn and the total label is left as it was.
        ll_good_contain.removeAllViews();
        if (messageList == null && messageDetail == null) {
            return;
        }

        if (messageList != null) {
            // One row per cart entry: entries with a sku code show salesprice, others show
            // goodsPrice. Rows only set labels, and moneyAll is not changed here.
            for (int i = 0; i < messageList.size(); i++) {
                FreshCartList.DataBean.CartsListBean cartsListBean = messageList.get(i);
                View view = View.inflate(this, R.layout.item_fresh_new_order, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_head);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                TextView tv_skus = (TextView) view.findViewById(R.id.tv_skus);
                TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
                DQPictureUtil.loadPicture(this, cartsListBean.getGoodsImgUrl(), imageView);
                tv_name.setText(cartsListBean.getGoodsName());
                String skuCode = cartsListBean.getSkuCode();
                if (!TextUtils.isEmpty(skuCode)) {
                    tv_skus.setVisibility(View.VISIBLE);
                    tv_skus.setText(skuCode);
                    tv_price.setText("¥" + cartsListBean.getSalesprice());
                } else {
                    tv_skus.setVisibility(View.GONE);
                    tv_price.setText("¥" + cartsListBean.getGoodsPrice());

                }
                tv_count.setText("X" + cartsListBean.getGoodsNum());

                ll_good_contain.addView(view);

            }
        } else {
            View view = View.inflate(this, R.layout.item_fresh_new_order, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_head);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_skus = (TextView) view.findViewById(R.id.tv_skus);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
            DQPictureUtil.loadPicture(this, messageDetail.getGoodsImgUrl(), imageView);
            tv_name.setText(messageDetail.getGoodsName());
            String skuCode = messageDetail.getUseRegular();
            if (!TextUtils.isEmpty(skuCode)) {
                tv_skus.setVisibility(View.VISIBLE);

                tv_skus.setText(skuCode);
            } else {
                tv_skus.setVisibility(View.GONE);
            }
            // Single item: moneyAll is recomputed from regularPrice times useCount, replacing the
            // value from initData, so regularPrice must parse even for an item without a spec.
            // Example: "2.5" and "3" show a row price of ¥2.5 and a total of 7.5.
            moneyAll = Double.valueOf(messageDetail.getRegularPrice());
            tv_price.setText("¥" + moneyAll + "");
            tv_count.setText("X" + messageDetail.getUseCount());
            ll_good_contain.addView(view);
            moneyAll = moneyAll * Integer.valueOf(messageDetail.getUseCount());


        }
        // This label format differs from the "合计费用…元" used elsewhere; a later box tap or fee load
        // replaces it.
        tv_money_all.setText("合计费用: ¥" + moneyAll);

    }

    //申明全局参数
    private IWXAPI api;

    /**
     * 微信支付
     */
    public void openWeChatpay(OrderBeanWechat.DataBean data) {

        // Copies the server's signed payment fields into a PayReq and hands it to the WeChat SDK.
        if (data == null) {
            ToastUtil.showToast("订单出错");
            return;
        }

        LogUtils.showCurrentClassLog(CookToFreshPayActivity.class, "Json-" + data.toString());

        String appid = data.getAppid();
        // An empty app id stops here, before any request is sent to WeChat.
        if (TextUtils.isEmpty(appid)) {
            ToastUtil.showToast("服务器开小差了");
            return;
        }
        PayReq request = new PayReq();
        //appid是你进行微信开放平台注册时分配给你个app的，他是判断这个app是否具有支付资质的重要数据，
        request.appId = data.getAppid();
        //partnerId、prepayId、nonceStr、timeStamp、package、sign这些参数是你向你们公司服务器请求支付时，你公司服务器给你的。
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.packageValue = data.getPackageX();

        request.nonceStr = data.getNoncestr();
        request.timeStamp = data.getTimestamp();
        request.sign = data.getSign();

        // No result comes back from this call; this class only reacts to a WechatPayResult event,
        // in EventWechatPay.
        api.sendReq(request);
    }


    //申明全局的Hanler
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the thread that created the Handler (the main thread for this field), so it may
        // start activities and show toasts.
        public void handleMessage(android.os.Message msg) {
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
                        // Alipay success opens PaySuccessActivity under 99, so its return closes
                        // this screen the same way as the wallet path.
                        Intent intent = new Intent(FreshNewBuyClassActivity.this, PaySuccessActivity.class);
                        startActivityForResult(intent, 99);
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        Toast.makeText(FreshNewBuyClassActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
                }
                // Only shows a toast, with the auth code, for success or failure; payment state is
                // not changed.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode
                            (), "200")) {
                        // 获取alipay_open_id，调支付时作为参数extern_token 的value
                        // 传入，则支付账户为该授权账户
                        Toast.makeText(FreshNewBuyClassActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast
                                        .LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(FreshNewBuyClassActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast
                                        .LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * payV2 blocks until Alipay finishes, so it runs on a new thread, and its result map is posted
     * to mHandler as SDK_PAY_FLAG to be handled on the main thread.
     */
    public void openAlipay(final String orderInfo) {
        //orderInfo 服务器返回的orderInfo..
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(FreshNewBuyClassActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result from the worker thread to mHandler.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
