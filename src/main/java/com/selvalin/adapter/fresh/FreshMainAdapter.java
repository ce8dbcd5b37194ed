/*
 * Binds catalog beans to grid cells and looks up the picture and name views on every bind. A cell
 * is inflated only when no recycled one is passed in.
 */
package com.selvalin.adapter.fresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.fresh.FreshGetMain;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

/**
 * The older shop's catalog grid: one cell per catalog with its picture and name.
 */
public class FreshMainAdapter extends BaseAdapter {
    private Context context;
    private List<FreshGetMain.DataBean.ListBean> beans;

    public FreshMainAdapter(Context context, List<FreshGetMain.DataBean.ListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // The list is read directly, so it must be non-null.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_rv_fresh_main_header, null);
        }
        // Each bind sets both views from the bean at this position; the catalog name goes into the
        // view with id iv_type_name.
        FreshGetMain.DataBean.ListBean bean = beans.get(position);
        DQPictureUtil.loadPicture(context, bean.getImgUrl(), (ImageView) convertView.findViewById(R.id.iv_type_icon));
        ((TextView) convertView.findViewById(R.id.iv_type_name)).setText(bean.getCatalogName());
        return convertView;
    }
}
