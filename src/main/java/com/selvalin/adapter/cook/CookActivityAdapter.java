/*
 * Fills ListView rows from cook activity beans. The three child views are cached in a ViewHolder
 * stored as the row's tag, so recycled rows skip findViewById. A null list shows as an empty list.
 */
package com.selvalin.adapter.cook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.cook.CookActivityBean;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

/**
 * 厨膳机构活动列表的adapter: 活动图片、名字和起止时间。
 */
public class CookActivityAdapter extends BaseAdapter {
    private Context context;
    private List<CookActivityBean.DataBean.ListBean> beans;

    public CookActivityAdapter(Context context, List<CookActivityBean.DataBean.ListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list stays empty instead of failing on size().
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_cook_activity, null);
            holder.iv_activity_icon = (ImageView) convertView.findViewById(R.id.iv_activity_icon);
            holder.tv_activity_name = (TextView) convertView.findViewById(R.id.tv_activity_name);
            holder.tv_activity_time = (TextView) convertView.findViewById(R.id.tv_activity_time);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder as its tag, set when the row was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        CookActivityBean.DataBean.ListBean bean = beans.get(position);
        DQPictureUtil.loadPicture(context, bean.getActiveImg(), holder.iv_activity_icon);
        holder.tv_activity_name.setText(bean.getActiveName());
        // Start and end are joined around " 至 ", so start A and end B show as "A 至 B". By Java
        // string concatenation, a null time prints as "null".
        holder.tv_activity_time.setText(bean.getStartTime() + " 至 " + bean.getEndTime());
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_activity_icon;
        TextView tv_activity_name;
        TextView tv_activity_time;
    }
}
