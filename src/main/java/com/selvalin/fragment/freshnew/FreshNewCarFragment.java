/*
 * Shows the signed-in user's shopping cart in a list and lets them select items, change
 * quantities, delete items and go to checkout. Each reload fetches the cart from the server
 * through Retrofit, refills the list the adapter shares, and keeps earlier selections only for
 * items still in the cart. The selection lives in two places that must stay in step:
 * goodsOperateId keeps the selected ids in order, and goodsAllMap finds a cart item by its id.
 * calTotalPrice reads both to work out the total. Quantity changes and deletions go to the server
 * first, then trigger a full reload and an EventBus post.
 */
package com.selvalin.fragment.freshnew;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.freshnew.FreshNewBuyClassActivity;
import com.selvalin.adapter.freshnew.ShoppingCartFreshnewAdapter;
import com.selvalin.base.BaseFragment;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.freshnew.FreshCartCalculate;
import com.selvalin.bean.freshnew.FreshCartList;
import com.selvalin.bean.freshnew.FreshNewTranBean;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreshNewCarFragment extends BaseFragment implements View.OnClickListener {
    /**
     * True while the delete bar is shown; calculateReduce refuses checkout in this mode.
     */
    private boolean isManagering = false;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private ListView lv_shopping_cart;
    private TextView tv_buy;
    private TextView tv_add_to_shopping_car;

    private ShoppingCartFreshnewAdapter goodsAdapter;
    private RelativeLayout ll_manager_nomal;
    private LinearLayout ll_manager;
    private TextView tv_del;

    /**
     * The same list instance is handed to the adapter, so every clear or addAll here must be
     * followed by notifyDataSetChanged to redraw the rows.
     */
    private List<FreshCartList.DataBean.CartsListBean> goodsAllList = new ArrayList<>();
    /**
     * Maps shoppingId strings to cart items. A reload fills it with every cart item, while
     * unChecked removes an entry, so a lookup can miss for an unselected item.
     */
    private HashMap<String,FreshCartList.DataBean.CartsListBean> goodsAllMap = new HashMap<>();
    private CheckBox cb_selectAll;
    /**
     * Selected shoppingIds as strings, in the order they were selected, kept free of duplicates.
     * This order sets the order of the total loop, the joined id string and the checkout list.
     */
    private ArrayList<String> goodsOperateId = new ArrayList<>();
    /**
     * Rebuilt from zero by each calTotalPrice call and passed as a string to the checkout screen.
     */
    private double totalPrice;
    private AlertDialog.Builder dialog;

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_fresh_car, null);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("购物车");
        //右侧文字
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setText("管理");
        tv_right.setTextSize(16);
        tv_right.setOnClickListener(this);

        lv_shopping_cart = (ListView) view.findViewById(R.id.lv_shopping_cart);
        goodsAdapter = new ShoppingCartFreshnewAdapter(getActivity(), goodsAllList);

        // checked and unChecked only change the local selection. itemAdd and itemDel send the new
        // quantity to the server, which then reloads the cart.
        goodsAdapter.setFreshNewCartInter(new ShoppingCartFreshnewAdapter.FreshNewCartInter() {
            //前端的操作
            @Override
            public void checked(View view, int position) {
                FreshCartList.DataBean.CartsListBean cartsListBean = goodsAllList.get(position);
                // Joining with an empty string turns the int id into the map key form, e.g. 42
                // becomes "42".
                String shoppingId = cartsListBean.getShoppingId() + "";
                goodsAllMap.put(shoppingId, cartsListBean);
                // Without this check, selecting a row twice would add its price to the total
                // twice.
                boolean contains = goodsOperateId.contains(shoppingId);
                if (!contains) {
                    goodsOperateId.add(shoppingId);
                }
                calTotalPrice();
            }

            @Override
            public void unChecked(View view, int position) {
                FreshCartList.DataBean.CartsListBean cartsListBean = goodsAllList.get(position);
                String shoppingId = cartsListBean.getShoppingId() + "";
                goodsAllMap.remove(shoppingId);
                goodsOperateId.remove(shoppingId);
                calTotalPrice();
            }
            //后端的操作
            @Override
            public void itemAdd(View view, int position,int currentNum) {
                FreshCartList.DataBean.CartsListBean cartsListBean = goodsAllList.get(position);
                int shoppingId = cartsListBean.getShoppingId();
                // currentNum is the quantity the adapter reports after the change. The displayed
                // total only updates after the server round trip and the reload.
                changeGoodsNum(shoppingId + "", currentNum +"");
            }

            @Override
            public void itemDel(View view, int position, int currentNum) {
                FreshCartList.DataBean.CartsListBean cartsListBean = goodsAllList.get(position);
                int shoppingId = cartsListBean.getShoppingId();
                changeGoodsNum(shoppingId + "", currentNum +"");
            }
        });

        lv_shopping_cart.setAdapter(goodsAdapter);
        lv_shopping_cart.setDividerHeight(0);
        //立即购买
        tv_buy = (TextView) view.findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);
        //合计
        tv_add_to_shopping_car = (TextView) view.findViewById(R.id.tv_add_to_shopping_car);
        ll_manager_nomal = (RelativeLayout) view.findViewById(R.id.ll_manager_nomal);
        ll_manager = (LinearLayout) view.findViewById(R.id.ll_manager);
        //删除
        tv_del = (TextView) view.findViewById(R.id.tv_del);
        tv_del.setOnClickListener(this);
        //全选
        cb_selectAll = (CheckBox) view.findViewById(R.id.cb_selectAll);
        cb_selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //全选
                    goodsAllMap.clear();
                    goodsOperateId.clear();
                    for (int i = 0; i < goodsAllList.size(); i++) {
                        FreshCartList.DataBean.CartsListBean cartsListBean = goodsAllList.get(i);
                        String shoppingId = cartsListBean.getShoppingId() + "";
                        // Sets each bean's operate flag, and notifyDataSetChanged below redraws
                        // every row from these flags.
                        cartsListBean.setOperate(true);
                        goodsAllMap.put(shoppingId, cartsListBean);
                        goodsOperateId.add(shoppingId);
                    }
                } else {
                    //反选
                    goodsAllMap.clear();
                    goodsOperateId.clear();
                    for (int i = 0; i < goodsAllList.size(); i++) {
                        FreshCartList.DataBean.CartsListBean cartsListBean = goodsAllList.get(i);
                        cartsListBean.setOperate(false);
                    }
                }
                calTotalPrice();
                goodsAdapter.notifyDataSetChanged();
            }
        });
        // The empty-state view that setData toggles. It is only assigned here, so setData must not
        // run before initView.
        include_empty = view.findViewById(R.id.include_empty);
        return view;
    }
    private View include_empty;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                getActivity().finish();
                break;
            case R.id.tv_right:
                showAndHideManager();
                break;
            case R.id.tv_buy:
                calculateReduce();
                break;
            case R.id.tv_del:
                //删除
                deletCartMuchDialog();
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        // Reloads on every resume, so the cart is fresh after coming back from checkout.
        super.onResume();
        //获取购物车的信息
        getShoppingCartMessage();
    }

    //显示或者隐藏管理
    private void showAndHideManager() {
        // Swaps the label on the right of the title bar and which of the two bottom bars is
        // visible.
        if (isManagering) {
            isManagering = false;
            tv_right.setText("管理");
            ll_manager_nomal.setVisibility(View.VISIBLE);
            ll_manager.setVisibility(View.GONE);
        } else {
            isManagering = true;
            tv_right.setText("完成");
            ll_manager_nomal.setVisibility(View.GONE);
            ll_manager.setVisibility(View.VISIBLE);
        }
    }
    //获取购物车的信息
    private void getShoppingCartMessage() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // Reads the user id with the default "no" when none is stored, while the other requests
        // use UserMessage.userId instead.
        String userId = SPUtils.getString("userId", "no");
        baseRequestBean.setAppUserId(userId);
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<Object> shoppingCartListCall = RetrofitUtils.create(AppEducationServerAPI.class).freshGetCartList(requestBody);
        shoppingCartListCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Posts the change event on every response, before any parsing or error check.
                changeSendMessage();
                // Emptying the list before parsing means a failed or empty result leaves no stale
                // rows on screen.
                goodsAllList.clear();
                goodsAdapter.notifyDataSetChanged();
                FreshCartList freshCartList = RetrofitUtils.parseResponse(FreshCartList.class, response);
                // If parsing fails or the code is not 1, the empty view is shown but
                // goodsOperateId and goodsAllMap keep their old contents.
                if (freshCartList == null) {
                    ToastUtil.showToast("获取购物车信息失败");
                    setData(goodsAllList);
                    return;
                }
                if (freshCartList.getCode() != 1) {
                    ToastUtil.showToast(freshCartList.getMessage());
                    setData(goodsAllList);
                    return;
                }
                FreshCartList.DataBean data = freshCartList.getData();
                // A missing data block is handled like an empty cart: the selection is cleared and
                // the total is reset to 0.
                if (data == null) {
                    setData(goodsAllList);
                    goodsAllMap.clear();
                    goodsOperateId.clear();
                    calTotalPrice();
                    return;
                }
                List<FreshCartList.DataBean.CartsListBean> cartsList = data.getCartsList();
                if (cartsList == null || cartsList.size() == 0) {
                    //购物车没有内容
                    setData(goodsAllList);
                    goodsAllMap.clear();
                    goodsOperateId.clear();
                    calTotalPrice();
                } else {
                    // Rebuilds the map from every item in the cart and sets the operate flag again
                    // on items whose ids are still selected.
                    goodsAllList.addAll(cartsList);
                    goodsAllMap.clear();
                    for (int i = 0; i < goodsAllList.size(); i++) {
                        FreshCartList.DataBean.CartsListBean cartsListBean = goodsAllList.get(i);
                        String shoppingId = cartsListBean.getShoppingId() + "";
                        // Example: if the selection is ["3","7"] and the cart now holds ids 3 and
                        // 5, item 3 is flagged again and "7" is dropped by the pruning step below.
                        if (goodsOperateId.size() != 0) {
                            for (int j = 0; j < goodsOperateId.size(); j++) {
                                String s = goodsOperateId.get(j);
                                if (shoppingId.equals(s)) {
                                    cartsListBean.setOperate(true);
                                }
                            }
                        }
                        goodsAllMap.put(shoppingId, cartsListBean);
                    }
                    //去掉已不在购物车中的选中项
                    if (goodsOperateId.size() != 0) {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while walking the list.
                        Iterator<String> iterator = goodsOperateId.iterator();
                        while (iterator.hasNext()) {
                            String next = iterator.next();
                            if (!goodsAllMap.containsKey(next)) {
                                iterator.remove();
                            }
                        }
                    }
                    goodsAdapter.notifyDataSetChanged();
                    // Runs after pruning, so items that have left the cart add nothing to the
                    // total.
                    calTotalPrice();
                    setData(goodsAllList);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    /**
     * Adds up price × quantity for each selected id that is found in the map, rounding each line
     * and the running sum to two decimals with half-up rounding. Example: "12.345" × 2 gives
     * 24.69, then "3.10" × 3 gives 9.3, so the total is 33.99.
     */
    public void calTotalPrice() {
        totalPrice = 0;
        try {
            if (goodsAllMap.size() != 0 && goodsOperateId.size() != 0) {
                //用 for 和有序的key去循环,拿到 map 里的value ,再计算 totalPrice
                for (int i = 0; i < goodsOperateId.size(); i++) {
                    String selectedShoppingId = goodsOperateId.get(i);
                    if (goodsAllMap.containsKey(selectedShoppingId)) {
                        FreshCartList.DataBean.CartsListBean goodsBean = goodsAllMap.get(selectedShoppingId);
                        String skuCode = goodsBean.getSkuCode();
                        String goodsPrice;
                        // Items without a skuCode use goodsPrice, and items with one use
                        // salesprice. A null price string counts as zero.
                        if (TextUtils.isEmpty(skuCode)) {
                            goodsPrice = goodsBean.getGoodsPrice();
                        } else {
                            goodsPrice = goodsBean.getSalesprice() + "";
                        }
                        if (goodsPrice == null) {
                            goodsPrice = "0";
                        }
                        int buyNum = goodsBean.getGoodsNum();

                        //计算 totalPrice
                        BigDecimal bigDecimal1 = new BigDecimal(goodsPrice);
                        BigDecimal bigDecimal2 = new BigDecimal(buyNum);

                        double v1 = bigDecimal1.multiply(bigDecimal2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        // new BigDecimal(double) takes the double's exact binary value, so the
                        // setScale on the sum brings it back to cents.
                        BigDecimal bigDecimal3 = new BigDecimal(v1);
                        BigDecimal bigDecimal4 = new BigDecimal(totalPrice);

                        double v3 = bigDecimal3.add(bigDecimal4).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        totalPrice = v3;
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Runs even when nothing is selected. With no selection the label reads "合计: 0.0元",
        // because Java prints a zero double as "0.0".
        tv_add_to_shopping_car.setText("合计: " + totalPrice + "元");
    }

    //修改后台购物车的商品数量
    private void changeGoodsNum(String shoppingId, String count) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setShoppingId(shoppingId);
        baseRequestBean.setGoodsNum(count);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).freshChangeGoodsNum(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response);
                if (codeAndMessage != null) {
                    ToastUtil.showToast(codeAndMessage.getMessage());
                }

                getShoppingCartMessage();
                changeSendMessage();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    //先提醒是否要删除,再删除
    private void deletCartMuchDialog() {
        // Asks for a selection first, so deletion never sends an empty id string.
        if (goodsOperateId.size() == 0) {
            ToastUtil.showToast("请选择要删除的物品");
            return;
        }
        // A new builder is created for each request and stored in the field, replacing the
        // previous one.
        dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("删除提示");
        dialog.setMessage("您确认要删除所选物品吗?");
        // The dialog cannot be dismissed by tapping outside it or pressing back, so the user must
        // choose confirm or cancel.
        dialog.setCancelable(false);
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deletCartMuch();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    //删除购物车
    private void deletCartMuch() {
        // Sends every selected id in one request, e.g. "3,7".
        String delIds = getOperateIds();
        //删除
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setShoppingIds(delIds);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).freshDeletFromCart(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response);
                if (codeAndMessage != null) {
                    ToastUtil.showToast(codeAndMessage.getMessage());
                }

                // The selection is cleared only when the server returns code 1. Otherwise the
                // reload keeps selected ids whose items are still in the cart.
                if (codeAndMessage != null && codeAndMessage.getCode() == 1) {
                    goodsOperateId.clear();
                }
                // The list is cleared before the reload, even when the delete failed.
                goodsAllList.clear();
                goodsAdapter.notifyDataSetChanged();
                //重新去请求数据
                getShoppingCartMessage();
                changeSendMessage();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }
    //获取整合的goodIds
    public  String getOperateIds() {
        String delIds = "";
        if (goodsOperateId.size() == 1) {
            delIds = goodsOperateId.get(0);
        } else {
            //拼接
            for (int i = 0; i < goodsOperateId.size(); i++) {
                String id = goodsOperateId.get(i);
                if (i == goodsOperateId.size() - 1) {
                    delIds = delIds + id;
                } else {
                    delIds = delIds + id + ",";
                }
            }
        }
        return delIds;
    }
    //结算
    private void calculateReduce() {
       // Checkout is blocked while the delete bar is shown, so a selection made for deleting
       // cannot be bought by mistake.
       if (isManagering) {
            ToastUtil.showToast("请先完成对购物车的管理");
            return;
        } else {
            if (goodsOperateId.size() == 0) {
                ToastUtil.showToast("请先选择商品");
            } else {
                String delIds = getOperateIds();
                //结算
                com.selvalin.bean.BaseRequestBean baseRequestBean = new com.selvalin.bean.BaseRequestBean();
                baseRequestBean.setAppUserId(UserMessage.userId);
                baseRequestBean.setShoppingIds(delIds);
                RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
                Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).freshCalculate(requestBody);
                call.enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        // The server response only decides whether checkout may go on. The rows
                        // sent to the next screen come from goodsAllMap.
                        FreshCartCalculate freshCartCalculate = RetrofitUtils.parseResponse(FreshCartCalculate.class, response);
                        if (freshCartCalculate == null) {
                            ToastUtil.showToast("请重新结算");
                            return;
                        }
                        if (freshCartCalculate.getCode() != 1) {
                            ToastUtil.showToast(freshCartCalculate.getMessage());
                            return;
                        }
                        freshCartCalculate.getData();
                        FreshNewTranBean bean = new FreshNewTranBean();
                        ArrayList<FreshCartList.DataBean.CartsListBean> list = new ArrayList<>();
                        // Builds the checkout list in selection order and skips ids that are
                        // missing from the map.
                        for (int i = 0; i < goodsOperateId.size(); i++) {
                            String operateId = goodsOperateId.get(i);
                            if (goodsAllMap.containsKey(operateId)) {
                                FreshCartList.DataBean.CartsListBean cartsListBean = goodsAllMap.get(operateId);
                                list.add(cartsListBean);
                            }
                        }
                        if(list.size() == 0){
                            return;
                        }
                        bean.setBeans(list);
                        // The fragment may have been detached before the callback arrived, and
                        // then there is no activity to start the new screen from.
                        if (getActivity() == null) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), FreshNewBuyClassActivity.class);
                        intent.putExtra("FreshNewTranBean", bean);
                        // Sends the total from the last calTotalPrice call as a string, e.g.
                        // "33.99".
                        intent.putExtra("totalPrice", totalPrice + "");
                        startActivity(intent);
                    }
                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {

                    }
                });
            }
        }
    }
    //根据购物车有没有数据来更新UI
    public void setData(List<FreshCartList.DataBean.CartsListBean> list) {
        // Shows the empty-state view for a null or empty list and hides it otherwise.
        if (list == null || list.size() == 0) {
            include_empty.setVisibility(View.VISIBLE);
        } else {
            include_empty.setVisibility(View.GONE);
        }
    }
    //通过 EventBus 通知购物车已变化
    public void changeSendMessage(){
        // Posts a new, empty FreshCartList as a signal. Subscribers learn that the cart changed,
        // but they do not receive its contents.
        FreshCartList freshCartList = new FreshCartList();
        EventBus.getDefault().post(freshCartList);
    }
}
