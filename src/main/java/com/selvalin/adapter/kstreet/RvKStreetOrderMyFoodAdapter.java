/*
 * Shows the user's food orders. Each row gets a status label from payStatus and chargebackState,
 * up to three action buttons, and a nested list of goods rows with per-line totals. Comment button
 * clicks go to OnItemImageViewClickListener, view-reason clicks go to OnItemButtonClickListener
 * and cancel-order clicks go to OnItemLinearLayoutClickListener, each with the bound position.
 * Binding starts by hiding the cancel and view-reason buttons and clearing the goods container.
 * Only the matching status then turns a button back on or adds goods rows, which keeps recycled
 * holders from showing another order's state. Any exception while binding is printed and
 * swallowed.
 */
package com.selvalin.adapter.kstreet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.kstreet.KFoodMyOrder;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;

import java.util.List;

public class RvKStreetOrderMyFoodAdapter extends RecyclerView.Adapter {

    private List<KFoodMyOrder.DataBean> datas;
    private Context context;
    private boolean isAdd;


    /**
     * Fired by the bt_send_comment button with the row position.
     */
    private OnItemImageViewClickListener onItemImageViewClickListener;

    public void setOnItemImageViewClickListener(OnItemImageViewClickListener listener) {
        this.onItemImageViewClickListener = listener;
    }

    /**
     * Fired by the bt_watch_reason button, which is shown only for a refused chargeback.
     */
    private OnItemButtonClickListener onItemButtonClickListener;

    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
        this.onItemButtonClickListener = listener;
    }

    /**
     * Fired by the bt_cancel_order button, which is shown only for a successful order with no
     * chargeback state.
     */
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;

    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }

    public RvKStreetOrderMyFoodAdapter(Context context, List<KFoodMyOrder.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with the parent for layout params but not attached, leaving attachment to the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_k_street_order_my_food, parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // The two buttons are hidden first because a recycled holder may still show them; only
            // the matching status below makes one visible again.
            try {
                ((ViewHolder) holder).bt_cancel_order.setVisibility(View.GONE);
                ((ViewHolder) holder).bt_watch_reason.setVisibility(View.GONE);
                final KFoodMyOrder.DataBean bean = datas.get(position);
                ((ViewHolder) holder).tv_shop_name.setText(bean.getTypeName());

                // The chargeback state arrives as text and is matched against decimal forms such
                // as "1.0", not integers.
                String chargebackState = bean.getChargebackState();
                int payStatus = bean.getPayStatus();

                String payStateString = "";
                // Success and the cancel button need both no chargeback state and payStatus 1;
                // with a null state and any other payStatus the label stays empty.
                if (chargebackState == null && payStatus == 1) {
                    payStateString = "交易成功";
                    ((RvKStreetOrderMyFoodAdapter.ViewHolder) holder).bt_cancel_order.setVisibility(View.VISIBLE);
                }
                // Each known state sets its own label; "1.0" also reveals the view-reason button,
                // and an unmatched value such as "5.0" leaves the label empty.
                if ("0.0".equals(chargebackState)) {
                    payStateString = "审核中";
                } else if ("1.0".equals(chargebackState)) {
                    payStateString = "商户不同意退单";
                    ((RvKStreetOrderMyFoodAdapter.ViewHolder) holder).bt_watch_reason.setVisibility(View.VISIBLE);
                } else if ("2.0".equals(chargebackState)) {
                    payStateString = "商户同意退单";
                } else if ("3.0".equals(chargebackState)) {
                    payStateString = "退单完成";
                }
                ((ViewHolder) holder).tv_pay_statue.setText(payStateString);

                // The comment button shows only when isAppraise is exactly 1, and both branches
                // set its visibility for recycled rows.
                int isAppraise = bean.getIsAppraise();
                if (1 == isAppraise) {
                    ((RvKStreetOrderMyFoodAdapter.ViewHolder) holder).bt_send_comment.setVisibility(View.VISIBLE);
                } else {
                    ((RvKStreetOrderMyFoodAdapter.ViewHolder) holder).bt_send_comment.setVisibility(View.GONE);
                }

                ((ViewHolder) holder).bt_send_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemImageViewClickListener != null) {
                            onItemImageViewClickListener.onItemImageViewClick(v, position);
                        }
                    }
                });

                ((ViewHolder) holder).bt_watch_reason.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemButtonClickListener != null) {
                            onItemButtonClickListener.onItemButtonClick(v, position);
                        }
                    }
                });

                ((ViewHolder) holder).bt_cancel_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemLinearLayoutClickListener != null) {
                            onItemLinearLayoutClickListener.onItemClickListener(v, position);
                        }
                    }
                });


                ((ViewHolder) holder).tv_arrive_time.setText(bean.getArriveTime());
                ((ViewHolder) holder).tv_money_all.setText(bean.getPayMoney() + "");
                ((ViewHolder) holder).tv_order_number.setText(bean.getOrderNo());

                List<KFoodMyOrder.DataBean.GoodsListBean> goodsList = bean.getGoodsList();
                // Clearing first stops a recycled holder from piling up rows or keeping another
                // order's rows. Goods rows are rebuilt only for a non-empty list.
                ((ViewHolder) holder).ll_goods_contain.removeAllViews();
                if (goodsList != null && goodsList.size() != 0) {
                    for (int i = 0; i < goodsList.size(); i++) {
                        KFoodMyOrder.DataBean.GoodsListBean goodsListBean = goodsList.get(i);
                        // Each goods item gets its own freshly inflated row, so no row view is
                        // shared between items.
                        View inflate = View.inflate(context, R.layout.k_street_buy_food_group_class_item_in_order, null);
                        TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
                        TextView tv_count = (TextView) inflate.findViewById(R.id.tv_count);
                        TextView tv_money_all = (TextView) inflate.findViewById(R.id.tv_money_all);
                        tv_name.setText(goodsListBean.getMerchandiseName());
                        // The count is shown with an "x" prefix, e.g. 3 shows "x3".
                        tv_count.setText("x"+goodsListBean.getMerchandiseCount());
                        int merchandiseCount = goodsListBean.getMerchandiseCount();
                        double merchandisePrice = goodsListBean.getMerchandisePrice();
                        // Line total is count times price in double arithmetic, e.g. 3 and 12.5
                        // give "¥37.5".
                        tv_money_all.setText("¥"+(merchandiseCount*merchandisePrice));
                        ((ViewHolder) holder).ll_goods_contain.addView(inflate);
                    }
                }


            } catch (Exception e) {
                // A failure here leaves the row partly bound, possibly with only some goods rows
                // added.
                e.printStackTrace();
            }
        }
    }


    @Override
    public int getItemCount() {
        // Read from the stored list, which must be non-null whenever the RecyclerView asks for a
        // count.
        return datas.size();
    }

    /**
     * Caches one order row's views, including the container that receives the per-item goods rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_shop_name;//商店name
        TextView tv_pay_statue;//支付状态
        Button bt_send_comment;
        Button bt_cancel_order;
        Button bt_watch_reason;
        LinearLayout ll_goods_contain;

        TextView tv_arrive_time;//取货时间
        TextView tv_money_all;//总的钱
        TextView tv_order_number;//订单号


        /**
         * Every lookup runs once per inflated row; a missing id leaves its field null and makes
         * the bind throw into its catch.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tv_pay_statue = (TextView) itemView.findViewById(R.id.tv_pay_statue);
            bt_send_comment = (Button) itemView.findViewById(R.id.bt_send_comment);
            bt_cancel_order = (Button) itemView.findViewById(R.id.bt_cancel_order);
            bt_watch_reason = (Button) itemView.findViewById(R.id.bt_watch_reason);

            ll_goods_contain = (LinearLayout) itemView.findViewById(R.id.ll_goods_contain);

            tv_arrive_time = (TextView) itemView.findViewById(R.id.tv_arrive_time);

            tv_money_all = (TextView) itemView.findViewById(R.id.tv_money_all);
            tv_order_number = (TextView) itemView.findViewById(R.id.tv_order_number);

        }
    }


}
