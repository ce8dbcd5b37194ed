/*
 * Binds a list of clothing-order beans to RecyclerView rows, each showing the type name, product
 * image and name, the joined clothes-type text, price, quantity and total paid. For each row,
 * onBindViewHolder first works out a status label from payStatus, orderStatus, expressType and
 * chargebackState. It then hides every action button and shows only the ones that fit orderStatus,
 * which may also replace the label. Button taps go, with the row's position, to the single
 * OrderStateClick given to setOrderStateClick, and do nothing while none is set. The list is the
 * caller's own, and deletData removes an entry and redraws every row.
 */
package com.selvalin.adapter.kstreet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.kstreet.KClothesOrder;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvKStreetClothesOrderAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference with no copy, so binding, counting and deleting all read the caller's
     * list; if the caller changes it directly, it has to notify the adapter itself.
     */
    private List<KClothesOrder.DataBean.MerchandiseOrderListBean> datas;
    private boolean isAdd;

    public RvKStreetClothesOrderAdapter(Context context, List<KClothesOrder.DataBean.MerchandiseOrderListBean> data) {
        this.context = context;
        this.datas = data;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the item's layout params be resolved
        // against the RecyclerView, while RecyclerView still does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_k_street_clothes_order, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof ViewHolder) {
                // position is the adapter position at bind time and indexes datas directly.
                final KClothesOrder.DataBean.MerchandiseOrderListBean bean = datas.get(position);
                ((ViewHolder) holder).tv_shop_name.setText(bean.getTypeName());

                /*--------------------------------订单状态-----------------------------------------*/
                int payStatus = bean.getPayStatus();        //0未付，1付完，2交易关闭
                int orderStatus = bean.getOrderStatus();
                int receiveType = bean.getReceiveType();
                String expressType = bean.getExpressType();
                String chargebackState = bean.getChargebackState();
                // The label starts empty, so any combination the branches below do not match shows
                // a blank status. For example, payStatus 1 with orderStatus 1 stays blank. A
                // chargebackState such as "0" matches none of the "0.0" to "3.0" texts and also
                // leaves it blank. Case 4 of the switch below sets its own label.
                String paystatusString = "";
                if (payStatus == 0) {
                    paystatusString = "交易未付";
                } else if (1 == payStatus) {

                    // With orderStatus 2, an empty or null expressType makes the label come from
                    // chargebackState (null reads as awaiting shipment, "0.0" to "3.0" as the
                    // review and refund steps). Any express type reads as shipped.
                    if (orderStatus == 2) {
                        if ((expressType == null) || ("".equals(expressType))) {
                            if (chargebackState == null) {
                                paystatusString = "待发货";
                            } else if ("0.0".equals(chargebackState)) {
                                paystatusString = "审核中";
                            } else if ("1.0".equals(chargebackState)) {
                                paystatusString = "审核失败";
                            } else if ("2.0".equals(chargebackState)) {
                                paystatusString = "审核成功";
                            } else if ("3.0".equals(chargebackState)) {
                                paystatusString = "退款成功";
                            }
                        } else {
                            paystatusString = "已发货";
                        }
                    } else if (orderStatus == 3) {
                        if ((expressType == null) || ("".equals(expressType))) {

                            if (chargebackState == null) {
                                paystatusString = "待发货";
                            } else if ("0.0".equals(chargebackState)) {
                                paystatusString = "审核中";
                            } else if ("1.0".equals(chargebackState)) {
                                paystatusString = "审核失败";
                            } else if ("2.0".equals(chargebackState)) {
                                paystatusString = "审核成功";
                            } else if ("3.0".equals(chargebackState)) {
                                paystatusString = "退款成功";
                            }

                        } else {
                            paystatusString = "待自取";
                        }
                    }
                } else if (2 == payStatus) {
                    paystatusString = "交易关闭";
                } else {
                    paystatusString = "未知交易";
                }

                DQPictureUtil.loadPicture(context,bean.getMerchandiseImgUrl(),((ViewHolder) holder).iv_clothes_icon);
                ((ViewHolder) holder).tv_good_name.setText(bean.getMerchandiseName());
                ((ViewHolder) holder).tv_regular.setText(getRegular(bean));
                ((ViewHolder) holder).tv_money.setText(String.valueOf(bean.getPayMoney()));
                ((ViewHolder) holder).tv_count.setText("x" + String.valueOf(bean.getNum()));
                ((ViewHolder) holder).tv_money_all.setText("合计:  ¥" + String.valueOf(bean.getFactPaySum()));

                ((ViewHolder) holder).bt_1_cancel_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The null check lets the adapter run with no OrderStateClick set, in
                        // which case taps are ignored.
                        if (orderStateClick != null) {
                            orderStateClick.cancelOrder(v, position);
                        }
                    }
                });

                ((ViewHolder) holder).bt_1_go_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderStateClick != null) {
                            orderStateClick.gotoPay(v, position);
                        }
                    }
                });
                ((ViewHolder) holder).bt_2_3_get_money.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderStateClick != null) {
                            orderStateClick.getMoney(v, position);
                        }
                    }
                });
                ((ViewHolder) holder).bt_2_confirm_get.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderStateClick != null) {
                            orderStateClick.confirmGet(v, position);
                        }
                    }
                });
                ((ViewHolder) holder).bt_2_order_code.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderStateClick != null) {
                            orderStateClick.showOrderCode(v, position);
                        }
                    }
                });
                ((ViewHolder) holder).bt_3_show_code.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderStateClick != null) {
                            orderStateClick.showCode(v, position);
                        }
                    }
                });
                ((ViewHolder) holder).bt_4_send_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderStateClick != null) {
                            orderStateClick.sendComment(v, position);
                        }
                    }
                });

                // 是否可评价： 0否  1 是
                int isAppraise = bean.getIsAppraise();
                // All buttons start hidden; each case only shows the buttons of its own status.
                ((ViewHolder) holder).bt_1_cancel_order.setVisibility(View.GONE);
                ((ViewHolder) holder).bt_1_go_pay.setVisibility(View.GONE);
                ((ViewHolder) holder).bt_2_3_get_money.setVisibility(View.GONE);
                ((ViewHolder) holder).bt_2_confirm_get.setVisibility(View.GONE);
                ((ViewHolder) holder).bt_2_order_code.setVisibility(View.GONE);
                ((ViewHolder) holder).bt_3_show_code.setVisibility(View.GONE);
                ((ViewHolder) holder).bt_4_send_comment.setVisibility(View.GONE);
                // Hiding first matters because holders are recycled: a row that showed the pay
                // buttons would keep them when rebound to an order in another state. An
                // orderStatus outside 1 to 4 leaves every button hidden and the label as worked
                // out above.
                switch (orderStatus) {
                    case 1:
                        ((ViewHolder) holder).bt_1_cancel_order.setVisibility(View.VISIBLE);         //取消订单
                        ((ViewHolder) holder).bt_1_go_pay.setVisibility(View.VISIBLE);               //前往支付
                        break;
                    // The confirm button is shown first but hidden again in the not-shipped
                    // branch, so it stays visible only when expressType is non-empty. Example:
                    // expressType "" with chargebackState null shows only the refund button,
                    // labelled as the refund request.
                    case 2:
                        ((ViewHolder) holder).bt_2_confirm_get.setVisibility(View.VISIBLE);  //确认拿货.
                        if ((expressType == null) || ("".equals(expressType))) { //未发货
                            ((ViewHolder) holder).bt_2_order_code.setVisibility(View.GONE);
                            ((ViewHolder) holder).bt_2_3_get_money.setVisibility(View.GONE); //退款
                            ((ViewHolder) holder).bt_2_confirm_get.setVisibility(View.GONE);  //确认取货
                            // The text is reset on every bind. For "0.0" and "2.0" the refund
                            // button stays hidden, and an unknown state also keeps it hidden.
                            String buttonShowStr = "申请退款";
                            if (chargebackState == null) {
                                buttonShowStr = "申请退款";
                                ((ViewHolder) holder).bt_2_3_get_money.setVisibility(View.VISIBLE);
                            } else if ("0.0".equals(chargebackState)) {

                            } else if ("1.0".equals(chargebackState)) {
                                // A failed review ("1.0") turns the refund button into a
                                // view-reason button, and a finished refund ("3.0") turns it into
                                // delete-order. Both go through the same getMoney callback, so the
                                // host tells them apart from the bean's chargebackState.
                                buttonShowStr = "查看理由";
                                ((ViewHolder) holder).bt_2_3_get_money.setVisibility(View.VISIBLE);
                            } else if ("2.0".equals(chargebackState)) {

                            } else if ("3.0".equals(chargebackState)) {
                                buttonShowStr = "删除订单";
                                ((ViewHolder) holder).bt_2_3_get_money.setVisibility(View.VISIBLE);
                                ((ViewHolder) holder).bt_2_confirm_get.setVisibility(View.GONE);  //确认取货
                            }
                            ((ViewHolder) holder).bt_2_3_get_money.setText(buttonShowStr);
                        } else { // 发货
                            ((ViewHolder) holder).bt_2_order_code.setVisibility(View.VISIBLE);
                            ((ViewHolder) holder).bt_2_3_get_money.setVisibility(View.GONE); //退款
                        }
                        break;
                    // orderStatus 3 shows the pickup-code button and the same
                    // chargebackState-driven refund button. Only "3.0" hides the pickup code
                    // again, leaving delete-order as the sole button.
                    case 3:
                        ((ViewHolder) holder).bt_3_show_code.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).bt_2_3_get_money.setVisibility(View.GONE);
                        // 退款按钮的文字和显示取决于退款状态
                        String buttonShowStr = "申请退款";
                        if (chargebackState == null) {
                            buttonShowStr = "申请退款";
                            ((ViewHolder) holder).bt_2_3_get_money.setVisibility(View.VISIBLE);
                        } else if ("0.0".equals(chargebackState)) {

                        } else if ("1.0".equals(chargebackState)) {
                            buttonShowStr = "查看理由";
                            ((ViewHolder) holder).bt_2_3_get_money.setVisibility(View.VISIBLE);
                        } else if ("2.0".equals(chargebackState)) {

                        } else if ("3.0".equals(chargebackState)) {
                            buttonShowStr = "删除订单";
                            ((ViewHolder) holder).bt_2_3_get_money.setVisibility(View.VISIBLE);
                            ((ViewHolder) holder).bt_3_show_code.setVisibility(View.GONE);
                        }
                        ((ViewHolder) holder).bt_2_3_get_money.setText(buttonShowStr);
                        break;
                    case 4:
                        // Any isAppraise value other than 0 or 1 leaves the comment button hidden.
                        if (isAppraise == 1) {      //0否  1 是
                            ((ViewHolder) holder).bt_4_send_comment.setVisibility(View.VISIBLE);  //写评论
                        } else if (isAppraise == 0) {
                            ((ViewHolder) holder).bt_4_send_comment.setVisibility(View.GONE);  //写评论
                        }
                        // This replaces the label worked out above whatever payStatus is, so every
                        // orderStatus 4 row reads as a successful transaction.
                        paystatusString = "交易成功";
                        break;
                }
                ((ViewHolder) holder).tv_pay_statue.setText(paystatusString);
            }
        } catch (Exception e) {
            // Any exception while binding is printed and the rest of the bind is skipped. Views
            // after the failing step keep whatever the recycled holder showed before.
            e.printStackTrace();
        }
    }

    /**
     * Joins the three clothes-type strings, in order, with single spaces.
     */
    private String getRegular(KClothesOrder.DataBean.MerchandiseOrderListBean bean) {

        StringBuffer buffer = new StringBuffer();

        String clothesType1 = bean.getClothesType1();
        // TextUtils.isEmpty treats null and "" alike, so missing parts are skipped. For example,
        // "A", null, "C" gives "A C", while "A", "B", null gives "A B " with a trailing space,
        // because only the first two parts carry one.
        if (!TextUtils.isEmpty(clothesType1)) {
            String e = clothesType1 + " ";
            buffer.append(e);
        }
        String clothesType2 = bean.getClothesType2();
        if (!TextUtils.isEmpty(clothesType2)) {
            String e = clothesType2 + " ";
            buffer.append(e);
        }
        String clothesType3 = bean.getClothesType3();
        if (!TextUtils.isEmpty(clothesType3)) {
            buffer.append(clothesType3);
        }
        return buffer.toString();
    }


    /**
     * Looks up every view once per inflated item so binding does no lookups. The number in each
     * button name matches the orderStatus case of the switch that shows it; bt_2_3 is used in
     * cases 2 and 3.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_shop_name;
        TextView tv_pay_statue;
        ImageView iv_clothes_icon;
        TextView tv_good_name;
        TextView tv_regular;
        TextView tv_money;
        TextView tv_count;
        TextView tv_money_all;
        Button bt_1_cancel_order;
        Button bt_1_go_pay;
        Button bt_2_3_get_money;
        Button bt_2_confirm_get;
        Button bt_2_order_code;
        Button bt_3_show_code;
        Button bt_4_send_comment;

        public ViewHolder(View itemView) {
            super(itemView);
            //商家，订单状态
            tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tv_pay_statue = (TextView) itemView.findViewById(R.id.tv_pay_statue);
            // 货图，货名，金额，数量
            iv_clothes_icon = (ImageView) itemView.findViewById(R.id.iv_clothes_icon);
            tv_good_name = (TextView) itemView.findViewById(R.id.tv_good_name);
            tv_regular = (TextView) itemView.findViewById(R.id.tv_regular);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_money_all = (TextView) itemView.findViewById(R.id.tv_money_all);
            bt_1_cancel_order = (Button) itemView.findViewById(R.id.bt_1_cancel_order);
            bt_1_go_pay = (Button) itemView.findViewById(R.id.bt_1_go_pay);
            bt_2_3_get_money = (Button) itemView.findViewById(R.id.bt_2_3_get_money);
            bt_2_confirm_get = (Button) itemView.findViewById(R.id.bt_2_confirm_get);
            bt_2_order_code = (Button) itemView.findViewById(R.id.bt_2_order_code);
            bt_3_show_code = (Button) itemView.findViewById(R.id.bt_3_show_code);
            bt_4_send_comment = (Button) itemView.findViewById(R.id.bt_4_send_comment);
        }
    }

    /**
     * Ignores a null list and any position at or past the end. Otherwise it removes the entry from
     * the caller's list and redraws all rows, which also rebinds click listeners with fresh
     * positions.
     */
    public void deletData(int position) {
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list, so it follows removals made through
        // deletData.
        return datas.size();
    }

    /**
     * Only one listener is held. Setting another replaces it, and setting null makes every button
     * tap a no-op.
     */
    private OrderStateClick orderStateClick;
    public void setOrderStateClick(OrderStateClick orderStateClick) {
        this.orderStateClick = orderStateClick;
    }

    /**
     * Each callback receives the tapped button and the row position captured at bind time, which
     * indexes the same list the adapter reads.
     */
    public interface OrderStateClick{

        // 待付款：去付款、取消订单
        void cancelOrder(View view, int position);
        void gotoPay(View view, int position);

        // 退款,确认取货,显示订单码
        void getMoney(View view, int position);
        void confirmGet(View view, int position);
        void showOrderCode(View view, int position);

        // 显示提货码
        void showCode(View view, int position);

        //  评价
        void  sendComment(View view, int position);
    }

}
