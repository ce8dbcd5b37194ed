/*
 * Shows live-stream entries as cards. Each card has an icon, a speaker name, a stream name, a
 * start time, a colored status badge, a pay or free badge and a praise count. Because the adapter
 * is typed to its own ViewHolder, onBindViewHolder uses the holder without casts. Tapping the icon
 * sends the position to the listener set by setOnItemImageViewClickListener. A null list is
 * counted as empty.
 */
package com.selvalin.adapter.edu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.edu.LiveListres;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvLiveListAdapter extends RecyclerView.Adapter<RvLiveListAdapter.ViewHolder> {
    private Context context;
    private List<LiveListres.DataBean> lists;

    public RvLiveListAdapter(Context context, List<LiveListres.DataBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root drops the layout's root parameters, so the LayoutManager's
        // defaults apply.
        View view = View.inflate(parent.getContext(), R.layout.item_gv_edu_live_list, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        LiveListres.DataBean dataBean = lists.get(position);
        DQPictureUtil.loadPicture(context, dataBean.getVideoIcon(), holder.iv_live_icon);
        // The click handler captures the position at bind time and checks the listener only when
        // tapped.
        holder.iv_live_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemImageViewClickListener != null) {
                    onItemImageViewClickListener.onItemImageViewClick(view, position);
                }
            }
        });
        holder.tv_speak_name.setText(dataBean.getUserName());
        holder.tv_live_name.setText(dataBean.getLiveStreamingName());
        holder.tv_time.setText(dataBean.getStartTime());
        int status = dataBean.getStatus();
        String liveStatus = "";
        // Status 1 gives the orange badge and status 2 the green one. Any other value, for example
        // 3 or 0, falls to the blue recording badge. Text and background are set on every bind so
        // a recycled card never keeps an old badge.
        if (1 == status) {
            liveStatus = "未开始直播";
            holder.tv_status.setBackgroundResource(R.drawable.shape_rectangle_orange_radius);
        } else if (2 == status) {
            liveStatus = "正在直播";
            holder.tv_status.setBackgroundResource(R.drawable.shape_rectangle_green_radius);
        } else {
            liveStatus = "直播录像";
            holder.tv_status.setBackgroundResource(R.drawable.shape_rectangle_blue_radius);
        }
        holder.tv_status.setText(liveStatus);
        int isPay = dataBean.getIsPay();
        double moneyNeed = dataBean.getMoneyNeed();
        dataBean.getNeedPay();
        // The green paid badge needs both isPay equal to 0 and moneyNeed not equal to 0. For
        // example, isPay 0 with moneyNeed 9.9 shows "付", while isPay 1, or moneyNeed 0, shows the
        // orange "免".
        if (isPay == 0 && moneyNeed != 0) {
            holder.tv_pay_statue.setText("付");
            holder.tv_pay_statue.setBackgroundResource(R.drawable.shape_circle_green);
        } else {
            holder.tv_pay_statue.setText("免");
            holder.tv_pay_statue.setBackgroundResource(R.drawable.shape_circle_orange);
        }
        int praiseCount = dataBean.getPraiseCount();
        // Adding "" turns the count into text. Passing the int alone to setText would treat it as
        // a string resource id.
        holder.tv_love_number.setText(praiseCount + "");
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return lists == null ? 0 : lists.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_live_icon;
        TextView tv_status;
        TextView tv_pay_statue;
        TextView tv_love_number;
        TextView tv_speak_name;
        TextView tv_live_name;
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_live_icon = (ImageView) itemView.findViewById(R.id.iv_live_icon);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_pay_statue = (TextView) itemView.findViewById(R.id.tv_pay_statue);
            tv_love_number = (TextView) itemView.findViewById(R.id.tv_love_number);
            tv_speak_name = (TextView) itemView.findViewById(R.id.tv_speak_name);
            tv_live_name = (TextView) itemView.findViewById(R.id.tv_live_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * 自定义的图片点击事件
     */
    private OnItemImageViewClickListener onItemImageViewClickListener;

    /**
     * The field is read when the icon is tapped, so the listener can be replaced at any time.
     */
    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }
}
