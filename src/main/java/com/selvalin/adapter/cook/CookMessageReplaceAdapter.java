/*
 * Binds the same goods items as CookMessageAdapter, but to item_cook_message_replace rows, and
 * writes text without HTML parsing. Recycled rows are reused through a ViewHolder kept in each
 * row's tag. Any markup in the price or name appears literally. The layout's own text stays in the
 * cook-name view.
 */
package com.selvalin.adapter.cook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.cook.CookFootTypeaTwpBean;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

/**
 * <br>----------------厨艺切磋----------------
 * <br>----------------消息adapter----------------
 */
public class CookMessageReplaceAdapter extends BaseAdapter {
    private Context context;
    private List<CookFootTypeaTwpBean.DataBean.ListBean> beans;

    public CookMessageReplaceAdapter() {
    }

    public CookMessageReplaceAdapter(Context context, List<CookFootTypeaTwpBean.DataBean.ListBean> beans) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Each adapter inflates its own layout, and the ids looked up below must exist in it.
            convertView = View.inflate(context, R.layout.item_cook_message_replace, null);
            holder.iv_foot_icon = (ImageView) convertView.findViewById(R.id.iv_foot_icon);
            holder.tv_foot_name = (TextView) convertView.findViewById(R.id.tv_foot_name);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_cook_name = (TextView) convertView.findViewById(R.id.tv_cook_name);
            holder.tv_cook_sale = (TextView) convertView.findViewById(R.id.tv_cook_sale);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CookFootTypeaTwpBean.DataBean.ListBean listBean = beans.get(position);
        // The list item carries no cook's name, so tv_cook_name stays as the layout has it.
        DQPictureUtil.loadPicture(context, listBean.getGoodsImg(), holder.iv_foot_icon);
        holder.tv_foot_name.setText(listBean.getGoodsName());
        // The price is shown as raw text, so tags in it would be displayed literally, unlike in
        // CookMessageAdapter.
        holder.tv_money.setText(listBean.getPrice());
        // Appending "" turns the count into text rather than passing setText an int, which would
        // be taken as a resource id.
        holder.tv_cook_sale.setText(listBean.getSellNum() + "");

        return convertView;
    }

    static class ViewHolder {
        ImageView iv_foot_icon;
        TextView tv_foot_name;
        TextView tv_money;
        TextView tv_cook_name;
        TextView tv_cook_sale;
    }
}
