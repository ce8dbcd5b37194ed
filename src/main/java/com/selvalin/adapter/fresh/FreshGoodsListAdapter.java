/*
 * Fills ListView rows from goods beans and gives each row's add button a listener that posts that
 * row's bean to the default EventBus. No holder is cached, so views are found by id on each bind.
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

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The older shop's goods list of one catalog: picture, name, price and shop; the cart button posts
 * the goods on EventBus for the list screen to add it to the cart.
 */
public class FreshGoodsListAdapter extends BaseAdapter {
    private Context context;
    private List<FreshPagebyParamres.DataBean.ListBean> beans;

    public FreshGoodsListAdapter(Context context, List<FreshPagebyParamres.DataBean.ListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // size() is read without a null check, so the list must exist.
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lv_fresh_goods, null);
        }
        // The bean is final so the click listener below can capture this position's bean.
        final FreshPagebyParamres.DataBean.ListBean bean = beans.get(position);
        DQPictureUtil.loadPicture(context, bean.getImgUrl(), (ImageView) convertView.findViewById(R.id.iv_icon));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getGoodsName());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("¥" + bean.getGoodsPrice());
        ((TextView) convertView.findViewById(R.id.tv_shop_name)).setText(bean.getOrganiseName());
        // The listener is replaced on every bind. A recycled row's button therefore always posts
        // the bean it currently shows, never one from an earlier position.
        convertView.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean object itself is the event; subscribers registered for its type receive
                // it.
                EventBus.getDefault().post(bean);
            }
        });
        return convertView;
    }
}
