/*
 * Takes a priced order, lets the user choose home delivery or community pickup, and pays for it.
 * initData reads one of two things from the intent: a priced response (with cart or single-item
 * goods), or an existing unpaid order whose details are then fetched. setUi fills the goods list
 * and amounts. The delivery box moves totalPrice by 3 and swaps which address block is shown.
 * Pressing pay either creates the order first through shoppingCartoPay or reuses the unpaid
 * order's id. PURSEPAY and WELFARE_INTEGRAL then ask for a password in a popup, while ALIPAY and
 * WECHATPAY fetch a server signature and hand it to the matching SDK; successful payments close
 * the screen after a short delay.
 */
package com.selvalin.activity.personcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvalin.R;
import com.selvalin.adapter.personcenter.CookConfirmOrderAdapter;
import com.selvalin.alipay.AuthResult;
import com.selvalin.alipay.PayResult;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.cook.OrderReduceCalculateres;
import com.selvalin.bean.cook.PackeCookOrderpay;
import com.selvalin.bean.pay.ParseWechatBean;
import com.selvalin.bean.personcenter.GetCookOrderListres;
import com.selvalin.bean.personcenter.ShoppingCartList;
import com.selvalin.bean.personcenter.Signatureres;
import com.selvalin.interfaces.AppCookServerAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DQLLPayTypeView;
import com.selvalin.view.password.OnPasswordInputFinish;
import com.selvalin.view.password.PasswordView;
import com.selvalin.view.paytypemodel.SelectPayWayView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 厨到鲜的支付
 */
public class CookToFreshPayActivity extends BaseActivity implements View.OnClickListener {

    //========================微信支付相关===============================
    private IWXAPI api;
    /**
     * Pay-way selector. getPayMode is read again at the click, in each cookPay request and in the
     * cookPay response, so the mode current at response time decides which SDK opens.
     */
    private SelectPayWayView view_pay;

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private TextView iv_address;
    private RelativeLayout rl_address;
    private TextView tv_pay;
    private ListView lv_confirm_order;

    /**
     * Path value passed first to every server call here. initData overwrites this default with the
     * intent extra, which becomes null when that extra is absent.
     */
    private String cookOrshop = "cook";
    private TextView tv_tel;
    private TextView tv_address;
    private TextView tv_name;
    /**
     * Priced goods, discounts and totals. It comes from the intent, or from getOrderInfor for an
     * unpaid order, and both shoppingCartoPay and shoppingCargetRequest refuse to go on without
     * it.
     */
    private OrderReduceCalculateres.DataBean calculateResponse;
    private GetAdressDefault.DataBean.ListBean defaultAddress;
    /**
     * Cart source of the goods. When set it takes priority over requestFromGoodDetail in
     * shoppingCargetRequest.
     */
    private ShoppingCartList.DataBean requestFromShoppingCart;
    /**
     * Single goods line from a buy-now flow; it is used only when no cart data came in.
     */
    private CreateOrderreq.OrderDetailsBean requestFromGoodDetail;
    /**
     * Password popup. Once it has been created, onResume takes its existence as the signal to
     * close the screen.
     */
    private PopupWindow inputPasswordPop;
    private TextView tv_name_2;
    private TextView tv_address_2;
    private TextView tv_monet_total;
    private TextView tv_monet_reduce;
    /**
     * Home-delivery box. Its listener keeps totalPrice, the two address blocks and any created
     * order's pay sum in step.
     */
    private CheckBox cb_is_give;
    private RelativeLayout rl_address_2;
    /**
     * totalPrice holds the sum to pay, plus 3 while home delivery is ticked. It is set from the
     * server in setUi and changed by the delivery box.
     */
    private double totalPrice;
    /**
     * Order built in onClick for an unpaid order that came from the order list.
     */
    private CreateOrderres.DataBean fromOrderdata;
    /**
     * Order returned by the server after createOrder succeeds on the cart or buy-now path.
     */
    private CreateOrderres.DataBean fromInterfacedata;
    /**
     * Set only in initData, when an unpaid-order bean arrives instead of a priced response.
     */
    private boolean isFromMyOrder = false; // 是否代表是从待付款订单界面进来的
    /**
     * Filled from a picker result with code 105. shoppingCargetRequest will not build a pickup
     * order while it is null or empty.
     */
    private String organiseIdCommunity; //社区id
    /**
     * Unpaid order passed in. Its id drives getOrderInfor, and its pay sum and id feed the order
     * built at pay time.
     */
    private GetCookOrderListres.DataBean orderDara;

    @Override
    public int intiLayout() {
        return R.layout.activity_cook_to_fresh_pay;
    }

    /**
     * Binds views and click targets. The WeChat api is created and registered here because
     * openWeChatpay sends every request through it.
     */
    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        // 微信支付的api
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("购买支付");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");
        tv_right.setOnClickListener(this);
        iv_address = (TextView) findViewById(R.id.iv_address);
        iv_address.setOnClickListener(this);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        rl_address.setOnClickListener(this);
        rl_address_2 = (RelativeLayout) findViewById(R.id.rl_address_2);
        rl_address_2.setOnClickListener(this);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_pay.setOnClickListener(this);
        lv_confirm_order = (ListView) findViewById(R.id.lv_confirm_order);

        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name_2 = (TextView) findViewById(R.id.tv_name_2);
        tv_address_2 = (TextView) findViewById(R.id.tv_address_2);
        tv_monet_total = (TextView) findViewById(R.id.tv_monet_total);
        tv_monet_reduce = (TextView) findViewById(R.id.tv_monet_reduce);

        cb_is_give = (CheckBox) findViewById(R.id.cb_is_give);
        cb_is_give.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking shows the delivery-address block and adds the 3 fee with plain double
                // addition. Unticking shows the community block and subtracts the fee through
                // BigDecimal, rounded half-up to 2 places, e.g. 23.5 becomes 20.5.
                if (isChecked) {
                    rl_address.setVisibility(View.VISIBLE);
                    rl_address_2.setVisibility(View.GONE);
                    totalPrice = totalPrice + 3;
                    tv_monet_total.setText(totalPrice
                            + "");
                } else {
                    rl_address.setVisibility(View.GONE);
                    rl_address_2.setVisibility(View.VISIBLE);
                    BigDecimal aB = new BigDecimal(totalPrice);
                    BigDecimal bB = new BigDecimal(3);
                    totalPrice = aB.subtract(bB).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tv_monet_total.setText(totalPrice
                            + "");
                }
                //传递给下面支付使用
                if (fromOrderdata != null) {
                    fromOrderdata.setFactPaySum(totalPrice);
                }
                if (fromInterfacedata != null) {
                    fromInterfacedata.setFactPaySum(totalPrice);
                }
            }
        });


        view_pay = (SelectPayWayView) findViewById(R.id.view_pay);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_left:
                finish();
                break;
            // Both delivery-address views open the address chooser. Both pickers share request
            // code 99, and onActivityResult tells their results apart by result code.
            case R.id.rl_address:
            case R.id.iv_address:
                Intent intentAddAdress = new Intent(CookToFreshPayActivity.this, ChoiceAddressActivity.class);
                intentAddAdress.putExtra("chose", "chose");
                startActivityForResult(intentAddAdress, 99);
                break;
            // Community picker for pickup orders. Its result fills the second address block and
            // organiseIdCommunity.
            case R.id.rl_address_2:
                Intent intentAddCommunity = new Intent(CookToFreshPayActivity.this, ChoiceCommunityActivity.class);
                startActivityForResult(intentAddCommunity, 99);
                break;


            //如果点击提交支付
            case R.id.tv_pay:
                int payMode = view_pay.getPayMode();
                // 校验是否还未设置过密码。
                if ((payMode == SelectPayWayView.PURSEPAY || payMode == SelectPayWayView.WELFARE_INTEGRAL) && DQUtilOne.isNeedSetpassword()) {
                    DQUtilOne.toSetPassword(CookToFreshPayActivity.this);
                    return;
                }

                //如果是从待付款订单进来的,(是单个订单)生成的时候已经生成了订单
                if (isFromMyOrder) {
                    // For an existing order only the delivery contact is checked; '请选择' is the
                    // placeholder text shown until an address is picked.
                    String name = tv_name.getText().toString().trim();
                    if (cb_is_give.isChecked() && "请选择".equals(name)) {
                        ToastUtil.showToast("请选择收货信息");
                        return;
                    }
                    // A fresh bean is built from orderDara on each click, so the pay sum sent is
                    // the one stored with the order, and the order number goes out empty.
                    fromOrderdata = new CreateOrderres.DataBean();
                    fromOrderdata.setFactPaySum(orderDara.getFactPaySum());
                    fromOrderdata.setOrderId(orderDara.getOrderId());
                    fromOrderdata.setOrderNo("");


                    // Password modes go through the popup; ALIPAY and WECHATPAY go straight to the
                    // signature request.
                    if ((payMode == SelectPayWayView.PURSEPAY || payMode == SelectPayWayView.WELFARE_INTEGRAL)) {
                        showChooseHeadPopwindow(fromOrderdata, payMode);
                    } else if (payMode == SelectPayWayView.ALIPAY) {
                        cookPay(fromOrderdata);
                    } else if (payMode == SelectPayWayView.WECHATPAY) {
                        cookPay(fromOrderdata);
                    }

                }
                else {
                    // Every known mode first creates the order, and shoppingCartoPay then routes
                    // on the same mode; any other mode value only shows an error.
                    if (payMode == SelectPayWayView.PURSEPAY || payMode == SelectPayWayView.WELFARE_INTEGRAL) {
                        shoppingCartoPay(payMode);

                    } else if (payMode == SelectPayWayView.WECHATPAY) {
                        shoppingCartoPay(payMode);

                    } else if (payMode == SelectPayWayView.ALIPAY) {
                        shoppingCartoPay(payMode);

                    } else {
                        ToastUtil.showToast("支付错误");
                    }
                }

                break;
        }
    }

    /**
     * Does nothing until calculateResponse is set. It can run twice: once from initData, and again
     * when getOrderInfor answers.
     */
    private void setUi() {
        if (calculateResponse != null) {
            ArrayList<OrderReduceCalculateres.DataBean.OrderGoodsBean> orderGoods = calculateResponse.getOrderGoods();
            CookConfirmOrderAdapter confirmOrderAdapter = new CookConfirmOrderAdapter(this, orderGoods);
            lv_confirm_order.setAdapter(confirmOrderAdapter);
            lv_confirm_order.setDivider(getResources().getDrawable(R.drawable.shape_line9));

            //设置价格
            OrderReduceCalculateres.DataBean.OrderInfoBean orderInfo = calculateResponse.getOrderInfo();
            double factPaySum = orderInfo.getFactPaySum();
            totalPrice = orderInfo.getTotalPrice();
            tv_monet_total.setText(factPaySum
                    + "");

            // reduceMoney is the original total minus the pay sum, rounded half-up to 2 places, so
            // a positive value is the discount.
            BigDecimal big = new BigDecimal(factPaySum);
            BigDecimal small = new BigDecimal(totalPrice);
            double reduceMoney = small.subtract(big).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Exactly -3 means the pay sum is the total plus the delivery fee, so the box is
            // ticked and no discount is shown. If the box was unticked, ticking fires the
            // listener, which lifts totalPrice by 3: a total of 20 and a pay sum of 23 leave
            // totalPrice at 23.
            if (reduceMoney == -3) {
                cb_is_give.setChecked(true);
                tv_monet_reduce.setText("0");

            } else {
                // Otherwise totalPrice becomes the pay sum, e.g. a total of 30 and a pay sum of 25
                // show a reduction of 5.0 and set totalPrice to 25.
                totalPrice = factPaySum;
                tv_monet_reduce.setText(reduceMoney + "");
            }

        }

    }

    @Override
    public void initData() {
        cookOrshop = getIntent().getStringExtra("cookOrshop");
        //从订单计算返回的price和goods
        calculateResponse = getIntent().getParcelableExtra("OrderReduceCalculateres.DataBean");
        //从待付款订单进入(已生成的订单)
        if (calculateResponse == null) {
            // With no priced response, an unpaid order bean may come instead. Its details are
            // fetched asynchronously, and setUi runs again once they arrive.
            orderDara = getIntent().getParcelableExtra("GetCookOrderListres.DataBean");
            if (orderDara != null) {
                isFromMyOrder = true;
                getOrderInfor(orderDara.getOrderId() + "");

            }
        }

        //数据填充到界面
        setUi();

        //从购物车返回
        requestFromShoppingCart = getIntent().getParcelableExtra("ShoppingCartList.DataBean");
        //从详情返回立即购买
        requestFromGoodDetail = getIntent().getParcelableExtra("CreateOrderreq.OrderDetailsBean");
    }

    @Override
    protected void onStart() {
        super.onStart();

    }




    /**
     * 从购物车支付
     *
     * @param mode
     */
    private void shoppingCartoPay(int mode) {
        // Both guards stop before any network call. A null from the request builder means it has
        // already shown its own message, or that no goods lines exist.
        if (calculateResponse == null) {
            ToastUtil.showToast("购买失败,请返回重试");
            return;
        }

        //如果都为空，
        if (requestFromShoppingCart == null && requestFromGoodDetail == null) {
            ToastUtil.showToast("购买失败,请返回重试");
            return;
        }
        // 请求创建订单
        CreateOrderreq request = shoppingCargetRequest();
        if (request == null) {
            return;
        }
        // The pay mode travels as a string inside the order info, on top of the fields set by the
        // builder.
        request.getOrderInfo().setPayMode(mode+"");
        //将其转化为RequestBody类型
        RequestBody requestBody = RetrofitUtils.getRequestBody(request);
        //网络访问
        Call<CreateOrderres> order = RetrofitUtils.create(AppCookServerAPI.class).createOrder(cookOrshop,requestBody);
        //异步访问
        order.enqueue(new Callback<CreateOrderres>() {
            @Override
            public void onResponse(Call<CreateOrderres> call, Response<CreateOrderres> response) {
                // There are three outcomes: a missing body, a code other than 1, and success. Only
                // success stores the created order and routes by mode.
                if (response.body() == null) {
                    ToastUtil.showToast("购买失败,请返回重试");
                } else if (response.body() != null && response.body().getCode() != 1) {
                    ToastUtil.showToast(response.body().getMessage());
                } else {
                    //成功创建订单
                    fromInterfacedata = response.body().getData();


                    // Same routing as the unpaid-order path in onClick, but with the
                    // server-created order.
                    if ((mode == SelectPayWayView.PURSEPAY || mode == SelectPayWayView.WELFARE_INTEGRAL)) {

                        showChooseHeadPopwindow(fromInterfacedata, mode);

                    } else if (mode == SelectPayWayView.ALIPAY) {
                        cookPay(fromInterfacedata);

                    } else if (mode == SelectPayWayView.WECHATPAY) {
                        cookPay(fromInterfacedata);

                    }
                }
            }

            // A network failure shows a message and leaves the screen as it was.
            @Override
            public void onFailure(Call<CreateOrderres> call, Throwable t) {
                ToastUtil.showToast("购买失败,请返回重试");
            }
        });

    }

    /**
     * Fetches the full priced detail of an existing order by user id and order id. On success it
     * replaces calculateResponse and refreshes the screen; on any failure it only shows '订单有误'.
     */
    private void getOrderInfor(String orderId) {
        // 需要请求网路数据
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setUserId(UserMessage.userId);
        baseRequestBean.setOrderId(orderId);
        RequestBody body = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<OrderReduceCalculateres> call = RetrofitUtils.create(AppCookServerAPI.class).getOrderDetail(cookOrshop, body);
        call.enqueue(new Callback<OrderReduceCalculateres>() {
            @Override
            public void onResponse(Call<OrderReduceCalculateres> call, Response<OrderReduceCalculateres> response) {
                OrderReduceCalculateres body = response.body();
                if (body == null) {
                    ToastUtil.showToast("订单有误");
                } else {
                    if (body.getCode() != 1) {
                        ToastUtil.showToast(body.getMessage());
                    } else {
                        OrderReduceCalculateres.DataBean data = body.getData();
                        // A success code without data leaves the screen unchanged.
                        if (data != null) {
                            calculateResponse = data;
                            // 更新UI
                            CookToFreshPayActivity.this.setUi();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderReduceCalculateres> call, Throwable t) {
                ToastUtil.showToast("订单有误");
            }
        });

    }

    /**
     * Once the password popup has been created, returning to this screen dismisses it and closes
     * the screen. One example is coming back from the screen opened by the forget-password link.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (inputPasswordPop != null) {
            inputPasswordPop.dismiss();
            finish();
        }

    }


    /**
     * 弹出支付密码输入框
     *
     * @param data
     */
    private void showChooseHeadPopwindow(final CreateOrderres.DataBean data,final int payMode) {


        // The forget-password link is hidden for WELFARE_INTEGRAL and shown for every other mode;
        // it opens MyPurseActivity.
        final PasswordView pwdView = new PasswordView(this);
        //设置忘记密码是否可见
        if (payMode == SelectPayWayView.WELFARE_INTEGRAL) {
            pwdView.setForgetVisible(false);
        } else {
            pwdView.setForgetVisible(true);
        }
        pwdView.setForgetPassword(new PasswordView.ForgetPassword() {

            @Override
            public void clickForget() {
                IntentUtil.showIntent(CookToFreshPayActivity.this, MyPurseActivity.class);
            }
        });


        // Completing the password input sends the password pay for the order passed in.
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                cookPay(pwdView.getStrPassword(), data);
            }
        });

        // Cancel both closes the popup and finishes the screen, so the order stays unpaid.
        pwdView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (inputPasswordPop != null) {
                    inputPasswordPop.dismiss();
                    finish();//--点了返回键就结束
                }
            }
        });
        // Focusable popup spanning the full width, shown at the bottom of the window that holds
        // tv_pay.
        inputPasswordPop = new PopupWindow(pwdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        inputPasswordPop.showAtLocation(tv_pay, Gravity.BOTTOM, 0, 0);

    }


    /**
     * 支付
     *
     * @param orderData
     */
    private void cookPay(CreateOrderres.DataBean orderData) {
        // Asks the server for an SDK signature for ALIPAY or WECHATPAY. The user id falls back to
        // 'no' when none is stored.
        LogUtils.E("orderData_", orderData.toString());
        PackeCookOrderpay request = new PackeCookOrderpay();
        request.setUserId(SPUtils.getString("userId", "no"));
        request.setFactPaySum(orderData.getFactPaySum() + "");
        request.setOrderId(orderData.getOrderId() + "");
        request.setOrderNo(orderData.getOrderNo());
        // The mode is read from view_pay rather than passed in, so a change made after the click
        // is what gets sent.
        request.setPayMode(view_pay.getPayMode());
        RequestBody requestBody = RetrofitUtils.getRequestBody(request);
        Call<Signatureres> codeAndMessageCall = RetrofitUtils.create(AppCookServerAPI.class).shopPay(cookOrshop, requestBody);
        codeAndMessageCall.enqueue(new Callback<Signatureres>() {
            @Override
            public void onResponse(Call<Signatureres> call, Response<Signatureres> response) {
                if (response.body() == null) {
                    ToastUtil.showToast("支付异常");
                } else if (response.body() != null && response.body().getCode() != 1) {
                    ToastUtil.showToast(response.body().getMessage());
                    LogUtils.E("now0101", response.body().getMessage());
                } else {

                    // One signature field serves both SDKs. Which one opens depends on the mode at
                    // this moment, and any other mode opens nothing.
                    String signature = response.body().getData().getSdkSignatureAndroid();
                    //---获得签名信息，打开对应的支付
                    if (view_pay.getPayMode() == SelectPayWayView.ALIPAY) {
                        String alisignature = signature;
                        openAlipay(alisignature);
                    }
                    if (view_pay.getPayMode() == SelectPayWayView.WECHATPAY) {
                        String wechatSignature = signature;
                        openWeChatpay(wechatSignature);
                    }
                }
            }

            @Override
            public void onFailure(Call<Signatureres> call, Throwable t) {
                ToastUtil.showToast("支付异常");
            }
        });
    }


    /**
     * 支付,密码
     *
     * @param orderData
     */
    private void cookPay(String pssword, final CreateOrderres.DataBean orderData) {
        // Pays directly on the server with the entered password; no SDK is involved.
        PackeCookOrderpay request = new PackeCookOrderpay();
        request.setUserId(SPUtils.getString("userId", "no"));
        request.setPayPassword(pssword);
        request.setFactPaySum(orderData.getFactPaySum() + "");
        request.setOrderId(orderData.getOrderId() + "");
        request.setOrderNo(orderData.getOrderNo());
        request.setPayMode(view_pay.getPayMode());
        RequestBody requestBody = RetrofitUtils.getRequestBody(request);
        Call<Signatureres> codeAndMessageCall = RetrofitUtils.create(AppCookServerAPI.class).shopPay(cookOrshop, requestBody);
        codeAndMessageCall.enqueue(new Callback<Signatureres>() {
            @Override
            public void onResponse(Call<Signatureres> call, Response<Signatureres> response) {
                if (response.body() == null) {
                    ToastUtil.showToast("支付异常");
                } else if (response.body() != null && response.body().getCode() != 1) {
                    ToastUtil.showToast(response.body().getMessage());
                    LogUtils.E("now0101", response.body().getMessage());
                } else {
                    // On success the server message is shown, the popup is dismissed and the
                    // screen finishes 2000 ms later. On failure the popup stays open.
                    ToastUtil.showToast(response.body().getMessage());
                    LogUtils.E("now0101", response.body().getMessage());
                    if (inputPasswordPop != null) {
                        inputPasswordPop.dismiss();
                    }
                    // 关闭当前界面
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                }
            }

            @Override
            public void onFailure(Call<Signatureres> call, Throwable t) {
                ToastUtil.showToast("支付异常");
            }
        });
    }

    /**
     * 购物车请求内容
     * @return
     */
    private CreateOrderreq shoppingCargetRequest() {
        // Returns null whenever a check fails, after showing a message. It also returns null when
        // anything throws, e.g. a stored userId that is not a number makes Integer.valueOf throw,
        // and the catch below handles it.
        try {
            CreateOrderreq requestnow = new CreateOrderreq();

            CreateOrderreq.OrderInfoBean orderInfoBean = new CreateOrderreq.OrderInfoBean(); // 必填{支付模式}
            OrderReduceCalculateres.DataBean.OrderInfoBean orderInfo = calculateResponse.getOrderInfo();
            // 支付总金额
            orderInfoBean.setFactPaySum(orderInfo.getFactPaySum());
            // 原始总金额
            orderInfoBean.setPayMoney(orderInfo.getTotalPrice());
            orderInfoBean.setMemberId(Integer.valueOf(SPUtils.getString("userId", "-1")));

            // 是否送货上门
            boolean checked = cb_is_give.isChecked();
            // The delivery flag is 1 when ticked and 0 otherwise, and the same check picks the
            // contact source below.
            if (checked) {
                orderInfoBean.setIsDelivery(1);
            } else {
                orderInfoBean.setIsDelivery(0);
            }
            //收货信息
            if (checked) {
                // Delivery orders take the contact from the picked address and refuse while the
                // placeholder is still shown.
                String name = tv_name.getText().toString().trim();
                if ("请选择".equals(name)) {
                    ToastUtil.showToast("请选择收货信息");
                    return null;
                }
                orderInfoBean.setLinker(name);
                orderInfoBean.setAddress(tv_address.getText().toString().trim());
                orderInfoBean.setPhone(tv_tel.getText().toString().trim());
            } else {
                //不送货上门时使用用户信息，"no"表示未登录
                String userName = SPUtils.getString("userName", "no");
                if ("no".equals(userName)) {
                    ToastUtil.showToastLogin();
                    return null;
                }
                //添加联系人
                String telephone = SPUtils.getString("telNum", "no");
                // The telephone falls back to 'no' when none is stored and is sent as is.
                orderInfoBean.setLinker(userName);
                orderInfoBean.setPhone(telephone);

                //如果社区id为空，请选择社区
                if (organiseIdCommunity == null || "".equals(organiseIdCommunity)) {
                    ToastUtil.showToast("请选择社区");
                    return null;
                }
                orderInfoBean.setOrganiseId(organiseIdCommunity + "");
            }

            //赋值
            requestnow.setOrderInfo(orderInfoBean);


            // The discount list from the priced response is passed through unchanged.
            requestnow.setReduceList(calculateResponse.getReduceList());


            List<String> shoppingIds = new ArrayList<>();
            List<CreateOrderreq.OrderDetailsBean> orderDetailsBeans = new ArrayList<>();


            // Each cart shop adds its shoppingId and one detail per goods line. goodsMoney is
            // price times count, e.g. a price of 12.5 and a count of 2 give 25.0.
            if (requestFromShoppingCart != null) {
                List<ShoppingCartList.DataBean.ListBean> list = requestFromShoppingCart.getList();
                for (ShoppingCartList.DataBean.ListBean listBean : list) {
                    int shoppingId = listBean.getShoppingId();
                    shoppingIds.add(shoppingId + "");
                    List<ShoppingCartList.DataBean.ListBean.GoodsListBean> goodsList = listBean.getGoodsList();
                    for (ShoppingCartList.DataBean.ListBean.GoodsListBean goodsListBean : goodsList) {
                        CreateOrderreq.OrderDetailsBean goods = new CreateOrderreq.OrderDetailsBean();
                        // 是否是团购 0 否 1 是
                        goods.setIsGroup(goodsListBean.getIsGroup() + "");
                        // 商品购买数量
                        goods.setGoodsCount(goodsListBean.getBuyNum() + "");
                        // 商品ID
                        goods.setGoodsId(goodsListBean.getGoodsId() + "");
                        // 商品购买所花费的总金额
                        goods.setGoodsMoney(Double.valueOf(goodsListBean.getGoodsPrice()) * goodsListBean.getBuyNum());
                        // 代表商品在购物车中的单独价格，不是总价格
                        goods.setGoodsPrice(goodsListBean.getGoodsPrice());
                        // 商品所属的机构ID
                        goods.setOrganiseId(goodsListBean.getOrganiseId());
                        orderDetailsBeans.add(goods);
                    }
                }

                // 赋值购物车id
                requestnow.setShoppingIds(shoppingIds);
            } else {
                // Without cart data, the single buy-now line is the only detail.
                if (requestFromGoodDetail != null) {
                    orderDetailsBeans.add(requestFromGoodDetail);
                }
            }

            // With no goods lines the builder returns null without a message, so shoppingCartoPay
            // stops silently.
            if (orderDetailsBeans.size() == 0) {
                requestnow = null;
            } else {
                requestnow.setOrderDetails(orderDetailsBeans);
            }


            return requestnow;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 重新设置界面
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 100 carries a delivery contact and address. Result 105 carries a community name,
        // address and id used for pickup orders. data is read without a null check for both codes.
        if (requestCode == 99 && resultCode == 100) {
            //接收数据
            Bundle extras = data.getExtras();
            String name = extras.getString("name");
            String telephone = extras.getString("telephone");
            String detail = extras.getString("detail");
            tv_name.setText(name);
            tv_tel.setText(telephone);
            tv_address.setText(detail);

        }

        if (requestCode == 99 && resultCode == 105) {
            //接收数据
            Bundle extras = data.getExtras();
            String address = extras.getString("address");
            String organiseName = extras.getString("organiseName");
            organiseIdCommunity = extras.getString("organiseId");
            tv_name_2.setText(address);
            tv_address_2.setText(organiseName);

        }
    }


    //=============================支付宝支付相关代码============================================================

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Message what-codes dispatched in mHandler.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Created during construction on the main thread, so messages posted from the Alipay thread
     * are handled there. Pay results become toasts, and a successful pay closes the screen after
     * 1000 ms.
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
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(CookToFreshPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        //支付成功，
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                               //关闭当前界面
                                finish();
                            }
                        }, 1000);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(CookToFreshPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Auth results show the auth code on both success and failure.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(CookToFreshPayActivity.this, "授权成功\n"
                                        + String.format("authCode:%s", authResult.getAuthCode()),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(CookToFreshPayActivity.this, "授权失败"
                                        + String.format("authCode:%s", authResult.getAuthCode()),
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
     * 支付宝支付业务
     *
     * @param orderInfo
     */
    public void openAlipay(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
        // comes back to the main thread as a SDK_PAY_FLAG message.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CookToFreshPayActivity.this);
                Map<String, String> resul = alipay.payV2(orderInfo, true);
                Log.i("msp", resul.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = resul;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //==============================支付宝支付相关代码结束================================================================


    /**
     * 微信支付
     *
     * @param orderInfo
     */
    public void openWeChatpay(String orderInfo) {

        // The signature is a JSON string. A parse failure shows '订单出错' and sends nothing.
        LogUtils.showCurrentClassLog(CookToFreshPayActivity.class, "orderInfo" + orderInfo);
        ParseWechatBean ParseWechatBean = parseJson1(orderInfo);
        if (ParseWechatBean == null) {
            ToastUtil.showToast("订单出错");
            return;
        }
        LogUtils.showCurrentClassLog(CookToFreshPayActivity.class, "JSONObject--parseJson1-" + ParseWechatBean.toString());
        // Each parsed field is copied into the WeChat PayReq; keys absent from the JSON arrive as
        // empty strings.
        PayReq request = new PayReq();
        request.appId = ParseWechatBean.getAppid();
        request.partnerId = ParseWechatBean.getPartnerid();
        request.prepayId = ParseWechatBean.getPrepayid();
        request.packageValue = ParseWechatBean.getPackageX();
        request.nonceStr = ParseWechatBean.getNoncestr();
        request.timeStamp = ParseWechatBean.getTimestamp();
        request.sign = ParseWechatBean.getSign();
        // Sent through the api registered in initView.
        api.sendReq(request);
    }

    //-----------------------------------------------微信json解析--start-------------------------------------------------------------------------------------------------
    //第二种解析json的方法
    private void parseJson2(String orderInfo) {

        // Parses with Gson and only logs the bean or the syntax error; nothing is returned.
        try {
            Class c = CookToFreshPayActivity.class;
            Gson gson = new Gson();
            ParseWechatBean ParseWechatBean = gson.fromJson(orderInfo, ParseWechatBean.class);
            LogUtils.showCurrentClassLog(c, "Gson--parseJson2-" + ParseWechatBean.toString());
        } catch (JsonSyntaxException e) {
            LogUtils.showCurrentClassLog(CookToFreshPayActivity.class, "Gson--parseJson2-" + e.toString());
            e.printStackTrace();
        }
    }

    //第一种解析json的方法
    private ParseWechatBean parseJson1(String orderInfo) {
        // Builds the bean field by field. optString yields an empty string for absent keys, so
        // only malformed JSON gives null; the JSON key package maps to packageX.
        ParseWechatBean bean = new ParseWechatBean();
        try {
            JSONObject json = new JSONObject(orderInfo);
            bean.setAppid(json.optString("appid"));
            bean.setNoncestr(json.optString("noncestr"));
            bean.setPackageX(json.optString("package"));
            bean.setPartnerid(json.optString("partnerid"));
            bean.setPrepayid(json.optString("prepayid"));
            bean.setSign(json.optString("sign"));
            bean.setTimestamp(json.optString("timestamp"));
        } catch (JSONException e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

}
