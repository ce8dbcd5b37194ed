/*
 * Runs the purchase-and-pay screen for cook or shop orders: it shows the goods, discount rows and
 * totals, takes a delivery address, and submits payment after the user enters a pay password.
 * initData picks the data source from the intent: either a ready price calculation (from the cart
 * or a goods detail page) or an existing order, whose details getOrderInfor then fetches before
 * setUi runs again. On the pay button, a new purchase first goes through shoppingCartoPay, which
 * creates the order, while an existing order skips creation. Both paths open the password popup,
 * whose input drives cookPay, and a successful payment closes the screen after a delay. The shared
 * fields calculateResponse, orderData and the address TextViews carry state between these
 * asynchronous steps.
 */
package com.selvalin.activity.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.personcenter.CookConfirmOrderAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.cook.OrderReduceCalculateres;
import com.selvalin.bean.cook.PackeCookOrderpay;
import com.selvalin.bean.personcenter.GetCookOrderListres;
import com.selvalin.bean.personcenter.ShoppingCartList;
import com.selvalin.interfaces.AppCookServerAPI;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.password.OnPasswordInputFinish;
import com.selvalin.view.password.PasswordView;
import com.selvalin.view.paytypemodel.SelectPayWayView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CookPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent as the first argument of every cook-server call (order detail, order creation,
     * payment); initData replaces this default with the intent's "cookOrshop" extra even when that
     * extra is absent.
     */
    private String cookOrshop="cook";
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private RelativeLayout rl_address;
    private TextView iv_address;
    private TextView tv_pay;
    private ListView lv_confirm_order;
    private TextView tv_tel;
    private TextView tv_address;
    private TextView tv_name;
    private TextView tv_monet_total;

    private TextView tv_monet_reduce;
    private SelectPayWayView view_pay;

    /**
     * Price calculation holding the goods, discount list and order totals; setUi renders it and
     * shoppingCartoPay requires it to be non-null before building an order.
     */
    private OrderReduceCalculateres.DataBean calculateResponse;
    //从购物车进来的
    private ShoppingCartList.DataBean requestFromShoppingCart;
    /**
     * A single ready-made order line, used only when no cart data arrived.
     */
    private CreateOrderreq.OrderDetailsBean requestFromGoodDetail;
    /**
     * First entry of the default-address response; its phone, address and linker fill the address
     * views.
     */
    private GetAdressDefault.DataBean.ListBean defaultAddress;


    @Override
    public int intiLayout() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("购买支付");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");
        tv_right.setOnClickListener(this);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        rl_address.setOnClickListener(this);
        iv_address = (TextView) findViewById(R.id.iv_address);
        iv_address.setOnClickListener(this);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_pay.setOnClickListener(this);
        lv_confirm_order = (ListView) findViewById(R.id.lv_confirm_order);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_monet_total = (TextView) findViewById(R.id.tv_monet_total);

        tv_monet_reduce = (TextView) findViewById(R.id.tv_monet_reduce);
        view_pay = (SelectPayWayView) findViewById(R.id.view_pay);
        // Shows only the first two payment options of the selector and hides the other two;
        // getPayMode later reads the user's choice.
        view_pay.setVisibleItem(true, true, false, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_left:
                finish();

                break;
            case R.id.rl_address:
            case R.id.iv_address:
                Intent intentAddAdress = new Intent(this, ChoiceAddressActivity.class);
                intentAddAdress.putExtra("chose", "chose");
                // Request code 99 is matched in onActivityResult together with result code 100,
                // which carries the chosen address back.
                startActivityForResult(intentAddAdress, 99);

                break;

            case R.id.tv_pay:


                // The password check comes before any order is created, so no order is placed for
                // a user who cannot pay yet.
                if (DQUtilOne.isNeedSetpassword()) {
                    DQUtilOne.toSetPassword(CookPayActivity.this);
                    return;
                }

                // An order from the order list already exists on the server, so creation is
                // skipped; passing null makes the popup build its payment data from orderData.
                if(isFromOrder){
                    showChooseHeadPopwindow(null);
                    return;
                }
                shoppingCartoPay();
                break;

        }
    }

    @Override
    public void initData() {
        cookOrshop = getIntent().getStringExtra("cookOrshop");
        // A precomputed calculation means a new purchase; without one, the screen falls back to an
        // existing order passed by the order list.
        calculateResponse = getIntent().getParcelableExtra("OrderReduceCalculateres.DataBean");
        if (calculateResponse == null) {
            orderData=getIntent().getParcelableExtra("GetCookOrderListres.DataBean");
            if (orderData != null) {
                isFromOrder=true;
              getOrderInfor(orderData.getOrderId()+"");
            }
        }
        // If only order data arrived, calculateResponse is still null here and setUi does nothing;
        // the getOrderInfor callback calls setUi again once the details load.
        setUi();

        requestFromShoppingCart = getIntent().getParcelableExtra("ShoppingCartList.DataBean");
        requestFromGoodDetail = getIntent().getParcelableExtra("CreateOrderreq.OrderDetailsBean");

        // The default address is fetched in every case and fills the same views the address
        // chooser later overwrites.
        getDefaultAddress();
    }

    /**
     * True only when the intent carried an existing order; onClick uses it to choose between
     * paying directly and creating an order first.
     */
    private boolean isFromOrder;
    private GetCookOrderListres.DataBean orderData;

    /**
     * 从我的订单列表点进来支付的
     * @param id
     */
    private void getOrderInfor(String id) {
        final BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setUserId(UserMessage.userId);
        baseRequestBean.setOrderId(id);
        // The order detail response reuses the calculation type, so a successful reply can be
        // assigned to calculateResponse directly.
        Call<OrderReduceCalculateres> orderDetail = RetrofitUtils.create(AppCookServerAPI.class).getOrderDetail(cookOrshop, RetrofitUtils.getRequestBody(baseRequestBean));
        orderDetail.enqueue(new Callback<OrderReduceCalculateres>() {
            @Override
            public void onResponse(Call<OrderReduceCalculateres> call, Response<OrderReduceCalculateres> response) {

                OrderReduceCalculateres body = response.body();
                // A null body, a code other than 1, or missing data all leave calculateResponse
                // unchanged; network failures are ignored silently.
                if (body == null) {
                    ToastUtil.showToast("订单有误");
                }else if(body.getCode()!=1){
                    ToastUtil.showToast(body.getMessage());
                }else{
                    OrderReduceCalculateres.DataBean data = body.getData();
                    if(data!=null){
                        calculateResponse=data;
                        setUi();
                    }

                }
            }
            @Override
            public void onFailure(Call<OrderReduceCalculateres> call, Throwable t) {

            }
        });
    }
    private void setUi() {
        if (calculateResponse != null) {
          // Each goods entry becomes one adapter row; discount entries are shown separately as a
          // list footer.
          ArrayList<OrderReduceCalculateres.DataBean.OrderGoodsBean> orderGoods = calculateResponse.getOrderGoods();
              CookConfirmOrderAdapter confirmOrderAdapter = new CookConfirmOrderAdapter(this, orderGoods);

            ArrayList<OrderReduceCalculateres.DataBean.ReduceListBean> reduceList = calculateResponse.getReduceList();
            // The footer is added before setAdapter, which older ListView versions require, and
            // only when at least one discount exists.
            if(reduceList!=null&&reduceList.size()!=0){
                    View view = getlvFootview(reduceList);
                    lv_confirm_order.addFooterView(view);
                }
            lv_confirm_order.setAdapter(confirmOrderAdapter);
            lv_confirm_order.setDivider(getResources().getDrawable(R.drawable.shape_line9));
            OrderReduceCalculateres.DataBean.OrderInfoBean orderInfo= calculateResponse.getOrderInfo();
            //实付
            double factPaySum = orderInfo.getFactPaySum();
            double totalPrice=orderInfo.getTotalPrice();
            // The paid amount is shown as the double's default string, so 45 shows as "45.0".
            tv_monet_total.setText(factPaySum+"");

            // The saving shown is the total minus the amount actually paid.
            // For example, 58.0 - 45.5 = 12.5 shows as "12.5". When the saving is zero or negative,
            // the field keeps its layout text.
            double money = totalPrice - factPaySum;
            if(money>0.0){
                // BigDecimal.valueOf works from each double's decimal string, so 0.3 minus 0.1
                // gives "0.2" instead of the binary result 0.19999999999999998.
                BigDecimal mon = BigDecimal.valueOf(totalPrice).subtract(BigDecimal.valueOf(factPaySum));
                tv_monet_reduce.setText(mon.toPlainString());
            }
        }
    }

    /**
     * 添加满减活动文字描述
     * @param reduceList
     * @return
     */
    private View getlvFootview(ArrayList<OrderReduceCalculateres.DataBean.ReduceListBean> reduceList) {
        // At most two discount rows are filled; entries after the second are not shown.
        if (reduceList != null && reduceList.size() != 0) {
            int size = reduceList.size();
            View view = LayoutInflater.from(this).inflate(R.layout.item_reduce_linearl, null);
            LinearLayout ll_reduce_item = (LinearLayout) view.findViewById(R.id.ll_reduce_item);
            TextView tv_activity_name = (TextView) view.findViewById(R.id.tv_activity_name);
            TextView tv_reduce_money = (TextView) view.findViewById(R.id.tv_reduce_money);

            LinearLayout ll_reduce_item2 = (LinearLayout) view.findViewById(R.id.ll_reduce_item2);
            TextView tv_activity_name2 = (TextView) view.findViewById(R.id.tv_activity_name2);
            TextView tv_reduce_money2 = (TextView) view.findViewById(R.id.tv_reduce_money2);

            OrderReduceCalculateres.DataBean.ReduceListBean reduceListBean = reduceList.get(0);
            String reduceMoney = reduceListBean.getReduceMoney();
            // The first amount is always parsed, while the second is parsed only when non-empty
            // and otherwise keeps its layout text.
            double reduceMoneyValue = Double.valueOf(reduceMoney);
            String reduceName = reduceListBean.getReduceName();
            tv_activity_name.setText(reduceName);
            // A parsed amount is shown as a double, so "5" appears as "5.0".
            tv_reduce_money.setText(reduceMoneyValue+"");

            if (size > 1) {
                OrderReduceCalculateres.DataBean.ReduceListBean reduceListBean1 = reduceList.get(1);
                String reduceMoney2 = reduceListBean1.getReduceMoney();
                String reduceName2 = reduceListBean1.getReduceName();
                tv_activity_name2.setText(reduceName2);
                if (!TextUtils.isEmpty(reduceMoney2)) {
                    double reduceMoneyValue2 = Double.valueOf(reduceMoney2);
                    tv_reduce_money2.setText(reduceMoneyValue2+"");
                }
            } else {
                // With a single discount, the second row is removed from the layout instead of
                // showing empty text.
                ll_reduce_item2.setVisibility(View.GONE);
            }
            return view;
        }
            // Reached only for a null or empty list; setUi never calls this method in that case.
            return null;
        }


    @Override
    protected void onStart() {
        super.onStart();

    }


    /**
     * 购物车或商品详情进来的支付，还需要收货地址等
     */
    private void shoppingCartoPay() {
        // Without a calculation or a source of goods, there is nothing to submit.
        if (calculateResponse == null) {
            ToastUtil.showToast("购买失败,请返回重试");
            return;
        }
        if (requestFromShoppingCart == null && requestFromGoodDetail == null) {
            ToastUtil.showToast("购买失败,请返回重试");
            return;
        }

        // The builder returns null when no address is filled in, when no order lines result, or
        // when any step throws; this message is shown for every such case.
        final CreateOrderreq request = shoppingCargetRequest();
        if(request==null){
            ToastUtil.showToast("请选择收货地址");
            return;
        }
        // Pay mode is added after building, as a string, so it reflects the selector state at the
        // moment of tapping.
        request.getOrderInfo().setPayMode(view_pay.getPayMode() + "");
        RequestBody requestBody = RetrofitUtils.getRequestBody(request);
        Call<CreateOrderres> order = RetrofitUtils.create(AppCookServerAPI.class).createOrder(cookOrshop, requestBody);

        order.enqueue(new Callback<CreateOrderres>() {
            @Override
            public void onResponse(Call<CreateOrderres> call, Response<CreateOrderres> response) {
                if (response.body() == null) {
                    ToastUtil.showToast("购买失败,请返回重试");
                } else if (response.body() != null && response.body().getCode() != 1) {
                    ToastUtil.showToast(response.body().getMessage());
                } else {
                    CreateOrderres.DataBean data = response.body().getData();

                    // The created order's id, amount and number become the payment data cookPay
                    // sends after the password is entered.
                    showChooseHeadPopwindow(data);
                }
            }

            @Override
            public void onFailure(Call<CreateOrderres> call, Throwable t) {
                ToastUtil.showToast("购买失败,请返回重试");
            }
        });
    }

    /**
     * Builds the create-order request from calculateResponse, the address views and either the
     * cart or the single goods line; any exception is caught and turned into a null return.
     */
    private CreateOrderreq shoppingCargetRequest() {
        try {
            CreateOrderreq requestnow = new CreateOrderreq();
            CreateOrderreq.OrderInfoBean orderInfoBean = new CreateOrderreq.OrderInfoBean();
            OrderReduceCalculateres.DataBean.OrderInfoBean orderInfo = calculateResponse.getOrderInfo();
            orderInfoBean.setFactPaySum(orderInfo.getFactPaySum());//折后实付
            orderInfoBean.setPayMoney(orderInfo.getTotalPrice());//总金额
            // A missing stored userId becomes -1; a non-numeric stored value throws and makes the
            // whole method return null.
            orderInfoBean.setMemberId(Integer.valueOf(SPUtils.getString("userId", "-1")));
            String name = tv_name.getText().toString().trim();
            // The name view still holding its placeholder means neither the default-address call
            // nor the chooser has filled an address yet.
            if ("请选择".equals(name)) {
                ToastUtil.showToast("请选择收货信息");
             return null;
            }else {
                orderInfoBean.setLinker(name);
                orderInfoBean.setAddress(tv_address.getText().toString().trim());
                orderInfoBean.setPhone(tv_tel.getText().toString().trim());
                orderInfoBean.setIsDelivery(1);
                requestnow.setOrderInfo(orderInfoBean);

                //满减活动放进去
                requestnow.setReduceList(calculateResponse.getReduceList());

                List<String> shoppingIds = new ArrayList<>();
                List<CreateOrderreq.OrderDetailsBean> orderDetailsBeans = new ArrayList<>();
                // Cart data takes priority; the goods-detail line is used only when no cart data
                // exists.
                if (requestFromShoppingCart != null) {
                    List<ShoppingCartList.DataBean.ListBean> list = requestFromShoppingCart.getList();


                    // Each cart group contributes one shopping id and one order line per goods
                    // entry in it.
                    for (ShoppingCartList.DataBean.ListBean bean : list) {
                        int shoppingId = bean.getShoppingId();
                        shoppingIds.add(shoppingId + "");
                        List<ShoppingCartList.DataBean.ListBean.GoodsListBean> goodsList = bean.getGoodsList();
                        for (ShoppingCartList.DataBean.ListBean.GoodsListBean goodsListBean : goodsList) {
                            CreateOrderreq.OrderDetailsBean goods = new CreateOrderreq.OrderDetailsBean();
                            goods.setIsGroup(goodsListBean.getIsGroup() + "");//是否团购商品
                            goods.setGoodsCount(goodsListBean.getBuyNum() + "");//商品数量
                            goods.setGoodsId(goodsListBean.getGoodsId() + "");//商品ID
                            // Line total is unit price times quantity, for example "12.5" with a
                            // buy number of 3 gives 37.5.
                            goods.setGoodsMoney(Double.valueOf(goodsListBean.getGoodsPrice()) * goodsListBean.getBuyNum());//商品总金额
                            goods.setGoodsPrice(goodsListBean.getGoodsPrice());//商品单价
                            goods.setOrganiseId(goodsListBean.getOrganiseId());//机构ID
                            orderDetailsBeans.add(goods);
                        }
                    }
                    requestnow.setShoppingIds(shoppingIds);

                } else if (requestFromGoodDetail != null) {
                    orderDetailsBeans.add(requestFromGoodDetail);
                }
                // An empty cart list, or a cart whose groups hold no goods, yields no order lines
                // and is reported like a missing address.
                if (orderDetailsBeans.size() == 0) {
                    return null;
                }

                requestnow.setOrderDetails(orderDetailsBeans);
            }
            return requestnow;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Once created this stays non-null, so onResume and the cancel button treat its presence as
     * "the payment step has started".
     */
    private PopupWindow inputPasswordPop;

    private void showChooseHeadPopwindow(final CreateOrderres.DataBean data) {
        // Filled only for an existing order, with an empty order number; for a newly created order
        // the passed data is used instead.
        CreateOrderres.DataBean dataBean = new CreateOrderres.DataBean();
        if(data==null){
            dataBean.setFactPaySum(orderData.getFactPaySum());
            dataBean.setOrderId(orderData.getOrderId());
            dataBean.setOrderNo("");
        }
        final PasswordView pwdView = new PasswordView(this);

        // Payment is sent as soon as the password view reports the input is complete, with no
        // extra confirm step.
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                if (data != null) {
                    cookPay(pwdView.getStrPassword(), data);
                } else {
                    cookPay(pwdView.getStrPassword(), dataBean);
                }
            }
        });

        pwdView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling the password input also leaves the screen rather than returning to
                // the summary.
                if (inputPasswordPop != null) {
                    inputPasswordPop.dismiss();
                    finish();
                }
            }
        });
        // Created focusable, so touches and key input go to the popup while it is shown.
        inputPasswordPop = new PopupWindow(pwdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        inputPasswordPop.showAtLocation(tv_pay, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Whenever the activity resumes after a popup has been created, both the popup and the
        // activity are closed.
        if (inputPasswordPop != null) {
            inputPasswordPop.dismiss();
            finish();
        }
}


    private void cookPay(String password, CreateOrderres.DataBean data) {
        PackeCookOrderpay request = new PackeCookOrderpay();
        // Unlike shoppingCargetRequest, a missing userId here is sent as "no".
        request.setUserId(SPUtils.getString("userId", "no"));
        request.setPayPassword(password);
        request.setPayMode(view_pay.getPayMode());
        request.setFactPaySum(data.getFactPaySum() + "");
        request.setOrderId(data.getOrderId() + "");
        String orderNo = data.getOrderNo();
        // Both null and empty order numbers are sent as an empty string, which covers the
        // existing-order path.
        if (orderNo == null || TextUtils.isEmpty(orderNo)) {
            request.setOrderNo("");
        } else {
            request.setOrderNo(orderNo);
        }
        RequestBody requestBody = RetrofitUtils.getRequestBody(request);
        Call<CodeAndMessage> codeAndMessageCall = RetrofitUtils.create(AppCookServerAPI.class).packepayOrderpay(cookOrshop, requestBody);

        codeAndMessageCall.enqueue(new Callback<CodeAndMessage>() {
            @Override
            public void onResponse(Call<CodeAndMessage> call, Response<CodeAndMessage> response) {
                if (response.body() == null) {
                    ToastUtil.showToast("支付异常");
                } else if (response.body() != null && response.body().getCode() != 1) {
                    ToastUtil.showToast(response.body().getMessage());
                    LogUtils.E("now0101", response.body().getMessage());
                } else {
                    ToastUtil.showToast(response.body().getMessage());
                    LogUtils.E("now0101", response.body().getMessage());
                    if(inputPasswordPop!=null){
                        inputPasswordPop.dismiss();
                    }
                       // The Handler is created in this callback, and finish runs 2000 ms later,
                       // after the success toast has been shown.
                       new Handler().postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               finish();
                           }
                       },2000);
                }
            }

            @Override
            public void onFailure(Call<CodeAndMessage> call, Throwable t) {
                // A network failure is only logged; the popup stays open for the user.
                LogUtils.showCurrentClassLog(CookPayActivity.class, t.toString());
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a result from the address chooser with result code 100 replaces the shown name,
        // phone and address.
        if (requestCode == 99 && resultCode == 100) {
            Bundle bundle = data.getExtras();
            String name = bundle.getString("name");
            String telephone = bundle.getString("telephone");
            String detail = bundle.getString("detail");
            tv_name.setText(name);
            tv_tel.setText(telephone);
            tv_address.setText(detail);
        }
    }




    /**
     * 获取默认收货地址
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
                    // A successful reply is assumed to carry a data object; only its list is
                    // checked for null or empty.
                    List<GetAdressDefault.DataBean.ListBean> list = response.body().getData().getList();
                    if (list == null || list.size() == 0) {
                        ToastUtil.showToast("获取默认收货地址失败");
                    } else {
                        defaultAddress = list.get(0);
                        if(defaultAddress!=null){
                            tv_tel.setText(defaultAddress.getPhone());
                            // The stored address uses the literal "SPLIT" between parts; two parts
                            // are joined without a separator, for example "CitySPLITRoad 5" shows
                            // as "CityRoad 5", and any other count shows only the first part.
                            String[] split = defaultAddress.getAddress().split("SPLIT");
                            if(split.length==2){
                                tv_address.setText(split[0]+split[1]);
                            }else {
                                tv_address.setText(split[0]);
                            }
                            tv_name.setText(defaultAddress.getLinker());
                        }
                    }
                }
            }

            // Network failures leave the address views unchanged, so the placeholder name later
            // blocks order creation.
            @Override
            public void onFailure(Call<GetAdressDefault> call, Throwable t) {

            }
        });
    }
}
