/*
 * Fills a RecyclerView with activities the user has signed up for. Each bind writes the image,
 * name, point cost, enrollment window and address, then colors and labels the join button from
 * activity status 1, 2 or 3 and hides it for any other value. Taps on the QR button and on the row
 * container are forwarded with the bind-time position to two optional listeners set through the
 * setters. deletData removes from the caller's list and rebinds all rows.
 */
package com.selvalin.adapter.fresh;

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
import com.selvalin.bean.fresh.WelfareActMyjoin;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

/**我报名的适配器*/
public class RvWelfareActSignupAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, so deletData changes the caller's list; it must not be null when
     * getItemCount runs.
     */
    private List<WelfareActMyjoin.DataBean> datas;
    private boolean isAdd = false;

    public RvWelfareActSignupAdapter(Context context, List<WelfareActMyjoin.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Inflating against the parent without attaching lets the item root's layout attributes take
     * effect; the RecyclerView attaches the view.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_welfare_my_join, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Holders are recycled, so visibility, text and listeners are set on every bind; any exception
     * while binding is printed and leaves the row partly filled. A null address is shown as the
     * text null because it is concatenated with an empty string.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        boolean isViewHolder = holder instanceof ViewHolder;
        try {
            if (isViewHolder) {
                WelfareActMyjoin.DataBean dataBean = datas.get(position);

                DQPictureUtil.loadPicture(context, dataBean.getImgUrl(), ((ViewHolder) holder).iv_type_icon);
                ((ViewHolder) holder).tv_act_name.setText(dataBean.getActiveName());

                // 0 points shows the free label; 15 shows "15".
                int needMoney = dataBean.getNeedMoney();//需积分
                String moneyString;
                if (needMoney == 0) {
                    moneyString = "免费";
                } else {
                    moneyString = "" + needMoney;
                }
                ((ViewHolder) holder).tv_join_integral.setText(moneyString);
                ((ViewHolder) holder).ll_gone_time.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_join_time.setText(dataBean.getEnrollStartTime());
                ((ViewHolder) holder).tv_join_time_end.setText(dataBean.getEnrollEndTime());
                ((ViewHolder) holder).tv_join_address.setText("" + dataBean.getActiveAddress());


                //二维码
                ((ViewHolder) holder).bt_qr_code.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The QR button forwards its taps to the image-view listener; the join
                        // button itself gets no listener here.
                        if (onItemImageViewClickListener != null) {
                            onItemImageViewClickListener.onItemImageViewClick(v, position);
                        }
                    }
                });
                //根据活动状态显示按钮颜色（1.已报名，2.正在进行，3.已结束）；
                int activeStatus = dataBean.getActiveStatus();
                // Stays empty for an unknown status, so the hidden button is also cleared of any
                // label from an earlier bind.
                String state = "";
                ((ViewHolder) holder).bt_join.setVisibility(View.VISIBLE);

                // Status 1 shows the signed-up label on green, 2 the in-progress label on red and
                // 3 the ended label on gray, so status 2 gives a red button; visibility is reset
                // to VISIBLE just above so that a button hidden for an earlier row shows again.
                if (1 == activeStatus) {
                    state = "已报名";
                    ((ViewHolder) holder).bt_join.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_green));
                } else if (2 == activeStatus) {
                    state = "正在进行";
                    ((ViewHolder) holder).bt_join.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_red));
                } else if (3 == activeStatus) {
                    state = "已结束";
                    ((ViewHolder) holder).bt_join.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_gray));
                } else {
                    ((ViewHolder) holder).bt_join.setVisibility(View.GONE);
                }

                ((ViewHolder) holder).bt_join.setText(state);
                ((ViewHolder) holder).bt_join.setTextColor(context.getResources().getColor(R.color.dq_white));


                ((ViewHolder) holder).ll_contain_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on the row container reach onItemLinearLayoutClickListener with the
                        // position bound for this row.
                        if (onItemLinearLayoutClickListener != null) {
                            onItemLinearLayoutClickListener.onItemClickListener(v, position);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //删除
    public void deletData(int position) {
        // A null list or a position at or past the size, such as 2 for a two-element list, is
        // ignored.
        if (datas == null || datas.size() <= position) {
            return;
        }
        datas.remove(position);
        // Rebinding all rows refreshes the captured positions in every click listener after the
        // removal shifts the list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_contain_item;//包裹的控件、
        private LinearLayout ll_gone_time;//时间


        ImageView iv_type_icon;//类型前的图片
        TextView tv_act_name;//活动名称
        TextView tv_join_integral;//参与活动积分
        TextView tv_join_time_end;//参与活动时间截至时间
        TextView tv_join_time;//参与活动时间
        TextView tv_join_address;//参与活动地址
        Button bt_join;//参与活动
        Button bt_qr_code;//二维码


        /**
         * Resolves each view once; a missing id in the inflated layout leaves a null field that
         * fails inside the caught bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ll_contain_item = itemView.findViewById(R.id.ll_contain_item);
            ll_gone_time = itemView.findViewById(R.id.ll_gone_time);

            iv_type_icon = itemView.findViewById(R.id.iv_type_icon);
            tv_act_name = itemView.findViewById(R.id.tv_act_name);
            tv_join_integral = itemView.findViewById(R.id.tv_join_integral);
            tv_join_time_end = itemView.findViewById(R.id.tv_join_time_end);
            tv_join_time = itemView.findViewById(R.id.tv_join_time);
            tv_join_address = itemView.findViewById(R.id.tv_join_address);
            bt_join = itemView.findViewById(R.id.bt_join);
            bt_qr_code = itemView.findViewById(R.id.bt_qr_code);
        }
    }

    /**
     * Both listeners are optional and read at tap time, so one set after binding still receives
     * later taps.
     */
    private OnItemImageViewClickListener onItemImageViewClickListener;
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;

    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }

}
