/*
 * Shows a list of video entries, one row per entry, each with a cover picture, name, join id and
 * vote count. RecyclerView calls onCreateViewHolder to inflate a row and onBindViewHolder to fill
 * it from the list item at that position. Click handlers for the vote button and the cover picture
 * come from listener fields set by the caller. A listener is attached only if its field is already
 * set when a row is bound, so setters called later reach only rows bound after that.
 */
package com.selvalin.adapter.act;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.act.ActTeamNewVideoListres;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

/**
 * @Explain 视频列表adapter
 */
public class RvActVideoNewListAdapter extends RecyclerView.Adapter<RvActVideoNewListAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes show up on the next bind or
     * count.
     */
    private List<ActTeamNewVideoListres.DataBean.ActiveJoinListBean> lists;
    private Context context;
    private OnItemButtonClickListener onItemButtonClickListener;
    private OnItemImageViewClickListener onItemImageViewClickListener;
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;

    /**
     * The list must be non-null, because getItemCount calls size on it directly.
     */
    public RvActVideoNewListAdapter(Context context, List<ActTeamNewVideoListres.DataBean.ActiveJoinListBean> lists) {

        this.lists = lists;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent view; RecyclerView attaches it itself later.
        View view = View.inflate(parent.getContext(), R.layout.item_gv_act_video_new, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The position must be within the list's bounds, otherwise get throws.
        ActTeamNewVideoListres.DataBean.ActiveJoinListBean bean = lists.get(position);
        DQPictureUtil.loadPicture(context, bean.getVideoPic(), holder.iv_video_icom);
        holder.tv_video_name.setText(bean.getVideoName());
        // Appending "" turns the number into a String, so setText shows the digits rather than
        // reading them as a resource id; a join id of 42 shows "42".
        holder.tv_code.setText(bean.getJoinId() + "");
        // A praise count of 15 shows "15票".
        holder.tv_number.setText(bean.getPraiseNum() + "票");
        // This is skipped when no listener is set yet, so the button gets no click handler on this
        // bind; a recycled holder keeps whatever handler an earlier bind gave it.
        if (onItemButtonClickListener != null) {
            holder.bt_vote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the row was bound, so
                    // it follows rows that have moved since binding.
                    int position = holder.getLayoutPosition();
                    // The vote count TextView is passed instead of the clicked button, so the
                    // receiver can update the shown count directly.
                    onItemButtonClickListener.onItemButtonClick(holder.tv_number, position);
                }
            });
        }
        if (onItemImageViewClickListener != null) {
            holder.iv_video_icom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    onItemImageViewClickListener.onItemImageViewClick(v, position);

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    //回调接口必须set
    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }

    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }


    /**
     * Looks up the row's child views once per inflated row, so later binds can reuse them without
     * searching again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_video_icom;
        TextView tv_video_name;
        TextView tv_code;
        TextView tv_number;
        Button bt_vote;
        Button bt_share;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_video_icom = (ImageView) itemView.findViewById(R.id.iv_video_icom);
            tv_video_name = (TextView) itemView.findViewById(R.id.tv_video_name);
            tv_code = (TextView) itemView.findViewById(R.id.tv_code);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            bt_vote = (Button) itemView.findViewById(R.id.bt_vote);
            bt_share = (Button) itemView.findViewById(R.id.bt_share);
        }
    }


}
