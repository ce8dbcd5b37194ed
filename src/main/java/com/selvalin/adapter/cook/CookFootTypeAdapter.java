/*
 * Shows one category name per ListView row, and a null list counts as no rows.
 */
package com.selvalin.adapter.cook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.cook.CookFootTypeOneBean;

import java.util.List;

/**
 * 厨膳菜品分类(左侧一级目录)的adapter: 每行一个分类名。
 */
public class CookFootTypeAdapter extends BaseAdapter {
    private Context context;
    private List<CookFootTypeOneBean.DataBean.ListBean> beans;

    public CookFootTypeAdapter(Context context, List<CookFootTypeOneBean.DataBean.ListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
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
        // Only a missing row is inflated; a recycled one is reused as it is.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_cook_foot_type, null);
        }
        // No holder is kept, so the name view is looked up again on every bind of the row.
        TextView tv_foot_type = (TextView) convertView.findViewById(R.id.tv_foot_type);
        // The name always comes from the bean at the current position, overwriting whatever a
        // recycled row showed.
        tv_foot_type.setText(beans.get(position).getCatalogName());
        return convertView;
    }
}
