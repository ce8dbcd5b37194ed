/*
 * Binds community clerk order beans into RecyclerView rows. Each row shows the order number, state
 * text, contact, pay date and mode, goods count, delivery fee and amount paid, plus one inflated
 * sub-row per goods item and a set of action buttons. The shared orderStatus string decides which
 * buttons every row shows; under status "5" each order's own return state refines that choice and
 * replaces the state label. Button clicks are forwarded with the bound position to an optional
 * OrderStateClick listener. deletData removes an entry from the very list the caller passed in and
 * then redraws the whole list.
 */
package com.selvalin.adapter.freshnew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.freshnew.CommunityClerkAllOrder;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

/**
 * 社区店员的订单列表适配器
 */

public class RvCommunityClerkAllOrderAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CommunityClerkAllOrder.DataBean.OrderListBean> datas;
    private boolean isAdd;
    /**
     * Starts as "1", so until setOrderStatus is called every row shows only the confirm-goods
     * button.
     */
    private String orderStatus = "1";

    /**
     * Only stores the value, which is read during binding. Rows already on screen keep their old
     * buttons until they are rebound, for example after notifyDataSetChanged. The value must not
     * be null, because a switch on a null String throws NullPointerException.
     */
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Keeps the caller's list by reference rather than copying it. getItemCount and binding read
     * it directly, so it must not be null, and the caller's own changes to it appear after the
     * next notify.
     */
    public RvCommunityClerkAllOrderAdapter(Context context, List<CommunityClerkAllOrder.DataBean.OrderListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_community_order, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The bean is fetched before the holder type check, so position must lie inside datas.
        CommunityClerkAllOrder.DataBean.OrderListBean data = datas.get(position);
        // The return state and courier number are only used by the status "5" branch below.
        String retundState = data.getReturnState();
        String returnCourierNumber = data.getReturnCourierNumber();
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).tv_order_time.setText(data.getOrderNo());
            ((ViewHolder) holder).tv_state.setText(data.getTakeStatusStr());
            ((ViewHolder) holder).tv_user_name.setText(data.getLinker());
            ((ViewHolder) holder).tv_user_tel.setText(data.getPhone());
            ((ViewHolder) holder).tv_hope_time.setText(data.getPayDate());
            ((ViewHolder) holder).tv_pay_way.setText(data.getPayModeStr());
            ((ViewHolder) holder).tv_goods_num.setText(data.getGoodsCount() + "");
            ((ViewHolder) holder).tv_delivery_free.setText(data.getDeliveryFee() + "");
            List<CommunityClerkAllOrder.DataBean.OrderListBean.GoodsListBean> goodsList = data.getGoodsList();
            // An empty or null goods list hides the goods container entirely.
            if (goodsList != null && goodsList.size() != 0) {
                ((ViewHolder) holder).ll_goods_contain.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).ll_goods_contain.removeAllViews();
                // Each goods bean gets a freshly inflated sub-row on every bind. The
                // removeAllViews call just above is what stops a recycled holder from keeping the
                // previous order's sub-rows and appending the new ones after them.
                for (int i = 0; i < goodsList.size(); i++) {
                    CommunityClerkAllOrder.DataBean.OrderListBean.GoodsListBean goodsListBean = goodsList.get(i);
                    View view = View.inflate(context, R.layout.item_fresh_new_order, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_head);
                    TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                    TextView tv_skus = (TextView) view.findViewById(R.id.tv_skus);
                    TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                    TextView tv_count = (TextView) view.findViewById(R.id.tv_count);

                    DQPictureUtil.loadPictureXY(context, goodsListBean.getGoodsImgUrl(), imageView);
                    tv_name.setText(goodsListBean.getGoodsName());
                    String skuCode = goodsListBean.getSkuName();
                    // An empty or null sku name makes the label INVISIBLE rather than GONE, so the
                    // label still keeps its space in the sub-row.
                    if (!TextUtils.isEmpty(skuCode)) {
                        tv_skus.setVisibility(View.VISIBLE);
                        tv_skus.setText(skuCode);
                    } else {
                        tv_skus.setVisibility(View.INVISIBLE);
                    }
                    // The price gets a currency sign prefix and the count gets "X". For example, a
                    // price of 12.5 and a count of 3 show as "¥12.5" and "X3".
                    tv_price.setText("\u00a5" + goodsListBean.getGoodsPrice());
                    tv_count.setText("X" + goodsListBean.getGoodsCount());
                    ((ViewHolder) holder).ll_goods_contain.addView(view);
                }
            } else {
                ((ViewHolder) holder).ll_goods_contain.setVisibility(View.GONE);
            }
            // The paid sum is a double turned into text by concatenation, so it prints in
            // Double.toString form: 20 shows as "20.0".
            double hopeMoney = data.getFactPaySum();
            ((ViewHolder) holder).tv_goods_money.setText(hopeMoney + "");
            // Every case sets each button's visibility explicitly because holders are recycled and
            // would otherwise keep another row's buttons. Any orderStatus value outside "1" to "5"
            // leaves the buttons as they were.
            switch (orderStatus) {
                // Status "1" shows only the confirm-goods button.
                case "1":
                    ((ViewHolder) holder).bt_confirm_good.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).ll_order_number.setVisibility(View.GONE);
                    ((ViewHolder) holder).bt_watch_reason.setVisibility(View.GONE);
                    ((ViewHolder) holder).bt_return_apply.setVisibility(View.GONE);
                    ((ViewHolder) holder).bt_confirm_apply.setVisibility(View.GONE);
                    ((ViewHolder) holder).bt_back_good_money.setVisibility(View.GONE);
                    break;
                // Statuses "2", "3" and "4" hide all five buttons and the courier-number row.
                case "2":
                    ((ViewHolder) holder).bt_confirm_good.setVisibility(View.GONE);
                    ((ViewHolder) holder).ll_order_number.setVisibility(View.GONE);
                    ((ViewHolder) holder).bt_watch_reason.setVisibility(View.GONE);
                    ((ViewHolder) holder).bt_return_apply.setVisibility(View.GONE);
                    ((ViewHolder) holder).bt_confirm_apply.setVisibility(View.GONE);
                    ((ViewHolder) holder).bt_back_good_money.setVisibility(View.GONE);
                    break;
                case "3":
                    ((ViewHolder) holder).bt_confirm_good.setVisibility(View.GONE);
                    ((ViewHolder) holder).ll_order_number.setVisibility(View.GONE);
                    ((ViewHolder) holder).bt_watch_reason.setVisibility(View.GONE);
                    ((ViewHolder) holder).bt_return_apply.setVisibility(View.GONE);
                    ((ViewHolder) holder).bt_confirm_apply.setVisibility(View.GONE);
                    ((ViewHolder) holder).bt_back_good_money.setVisibility(View.GONE);
                    break;
                case "4":
                    ((ViewHolder) holder).bt_confirm_good.setVisibility(View.GONE);
                    ((ViewHolder) holder).ll_order_number.setVisibility(View.GONE);
                    ((ViewHolder) holder).bt_watch_reason.setVisibility(View.GONE);
                    ((ViewHolder) holder).bt_return_apply.setVisibility(View.GONE);
                    ((ViewHolder) holder).bt_confirm_apply.setVisibility(View.GONE);
                    ((ViewHolder) holder).bt_back_good_money.setVisibility(View.GONE);
                    break;
                // For status "5" the state label shows the return-state string instead of the take
                // status. Return states are compared as exact text ("1.0", "2.0", "3.0"), so a
                // value such as "1" matches none of them and leaves the buttons unchanged. "3.0"
                // shows only the watch-reason button.
                case "5":
                    ((ViewHolder) holder).tv_state.setText(data.getRetundStateStr());
                    // Return state "1.0" shows the watch-reason, return-apply and confirm-apply
                    // buttons.
                    if ("1.0".equals(retundState)) {
                        ((ViewHolder) holder).bt_watch_reason.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).bt_return_apply.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).bt_confirm_apply.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).bt_confirm_good.setVisibility(View.GONE);
                        ((ViewHolder) holder).ll_order_number.setVisibility(View.GONE);
                        ((ViewHolder) holder).bt_back_good_money.setVisibility(View.GONE);
                    } else if ("2.0".equals(retundState)) {
                        ((ViewHolder) holder).bt_watch_reason.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).bt_back_good_money.setVisibility(View.VISIBLE);
                        // Under return state "2.0", the courier row appears only when a courier
                        // number is present, and the number is copied into it.
                        if (!TextUtils.isEmpty(returnCourierNumber)) {
                            ((ViewHolder) holder).ll_order_number.setVisibility(View.VISIBLE);
                            ((ViewHolder) holder).tv_order_number.setText(returnCourierNumber);
                        } else {
                            ((ViewHolder) holder).ll_order_number.setVisibility(View.GONE);
                        }
                        ((ViewHolder) holder).bt_return_apply.setVisibility(View.GONE);
                        ((ViewHolder) holder).bt_confirm_apply.setVisibility(View.GONE);

                        ((ViewHolder) holder).bt_confirm_good.setVisibility(View.GONE);

                    } else if ("3.0".equals(retundState)) {
                        ((ViewHolder) holder).bt_watch_reason.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).bt_back_good_money.setVisibility(View.GONE);
                        ((ViewHolder) holder).bt_return_apply.setVisibility(View.GONE);
                        ((ViewHolder) holder).bt_confirm_apply.setVisibility(View.GONE);
                        ((ViewHolder) holder).bt_confirm_good.setVisibility(View.GONE);
                        ((ViewHolder) holder).ll_order_number.setVisibility(View.GONE);

                    }
                    break;
            }
            ((ViewHolder) holder).bt_confirm_good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures the position from this bind and is replaced on every
                    // bind. After deletData's notifyDataSetChanged the visible rows rebind, so the
                    // captured positions shift along with the list. Clicks made before a listener
                    // is set do nothing.
                    if (orderStateClick != null) orderStateClick.confirmGet(v, position);
                }
            });
            ((ViewHolder) holder).bt_watch_reason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderStateClick != null) orderStateClick.watchBackReason(v, position);
                }
            });
            ((ViewHolder) holder).bt_return_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderStateClick != null) orderStateClick.backApply(v, position);
                }
            });
            ((ViewHolder) holder).bt_confirm_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderStateClick != null) orderStateClick.confirmApply(v, position);
                }
            });
            ((ViewHolder) holder).bt_back_good_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderStateClick != null) orderStateClick.backGoodMoney(v, position);
                }
            });
        }
    }

    /**
     * Positions at or past the end are ignored. A negative position reaches List.remove, which
     * throws IndexOutOfBoundsException. The full notifyDataSetChanged rebinds every row, which
     * also refreshes the positions captured by the click listeners.
     */
    public void deletData(int position) {
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }


    /**
     * Looks up each child view once per inflated row, so binding does no findViewById calls. An id
     * missing from the layout leaves its field null and fails when a bind uses it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_order_time;
        TextView tv_state;
        TextView tv_user_name;
        TextView tv_user_tel;
        TextView tv_hope_time;
        TextView tv_pay_way;
        TextView tv_goods_num;
        TextView tv_goods_money;
        LinearLayout ll_bt_contain;
        Button bt_confirm_good;
        Button bt_watch_reason;
        Button bt_return_apply;
        Button bt_confirm_apply;
        LinearLayout ll_contain;
        TextView tv_delivery_free;
        LinearLayout ll_order_number;
        LinearLayout ll_goods_contain;
        Button bt_back_good_money;
        TextView tv_order_number;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_order_time = (TextView) itemView.findViewById(R.id.tv_order_time);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_user_tel = (TextView) itemView.findViewById(R.id.tv_user_tel);
            tv_hope_time = (TextView) itemView.findViewById(R.id.tv_hope_time);
            tv_pay_way = (TextView) itemView.findViewById(R.id.tv_pay_way);
            tv_goods_num = (TextView) itemView.findViewById(R.id.tv_goods_num);
            tv_goods_money = (TextView) itemView.findViewById(R.id.tv_goods_money);
            ll_bt_contain = (LinearLayout) itemView.findViewById(R.id.ll_bt_contain);
            bt_confirm_good = (Button) itemView.findViewById(R.id.bt_confirm_good);
            bt_watch_reason = (Button) itemView.findViewById(R.id.bt_watch_reason);
            bt_return_apply = (Button) itemView.findViewById(R.id.bt_return_apply);
            bt_confirm_apply = (Button) itemView.findViewById(R.id.bt_confirm_apply);
            ll_contain = (LinearLayout) itemView.findViewById(R.id.ll_contain);
            tv_delivery_free = (TextView) itemView.findViewById(R.id.tv_delivery_free);
            ll_order_number = (LinearLayout) itemView.findViewById(R.id.ll_order_number);
            ll_order_number = (LinearLayout) itemView.findViewById(R.id.ll_order_number);
            ll_goods_contain = (LinearLayout) itemView.findViewById(R.id.ll_goods_contain);
            bt_back_good_money = (Button) itemView.findViewById(R.id.bt_back_good_money);
            tv_order_number = (TextView) itemView.findViewById(R.id.tv_order_number);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor, so a null list throws here.
        return datas.size();
    }


    /**
     * Optional; every click handler checks it for null before calling it.
     */
    private OrderStateClick orderStateClick;

    /**
     * Each callback receives the clicked button and the adapter position captured when the row was
     * last bound.
     */
    public interface OrderStateClick {
        public void backApply(View view, int position);

        public void confirmGet(View view, int position);

        public void confirmApply(View view, int position);

        public void backGoodMoney(View view, int position);

        public void watchBackReason(View view, int position);
    }

    /**
     * Can be set or replaced at any time, because the click handlers read this field when the
     * click happens.
     */
    public void setOrderStateClick(OrderStateClick orderStateClick) {
        this.orderStateClick = orderStateClick;
    }
}
