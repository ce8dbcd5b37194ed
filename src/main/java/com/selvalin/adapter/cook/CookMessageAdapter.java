/*
 * Binds goods items to item_cook_message rows and reuses recycled rows through a ViewHolder kept
 * in each row's tag. For each row it loads the goods image and sets the name as plain text. The
 * price, a second copy of the name and the sales count all go through Html.fromHtml, so any markup
 * in them is shown styled rather than as raw tags.
 */
package com.selvalin.adapter.cook;

import android.content.Context;
import android.text.Html;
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
public class CookMessageAdapter extends BaseAdapter {
    private Context context;
    private List<CookFootTypeaTwpBean.DataBean.ListBean> beans;

    public CookMessageAdapter() {
    }

    public CookMessageAdapter(Context context, List<CookFootTypeaTwpBean.DataBean.ListBean> beans) {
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
            convertView = View.inflate(context, R.layout.item_cook_message, null);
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
        DQPictureUtil.loadPicture(context, listBean.getGoodsImg(), holder.iv_foot_icon);
        holder.tv_foot_name.setText(listBean.getGoodsName());
        // Parsing the price as HTML lets it carry markup, such as coloured or smaller text.
        holder.tv_money.setText(Html.fromHtml(listBean.getPrice()));
        // The cook-name view is also filled with the goods name, so the row shows the same name in
        // two places.
        holder.tv_cook_name.setText(Html.fromHtml(listBean.getGoodsName()));
        // The count is first turned into text and then parsed as HTML, which leaves plain digits
        // unchanged: 12 becomes "12" and is shown as 12.
        holder.tv_cook_sale.setText(Html.fromHtml(listBean.getSellNum() + ""));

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
