/*
 * Fills ListView rows with each store's organise name and address. Both text views are looked up
 * on every bind, and a row is inflated only when none is recycled.
 */
package com.selvalin.adapter.personcenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.fresh.FindCommunityres;

import java.util.List;

/**
 * The community stores of the user's area, each with its name and address.
 */
public class GetCommunityAdapter extends BaseAdapter {
    private Context context;
    private List<FindCommunityres.DataBean> beans;

    public GetCommunityAdapter(Context context, List<FindCommunityres.DataBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // The list is used as given and must not be null.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lv_get_community, null);
        }
        // Both texts are set each time, replacing what a recycled row showed before.
        FindCommunityres.DataBean bean = beans.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getOrganiseName());
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(bean.getAddress());
        return convertView;
    }
}
