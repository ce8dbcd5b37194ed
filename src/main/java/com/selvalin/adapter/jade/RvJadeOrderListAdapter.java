/*
 * Shows one card per points order, with catalog and goods names, status text, price, quantity,
 * contact phone and name, order number, total points and an image. Each card also shows either
 * express details or a confirm row, chosen by orderState. Every bind sets the express and confirm
 * rows from orderState, so a recycled card takes the state of the order now bound to it. Taps on
 * the confirm button are passed to one OnItemButtonClickListener with the card position.
 */
package com.selvalin.adapter.jade;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.jade.JadeOrderList;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvJadeOrderListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<JadeOrderList.DataBean.OrderListBean> datas;
    private boolean isAdd;

    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }

    /**
     * While it is null, taps on the confirm button do nothing.
     */
    private OnItemButtonClickListener onItemButtonClickListener;

    public RvJadeOrderListAdapter(Context context, List<JadeOrderList.DataBean.OrderListBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the layout's root attributes apply, unlike
        // the other jade adapters, which pass no parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_jade_order, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // Exceptions are printed and swallowed. Views set before the failure show the new
            // order, and views after it keep the recycled card's earlier content.
            try {
                JadeOrderList.DataBean.OrderListBean orderListBean = datas.get(position);

                ((ViewHolder) holder).tv_shop_name.setText(orderListBean.getCatalogName());

                ((ViewHolder) holder).tv_pay_statue.setText(orderListBean.getTakeStatusStr());

                ((ViewHolder) holder).tv_good_name.setText(orderListBean.getGoodsName());

                // show only the integer part of the price
                String doublePrice = orderListBean.getGoodsPrice();
                // A null price is shown blank, and one without a dot is shown as it is.
                if (doublePrice != null && doublePrice.contains(".")) {
                    // split takes a regular expression, so the dot is escaped. For example
                    // "120.50" shows "120", "120." shows "120", and ".5" shows an empty text.
                    String[] split = doublePrice.split("\\.");
                    ((ViewHolder) holder).tv_regular.setText(split[0]);
                } else {
                    ((ViewHolder) holder).tv_regular.setText(doublePrice);
                }

                ((ViewHolder) holder).tv_count.setText("X " + orderListBean.getGoodsCount());

                ((ViewHolder) holder).tv_tel.setText(orderListBean.getTelNum());
                ((ViewHolder) holder).tv_people.setText(orderListBean.getLinker());
                ((ViewHolder) holder).tv_order_number.setText(orderListBean.getOrderNo());
                ((ViewHolder) holder).tv_welfare_price.setText("" + orderListBean.getTotalIntegral());

                // State 1 hides both express rows. States 2 and 3 show them, filled with the
                // express number and company. Other values change neither row.
                int orderState = orderListBean.getOrderState();
                if (orderState == 1) {
                    ((ViewHolder) holder).ll_express.setVisibility(View.GONE);
                    ((ViewHolder) holder).ll_express_company.setVisibility(View.GONE);
                } else if (orderState == 2 || orderState == 3) {
                    ((ViewHolder) holder).ll_express.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).ll_express_company.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).tv_express.setText(orderListBean.getExpressNo());
                    ((ViewHolder) holder).tv_express_company.setText(orderListBean.getExpressType());
                }


                // Only state 2 shows the confirm row, so for example state 3 shows express details
                // but no confirm button.
                if (orderState == 2) {
                    ((ViewHolder) holder).ll_confirm.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).ll_confirm.setVisibility(View.GONE);
                }

                ((ViewHolder) holder).bt_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (onItemButtonClickListener != null) {
                            // position is the card position captured when this card was bound.
                            onItemButtonClickListener.onItemButtonClick(v, position);
                        }
                    }
                });

                // The image is loaded last, so an exception in any earlier step skips it.
                String imgUrl = orderListBean.getImgUrl();
                DQPictureUtil.loadPicture(context, imgUrl, ((ViewHolder) holder).iv_clothes_icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Finds every view of the order card once per inflated view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_clothes_icon;//商品图片
        TextView tv_shop_name;//商品来源的商家名称
        TextView tv_pay_statue;//支付的状态
        TextView tv_good_name;//商品名称
        /**
         * Shows the price text cut down to its integer part.
         */
        TextView tv_regular;
        TextView tv_count;//商品数量
        TextView tv_tel;//手机号
        TextView tv_people;//收货人
        TextView tv_order_number;//订单号
        TextView tv_welfare_price;//积分
        LinearLayout ll_express;//快递编号 整体
        LinearLayout ll_express_company;//快递公司 整体
        TextView tv_express;//快递编号
        TextView tv_express_company;//物流公司
        Button bt_confirm;
        LinearLayout ll_confirm;//确认按钮整体

        public ViewHolder(View itemView) {
            super(itemView);
            iv_clothes_icon = (ImageView) itemView.findViewById(R.id.iv_clothes_icon);
            tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tv_pay_statue = (TextView) itemView.findViewById(R.id.tv_pay_statue);
            tv_good_name = (TextView) itemView.findViewById(R.id.tv_good_name);
            tv_regular = (TextView) itemView.findViewById(R.id.tv_regular);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_tel = (TextView) itemView.findViewById(R.id.tv_tel);
            tv_people = (TextView) itemView.findViewById(R.id.tv_people);
            tv_order_number = (TextView) itemView.findViewById(R.id.tv_order_number);
            tv_welfare_price = (TextView) itemView.findViewById(R.id.tv_welfare_price);
            ll_express = (LinearLayout) itemView.findViewById(R.id.ll_express);
            ll_express_company = (LinearLayout) itemView.findViewById(R.id.ll_express_company);
            tv_express = (TextView) itemView.findViewById(R.id.tv_express);
            tv_express_company = (TextView) itemView.findViewById(R.id.tv_express_company);
            bt_confirm = (Button) itemView.findViewById(R.id.bt_confirm);
            ll_confirm = (LinearLayout) itemView.findViewById(R.id.ll_confirm);
        }
    }
}
