/*
 * Binds a list of comment beans to RecyclerView rows, each showing the commenter's avatar, name,
 * creation time, text and a star rating. The list is the caller's own and is read directly by
 * onBindViewHolder and getItemCount. deletData removes an entry and redraws every row.
 */
package com.selvalin.adapter.kstreet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.kstreet.KComment;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.interfaces.OnItemTextViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvKStreetCommendAdapter  extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, so if the caller changes the list directly it has to notify the adapter
     * itself.
     */
    private List<KComment.DataBean.CommentListBean> datas;
    private boolean isAdd;

    public RvKStreetCommendAdapter(Context context, List<KComment.DataBean.CommentListBean> data) {
        this.context = context;
        this.datas = data;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_k_street_commend,null);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ViewHolder){
            // position indexes datas directly. Rows are rebound after every notifyDataSetChanged,
            // so the index stays in step after deletions.
            final KComment.DataBean.CommentListBean commentListBean = datas.get(position);
            DQPictureUtil.loadPicture(context,commentListBean.getCommentHead(),((ViewHolder) holder).iv_icon);
            ((ViewHolder) holder).tv_first.setText(commentListBean.getCommentName());
            ((ViewHolder) holder).tv_second.setText(commentListBean.getCreateTime());
            ((ViewHolder) holder).tv_third.setText(commentListBean.getCommentContent());
            ((ViewHolder) holder).rt_ratingbar.setRating(commentListBean.getPraiseNum());

        }

    }

    /**
     * Looks up the avatar, the three text views and the rating bar once per inflated item, so
     * binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_icon;
        TextView tv_first;
        TextView tv_second;
        TextView tv_third;
        RatingBar rt_ratingbar;
        private LinearLayout ll_contain_item;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_first = (TextView) itemView.findViewById(R.id.tv_first);
            tv_second = (TextView) itemView.findViewById(R.id.tv_second);
            tv_third = (TextView) itemView.findViewById(R.id.tv_third);
            rt_ratingbar = (RatingBar) itemView.findViewById(R.id.rt_ratingbar);
        }
    }

    /**
     * Ignores a null list and any position at or past the end. Otherwise it removes from the
     * caller's list and redraws every row.
     */
    public void deletData(int position){
        if (datas != null && datas.size() > position){
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list.
        return datas.size();
    }

    private OnItemTextViewClickListener onItemTextViewClickListener;
    private OnItemImageViewClickListener onItemImageViewClickListener;
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;

    public void setOnItemTextViewClickListener(OnItemTextViewClickListener onItemTextViewClickListener){
        this.onItemTextViewClickListener = onItemTextViewClickListener;
    }

    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener){
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener){
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }
}
