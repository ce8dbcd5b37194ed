/*
 * Binds comment entries into item_rv_video_to_common rows, each showing the commenter's head
 * image, name, a rating bar with the same score as text, the comment body and its creation time as
 * received. The caller's list is held by reference and read on every bind, and deletData removes
 * from it before rebinding every row. No view in the row is given a click handler.
 */
package com.selvalin.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.video.VideoCommonres;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvVideoGridVideoCommonAdapter extends RecyclerView.Adapter {
    private List<VideoCommonres.DataBean> datas;
    private Context context;
    private boolean isAdd;

    private OnItemImageViewClickListener onItemImageViewClickListener;

    public RvVideoGridVideoCommonAdapter(Context context, List<VideoCommonres.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_video_to_common, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The data is read before the holder type check, so an invalid position throws instead of
        // being skipped.
        VideoCommonres.DataBean data = datas.get(position);
        if (holder instanceof ViewHolder) {
            // Loading is handed to DQPictureUtil with the row's head view as the target; every
            // other field is plain text, apart from the rating.
            DQPictureUtil.loadPicture(context, data.getCommentHead(),
                    ((ViewHolder) holder).civ_head);

            ((ViewHolder) holder).tv_common_name.setText(data.getCommentName());
            ((ViewHolder) holder).ratingBar.setRating(data.getScore());
            ((ViewHolder) holder).tv_common_score.setText("" + data.getScore());
            ((ViewHolder) holder).tv_common_des.setText(data.getCommentContent());
            ((ViewHolder) holder).tv_common_time.setText(data.getCreateTime());

        }
    }

    /**
     * Ignores a position at or past the end; otherwise it removes the entry from the caller's list
     * and rebinds all rows.
     */
    public void deletData(int position) {

        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        // The count is taken live from the caller's list, so the list must not be null.
        return datas.size();
    }

    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

    /**
     * Both ratingBar and tv_common_score are filled from the same score, one as stars and one as
     * text, so a score of 4.5 shows four and a half stars and "4.5".
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView civ_head;
        TextView tv_common_name;
        TextView tv_common_score;
        TextView tv_common_des;
        TextView tv_common_time;
        RatingBar ratingBar;

        public ViewHolder(View itemView) {
            super(itemView);
            civ_head = (ImageView) itemView.findViewById(R.id.civ_head);
            tv_common_name = (TextView) itemView.findViewById(R.id.tv_common_name);
            tv_common_score = (TextView) itemView.findViewById(R.id.tv_common_score);
            tv_common_des = (TextView) itemView.findViewById(R.id.tv_common_des);
            tv_common_time = (TextView) itemView.findViewById(R.id.tv_common_time);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
        }
    }
}
