/*
 * Binds a list of goods-comment records to the rows of a ListView. The adapter keeps the caller's
 * list itself, not a copy, so the owning screen appends to that list and calls
 * notifyDataSetChanged to show new rows. Each row view is inflated once, its child views are
 * cached in a ViewHolder stored as the view's tag, and recycled rows reuse that holder for later
 * positions.
 */
package com.selvalin.activity.fresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.utils.DQPictureUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FreshCommentAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shared with the caller; getCount and getView read its current size and entries on every
     * call.
     */
    private List<FreshGoodComment.DataBean.ListBean> beans;

    public FreshCommentAdapter(Context context, List<FreshGoodComment.DataBean.ListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids simply follow the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // built; a recycled row already carries its holder in the tag, which skips the five
        // findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_common_fresh, null);
            holder.civ_head = (CircleImageView) convertView.findViewById(R.id.civ_head);
            holder.tv_common_name = (TextView) convertView.findViewById(R.id.tv_common_name);
            holder.tv_common_time = (TextView) convertView.findViewById(R.id.tv_common_time);
            holder.tv_common_score = (TextView) convertView.findViewById(R.id.tv_common_score);
            holder.tv_common_des = (TextView) convertView.findViewById(R.id.tv_common_des);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FreshGoodComment.DataBean.ListBean bean = beans.get(position);

        // The user icon address and the round head view are handed to DQPictureUtil, which does
        // the image loading.
        DQPictureUtil.loadPicture(context, bean.getUserIcon(), holder.civ_head);
        holder.tv_common_name.setText(bean.getPraiseUser());
        holder.tv_common_des.setText(bean.getAppraiseContent());
        // The score cell gets fixed text rather than a value from the record.
        holder.tv_common_score.setText("5");
        holder.tv_common_time.setText(bean.getCreateTime());
        return convertView;
    }

    static class ViewHolder {

        CircleImageView civ_head;
        TextView tv_common_name;
        TextView tv_common_time;
        TextView tv_common_score;
        TextView tv_common_des;
    }
}
