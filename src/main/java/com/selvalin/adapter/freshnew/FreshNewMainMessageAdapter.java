/*
 * ListView adapter (BaseAdapter) that shows a list of goods, each row with an image, the goods
 * name, its price after a yuan sign and its sales count. getView inflates a row only when no
 * recycled view is supplied, and it caches the row's child views in a ViewHolder stored as the
 * view's tag. Every field is set again on each call.
 */
package com.selvalin.adapter.freshnew;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.freshnew.FreshMainMessage;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class FreshNewMainMessageAdapter extends BaseAdapter {
    private Context context;
    private List<FreshMainMessage.DataBean.GoodsListBean> beans;

    /**
     * Leaves context and the list unset, while getCount and getView both read them.
     */
    public FreshNewMainMessageAdapter() {}

    public FreshNewMainMessageAdapter(Context context, List<FreshMainMessage.DataBean.GoodsListBean> beans) {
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
        // The id is just the row position, so it doesn't stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its children are looked up once; a recycled row gets its
        // cached holder back from the tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_rv_fresh_new_main, null);
            holder.iv_icon=(ImageView)convertView.findViewById(R.id.iv_fruits_pic);
            holder.tv_name=(TextView)convertView.findViewById(R.id.tv_fruits_name);
            holder.tv_fruits_price=(TextView)convertView.findViewById(R.id.tv_fruits_price);
            holder.tv_fruits_sale_num=(TextView)convertView.findViewById(R.id.tv_fruits_sale_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every view is overwritten here, so a recycled row never shows the previous item's data.
        FreshMainMessage.DataBean.GoodsListBean bean = beans.get(position);
        DQPictureUtil.loadPicture(context,bean.getGoodsImgUrl(),holder.iv_icon);
        holder.tv_name.setText(bean.getGoodsName());
        // The price is appended after the yuan sign exactly as Java string conversion renders the
        // value.
        holder.tv_fruits_price.setText("¥"+bean.getGoodsPrice());
        holder.tv_fruits_sale_num.setText("销量:"+bean.getGoodsSellerCount());

        return convertView;
    }


    static class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_fruits_price;
        TextView tv_fruits_sale_num;
    }

}
