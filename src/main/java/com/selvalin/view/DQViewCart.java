/*
 * Shows a shopping cart as a vertical list. A map of goods is copied in, flattened in insertion
 * order into the list the adapter was built with, and totalled into an item count and a
 * two-decimal price. Plus and minus taps on a row are not applied here: they pass the good's id to
 * the host callback. The list changes only when the map is refilled and getFreshData runs again.
 * The callback must be set through setCall for totals and taps to reach the host.
 */
package com.selvalin.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.selvalin.R;
import com.selvalin.adapter.kstreet.RvDQViewCarAdapter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 购物车
 */
public class DQViewCart extends LinearLayout implements View.OnClickListener {
    private Context context;
    /**
     * 存储的商品统计
     */
    int numTotal = 0;
    /**
     * Running price total. Each getTotal call rebuilds it from zero, and it is reported to the
     * callback as a string such as "9.90".
     */
    BigDecimal priceTotalR = new BigDecimal(0);
    /**
     * LinkedHashMap则是继承HashMap的. 所以它具备HashMap性质, 是一个散列的实现结构.
     * 但是LinkedHashMap它内部的各个entry却有前后的关联性. 又是具备链表的特点, 按照这些entry的插入顺序, 组成链表结构
     */
    private LinkedHashMap<String, GoodMessage> hashMap = new LinkedHashMap<>();
    /**
     * 购物车Fresh 的数据源
     */
    private ArrayList<GoodMessage> freshDatas = new ArrayList<>();
    // 界面
    private RecyclerView rv_car;
    /**
     * Built once in initView over freshDatas. Every refill of that list is followed by
     * notifyDataSetChanged so the rows are redrawn.
     */
    private RvDQViewCarAdapter adapter;

    // 购物车界面
    public DQViewCart(Context context) {
        super(context);

        this.context = context;
        // initView can use freshDatas here because field initialisers run before the constructor
        // body.
        initView(context);
    }

    /**
     * 刷新购物车
     *
     * @param hashMap
     */
    public void setHashMap(LinkedHashMap<String, GoodMessage> hashMap) {
        // A null map is ignored, leaving the current cart and totals as they are.
        if (hashMap == null) return;

        // Entries are copied into this view's own map, so adding or removing keys in the caller's
        // map later does not change the cart. The GoodMessage objects themselves are still shared
        // with the caller.
        this.hashMap.clear();
        this.hashMap.putAll(hashMap);

        // getFreshData empties freshDatas before refilling it from the map, so no item appears
        // twice.
        freshDatas.clear();
        this.getFreshData();
    }

    public LinkedHashMap<String, GoodMessage> getHashMap() {
        return hashMap;
    }

    // 刷新购物车数据
    public void getFreshData() {
        // hashMap 数据为空
        if (hashMap.size() == 0) {
            // With an empty map, the totals are reset and reported only when a callback is set.
            // The list is emptied either way.
            if (call != null) {
                numTotal = 0;
                priceTotalR = new BigDecimal(0);
                call.updataTotal(numTotal, priceTotalR.toString());
            }

            freshDatas.clear();
            if (adapter != null) adapter.notifyDataSetChanged();

            return;
        }

        // hashMap 数据不为空, 获取数据源
        freshDatas.clear();
        // Iterating the key set of a LinkedHashMap yields insertion order, so rows appear in the
        // order goods were first put into the map.
        Set<String> strings = hashMap.keySet();

        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            GoodMessage goodMessage = hashMap.get(next);
            freshDatas.add(goodMessage);
        }

        // 计算总数和总价格
        getTotal(freshDatas);

        // 刷新列表
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * 计算总数和总价格, 并更新总数
     *
     * @param datas 购物车的商品数据
     */
    public void getTotal(List<GoodMessage> datas) {
        // Counters restart at zero on every call, so the result reflects only the given list.
        numTotal = 0;
        priceTotalR = new BigDecimal(0);

        // A null or empty list reports a count of 0 and a price of "0".
        if (datas == null || datas.size() == 0) {
            if (call != null) call.updataTotal(0, priceTotalR.toString());

            return;
        }

        for (int i = 0; i < datas.size(); i++) {
            GoodMessage goodMessage = datas.get(i);
            // 总数
            numTotal += goodMessage.number;
            // 总价
            double m = goodMessage.price * goodMessage.number;
            // Each line amount is computed as a double, turned into an exact BigDecimal, and the
            // sum is rounded half-up to two decimals after every addition. Example: 2.5 x 3 gives
            // 7.50. Adding 1.2 x 2, whose double is slightly under 2.4, gives 9.8999…, which
            // rounds to 9.90.
            priceTotalR = priceTotalR.add(new BigDecimal(m)).setScale(2, BigDecimal.ROUND_HALF_UP);
        }

        if (call != null) call.updataTotal(numTotal, priceTotalR.toString());
    }

    /**
     * 界面
     */
    private void initView(Context context) {
        // Inflates the layout into this LinearLayout itself, so rv_car is found among this view's
        // own children.
        LayoutInflater.from(context).inflate(R.layout.dq_view_car, this);

        rv_car = findViewById(R.id.rv_car);
        rv_car.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new RvDQViewCarAdapter(context, freshDatas);
        // 减 or 加
        adapter.setDelOrAdd(new RvDQViewCarAdapter.DelOrAdd() {
            @Override
            public void delete(View view, int paststion) {
                if (call != null) {
                    // The tapped position is used as an index into freshDatas. Nothing in the cart
                    // changes here; only the good's id is passed to the host.
                    GoodMessage goodMessage = freshDatas.get(paststion);
                    String id = goodMessage.id;
                    call.deletItem(id);
                }
            }

            @Override
            public void add(View view, int paststion) {
                if (call != null) {
                    GoodMessage goodMessage = freshDatas.get(paststion);
                    String id = goodMessage.id;
                    call.addItem(id);
                }
            }
        });
        rv_car.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 回调
     */
    private DQViewCarImpl call;

    /**
     * deletItem and addItem receive a good's id from row taps. updataTotal receives the count and
     * the price string after every recount.
     */
    public interface DQViewCarImpl {

        // 删除商品
        void deletItem(String goodId);

        // 添加商品
        void addItem(String goodId);

        // 当更新数据源，统计的数据更新
        void updataTotal(int total, String totalPrice);

        void clickCancel();
    }

    public void setCall(DQViewCarImpl call) {
        this.call = call;
    }

    /**
     * 商品属性相关
     */
    public static class GoodMessage implements Serializable {

        public String id; // 商品id
        public String url; // 商品图片
        public String name; // 商品名称
        public String orgName; // 商家名称
        /**
         * Unit price; getTotal multiplies it by number to get the line amount.
         */
        public double price; // 商品的价格
        public int number; // 商品的数量
    }

    /////////////////////// Eventbus 消息 /////////////////////////
    public static class EventMessage {
        /**
         * 是否付款成功
         */
        public boolean isPaySuccess;
        /**
         * 商品id
         */
        public String id;
        public boolean isAdd;
    }

    /////////////////////// 商家 点击事件 /////////////////////////
    public static class EventMessageFood {

        public String id; // 添加or删除 的商品id
        public boolean isAdd; // 是否是增加
    }
}
