/*
 * Displays one community order as a list of goods rows closed by a single summary footer. The
 * datas list is mixed: every entry but the last is read as a ListBean, and the last as the order's
 * DataBean. getItemViewType marks each position 99 or 100, onCreateViewHolder inflates the goods
 * or footer layout from that code, and onBindViewHolder fills a holder after casting the entry
 * that matches its class. The footer's cancel and confirm buttons report clicks through the
 * CancelOrConfirm callback installed by setCancelOrConfirm, passing the footer's position.
 */
package com.selvalin.adapter.personcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.personcenter.CommunityOrderDetailres;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvCommunityOrderDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Entry order is the contract: goods beans first, the order bean last. An entry of the wrong
     * type at a position makes the cast in onBindViewHolder throw ClassCastException.
     */
    private List<Object> datas;
    private boolean isAdd ;

    private OnItemButtonClickListener onItemButtonClickListener;



    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }

    public RvCommunityOrderDetailAdapter(Context context, List<Object> datas) {
        this.context = context;
        this.datas = datas;
        isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // 99 is returned by getItemViewType for every position except the last; any other code, in
        // practice 100, builds the footer holder.
        if (viewType == 99) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_community_order_detail, null);
            holder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.footer_community_order, null);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // Only goods positions reach here, so the entry is cast to ListBean; the
            // concatenations with "" below turn non-String getter results into text, since an int
            // passed straight to setText would be taken as a string resource id.
            CommunityOrderDetailres.DataBeanX.DataBean.ListBean data = (CommunityOrderDetailres.DataBeanX.DataBean.ListBean) datas.get(position);
            DQPictureUtil.loadPicture(context, data.getGoodsImg(), ((ViewHolder) holder).iv_icon);
            ((ViewHolder) holder).tv_good_name.setText(data.getGoodsName());
            ((ViewHolder) holder).tv_good_price.setText("" + data.getGoodsPrice());
            ((ViewHolder) holder).tv_user_name.setText("" + data.getMemberName());
            ((ViewHolder) holder).tv_good_num.setText("" + data.getGoodsCount());
            ((ViewHolder) holder).tv_user_tel.setText("" + data.getTelNum());
        }

        if (holder instanceof FooterViewHolder) {
            // The footer sits at the last index, where the order-level bean is expected.
            CommunityOrderDetailres.DataBeanX.DataBean bean2 = (CommunityOrderDetailres.DataBeanX.DataBean) datas.get(position);
            ((FooterViewHolder) holder).tv_order_time.setText(bean2.getPayDateStr());
            ((FooterViewHolder) holder).tv_order_state.setText(bean2.getTakeStatus());
            ((FooterViewHolder) holder).tv_goods_money.setText("" + bean2.getFactPaySum());
            ((FooterViewHolder) holder).tv_delivery_free.setText("" + bean2.getDeliveryFee());

            String takeStatus = bean2.getTakeStatus();
            // Holders are recycled, so both branches set visibility explicitly; the confirm button
            // appears only when takeStatus equals this one status string.
            if ("社区已收货".equals(takeStatus)) {
                ((FooterViewHolder) holder).bt_confirm_order.setVisibility(View.VISIBLE);
            } else {
                ((FooterViewHolder) holder).bt_confirm_order.setVisibility(View.GONE);
            }
            // The cancel button is hidden for either of these two status strings and shown for
            // every other value, including null.
            if ("已完成".equals(takeStatus) || "已取消".equals(takeStatus)) {
                ((FooterViewHolder) holder).bt_cancel_order.setVisibility(View.GONE);
            } else {
                ((FooterViewHolder) holder).bt_cancel_order.setVisibility(View.VISIBLE);
            }

            ((FooterViewHolder) holder).bt_cancel_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured when this footer was bound; the click is
                    // dropped while no callback is set.
                    if (cancelOrConfirm != null) cancelOrConfirm.cancel(view, position);
                }
            });

            ((FooterViewHolder) holder).bt_confirm_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reachable only while the button is visible, that is, for the status matched
                    // in the confirm check above.
                    cancelOrConfirm.confirm(view, position);
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Example with four entries: positions 0, 1 and 2 give 99 and position 3 gives 100. A
        // single entry becomes the footer on its own.
        return position != (datas.size() - 1) ? 99 : 100;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon;
        TextView tv_good_name;
        TextView tv_good_price;
        TextView tv_user_name;
        TextView tv_good_num;
        TextView tv_user_tel;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_good_name = (TextView) itemView.findViewById(R.id.tv_good_name);
            tv_good_price = (TextView) itemView.findViewById(R.id.tv_good_price);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_good_num = (TextView) itemView.findViewById(R.id.tv_good_num);
            tv_user_tel = (TextView) itemView.findViewById(R.id.tv_user_tel);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        TextView tv_order_time;
        TextView tv_order_state;
        TextView tv_goods_num;
        TextView tv_goods_money;
        TextView tv_delivery_free;
        Button bt_cancel_order;
        Button bt_confirm_order;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tv_order_time = (TextView) itemView.findViewById(R.id.tv_order_time);
            tv_order_state = (TextView) itemView.findViewById(R.id.tv_order_state);
            tv_goods_num = (TextView) itemView.findViewById(R.id.tv_goods_num);
            tv_goods_money = (TextView) itemView.findViewById(R.id.tv_goods_money);
            tv_delivery_free = (TextView) itemView.findViewById(R.id.tv_delivery_free);
            bt_cancel_order = (Button) itemView.findViewById(R.id.bt_cancel_order);
            bt_confirm_order = (Button) itemView.findViewById(R.id.bt_confirm_order);
        }
    }

    /**
     * Receives footer button clicks; stays null until setCancelOrConfirm is called.
     */
    private CancelOrConfirm cancelOrConfirm;

    public void setCancelOrConfirm(CancelOrConfirm cancelOrConfirm) {
        this.cancelOrConfirm = cancelOrConfirm;
    }

    /**
     * Both methods receive the clicked button and the footer's adapter position, which is the last
     * index of datas.
     */
    public interface CancelOrConfirm {
        void cancel(View view, int position);

        void confirm(View view, int position);
    }
}
