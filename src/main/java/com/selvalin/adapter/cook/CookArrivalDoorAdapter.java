/*
 * Binds a list of on-site service items to list rows, one item_cook_arrival_door layout per row.
 * The constructor keeps a reference to the caller's list without copying it, so getCount and
 * getView always read its current contents. getView reuses recycled rows through a ViewHolder kept
 * in the row's tag. The lookups by id run only when a row is first inflated, and every bound view
 * is written again on each call, so no text from an earlier item remains.
 */
package com.selvalin.adapter.cook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.cook.ServerDoorResponseBean;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

/**
 * <br>----------------厨艺切磋----------------
 * <br>----------------上门服务----------------
 */
public class CookArrivalDoorAdapter extends BaseAdapter {
    private Context context;
    private List<ServerDoorResponseBean.DataBean.ListBean> beans;

    public CookArrivalDoorAdapter() {
    }

    public CookArrivalDoorAdapter(Context context, List<ServerDoorResponseBean.DataBean.ListBean> beans) {
        this.context = context;
        this.beans = beans;
    }


    @Override
    public int getCount() {
        // The row count is the list size, so an empty list shows no rows.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the root's layout_* attributes are not applied to the inflated
            // row.
            convertView = View.inflate(context, R.layout.item_cook_arrival_door, null);
            holder.iv_foot_icon = (ImageView) convertView.findViewById(R.id.iv_foot_icon);
            holder.tv_food_name = (TextView) convertView.findViewById(R.id.tv_food_name);
            holder.tv_good_number = (TextView) convertView.findViewById(R.id.tv_good_number);
            holder.tv_start_number = (TextView) convertView.findViewById(R.id.tv_start_number);
            holder.tv_food_sale = (TextView) convertView.findViewById(R.id.tv_food_sale);
            holder.tv_food_money = (TextView) convertView.findViewById(R.id.tv_food_money);
            // The holder goes into the tag so the else branch can recover it from a recycled row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ServerDoorResponseBean.DataBean.ListBean listBean = beans.get(position);

        DQPictureUtil.loadPicture(context, listBean.getServiceImg(), holder.iv_foot_icon);
        holder.tv_food_name.setText(listBean.getServiceName());
        // Appending "" turns the number into text; an int passed straight to setText would be read
        // as a string resource id.
        holder.tv_good_number.setText(listBean.getPraiseNum() + "");
        holder.tv_start_number.setText(listBean.getScore() + "");
        holder.tv_food_sale.setText(listBean.getSellNum() + "");
        // The price is set as returned, with no formatting.
        holder.tv_food_money.setText(listBean.getPrice());

        return convertView;
    }

    static class ViewHolder {
        ImageView iv_foot_icon;
        TextView tv_food_name;
        TextView tv_good_number;
        TextView tv_start_number;
        TextView tv_food_sale;
        TextView tv_food_money;
    }
}
