/*
 * Shows a list of merchandise orders, each row with order number, paid sum, product picture and
 * name, linker name, item count and an optional pick-up time. RecyclerView inflates rows through
 * onCreateViewHolder and fills them in onBindViewHolder. Any exception while binding one row is
 * printed and swallowed, so that row may stay partly filled while the list keeps working. Row
 * clicks go to the OnItemLinearLayoutClickListener with the bound position. deletData removes from
 * the same list the caller passed in and refreshes every row.
 */
package com.selvalin.adapter.kstreet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.kstreet.ManagerList;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

/**
 *我的保管单表
 */
public class RvKStreetManagerListAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference; getItemCount reads its size and deletData removes entries from it.
     */
    private List<ManagerList.DataBean.MerchandiseOrderListBean> datas;
    private Context context;
    private boolean isAdd;

    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;


    public RvKStreetManagerListAdapter(Context context, List<ManagerList.DataBean.MerchandiseOrderListBean> datas) {
        this.context = context;
        this.datas = datas;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new row is inflated per call, and the ViewHolder caches its views for reuse across
        // binds.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_k_manager_list, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Exceptions from any step below are caught; views already set before the failure keep
        // their new values and later ones keep the values of the previously bound order.
        try {
            if (holder instanceof ViewHolder) {
                final ManagerList.DataBean.MerchandiseOrderListBean bean = datas.get(position);
                ((ViewHolder) holder).tv_shop_name.setText(bean.getOrderNo());
                ((ViewHolder) holder).tv_pay_statue.setText("已支付:¥" + bean.getFactPaySum());
                DQPictureUtil.loadPicture(context, bean.getMerchandiseImgUrl(), ((ViewHolder) holder).iv_clothes_icon);
                ((ViewHolder) holder).tv_good_name.setText(bean.getMerchandiseName());
                ((ViewHolder) holder).tv_regular.setText(bean.getLinkerName());
                ((ViewHolder) holder).tv_money_all.setText("共" + bean.getNum() + "件商品");
                String takeTimeStr = bean.getTakeTimeStr();
                // A null or empty pick-up time hides the line; the else branch sets VISIBLE again
                // because a recycled row may have been hidden by an earlier order.
                if (TextUtils.isEmpty(takeTimeStr)){
                    ((ViewHolder) holder).tv_arrive_time.setVisibility(View.GONE);
                    ((ViewHolder) holder).tv_arrive_time.setText("取货时间:" + takeTimeStr);
                }else{
                    ((ViewHolder) holder).tv_arrive_time.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).tv_arrive_time.setText("取货时间:" + takeTimeStr);
                }

                ((ViewHolder) holder).ll_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemLinearLayoutClickListener != null) {
                            // The listener is replaced on every bind, so it always reports the
                            // position this holder was last bound to; with no listener set the
                            // click does nothing.
                            onItemLinearLayoutClickListener.onItemClickListener(v, position);
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //删除条目
    public void deletData(int position) {
        // Null lists and positions at or past the end are ignored; with 4 orders, position 4 does
        // nothing.
        if (datas!=null && datas.size()>position) {
            datas.remove(position);
            // Every row is rebound, so click listeners pick up their shifted positions after the
            // removal.
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {

        // The count comes straight from the stored list, so that list must not be null when the
        // RecyclerView asks.
        return datas.size();
    }


    /**
     * Holds the views of one order row, found once in the constructor and rewritten on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_clothes_icon;
        TextView tv_shop_name;
        TextView tv_pay_statue;//支付状态
        LinearLayout ll_click;
        TextView tv_good_name;//商品名字
        TextView tv_regular;
        TextView tv_money;
        TextView tv_money_all;
        TextView tv_arrive_time;



        /**
         * Each id must exist in the order row layout; a missing one leaves its field null and the
         * matching setText in binding throws, which the bind catch then swallows.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ll_click = (LinearLayout) itemView.findViewById(R.id.ll_click);
            tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tv_pay_statue = (TextView) itemView.findViewById(R.id.tv_pay_statue);
            iv_clothes_icon = (ImageView) itemView.findViewById(R.id.iv_clothes_icon);
            tv_good_name = (TextView) itemView.findViewById(R.id.tv_good_name);
            tv_regular = (TextView) itemView.findViewById(R.id.tv_regular);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_money_all = (TextView) itemView.findViewById(R.id.tv_money_all);
            tv_arrive_time = (TextView) itemView.findViewById(R.id.tv_arrive_time);
        }
    }


    /**
     * Receives clicks on the row's ll_click container with the bound position.
     */
    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener listener) {
        this.onItemLinearLayoutClickListener = listener;
    }


}
