/*
 * ListView adapter that shows each PopMenuAction's name as one row, with the position doubling as
 * the item id.
 */
package com.selvalin.uikit.component.action;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvalin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出菜单列表的适配器: 每行显示一项的名称
 */
public class PopDialogAdapter extends BaseAdapter {
    private List<PopMenuAction> dataSource = new ArrayList<>();

    /**
     * Keeps the given list reference rather than a copy, then redraws. Menu relies on rows
     * matching that list by index.
     */
    public void setDataSource(List<PopMenuAction> dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public PopMenuAction getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates only when none is available.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_menu_adapter, parent, false);
        }
        TextView name = convertView.findViewById(R.id.pop_menu_label);
        name.setText(getItem(position).getActionName());
        return convertView;
    }
}
