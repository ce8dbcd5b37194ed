/*
 * Shows room booking orders. Each row derives a status label from payStatus2 and payMoneyRest, and
 * that status decides whether the pay button is shown and what color the label takes. The row also
 * maps isCan to a meal period and shows a comment button when isAppraise is 1. The pay button
 * reports to OnItemButtonClickListener and the comment button reports to
 * OnItemImageViewClickListener, both with the bound position. The whole bind runs inside a
 * try/catch that prints and swallows any exception. ViewHolder captures the label's default colors
 * when it is built, so a bind can restore them after an earlier row turned the label green.
 */
package com.selvalin.adapter.kstreet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.kstreet.KFoodRoomOrder;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvKStreetOrderFoodRoomAdapter extends RecyclerView.Adapter {
    private List<KFoodRoomOrder.DataBean> datas;
    private Context context;
    private boolean isAdd;


    /**
     * Called when the row's comment button bt_send_comment is clicked, with that row's position.
     */
    private OnItemImageViewClickListener onItemImageViewClickListener;
    public void setOnItemImageViewClickListener(OnItemImageViewClickListener listener) {
        this.onItemImageViewClickListener = listener;
    }

    /**
     * Called when the row's pay button bt_to_pay_other is clicked, with that row's position.
     */
    private OnItemButtonClickListener onItemButtonClickListener;

    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
        this.onItemButtonClickListener = listener;
    }

    public RvKStreetOrderFoodRoomAdapter(Context context, List<KFoodRoomOrder.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false applies the parent's layout params, while the
        // RecyclerView still adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_k_street_order_food_room, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof ViewHolder) {
                final KFoodRoomOrder.DataBean bean = datas.get(position);
                ((ViewHolder) holder).tv_shop_name.setText(bean.getTypeName());

                //计算支付订单状态
                String payState;
                // Status table: payStatus2 1 gives "已完成"; 0 with a remaining sum of exactly 0.0
                // also gives "已完成"; 0 with any other remainder, e.g. 50.5, gives "已预约" with the
                // pay button; any other status gives "订单关闭".
                int payStatus= bean.getPayStatus2();
                double payMoneyRest = bean.getPayMoneyRest();

                // Every branch sets the pay button's visibility, so a recycled row never keeps the
                // previous order's button state.
                if(1==payStatus){
                    payState = "已完成";
                    ((ViewHolder) holder).bt_to_pay_other.setVisibility(View.GONE);
                }else if(0 == payStatus){
                    if ( 0.0 == payMoneyRest){
                        payState = "已完成";//那么显示已完成，就算payStatus == 0 也行
                        ((ViewHolder) holder).bt_to_pay_other.setVisibility(View.GONE);//如果总钱==0,表示已经支付了定价和尾款
                    }else {payState = "已预约";
                        ((ViewHolder) holder).bt_to_pay_other.setVisibility(View.VISIBLE);
}

                }else {
                    // Statuses other than 0 and 1, including negative ones, all end up here and
                    // hide the pay button.
                    payState = "订单关闭";
                    ((ViewHolder) holder).bt_to_pay_other.setVisibility(View.GONE);
                }

                //放上 点击去支付
                ((ViewHolder) holder).bt_to_pay_other.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemButtonClickListener != null) {
                            onItemButtonClickListener.onItemButtonClick(v, position);
                        }
                    }
                });

                ((ViewHolder) holder).tv_pay_statue.setText(payState);
                // Only a booked order is shown in green; all other labels get the colors saved in
                // the holder, which undoes green left over from recycling.
                if ("已预约".equals(payState)) {
                    ((ViewHolder) holder).tv_pay_statue.setTextColor(context.getResources().getColor(R.color.dq_green));
                } else {
                    ((ViewHolder) holder).tv_pay_statue.setTextColor(((ViewHolder) holder).defaultPayStatueColors);
                }
                // The image is loaded from the order's URL; the following lines write the room
                // name, linker name, phone and arrival time.
                DQPictureUtil.loadPicture(context, bean.getImgUrl(), ((ViewHolder) holder).iv_clothes_icon);
                ((ViewHolder) holder).tv_good_name.setText(bean.getRoomName());
                ((ViewHolder) holder).tv_regular.setText(bean.getLinkerName());

                ((ViewHolder) holder).tv_money.setText(bean.getLinkerTle());
                ((ViewHolder) holder).tv_count.setText(bean.getArriveTime());
                ((ViewHolder) holder).tv_order_room.setText(bean.getPayMoney() + "");
                ((ViewHolder) holder).tv_money_all.setText(bean.getPayMoneyRest() + "");
                // Meal period mapping: 0 gives "午餐", 1 gives "晚餐", and any other value, e.g. 2 or
                // -1, gives "夜宵".
                int isCan = bean.getIsCan();
                String meanString;
                if(isCan == 0){
                    meanString = "午餐";
                }else if (isCan == 1){
                    meanString = "晚餐";
                }else {
                    meanString = "夜宵";
                }
                ((ViewHolder) holder).rb_lunch.setText(meanString);
                ((ViewHolder) holder).tv_order_number.setText(bean.getOrderNo());


                //添加判断，是否添加 评论按钮

                int isAppraise = bean.getIsAppraise();
                // The comment button appears only when isAppraise is exactly 1; both branches set
                // visibility so recycled rows reset.
                if (1 == isAppraise) {
                    ((RvKStreetOrderFoodRoomAdapter.ViewHolder) holder).bt_send_comment.setVisibility(View.VISIBLE);
                } else {
                    ((RvKStreetOrderFoodRoomAdapter.ViewHolder) holder).bt_send_comment.setVisibility(View.GONE);
                }


                ((RvKStreetOrderFoodRoomAdapter.ViewHolder) holder).bt_send_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemImageViewClickListener != null) {
                            onItemImageViewClickListener.onItemImageViewClick(v, position);
                        }
                    }
                });

            }
        } catch (Exception e) {
            // A failure in any field leaves this row partly bound but does not stop the list.
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {

        // The size is read from the stored list, which must not be null.
        return datas.size();
    }

    /**
     * Caches the views of one booking row plus the label's original text colors.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_shop_name;//商店name
        TextView tv_pay_statue;//支付状态
        /**
         * Baseline colors taken right after inflation, before any bind changes them, used to
         * restore the label for non-booked orders.
         */
        ColorStateList defaultPayStatueColors;
        ImageView iv_clothes_icon;
        TextView tv_good_name;
        TextView tv_regular;
        TextView tv_money;
        TextView tv_count;
        TextView tv_money_all;//款项
        TextView rb_lunch;//到店时间描述，午餐/晚餐/夜宵
        Button bt_send_comment;
        Button bt_to_pay_other;

        TextView tv_order_number;
        TextView tv_order_room;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tv_pay_statue = (TextView) itemView.findViewById(R.id.tv_pay_statue);
            // Must run after tv_pay_statue is found and before any bind sets a color, so it
            // records the colors from the inflated layout.
            defaultPayStatueColors = tv_pay_statue.getTextColors();
            iv_clothes_icon = (ImageView) itemView.findViewById(R.id.iv_clothes_icon);
            tv_good_name = (TextView) itemView.findViewById(R.id.tv_good_name);
            tv_regular = (TextView) itemView.findViewById(R.id.tv_regular);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_money_all = (TextView) itemView.findViewById(R.id.tv_money_all);
            rb_lunch = (TextView) itemView.findViewById(R.id.rb_lunch);
            bt_send_comment = (Button) itemView.findViewById(R.id.bt_send_comment);
            bt_to_pay_other = (Button) itemView.findViewById(R.id.bt_to_pay_other);
            tv_order_number = (TextView) itemView.findViewById(R.id.tv_order_number);
            tv_order_room = (TextView) itemView.findViewById(R.id.tv_order_room);
        }
    }


}
