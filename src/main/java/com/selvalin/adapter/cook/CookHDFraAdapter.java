/*
 * Binds goods beans to ListView rows. The row's picture, name and price views are kept in a
 * ViewHolder set as the view tag, so recycled rows reuse the same lookups. A null list yields no
 * rows.
 */
package com.selvalin.adapter.cook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.cook.CookHDFrares;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

/**
 * 厨膳活动详情里秒杀、拼团商品的adapter: 商品图片、名字和价格。
 */
public class CookHDFraAdapter extends BaseAdapter {
    private Context context;
    private List<CookHDFrares.DataBean> beans;

    public CookHDFraAdapter(Context context, List<CookHDFrares.DataBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // Null counts as an empty list. Any other list is read by reference, so its changes show
        // once the adapter is notified.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_cook_hd_goods, null);
            holder.iv_foot_icon = (ImageView) convertView.findViewById(R.id.iv_foot_icon);
            holder.tv_foot_name = (TextView) convertView.findViewById(R.id.tv_foot_name);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            // Recycled rows bring their holder back through the tag.
            holder = (ViewHolder) convertView.getTag();
        }
        CookHDFrares.DataBean bean = beans.get(position);
        DQPictureUtil.loadPicture(context, bean.getGoodsImg(), holder.iv_foot_icon);
        holder.tv_foot_name.setText(bean.getGoodsName());
        // The price is appended after the yen sign by string concatenation, so a price of 12.5
        // shows as "¥12.5".
        holder.tv_money.setText("¥" + bean.getPrice());
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_foot_icon;
        TextView tv_foot_name;
        TextView tv_money;
    }
}
