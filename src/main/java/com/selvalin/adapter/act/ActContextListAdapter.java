/*
 * Binds activity beans to ListView rows. Each recycled row keeps a ViewHolder as its tag, so the
 * five child views are looked up only when the row is first inflated. Every bind refills picture,
 * name, time, area and click count from the bean at that position.
 */
package com.selvalin.adapter.act;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.act.ActListres;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

/**
 * 活动列表(ListView)的适配器,一行一个活动;RvActMainAdapter 是它的 RecyclerView 版本
 */
public class ActContextListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied. It must not be null, because getCount calls size() on it
     * directly.
     */
    private List<ActListres.DataBean.ActivityListBean> datas;

    public ActContextListAdapter(Context context, List<ActListres.DataBean.ActivityListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent without attaching gives the row layout params from the
            // ListView, while leaving the ListView to add the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_act_context, parent, false);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
            holder.tv_look_num = (TextView) convertView.findViewById(R.id.tv_look_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ActListres.DataBean.ActivityListBean bean = datas.get(position);
        DQPictureUtil.loadPicture(context, bean.getActivePic(), holder.iv_icon);
        holder.tv_name.setText(bean.getActiveName());
        holder.tv_time.setText(bean.getActiveTimes());
        holder.tv_city.setText(bean.getAreaName());
        // Appending "" turns the count into text, so setText never takes a number as a string
        // resource id.
        holder.tv_look_num.setText(bean.getClickCount() + "");
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_time;
        TextView tv_city;
        TextView tv_look_num;
    }
}
