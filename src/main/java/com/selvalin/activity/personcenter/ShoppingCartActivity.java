/*
 * Shows the user's shopping cart in one of two modes, cook or shop, chosen by an intent extra or
 * the two radio buttons. It loads the cart from the server and lets the user check rows, change
 * quantities, delete rows, clear the cart and check out. Row checks and quantity changes arrive as
 * EventBus events. Checked entries are kept in mapContent, keyed by shopping id, and in delIds as
 * strings, and calTotalPrice sums their goods into the total label. Every successful server change
 * ends in getShoppingCartMessage, which on success clears all local selection state and reloads
 * the list. initData touches rb_two, so it depends on initView having bound the views first.
 */
package com.selvalin.activity.personcenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvalin.R;
import com.selvalin.adapter.cook.ShoppingCartAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.ResultTrueOrFalse;
import com.selvalin.bean.Userid;
import com.selvalin.bean.cook.AddToCartReq;
import com.selvalin.bean.cook.OrderReduceCalculatereq;
import com.selvalin.bean.cook.OrderReduceCalculateres;
import com.selvalin.bean.personcenter.ShoppingCartList;
import com.selvalin.bean.personcenter.ShoppingId;
import com.selvalin.bean.personcenter.ShoppingIdEvent;
import com.selvalin.bean.personcenter.ShoppingIds;
import com.selvalin.interfaces.AppCookServerAPI;
import com.selvalin.interfaces.AppFreshServerAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener, so every tappable view wired in initView is handled by
 * the single onClick switch; it is also an EventBus subscriber from initView until onDestroy.
 */
public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener {

    private ListView lv_shopping_cart;
    private TextView tv_add_to_shopping_car;
    private TextView tv_buy;
    private TextView tv_title_name;
    private TextView tv_right;
    private RelativeLayout rl_manager;

    private TextView tv_clear;
    private ShoppingCartAdapter upadapter;
    private TextView tv_del;
    private ImageView iv_left;
    private RadioButton rb_one;
    private RadioButton rb_two;
    /**
     * True while the management bar is shown; calculateReduce refuses checkout while it is set.
     */
    private boolean isManagering = false;
    /**
     * Reused holder for every confirmation dialog; each dialog method replaces it with a fresh
     * builder before showing.
     */
    private AlertDialog.Builder dialog;
    /**
     * Shopping ids of the checked rows, as strings, sent by the multi-delete request; emptied on
     * every successful reload through clearList.
     */
    private List<String> delIds = new ArrayList<>();
    private ShoppingCartList.DataBean extra;//传递到结算界面的选中数据

    /**
     * Checked entries keyed by the bean's int shopping id, each mapped to its goods list; both the
     * total and the checkout request are built only from these values.
     */
    private Map<Integer, ArrayList<ShoppingCartList.DataBean.ListBean.GoodsListBean>> mapContent = new ArrayMap<>();
    /**
     * Flat list of goods sent to the order calculation; cleared and refilled on each checkout, so
     * it never carries goods from an earlier attempt.
     */
    private ArrayList<OrderReduceCalculatereq.OrderDetailsBean> orderCalcuList = new ArrayList<>();
    /**
     * Integer shopping ids recorded on a row check and at checkout, removed by value on uncheck or
     * single delete.
     */
    private ArrayList<Integer> orderCalcuShoppingIdList = new ArrayList<>();

    /**
     * The same list instance is handed to the adapter, so it is always mutated in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<ShoppingCartList.DataBean.ListBean> upshoppingCaristBeans = new ArrayList<>();
    /**
     * Mode string passed as the first argument of the cook server API calls; every assignment in
     * this class sets it together with currentOrganiseType, cook with 12 and shop with 14.
     */
    private String cookOrshop = "shop";
    private String currentOrganiseType = "14";
    /**
     * Empty-cart placeholder, toggled by setData at the end of each total recalculation.
     */
    private View include_empty;

    @Override
    public int intiLayout() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        EventBus.getDefault().register(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("购物车");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("管理");
        tv_right.setTextSize(16);
        tv_right.setOnClickListener(this);


        lv_shopping_cart = (ListView) findViewById(R.id.lv_shopping_cart);
        upadapter = new ShoppingCartAdapter(ShoppingCartActivity.this, upshoppingCaristBeans);
        lv_shopping_cart.setAdapter(upadapter);
        lv_shopping_cart.setDividerHeight(0);//去除分割线
        // A long press on a row opens the single-delete confirmation for that position; returning
        // false leaves the long press unconsumed.
        lv_shopping_cart.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                showSingledelDIa(position);
                return false;
            }
        });

        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);
        tv_add_to_shopping_car = (TextView) findViewById(R.id.tv_add_to_shopping_car);
        rl_manager = (RelativeLayout) findViewById(R.id.rl_manager);

        tv_clear = (TextView) findViewById(R.id.tv_clear);
        tv_clear.setOnClickListener(this);
        tv_del = (TextView) findViewById(R.id.tv_del);
        tv_del.setOnClickListener(this);

        rb_one = (RadioButton) findViewById(R.id.rb_one);
        rb_one.setOnClickListener(this);
        rb_two = (RadioButton) findViewById(R.id.rb_two);
        rb_two.setOnClickListener(this);
        include_empty = findViewById(R.id.include_empty);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                showAndHideManager();
                break;
            case R.id.tv_buy:
                calculateReduce();
                break;
            case R.id.rb_one:
                cookOrshop = "cook";
                currentOrganiseType = "12";
                getShoppingCartMessage();
                break;
            case R.id.rb_two:
                cookOrshop = "shop";
                currentOrganiseType = "14";
                getShoppingCartMessage();
                break;
            case R.id.tv_del:
                deletCartMuchDialog();
                break;
            case R.id.tv_clear:
                clearCartDialog();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void getDeleIds(ShoppingIdEvent event) {
        //选中
        if (event.isAdd()) {
            //添加到编辑列表
            delIds.add(event.getShoppingId());
            //都是从ShoppingCartList.DataBean.ListBean取的信息
            ShoppingCartList.DataBean.ListBean listBean = upshoppingCaristBeans.get(event.getPosition());
            // mapContent is keyed by the bean's int id, while delIds stores the event's string
            // form of the id.
            int i = listBean.getShoppingId();
            ArrayList<ShoppingCartList.DataBean.ListBean.GoodsListBean> goodsList = listBean.getGoodsList();
            orderCalcuShoppingIdList.add(i);
            // put replaces any goods already stored under the same id, so checking a row twice
            // does not count its goods twice in the total.
            mapContent.put(i, goodsList);
        }

        //取消选中
        if (!event.isAdd() && delIds.contains(event.getShoppingId())) {
            //编辑列表移除
            delIds.remove(event.getShoppingId());
            //同上
            ShoppingCartList.DataBean.ListBean listBean = upshoppingCaristBeans.get(event.getPosition());
            int i = listBean.getShoppingId();

            ArrayList<ShoppingCartList.DataBean.ListBean.GoodsListBean> goodsListBeen = listBean.getGoodsList();
            // Integer.valueOf makes this a removal by value; passing the bare int would remove by
            // index instead.
            orderCalcuShoppingIdList.remove(Integer.valueOf(i));
            mapContent.remove(i);
        }
        calTotalPrice();
    }

    /**
     * Sums price times quantity for every goods item of every checked entry and writes the result
     * to the total label. Each product and each running sum is rounded half up to two places; for
     * example price 12.345 with quantity 2 gives 24.69, and adding that to 10.10 gives 34.79. A
     * price string that fails to parse ends the loop, leaving the total built so far. It always
     * finishes by refreshing the empty-cart placeholder.
     */
    public void calTotalPrice() {
        //计算总价
        double totalPrice = 0.00;
        try {
            if (mapContent.size() != 0) {
                Collection<ArrayList<ShoppingCartList.DataBean.ListBean.GoodsListBean>> values = mapContent.values();
                for (ArrayList<ShoppingCartList.DataBean.ListBean.GoodsListBean> value : values) {
                    for (int i = 0; i < value.size(); i++) {

                        String goodsPrice = value.get(i).getGoodsPrice();
                        int buyNum = value.get(i).getBuyNum();
                        double v1 = Double.valueOf(goodsPrice) * buyNum;

                        BigDecimal v1s = new BigDecimal(goodsPrice);
                        BigDecimal buynumsB = new BigDecimal(buyNum);
                        double eachGoodPrice = v1s.multiply(buynumsB).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                        // new BigDecimal(double) carries the double's exact binary value, so the
                        // setScale after the add is what brings the sum back to two places.
                        BigDecimal price = new BigDecimal(eachGoodPrice);
                        BigDecimal currentPrice = new BigDecimal(totalPrice);
                        double add = price.add(currentPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        totalPrice = add;
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Concatenation uses the double's own formatting, so a total of 5.5 shows as 5.5, and an
        // empty selection shows 0.0.
        tv_add_to_shopping_car.setText(totalPrice + "");
        //空购物车提示
        setData(upshoppingCaristBeans);
    }


    @Subscribe
    public void getAddOrDel(ShoppingCartList.DataBean.ListBean.GoodsListBean event) {
        if (event.isAdd()) {
            if ("cook".equals(cookOrshop)) {
                cookddCart(event);
            }
            if ("shop".equals(cookOrshop)) {
                freshAddCart(event);
            }
        } else {
            if ("cook".equals(cookOrshop)) {
                cookddCart(event);
            }
            if ("shop".equals(cookOrshop)) {
                freshAddCart(event);
            }

        }

    }

    @Override
    public void initData() {
        cookOrshop = getIntent().getStringExtra("cookOrShop");
        if (cookOrshop == null) {
            cookOrshop = "shop";
        }
        if ("cook".equals(cookOrshop)) {
            currentOrganiseType = "12";
        } else if ("shop".equals(cookOrshop)) {
            currentOrganiseType = "14";
            rb_two.setChecked(true);
        }
        getShoppingCartMessage();
    }

    /**
     * 回到界面时刷新购物车
     */
    @Override
    protected void onStart() {
        super.onStart();

        getShoppingCartMessage();
    }

    /**
     * Toggles management mode: the right title button swaps its label and the bottom bar holding
     * delete and clear is shown or hidden.
     */
    private void showAndHideManager() {
        if (isManagering) {
            isManagering = false;
            tv_right.setText("管理");
            rl_manager.setVisibility(View.GONE);

        } else {
            isManagering = true;
            tv_right.setText("完成");
            rl_manager.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Checkout. It refuses while managing or when nothing is checked. Otherwise it builds two
     * things from mapContent: the selected entries handed to the next screen, and a flat goods
     * list for the order calculation request. The request is sent only if at least one checked
     * entry has goods, since entries with empty goods lists still count in mapContent. On code 1
     * it opens the cook or fresh payment screen with the calculation result, the selected entries
     * and the mode.
     */
    private void calculateReduce() {
        if (isManagering) {
            ToastUtil.showToast("请先完成对购物车的管理");
        } else {
            if (mapContent == null || mapContent.size() == 0) {
                ToastUtil.showToast("请先选择商品");
            } else {
                ArrayList<ShoppingCartList.DataBean.ListBean> extralist = new ArrayList<ShoppingCartList.DataBean.ListBean>();
                //每次结算重新生成提交的商品列表
                orderCalcuList.clear();
                Set<Integer> integers = mapContent.keySet();
                for (Integer integer : integers) {
                    orderCalcuShoppingIdList.add(integer);
                    ArrayList<ShoppingCartList.DataBean.ListBean.GoodsListBean> goodsListBeans = mapContent.get(integer);
                    // The entry passed on carries only the shopping id and goods list; no other
                    // field of the listed bean is copied.
                    ShoppingCartList.DataBean.ListBean addbean = new ShoppingCartList.DataBean.ListBean();
                    addbean.setShoppingId(integer);
                    addbean.setGoodsList(goodsListBeans);
                    extralist.add(addbean);
                    if (goodsListBeans != null && goodsListBeans.size() > 0) {
                        for (ShoppingCartList.DataBean.ListBean.GoodsListBean goodsListBean : goodsListBeans) {
                            //添加所有child
                            OrderReduceCalculatereq.OrderDetailsBean requestGoodBean = new OrderReduceCalculatereq.OrderDetailsBean();
                            // Count, goods id and group flag are turned into strings by
                            // concatenation; price and organise id are passed as they come.
                            requestGoodBean.setGoodsCount(goodsListBean.getBuyNum() + "");
                            requestGoodBean.setGoodsId(goodsListBean.getGoodsId() + "");
                            requestGoodBean.setGoodsPrice(goodsListBean.getGoodsPrice());
                            requestGoodBean.setOrganiseId(goodsListBean.getOrganiseId());
                            requestGoodBean.setIsGroup(goodsListBean.getIsGroup() + "");
                            orderCalcuList.add(requestGoodBean);
                        }
                    }

                }
                extra = new ShoppingCartList.DataBean();
                extra.setList(extralist);

                OrderReduceCalculatereq request = new OrderReduceCalculatereq();
                //userId从缓存中获取
                request.setUserId(SPUtils.getString("userId", "no"));
                if (orderCalcuList.size() == 0) {
                    ToastUtil.showToast("请先选择商品");
                } else {
                    request.setOrderDetails(orderCalcuList);
                    RequestBody requestBody = RetrofitUtils.getRequestBody(request);
                    // The current mode goes as the first argument, so the same API method serves
                    // both carts.
                    Call<OrderReduceCalculateres> orderReduceCalculateresCall = RetrofitUtils.create(AppCookServerAPI.class).orderReduceCalculate(cookOrshop,requestBody);
                    orderReduceCalculateresCall.enqueue(new Callback<OrderReduceCalculateres>() {
                        @Override
                        public void onResponse(Call<OrderReduceCalculateres> call, Response<OrderReduceCalculateres> response) {
                            if (response.body() == null) {
                                ToastUtil.showToast("数据为空");
                            } else if (response.body() != null && response.body().getCode() != 1) {
                                ToastUtil.showToast(response.body().getMessage());
                            } else {
                                OrderReduceCalculateres.DataBean data = response.body().getData();

                                Intent intent;
                                // Any mode other than cook opens the fresh payment screen.
                                if ("cook".equals(cookOrshop)) {
                                    intent = new Intent(ShoppingCartActivity.this, CookPayActivity.class);
                                } else {
                                    intent = new Intent(ShoppingCartActivity.this, CookToFreshPayActivity.class);
                                }
                                //结算结果
                                intent.putExtra("OrderReduceCalculateres.DataBean", data);
                                //选中的购物车数据
                                intent.putExtra("ShoppingCartList.DataBean", extra);
                                //cook or shop
                                intent.putExtra("cookOrshop", cookOrshop);
                                startActivity(intent);
                                LogUtils.showCurrentClassLog(ShoppingCartActivity.class, data.toString());
                            }
                        }

                        @Override
                        public void onFailure(Call<OrderReduceCalculateres> call, Throwable t) {
                            LogUtils.showCurrentClassLog(ShoppingCartActivity.class, "onFailure:" + t.toString());
                        }
                    });
                }
            }

        }
    }

    /**
     * Requests the cart for the stored user and current mode. With no stored user id it only shows
     * a login prompt and leaves the list untouched. In shop mode a community id is also required;
     * without one the list, selections and total are cleared locally and nothing is sent. A
     * successful reply goes to parseshoppingCartDetail, and a failed call changes nothing.
     */
    private void getShoppingCartMessage() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        String userId = SPUtils.getString("userId", "no");
        if (userId.equals("no")) {
            ToastUtil.showToast("请先登录");
        } else {
            baseRequestBean.setUserId(userId);
            baseRequestBean.setOrganiseTypeId(currentOrganiseType);
            if ("14".equals(currentOrganiseType)) {
                // -1 is the fallback passed to SPUtils, so it means no community id is stored.
                int community = SPUtils.getInt("communityId", -1);
                if (-1 == community) {
                    ToastUtil.showToast("请先绑定社区");
                    clearList();
                    upadapter.notifyDataSetChanged();
                    calTotalPrice();
                    return;
                } else {
                    baseRequestBean.setCommunityId(community + "");
                }

            }
            baseRequestBean.setUserName(SPUtils.getString("userName", "noName"));
            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            Call<ShoppingCartList> shoppingCartListCall = RetrofitUtils.create(AppCookServerAPI.class).shoppingCartDetail(cookOrshop, requestBody);
            shoppingCartListCall.enqueue(new Callback<ShoppingCartList>() {
                @Override
                public void onResponse(Call<ShoppingCartList> call, Response<ShoppingCartList> response) {
                    parseshoppingCartDetail(response);
                }

                @Override
                public void onFailure(Call<ShoppingCartList> call, Throwable t) {
                }
            });
        }

    }

    /**
     * Replaces the shown list with the server's list, but only on code 1. clearList first drops
     * every selection, so no old mapContent key can point at an entry the new list lacks; the
     * total is then recomputed from the empty selection and shows 0.0, and the placeholder follows
     * the new list size.
     */
    private void parseshoppingCartDetail(Response<ShoppingCartList> response) {
        if (response.body() == null) {
            ToastUtil.showToast("获取购物车信息失败");
        } else if (response.body() != null && response.body().getCode() != 1) {
            ToastUtil.showToast(response.body().getMessage());

        } else {
            List<ShoppingCartList.DataBean.ListBean> shoppingCaristBeans = response.body().getData().getList();
            clearList();
            // addAll fills the same list instance the adapter holds instead of swapping the
            // reference.
            upshoppingCaristBeans.addAll(shoppingCaristBeans);
            upadapter.notifyDataSetChanged();
            //重新计算总价
            calTotalPrice();
        }
    }

    /**
     * 清空购物车确认框
     */
    public void clearCartDialog() {

        dialog = new AlertDialog.Builder(this);
        dialog.setTitle("清空提示");
        dialog.setMessage("您确认要清空购物车吗?");
        // Not cancelable, so only the two buttons close it, and only the confirm button calls
        // clearShoppignCart.
        dialog.setCancelable(false);
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearShoppignCart();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.show();


    }

    /**
     * 清空购物车
     */
    public void clearShoppignCart() {
        Userid userid = new Userid();
        String userId = SPUtils.getString("userId", "no");
        if ("no".equals(userId)) {
            ToastUtil.showToast("请先登录");
            return;
        }
        userid.setUserId(userId);
        RequestBody requestBody = RetrofitUtils.getRequestBody(userid);
        Call<ResultTrueOrFalse> resultTrueOrFalseCall = RetrofitUtils.create(AppCookServerAPI.class).deleteAllCart(cookOrshop, requestBody);
        resultTrueOrFalseCall.enqueue(new Callback<ResultTrueOrFalse>() {
            @Override
            public void onResponse(Call<ResultTrueOrFalse> call, Response<ResultTrueOrFalse> response) {
                try {
                    // A null body throws here and lands in the catch, which shows the failure
                    // toast.
                    int anInt = response.body().getCode();
                    if (anInt == 1) {
                        Toast.makeText(ShoppingCartActivity.this, "清空购物车成功", Toast.LENGTH_SHORT).show();
                        getShoppingCartMessage();

                    } else {
                        Toast.makeText(ShoppingCartActivity.this, "清空购物车失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ShoppingCartActivity.this, "清空购物车失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResultTrueOrFalse> call, Throwable throwable) {

            }
        });

    }

    /**
     * 多选删除
     */
    private void deletCartMuchDialog() {
        // Asks for confirmation only when at least one row is checked; with delIds empty the user
        // gets a selection prompt instead.
        if (delIds.size() != 0) {
            dialog = new AlertDialog.Builder(this);
            dialog.setTitle("删除提示");
            dialog.setMessage("您确认要删除所选物品吗?");
            dialog.setCancelable(false);
            dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deletCartMuch();
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            dialog.show();
        } else {
            ToastUtil.showToast("请选择要删除的物品");
        }
    }

    /**
     * Copies delIds into an array for the request body and posts it with the current mode. Code 1
     * reloads the cart, which also empties delIds through clearList; any other code shows the
     * server's message, and a missing body or a network failure shows a failure toast.
     */
    private void deletCartMuch() {
        String[] idarr = new String[delIds.size()];
        for (int i = 0; i < delIds.size(); i++) {
            idarr[i] = delIds.get(i);
        }
        ShoppingIds ids = new ShoppingIds();
        ids.setShoppingId(idarr);
        RequestBody requestBody = RetrofitUtils.getRequestBody(ids);
        Call<ResultTrueOrFalse> resultTrueOrFalseCall = RetrofitUtils.create(AppCookServerAPI.class).deleteMuchleCart(cookOrshop, requestBody);
        resultTrueOrFalseCall.enqueue(new Callback<ResultTrueOrFalse>() {
            @Override
            public void onResponse(Call<ResultTrueOrFalse> call, Response<ResultTrueOrFalse> response) {
                if (response.body()!= null && response.body().getCode()==1) {
                    ToastUtil.showToast("删除成功");
                    getShoppingCartMessage();

                } else if(response.body()!=null) {
                    ToastUtil.showToast(response.body().getMessage());
                }else{
                    ToastUtil.showToast("删除失败");
                }
            }

            @Override
            public void onFailure(Call<ResultTrueOrFalse> call, Throwable throwable) {
                ToastUtil.showToast("t删除失败");
            }
        });
    }

    /**
     * Confirms deleting the long-pressed row. On confirm it sends the delete request and at once
     * removes the row and its selection locally, without waiting for the reply; the next reload
     * shows whatever the server still holds.
     */
    private void showSingledelDIa(final int position) {
        // Read when the dialog opens; the same position is used again on confirm to remove the
        // row.
        final ShoppingCartList.DataBean.ListBean listBean = upshoppingCaristBeans.get(position);
        dialog = new AlertDialog.Builder(this);
        dialog.setTitle("删除提示");
        dialog.setMessage("要从购物车中删除该商品吗?");
        dialog.setCancelable(false);
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final int shoppingId = listBean.getShoppingId();
                deletCartSingle(shoppingId);
                //本地数据移除
                clearList(position, shoppingId + "");
                upadapter.notifyDataSetChanged();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.show();
    }

    /**
     * Posts one shopping id with the current mode. Success is read from data.result: 1 shows
     * success, 0 shows failure, any other value shows nothing, and a missing body or data throws
     * into the catch and shows failure. It never reloads the cart, since the caller has already
     * removed the row locally.
     */
    private void deletCartSingle(int shoppingId) {
        ShoppingId shoppingIdReq = new ShoppingId();
        shoppingIdReq.setShoppingId(shoppingId + "");
        RequestBody requestBody = RetrofitUtils.getRequestBody(shoppingIdReq);
        Call<ResultTrueOrFalse> resultTrueOrFalseCall = RetrofitUtils.create(AppCookServerAPI.class).deleteSingleCart(cookOrshop, requestBody);
        resultTrueOrFalseCall.enqueue(new Callback<ResultTrueOrFalse>() {
            @Override
            public void onResponse(Call<ResultTrueOrFalse> call, Response<ResultTrueOrFalse> response) {
                try {
                    //返回的状态码跟着data走
                    int anInt = response.body().getData().getResult();
                    if (anInt == 1) {
                        Toast.makeText(ShoppingCartActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    } else if (anInt == 0) {
                        Toast.makeText(ShoppingCartActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ShoppingCartActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResultTrueOrFalse> call, Throwable throwable) {

            }
        });
    }

    /**
     * 清除数据
     */
    public void clearList() {
        delIds.clear();
        mapContent.clear();
        orderCalcuList.clear();
        upshoppingCaristBeans.clear();
        /*清除数据时，选中状态也得清空*/
        if (lv_shopping_cart.getChildCount() != 0) {
            // Only rows currently attached to the ListView are reached, and each row layout must
            // contain a cb_checkbox view.
            for (int i = 0; i < lv_shopping_cart.getChildCount(); i++) {
                CheckBox cb_checkbox = (CheckBox) lv_shopping_cart.getChildAt(i).findViewById(R.id.cb_checkbox);
                cb_checkbox.setChecked(false);
            }
        }
    }

    /**
     * Removes one row and its selection locally: the string id from delIds, the Integer id from
     * mapContent and the id list, the row's checkbox if on screen, then the bean at that position,
     * and finally recomputes the total. Integer.valueOf parses the string, so the removals go by
     * key or value rather than by index; a non-numeric id throws NumberFormatException.
     */
    public void clearList(int position, String shoppingId) {
        delIds.remove(shoppingId);
        mapContent.remove(Integer.valueOf(shoppingId));
        orderCalcuShoppingIdList.remove(Integer.valueOf(shoppingId));
        //子View下标是相对第一个可见条目的
        View child = lv_shopping_cart.getChildAt(position - lv_shopping_cart.getFirstVisiblePosition());
        if (child != null) {
            CheckBox cb_checkbox = (CheckBox) child.findViewById(R.id.cb_checkbox);
            cb_checkbox.setChecked(false);
        }
        // remove(int) removes by index, which here is the adapter position of the pressed row.
        upshoppingCaristBeans.remove(position);
        calTotalPrice();
    }

    public void clearList(int[] position, String[] shoppingId) {
    }

    /**
     * Changes one goods item's cart quantity by +1 or -1, picked by the item's isAdd flag, through
     * the fresh server API; no mode or organise type is sent. With no stored user id nothing is
     * sent and no prompt is shown. On code 1 it shows the server message and reloads, which also
     * drops all selections.
     */
    private void freshAddCart(ShoppingCartList.DataBean.ListBean.GoodsListBean good) {

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        String userId = SPUtils.getString("userId", "no");
        if (!userId.equals("no")) {
            baseRequestBean.setUserId(userId);
            baseRequestBean.setGoodsId(good.getGoodsId() + "");
            boolean add = good.isAdd();
            if (add) {
                baseRequestBean.setGoodsNum("1");
            } else {
                baseRequestBean.setGoodsNum("-1");

            }

            baseRequestBean.setIsGroup(good.getIsGroup() + "");
            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppFreshServerAPI.class).freshAddtoShoppingcar(requestBody);
            codeDataMessageCall.enqueue(new Callback<CodeDataMessage>() {
                @Override
                public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                    CodeDataMessage body = response.body();
                    if (body == null) {
                        ToastUtil.showToast("操作失败");
                    } else if (body != null && body.getCode() != 1) {
                        ToastUtil.showToast(body.getMessage());
                    } else {
                        ToastUtil.showToast(body.getMessage());
                        getShoppingCartMessage();
                    }

                }

                @Override
                public void onFailure(Call<CodeDataMessage> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Same +1 or -1 change for cook mode, through the cook API's add call. Without a stored user
     * id it only shows a login prompt. On code 1 it shows a success toast and reloads, clearing
     * selections; other codes show the server message, and a missing body, exception or network
     * failure shows a failure toast.
     */
    private void cookddCart(ShoppingCartList.DataBean.ListBean.GoodsListBean good) {
        AddToCartReq addToCartReq = new AddToCartReq();
        // Organise type 12 is fixed in the body, whatever currentOrganiseType holds.
        addToCartReq.setOrganiseTypeId("12");
        addToCartReq.setGoodsId(good.getGoodsId() + "");
        addToCartReq.setIsGroup(good.getIsGroup() + "");
        boolean add = good.isAdd();
        if (add) {
            addToCartReq.setGoodsNum("" + 1);
        } else {
            addToCartReq.setGoodsNum("" + -1);
        }
        String userId = SPUtils.getString("userId", "no");
        if ("no".equals(userId)) {
            ToastUtil.showToast("请先登录");
        } else {
            addToCartReq.setUserId(userId);
            RequestBody requestBody = RetrofitUtils.getRequestBody(addToCartReq);
            Call<ResultTrueOrFalse> resultTrueOrFalseCall = RetrofitUtils.create(AppCookServerAPI.class).addToCart(requestBody);
            resultTrueOrFalseCall.enqueue(new Callback<ResultTrueOrFalse>() {
                @Override
                public void onResponse(Call<ResultTrueOrFalse> call, Response<ResultTrueOrFalse> response) {
                    try {
                        ResultTrueOrFalse body = response.body();
                        if (body == null) {
                            Toast.makeText(ShoppingCartActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                        } else if (body.getCode() != 1) {
                            Toast.makeText(ShoppingCartActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ShoppingCartActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                            getShoppingCartMessage();//加减成功去拉取最新数据
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ShoppingCartActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResultTrueOrFalse> call, Throwable throwable) {
                    Toast.makeText(ShoppingCartActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the empty-cart placeholder when the list is null or empty and hides it otherwise;
     * calTotalPrice calls it with the backing list after every recalculation.
     */
    public void setData(List<ShoppingCartList.DataBean.ListBean> list) {
        if (list == null || list.size() == 0) {
            include_empty.setVisibility(View.VISIBLE);
        } else {
            include_empty.setVisibility(View.GONE);
        }

    }

}
