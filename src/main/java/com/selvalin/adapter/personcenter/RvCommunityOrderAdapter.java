/*
 * Shows community orders in a RecyclerView, one row per bean: order number, take status, member
 * name and phone, order date, pay mode, goods count, delivery fee and paid sum. A tap anywhere on
 * a row's container is passed to an optional listener with the row position. deletData removes an
 * entry from the caller's list in place and redraws every row.
 */
package com.selvalin.adapter.personcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.personcenter.CommunityOrderres;
import com.selvalin.interfaces.OnItemImageViewClickListener;

import java.util.List;

public class RvCommunityOrderAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list reference; it must be non-null for getItemCount.
     */
    private List<CommunityOrderres.DataBean.ChangeOrderListBean> datas;
    private boolean isAdd;

    /**
     * Stays null until its setter is called, and row taps are ignored until then.
     */
    private OnItemImageViewClickListener onItemImageViewClickListener;

    public RvCommunityOrderAdapter(Context context, List<CommunityOrderres.DataBean.ChangeOrderListBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The null root leaves the row's root layout attributes unresolved against the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_community_order, null);
        ViewHolder viewHolder = new RvCommunityOrderAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {

        // Read before the holder type check, so an out-of-range position throws regardless of
        // holder type.
        final CommunityOrderres.DataBean.ChangeOrderListBean data = datas.get(position);
        // The view names do not match what they show: tv_order_time holds the order number and
        // tv_hope_time holds the order date.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).tv_order_time.setText(data.getOrderNo());
            ((ViewHolder) holder).tv_state.setText(data.getTakeStatus());
            ((ViewHolder) holder).tv_user_name.setText(data.getMemberName());
            ((ViewHolder) holder).tv_user_tel.setText(data.getTelNum());
            ((ViewHolder) holder).tv_hope_time.setText(data.getOrderDateStr());//下单时间
            ((ViewHolder) holder).tv_pay_way.setText(data.getPayMode());
            ((ViewHolder) holder).tv_goods_num.setText(data.getGoodsCount()+ "");//总数
            ((ViewHolder) holder).tv_delivery_free.setText(data.getDeliveryFee()+ "");//配送费

            // The paid sum is shown in double's default string form, so 30 appears as "30.0".
            double hopeMoney = data.getFactPaySum(); //结算金额
            ((ViewHolder) holder).tv_goods_money.setText(hopeMoney  + "");//结算金额

            ((ViewHolder) holder).ll_contain.setOnClickListener(new View.OnClickListener() {
                // The handler reads the listener field at tap time and passes the position
                // captured at bind time.
                @Override
                public void onClick(View v) {
                    if (onItemImageViewClickListener !=null) {
                        onItemImageViewClickListener.onItemImageViewClick(v,position);
                    }
                }
            });
        }
    }

    /**
     * Only an index below the list size is removed, and a null list is left alone. The full redraw
     * rebinds later rows with their shifted positions.
     */
    public void deletData(int position) {
        if (datas != null && datas.size() > position){
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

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

        /**
         * The whole-row container that receives the row tap.
         */
        LinearLayout ll_contain;
        TextView tv_delivery_free;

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
           ll_contain = (LinearLayout) itemView.findViewById(R.id.ll_contain);
           tv_delivery_free = (TextView) itemView.findViewById(R.id.tv_delivery_free);
        }
    }

    /**
     * Can be set before or after binding, since the row click handler reads the field only when
     * tapped.
     */
    public void setOnItemImageViewClickListener(
            OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }
}
