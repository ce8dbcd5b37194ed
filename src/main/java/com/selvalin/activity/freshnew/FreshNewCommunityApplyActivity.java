/*
 * Android screen that lists orders fetched from a server, lets the user select orders one by one
 * or all at once, and sends the selected order ids to the server in a single request. The search
 * box, initData and onStart all call getCommunityList, which refills the shared goodsAllList,
 * re-applies earlier selections and updates the empty view. Selection lives in two places that
 * every path keeps in step: goodsOperateId, an ordered list of id strings used for submission, and
 * goodsAllMap, keyed by those same strings. After a submission the list is fetched again, so the
 * selection is rebuilt from whatever the server returns.
 */
package com.selvalin.activity.freshnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.freshnew.LvFreshnewInvoiceAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.freshnew.FreshNewInvoice;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.serchview.MSearchViewSingle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class FreshNewCommunityApplyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private ListView lv_shopping_cart;
    private LvFreshnewInvoiceAdapter goodsAdapter;
    private TextView tv_del;
    private View include_empty;
    private MSearchViewSingle sv_search_view;
    /**
     * True while the header button is in its select-all state; showAndHideManager flips it, and
     * the button text follows it.
     */
    private boolean isManagering = false;
    /**
     * The same list instance is handed to the adapter, and the code only clears and refills it,
     * never reassigns it, so notifyDataSetChanged is enough to redraw.
     */
    private List<FreshNewInvoice.DataBean.OrderListBean> goodsAllList = new ArrayList<>();
    private HashMap<String, FreshNewInvoice.DataBean.OrderListBean> goodsAllMap = new HashMap<>();
    /**
     * Selected order ids in selection order; unlike goodsAllList, it survives reloads so checked
     * rows stay checked after a refresh.
     */
    private ArrayList<String> goodsOperateId = new ArrayList<>();

    @Override
    public int intiLayout() {
        return R.layout.activity_freshnew_community_applay;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText("订单列表");

        tv_right = findViewById(R.id.tv_right);
        tv_right.setText("全选");
        tv_right.setTextSize(16);
        tv_right.setOnClickListener(this);

        lv_shopping_cart = findViewById(R.id.lv_shopping_cart);
        goodsAdapter = new LvFreshnewInvoiceAdapter(this, goodsAllList);
        goodsAdapter.setFreshNewCartInter(new LvFreshnewInvoiceAdapter.FreshNewCartInter() {
            @Override
            public void checked(View v, int position) {
                // Ids are made by appending an empty string to getOrderId(), so every map key and
                // list entry uses the same string form.
                FreshNewInvoice.DataBean.OrderListBean cartsListBean = goodsAllList.get(position);
                String shoppingId = cartsListBean.getOrderId() + "";
                goodsAllMap.put(shoppingId, cartsListBean);
                // Guards against duplicates, so checking the same row twice still yields one id in
                // the submitted string.
                if (!goodsOperateId.contains(shoppingId)) {
                    goodsOperateId.add(shoppingId);
                }
            }

            @Override
            public void unChecked(View v, int position) {
                FreshNewInvoice.DataBean.OrderListBean cartsListBean = goodsAllList.get(position);
                String shoppingId = cartsListBean.getOrderId() + "";
                goodsAllMap.remove(shoppingId);
                // remove(Object) drops the first matching id; the contains check in checked keeps
                // at most one copy in the list.
                goodsOperateId.remove(shoppingId);
            }

            @Override
            public void itemAdd(View v, int position, int currentNum) {

            }

            @Override
            public void itemDel(View v, int position, int currentNum) {

            }

        });
        lv_shopping_cart.setAdapter(goodsAdapter);
        lv_shopping_cart.setDividerHeight(0);
        include_empty = findViewById(R.id.include_empty);
        tv_del = findViewById(R.id.tv_del);
        tv_del.setOnClickListener(this);

        sv_search_view = findViewById(R.id.sv_search_view);
        sv_search_view.setDoMethod(new MSearchViewSingle.DoMethod() {
            @Override
            public void doSearch(String searchMessage) {
                // The typed text is sent as the invoice number filter; other callers pass an empty
                // string to request the unfiltered list.
                getCommunityList(searchMessage);
            }

            @Override
            public void textChange(String currentMessage) {

            }

            @Override
            public void focusChange(View v, boolean hasFocus) {

            }
        });
        sv_search_view.setHint("输入发货单号查询");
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
            case R.id.tv_del:
                // Stops a request with an empty id string when nothing is selected.
                if (goodsOperateId.size() == 0) {
                    ToastUtil.showToast("请选择订单");
                    return;
                }
                deletOrders();
                break;
        }
    }

    @Override
    public void initData() {
        getCommunityList("");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads each time the screen becomes visible, for example after returning from another
        // screen, while keeping earlier selections through goodsOperateId.
        getCommunityList("");
    }

    /**
     * 全选 与 取消全选 切换
     */
    private void showAndHideManager() {
        if (isManagering) {
            isManagering = false;
            tv_right.setText("全选");
        } else {
            isManagering = true;
            tv_right.setText("取消全选");
        }
        // Select-all rebuilds both the map and the id list from the current rows, so the ids
        // follow list order; the other branch empties both and clears every row's flag.
        if (isManagering) {
            goodsAllMap.clear();
            goodsOperateId.clear();
            for (int i = 0; i < goodsAllList.size(); i++) {
                FreshNewInvoice.DataBean.OrderListBean cartsListBean = goodsAllList.get(i);
                String shopingId = cartsListBean.getOrderId() + "";
                cartsListBean.setOperate(true);
                goodsAllMap.put(shopingId, cartsListBean);
                goodsOperateId.add(shopingId);
            }
        } else {
            goodsAllMap.clear();
            goodsOperateId.clear();
            for (int i = 0; i < goodsAllList.size(); i++) {
                FreshNewInvoice.DataBean.OrderListBean cartsListBean = goodsAllList.get(i);
                cartsListBean.setOperate(false);
            }
        }
        goodsAdapter.notifyDataSetChanged();
    }


    /**
     * 获取发货单列表
     */
    private void getCommunityList(String invoiceNo) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // Falls back to "no" when no user id has been stored.
        String userId = SPUtils.getString("userId", "no");
        baseRequestBean.setAppUserId(userId);
        baseRequestBean.setInvoiceNo(invoiceNo);
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<Object> invoiceListCall = RetrofitUtils.create(AppEducationServerAPI.class).freshGetAllInvoice(requestBody);
        invoiceListCall.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The list is emptied and the adapter notified before parsing, so a failed or
                // empty response leaves an empty list on screen; onFailure does not run this code,
                // so a network error keeps the old rows.
                goodsAllList.clear();
                if (goodsAdapter != null) {
                    goodsAdapter.notifyDataSetChanged();
                }
                FreshNewInvoice freshNewInvoice = RetrofitUtils.parseResponse(FreshNewInvoice.class, response);
                if (freshNewInvoice == null) {
                    ToastUtil.showToast("获取购物车信息失败");
                    setData(goodsAllList);
                } else {
                    // A code of 1 is treated as success; any other code shows the server message
                    // and the empty state.
                    if (freshNewInvoice.getCode() != 1) {
                        ToastUtil.showToast(freshNewInvoice.getMessage());
                        setData(goodsAllList);
                    } else {
                        FreshNewInvoice.DataBean data = freshNewInvoice.getData();
                        if (data == null) {
                            setData(goodsAllList);
                        } else {
                            List<FreshNewInvoice.DataBean.OrderListBean> cartsList = data.getOrderList();
                            // Returns before goodsOperateId is pruned, so old selections are kept
                            // while the result is empty.
                            if (cartsList == null || cartsList.size() == 0) {
                                setData(goodsAllList);
                                return;
                            }
                            goodsAllList.addAll(cartsList);
                            // The map is rebuilt only from the fresh rows, so it holds no ids from
                            // earlier loads.
                            goodsAllMap.clear();

                            for (int i = 0; i < goodsAllList.size(); i++) {
                                //默认 选 item
                                FreshNewInvoice.DataBean.OrderListBean cartsListBean = goodsAllList.get(i);
                                String shoppingId = cartsListBean.getOrderId() + "";
                                // Re-applies the selection. Example: with selected ids "12" and
                                // "15" and a response holding orders 12 and 20, only order 12 gets
                                // its operate flag set.
                                if (goodsOperateId.size() != 0) {
                                    for (int i1 = 0; i1 < goodsOperateId.size(); i1++) {
                                        String s = goodsOperateId.get(i1);
                                        if (shoppingId.equals(s)) {
                                            cartsListBean.setOperate(true);
                                        }
                                    }
                                }
                                goodsAllMap.put(shoppingId, cartsListBean);
                            }
                            // Removes selected ids that the response no longer contains. In the
                            // example above, "15" is dropped, so it is not submitted later.
                            // Iterator.remove is needed because removing from the list inside a
                            // for-each loop would throw ConcurrentModificationException.
                            if (goodsOperateId.size() != 0) {
                                Iterator<String> iterator = goodsOperateId.iterator();
                                while (iterator.hasNext()) {
                                    String next = iterator.next();
                                    if (!goodsAllMap.containsKey(next)) {
                                        iterator.remove();
                                    }
                                }
                            }
                            goodsAdapter.notifyDataSetChanged();
                            setData(goodsAllList);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
    }

    private void deletOrders() {
        String delIds = getOperateIds();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // The user id comes from UserMessage.userId here, while getCommunityList reads it from
        // SPUtils.
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setOrderIds(delIds);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).freshConfirminvoice(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response);
                if (codeAndMessage != null) {
                    ToastUtil.showToast(codeAndMessage.getMessage());
                }
                // The selection is cleared only when the server reports code 1. On any other
                // result the ids are kept, and the reload below marks those rows as checked again.
                if (codeAndMessage != null && codeAndMessage.getCode() == 1) {
                    goodsOperateId.clear();
                }
                // The list is reloaded whether or not the request succeeded, so the rows show the
                // server's current state.
                getCommunityList("");
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A transport failure only shows a toast; the selection and the list stay
                // unchanged.
                ToastUtil.showToast("提交失败");
            }
        });
    }


    /**
     * 获取 已 选 ids key
     */
    public String getOperateIds() {
        // Joins the selected ids with commas and no trailing comma. For example, "12","15","20"
        // gives "12,15,20", a single id gives "12", and an empty selection gives "".
        String delIds = "";
        if (goodsOperateId.size() == 1) {
            delIds = goodsOperateId.get(0);
        } else {
            String id;
            for (int i = 0; i < goodsOperateId.size(); i++) {
                id = goodsOperateId.get(i);
                if (i == goodsOperateId.size() - 1) {
                    delIds = delIds + id;
                } else {
                    delIds = delIds + id + ",";
                }
            }
        }
        return delIds;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void setData(List<FreshNewInvoice.DataBean.OrderListBean> data) {
        // Shows the empty placeholder and hides both action buttons when there are no rows;
        // callers always pass goodsAllList.
        if (data == null || data.size() == 0) {
            include_empty.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.GONE);
            tv_del.setVisibility(View.GONE);
        } else {
            include_empty.setVisibility(View.GONE);
            tv_right.setVisibility(View.VISIBLE);
            tv_del.setVisibility(View.VISIBLE);
        }
    }

}
