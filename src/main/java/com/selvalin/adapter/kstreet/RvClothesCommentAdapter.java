/*
 * Shows product comments in a RecyclerView, each row with the commenter's avatar, name, creation
 * time string, comment text and a star rating. onCreateViewHolder inflates the row layout, and the
 * ViewHolder caches its child views. onBindViewHolder logs the avatar URL, then copies fields from
 * the element at the bound position into those views. No click handling is attached to rows, and
 * deletData removes an element and redraws the list.
 */
package com.selvalin.adapter.kstreet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.kstreet.KClothesComment;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.interfaces.OnItemTextViewClickListener;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.LogUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RvClothesCommentAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference, so the caller and this adapter see the same elements and removals.
     */
    private List<KClothesComment.DataBean.MerchandiseAppraiseListBean> datas;
    private OnItemImageViewClickListener onItemImageViewClickListener;
    private OnItemTextViewClickListener onItemTextViewClickListener;
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;
    private boolean isAdd;

    public RvClothesCommentAdapter(Context context, List<KClothesComment.DataBean.MerchandiseAppraiseListBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_k_street_commend, null);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // Each bind overwrites every view from this element, so a recycled holder shows
            // nothing left from an earlier comment; the rating bar is set straight from
            // getAppraiseVal().
            KClothesComment.DataBean.MerchandiseAppraiseListBean dataBean = datas.get(position);

            String headPicture = dataBean.getHeadPicture();
            // Logs the avatar URL on every bind, including each time a row scrolls back into view.
            LogUtils.showCurrentClassLog(RvClothesCommentAdapter.class,"headPicture = "+headPicture);
            // The avatar goes into a CircleImageView, which draws the image cropped to a circle.
            DQPictureUtil.loadPicture(context, headPicture, ((ViewHolder) holder).iv_icon);
            ((ViewHolder) holder).tv_first.setText(dataBean.getMemberName());
            ((ViewHolder) holder).tv_second.setText(dataBean.getCreateTimeStr());
            ((ViewHolder) holder).tv_third.setText(dataBean.getAppraiseContent());

            ((ViewHolder) holder).rt_ratingbar.setRating(dataBean.getAppraiseVal());
        }
    }

    /**
     * A null list or a position not below the size leaves everything unchanged; otherwise one
     * element is removed and all rows are rebound.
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_contain_item;
        CircleImageView iv_icon;
        TextView tv_first;
        TextView tv_second;
        TextView tv_third;
        RatingBar rt_ratingbar;

        /**
         * Looks up the avatar, the three text views and the rating bar once per holder, so binding
         * need not search the view tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (CircleImageView) itemView.findViewById(R.id.iv_icon);
            tv_first = (TextView) itemView.findViewById(R.id.tv_first);
            tv_second = (TextView) itemView.findViewById(R.id.tv_second);
            tv_third = (TextView) itemView.findViewById(R.id.tv_third);
            rt_ratingbar = (RatingBar) itemView.findViewById(R.id.rt_ratingbar);
        }
    }

    public void setOnItemTextViewClickListener(OnItemTextViewClickListener onItemTextViewClickListener) {
        this.onItemTextViewClickListener = onItemTextViewClickListener;
    }

    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }
}
