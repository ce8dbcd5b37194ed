/*
 * A RecyclerView adapter that lists orders, one row per entry in datas. Each row shows the order
 * number, totals and an inline list of goods lines built during the bind. The status text and
 * which action buttons become visible depend on the adapter-wide orderStatus, not on any field of
 * the order itself, so setOrderStatus should come before the rows are bound. Every action button
 * reports its row's bind-time position and view to OrderStateClick. The whole bind runs inside a
 * try block, so a failure part-way leaves that row partly filled.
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
import com.selvalin.bean.freshnew.FreshNewOrderList;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvFreshNewOrderAdapter extends RecyclerView.Adapter {
    private List<FreshNewOrderList.DataBean.OrderListBean> datas;
    private Context context;
    private boolean isAdd;
    /**
     * Receives every action button click. While it is null, all button taps do nothing.
     */
    private OrderStateClick orderStateClick;
    /**
     * A single status shared by all rows; it selects the branch of the switch in onBindViewHolder.
     * Values other than "1" to "5", and null, match no case.
     */
    private String orderStatus;

    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * Only stores the value. Rows already on screen keep their old buttons and state text until
     * they are bound again.
     */
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public RvFreshNewOrderAdapter(Context context, List<FreshNewOrderList.DataBean.OrderListBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false lets the layout's root params resolve against the RecyclerView
        // without attaching the view; RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_fresh_new_order, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {

            // Any exception while binding is caught and only printed, so the row keeps whatever
            // had been set before it was thrown.
            try {
                // An index past the end makes get throw, and that exception ends up in the catch
                // at the bottom.
                FreshNewOrderList.DataBean.OrderListBean bean = datas.get(position);

                ((ViewHolder) holder).tv_shop_name.setText("订单号:" + bean.getOrderNo());

                // Stays an empty string when orderStatus matches no case, so the status label is
                // then cleared.
                String state = "";
                String payStatusStr = bean.getPayStatusStr();
                String takeStatusStr = bean.getTakeStatusStr();
                String turnDownMessage = bean.getTurnDownMessage();
                String retundState = bean.getReturnState();
                String retundStateStr = bean.getRetundStateStr();
                String returnCourierNumber = bean.getReturnCourierNumber();

                ((ViewHolder) holder).tv_good_all.setText("共" + String.valueOf(bean.getGoodsCount()) + "件商品");
                ((ViewHolder) holder).tv_money_all.setText("合计:  ¥" + String.valueOf(bean.getFactPaySum()));
                ((ViewHolder) holder).tv_delivery_all.setText("(含运费 ¥" + String.valueOf(bean.getDeliveryFee()) + ")");

                // Switching on a null String throws NullPointerException in Java, so null is
                // mapped to "", which matches no case.
                switch (orderStatus == null ? "" : orderStatus) {
                    // Shows the pay status text and makes both the cancel and go-pay buttons
                    // visible.
                    case "1":
                        ((ViewHolder) holder).bt_1_cancel_order.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).bt_1_go_pay.setVisibility(View.VISIBLE);
                        state = payStatusStr;
                        break;
                    // Uses the take status text; only the cancel button is made visible here.
                    case "2":
                        state = takeStatusStr;
                        ((ViewHolder) holder).bt_1_cancel_order.setVisibility(View.VISIBLE);
                        break;
                    case "3":
                        state = takeStatusStr;
                        ((ViewHolder) holder).bt_3_confirm_get.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).bt_3_show_code.setVisibility(View.VISIBLE);
                        // TextUtils.isEmpty treats null and "" alike. With no turn-down message
                        // the refund button is shown; with one, the reason button is shown
                        // instead. Exactly one of the two is visible.
                        if (TextUtils.isEmpty(turnDownMessage)) {
                            ((ViewHolder) holder).bt_34_get_money.setVisibility(View.VISIBLE);
                            ((ViewHolder) holder).bt_34_watch_back_reason.setVisibility(View.GONE);
                        } else {
                            ((ViewHolder) holder).bt_34_get_money.setVisibility(View.GONE);
                            ((ViewHolder) holder).bt_34_watch_back_reason.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "4":
                        state = takeStatusStr;
                        ((ViewHolder) holder).bt_4_send_comment.setVisibility(View.VISIBLE);
                        // The same exclusive choice between the refund and reason buttons as in
                        // case "3", here added to the comment/delete button.
                        if (TextUtils.isEmpty(turnDownMessage)) {
                            ((ViewHolder) holder).bt_34_get_money.setVisibility(View.VISIBLE);
                            ((ViewHolder) holder).bt_34_watch_back_reason.setVisibility(View.GONE);
                        } else {
                            ((ViewHolder) holder).bt_34_get_money.setVisibility(View.GONE);
                            ((ViewHolder) holder).bt_34_watch_back_reason.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "5":
                        //退款订单
                        state = retundStateStr;
                        // The comparison is on the string form, so a value of "2.0" matches while
                        // "2" does not; equals on the literal also means a null state just falls
                        // to the else branch.
                        if ("2.0".equals(retundState)) {
                            ((ViewHolder) holder).bt_5_write_order_num.setVisibility(View.VISIBLE);
                            //已经添加过快递单号
                            if (!TextUtils.isEmpty(returnCourierNumber)) {
                                ((ViewHolder) holder).bt_5_write_order_num.setVisibility(View.GONE);
                            }
                        } else {
                            ((ViewHolder) holder).bt_5_write_order_num.setVisibility(View.GONE);
                        }
                        break;
                }

                ((ViewHolder) holder).ll_good_contain.removeAllViews();
                List<FreshNewOrderList.DataBean.OrderListBean.GoodsListBean> goodsList = bean.getGoodsList();
                // A null goods list skips the loop, leaving the container empty.
                for (int i = 0; goodsList != null && i < goodsList.size(); i++) {
                    FreshNewOrderList.DataBean.OrderListBean.GoodsListBean goodsListBean = goodsList.get(i);
                    // Each goods line gets a fresh view, inflated without a parent and then added
                    // to ll_good_contain below.
                    View view = View.inflate(context, R.layout.item_fresh_new_order, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_head);
                    TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                    TextView tv_skus = (TextView) view.findViewById(R.id.tv_skus);
                    TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                    TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
                    DQPictureUtil.loadPictureXY(context, goodsListBean.getGoodsImgUrl(), imageView);
                    // Concatenating with an empty string turns the value into text for setText.
                    tv_name.setText("" + goodsListBean.getGoodsName());
                    String skuCode = goodsListBean.getSkuName();
                    // INVISIBLE keeps the space of the SKU line when there is no SKU name, unlike
                    // GONE, which would collapse it.
                    if (!TextUtils.isEmpty(skuCode)) {
                        tv_skus.setVisibility(View.VISIBLE);
                        tv_skus.setText(skuCode + "");
                    } else {
                        tv_skus.setVisibility(View.INVISIBLE);
                    }
                    tv_price.setText("¥" + goodsListBean.getGoodsPrice());
                    tv_count.setText("" + goodsListBean.getGoodsCount());
                    ((ViewHolder) holder).ll_good_contain.addView(view);
                }
                //支付状态
                ((ViewHolder) holder).tv_pay_statue.setText(state);
                //取消订单
                ((ViewHolder) holder).bt_1_cancel_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderStateClick!=null){
                            orderStateClick.cancelOrder(v,position);

                        }
                    }
                });
                //前往支付
                ((ViewHolder) holder).bt_1_go_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(orderStateClick!=null){
                            orderStateClick.gotoPay(v,position);
                        }
                    }
                });
                //确认收货
                ((ViewHolder) holder).bt_3_confirm_get.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderStateClick!=null){
                            orderStateClick.confirmGet(v,position);

                        }
                    }
                });
                //点击显示二维码
                ((ViewHolder) holder).bt_3_show_code.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderStateClick!=null){
                            orderStateClick.showCode(v,position);
                        }

                    }
                });
                //查看退款
                ((ViewHolder) holder).bt_34_get_money.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderStateClick!=null){
                            orderStateClick.getMoney(v,position);

                        }
                    }
                });
                //查看拒退原因
                ((ViewHolder) holder).bt_34_watch_back_reason.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderStateClick!=null){
                            orderStateClick.watchBackReason(v,position);
                        }
                    }
                });
                //删除订单
                ((ViewHolder) holder).bt_4_send_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderStateClick!=null){
                            orderStateClick.deletOrder(v,position);
                        }
                    }
                });

                //退款订单填写快递单号
                ((ViewHolder) holder).bt_5_write_order_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderStateClick!=null){
                            orderStateClick.writeOrderNum(v,position);

                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The index is applied straight to datas, since this list has no header row. Indexes at or
     * beyond the size are ignored, and the whole list is redrawn after a removal.
     */
    public void deletData(int position) {
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // One row per order, with no header.
        return datas.size();
    }

    /**
     * Holds the views of one order row. The button name prefixes 1, 3, 34, 4 and 5 match the
     * orderStatus cases that make each button visible.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_shop_name;
        TextView tv_pay_statue;
        LinearLayout ll_good_contain;
        TextView tv_good_all;
        TextView tv_money_all;
        TextView tv_delivery_all;
        Button bt_1_cancel_order;
        Button bt_1_go_pay;
        Button bt_3_confirm_get;
        Button bt_3_show_code;
        Button bt_34_get_money;
        Button bt_34_watch_back_reason;
        Button bt_4_send_comment;
        Button bt_5_write_order_num;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tv_pay_statue = (TextView) itemView.findViewById(R.id.tv_pay_statue);
            ll_good_contain = (LinearLayout) itemView.findViewById(R.id.ll_good_contain);
            tv_good_all = (TextView) itemView.findViewById(R.id.tv_good_all);
            tv_money_all = (TextView) itemView.findViewById(R.id.tv_money_all);
            tv_delivery_all = (TextView) itemView.findViewById(R.id.tv_delivery_all);
            bt_1_cancel_order = (Button) itemView.findViewById(R.id.bt_1_cancel_order);
            bt_1_go_pay = (Button) itemView.findViewById(R.id.bt_1_go_pay);
            bt_3_confirm_get = (Button) itemView.findViewById(R.id.bt_3_confirm_get);
            bt_3_show_code = (Button) itemView.findViewById(R.id.bt_3_show_code);
            bt_34_get_money = (Button) itemView.findViewById(R.id.bt_34_get_money);
            bt_34_watch_back_reason = (Button) itemView.findViewById(R.id.bt_34_watch_back_reason);
            bt_4_send_comment = (Button) itemView.findViewById(R.id.bt_4_send_comment);
            bt_5_write_order_num = (Button) itemView.findViewById(R.id.bt_5_write_order_num);
        }
    }

    public void setOrderStateClick(OrderStateClick orderStateClick) {
        this.orderStateClick = orderStateClick;

    }
    /**
     * Action callbacks for order rows. Each one receives the clicked button and the row's position
     * from its last bind, which is also its index in datas.
     */
    public interface OrderStateClick{
        public void cancelOrder(View view,int position);
        public void gotoPay(View view,int position);
        public void confirmGet(View view,int position);
        public void showCode(View view,int position);
        public void getMoney(View view,int position);
        public void watchBackReason(View view,int position);
        public void deletOrder(View view,int position);
        public void writeOrderNum(View view,int position);

    }
}
