/*
 * Fills grid cells from goods beans. Each bind looks up the picture, name and price views in the
 * cell and sets them from the bean at that position.
 */
package com.selvalin.adapter.fresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.fresh.FreshPagebyParamres;
import com.selvalin.utils.DQPictureUtil;


import java.util.List;

/**
 * The older shop's goods grid on its home: picture, name and price of each goods.
 */
public class FreshGoodsGridListAdapter extends BaseAdapter {
    private Context context;
    private List<FreshPagebyParamres.DataBean.ListBean> beans;

    public FreshGoodsGridListAdapter(Context context, List<FreshPagebyParamres.DataBean.ListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because size() is called on it with no check.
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
        // A cell is inflated only when none is recycled. Otherwise its views are refilled, since
        // no holder is cached.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gv_fresh_goods, null);
        }
        final FreshPagebyParamres.DataBean.ListBean bean = beans.get(position);
        // Views are found by id on every bind, and the price gets a leading yen sign, so 8 is
        // shown as "¥8".
        DQPictureUtil.loadPicture(context, bean.getImgUrl(), (ImageView) convertView.findViewById(R.id.iv_icon));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getGoodsName());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("¥" + bean.getGoodsPrice());

        return convertView;
    }
}
