/*
 * Binds a team's video entries to RecyclerView rows showing a thumbnail, name, join id and praise
 * count, with vote and share buttons. Three optional listeners receive clicks: vote reports the
 * count TextView, the thumbnail reports itself and share reports its button, each with the row's
 * layout position read at click time. The vote and thumbnail handlers are attached only if their
 * listener is already set when a row is bound, so those setters must be called before rows are
 * bound.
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
import com.selvalin.bean.act.ActTeamVideoListres;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvActVideoListAdapter extends RecyclerView.Adapter<RvActVideoListAdapter.ViewHolder> {

    private List<ActTeamVideoListres.DataBean.ActiveJoinListBean> lists;
    private Context context;

    public RvActVideoListAdapter(Context context, List<ActTeamVideoListres.DataBean.ActiveJoinListBean> lists) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context but no root view, so layout parameters from the
        // item's root are not applied from the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.item_gv_act_video, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    private OnItemButtonClickListener onItemButtonClickListener;

    private OnItemImageViewClickListener onItemImageViewClickListener;

    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        ActTeamVideoListres.DataBean.ActiveJoinListBean bean = lists.get(position);

        /**
         * 设置数据
         */
        DQPictureUtil.loadPicture(context, bean.getVideoPic(), holder.iv_video_icom);
        holder.tv_video_name.setText(bean.getVideoName());
        // The join id and praise count become strings by appending an empty string, since setText
        // with an int looks up a resource id.
        holder.tv_code.setText(bean.getJoinId()+"");
        holder.tv_number.setText(bean.getPraiseNum()+"");
        // A row bound while the listener is null gets no vote handler; a recycled holder keeps any
        // handler set when it was bound earlier.
        if (onItemButtonClickListener != null) {
            holder.bt_vote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the holder's current layout position instead of the bound position, so
                    // the reported index follows moves made after binding.
                    int position = holder.getLayoutPosition();
                    // Passes the count TextView, not the clicked button, together with the row
                    // position.
                    onItemButtonClickListener.onItemButtonClick(holder.tv_number, position);
                }
            });
        }

        if (onItemImageViewClickListener != null) {
            holder.iv_video_icom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getLayoutPosition();
                    onItemImageViewClickListener.onItemImageViewClick(view, position);
                }
            });
        }

        // This handler is always attached and checks for a listener only on click. It reports the
        // layout position read at click time, as for the vote button.
        holder.bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemLinearLayoutClickListener != null) {
                    int position = holder.getLayoutPosition();
                    onItemLinearLayoutClickListener.onItemClickListener(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Requires a non-null list; the adapter keeps the reference it was given, so changes to
        // that list show after a notify call.
        return lists.size();
    }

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
     * Holds the row's views, looked up once per created holder and reused across binds.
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
