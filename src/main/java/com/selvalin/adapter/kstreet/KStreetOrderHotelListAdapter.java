/*
 * Turns a list of hotel booking records into RecyclerView rows. Each row shows an image, type
 * name, status label, specification, quantity, contact name and phone, check-in and expected
 * arrival times, a price and a code, plus two buttons whose visibility depends on the record.
 * onCreateViewHolder inflates the row, and the static ViewHolder looks up every child view once.
 * onBindViewHolder fills them from the element at the bound position and passes button clicks with
 * that position to two separately registered listeners. deletData removes an element and redraws
 * the list.
 */
package com.selvalin.adapter.kstreet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.kstreet.HotelAppointList;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.interfaces.OnItemTextViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class KStreetOrderHotelListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, so removals through deletData change the caller's list too.
     */
    private List<HotelAppointList.DataBean> datas;
    /**
     * Receives clicks on bt_commend, while the field below receives clicks on bt_join; either may
     * be null, in which case the click is dropped.
     */
    private OnItemTextViewClickListener onItemTextViewClickListener;
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;

    private boolean isAdd;

    public KStreetOrderHotelListAdapter(Context context, List<HotelAppointList.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_k_street_hotel_order_list, null);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            HotelAppointList.DataBean dataBean = datas.get(position);
            // tv_second shows 已预约 when getStatus() is 0 and 已过期 for any other value. The remaining
            // labels put a fixed caption before a bean field, so getNum() of 2 shows as x2 and
            // getFactPaySum() of 99 as 原价:¥99.
            DQPictureUtil.loadPicture(context, dataBean.getImgUrl(), ((ViewHolder) holder).iv_icon);
            ((ViewHolder) holder).tv_first.setText(dataBean.getTypeName());
            ((ViewHolder) holder).tv_second.setText(dataBean.getStatus() == 0 ? "已预约" : "已过期");
            ((ViewHolder) holder).tv_third.setText("规格: " + dataBean.getMerchandiseName());
            ((ViewHolder) holder).tv_forth.setText("x" + dataBean.getNum());

            ((ViewHolder) holder).tv_five.setText("联系人: " + dataBean.getLinkerName());
            ((ViewHolder) holder).tv_six.setText("电话: " + dataBean.getLinkerTle());
            ((ViewHolder) holder).tv_seven.setText("入住时间: " + dataBean.getTime());
            ((ViewHolder) holder).tv_eight.setText("预计到店: " + dataBean.getArriveTime());

            ((ViewHolder) holder).tv_nine.setText("原价:¥" + dataBean.getFactPaySum());
            ((ViewHolder) holder).tv_join_num.setText("兑换码:" + dataBean.getArriveCode());

            // bt_join is shown only when getTakeState() is 0; the else branch is needed because a
            // recycled holder may still have the button visible from an earlier row.
            int takeState = dataBean.getTakeState();
            if (takeState == 0) {
                ((ViewHolder) holder).bt_join.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).bt_join.setVisibility(View.GONE);
            }


            ((ViewHolder) holder).bt_join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at this bind, so the listener gets the
                    // index into datas that was current when the row was last bound.
                    if (onItemLinearLayoutClickListener != null) {
                        onItemLinearLayoutClickListener.onItemClickListener(v, position);
                    }
                }
            });

            // bt_commend appears only when getIsAppraise() equals 1 and is hidden for every other
            // value, again set in both branches for recycled holders.
            int isAppraise = dataBean.getIsAppraise();
            if (1 == isAppraise) {
                ((ViewHolder) holder).bt_commend.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).bt_commend.setVisibility(View.GONE);
            }

            ((ViewHolder) holder).bt_commend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemTextViewClickListener != null) {
                        onItemTextViewClickListener.onItemTextViewClick(v, position);
                    }
                }
            });
        }
    }

    /**
     * Ignores a null list or a position at or past the end. Otherwise it removes the element and
     * calls notifyDataSetChanged, which rebinds the visible rows so the positions captured in the
     * button listeners are refreshed.
     */
    public void deletData(int position) {
        if (datas == null || datas.size() <= position) {
        } else {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; onBindViewHolder can still read its
     * private fields because the class is nested in the same outer class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        private TextView tv_first,tv_second,tv_third,tv_forth,tv_five,tv_six,tv_seven,tv_eight,tv_nine;
        private TextView tv_join_num;
        private Button bt_join,bt_commend;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_first = (TextView) itemView.findViewById(R.id.tv_first);
            tv_second = (TextView) itemView.findViewById(R.id.tv_second);
            tv_third = (TextView) itemView.findViewById(R.id.tv_third);
            tv_forth = (TextView) itemView.findViewById(R.id.tv_forth);
            tv_five = (TextView) itemView.findViewById(R.id.tv_five);
            tv_six = (TextView) itemView.findViewById(R.id.tv_six);
            tv_seven = (TextView) itemView.findViewById(R.id.tv_seven);
            tv_eight = (TextView) itemView.findViewById(R.id.tv_eight);
            tv_nine = (TextView) itemView.findViewById(R.id.tv_nine);
            tv_join_num = (TextView) itemView.findViewById(R.id.tv_join_num);

            bt_join = (Button) itemView.findViewById(R.id.bt_join);
            bt_commend = (Button) itemView.findViewById(R.id.bt_commend);
        }
    }

    /**
     * Registers the receiver of bt_commend clicks, replacing any earlier one.
     */
    public void setOnItemTextViewClickListener(OnItemTextViewClickListener onItemTextViewClickListener) {
        this.onItemTextViewClickListener = onItemTextViewClickListener;
    }

    /**
     * Registers the receiver of bt_join clicks, replacing any earlier one.
     */
    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }
}
