/*
 * Renders a confirm-order list in which each row is one organise group from an order calculation
 * result. The top of each row shows the group name and group price, and below them sits one
 * inflated inner row per goods entry. Rows are recycled through a ViewHolder kept in the view tag.
 * The goods container is emptied and refilled on every bind, so the inner rows always match the
 * current group's goods list.
 */
package com.selvalin.adapter.personcenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.cook.OrderReduceCalculateres;
import com.selvalin.utils.DQPictureUtil;

import java.util.ArrayList;

public class CookConfirmOrderAdapter extends BaseAdapter {
    private ArrayList<OrderReduceCalculateres.DataBean.OrderGoodsBean> beans;
    private Context context;

    /**
     * Leaves beans and context null, and getCount dereferences beans, so only the two-argument
     * constructor gives a usable adapter.
     */
    public CookConfirmOrderAdapter() {
    }

    /**
     * Keeps the caller's list by reference, so changes to it show up after the list view is told
     * to refresh.
     */
    public CookConfirmOrderAdapter(Context context, ArrayList<OrderReduceCalculateres.DataBean.OrderGoodsBean>beans) {
        this.context=context;
        this.beans=beans;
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
        // The position doubles as the id, so ids shift when the list is reordered or shortened.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the three findViewById lookups happen only for a fresh row; recycled rows
        // get them back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_lv_cook_confirm_order, null);
            holder.tv_organise = (TextView) convertView.findViewById(R.id.tv_organise);
            holder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
            holder.ll_goods = (LinearLayout) convertView.findViewById(R.id.ll_goods);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderReduceCalculateres.DataBean.OrderGoodsBean bean =beans.get(position) ;
        holder.tv_organise.setText(bean.getOrganiseName());
        // Concatenating with "" forces the String overload of setText, whatever numeric type the
        // getter returns.
        holder.tv_total_price.setText(""+bean.getOrganisePrice());
        ArrayList<OrderReduceCalculateres.DataBean.OrderGoodsBean.GoodsListBean> goodsListBean = bean.getGoodsList();
        // A recycled row still holds the previous group's goods views, so clearing first stops
        // them piling up; a null or empty goods list leaves the container blank.
        holder.ll_goods.removeAllViews();
        if (goodsListBean!=null&&goodsListBean.size()!=0){
            for (OrderReduceCalculateres.DataBean.OrderGoodsBean.GoodsListBean listBean: goodsListBean) {
                // Inner rows are never reused, so a group with five goods inflates five new views
                // on every bind.
                View innerView = View.inflate(context, R.layout.item_order_confirm_inner, null);
                ImageView imageView = (ImageView) innerView.findViewById(R.id.iv_inner_icon);
                TextView tv_good_name = (TextView) innerView.findViewById(R.id.tv_good_name);
                TextView tv_good_price_single = (TextView) innerView.findViewById(R.id.tv_good_price_single);
                TextView tv_goods_number = (TextView) innerView.findViewById(R.id.tv_goods_number);
                TextView tv_summary = (TextView) innerView.findViewById(R.id.tv_summary);
                DQPictureUtil.loadPicture(context,listBean.getImgUrl(),imageView);
                tv_good_name.setText(listBean.getGoodsName());
                tv_good_price_single.setText(""+listBean.getGoodsPrice());
                tv_goods_number.setText(""+listBean.getGoodsCount());
                tv_summary.setText(""+listBean.getGoodsMoney());
                holder.ll_goods.addView(innerView);
            }
        }
        return convertView;
    }


    static class ViewHolder {
        TextView tv_organise;
        TextView tv_total_price;
        LinearLayout ll_goods;
    }


}
