/*
 * Binds SKU beans to grid cells, each holding one name text. The text's selected state mirrors the
 * bean's isCurrent flag. A click forwards the cell's position to an optional OnItemClickListener,
 * which is read only when the click happens, so it can be set or replaced at any time.
 */
package com.selvalin.adapter.freshnew;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.freshnew.FreshnewGoodDetail.DataBean.GoodsInfoBean.SkusBean;
import com.selvalin.interfaces.OnItemClickListener;

import java.util.List;

/**
 * The goods' specs in the detail screen's spec sheet; the current one is shown selected, and a
 * click reports its position to the listener.
 */
public class FreshNewSkusAdapter extends BaseAdapter {
    private Context context;
    private List<SkusBean> skus;
    private OnItemClickListener onItemClickListener;

    public FreshNewSkusAdapter(Context context, List<SkusBean> skus) {
        this.context = context;
        this.skus = skus;
    }

    public void setOnClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // skus must be non-null, because its size is read unchecked.
        return skus.size();
    }

    @Override
    public Object getItem(int position) {
        return skus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final so the click listener created below can capture it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gv_fresh_new_skus, null);
        }
        TextView tv_sku_name = (TextView) convertView.findViewById(R.id.tv_sku_name);
        SkusBean bean = skus.get(position);
        tv_sku_name.setText(bean.getSkuName());
        // setSelected lets a state-list background or text colour mark the current SKU. A recycled
        // cell is reset from the new bean on each bind.
        tv_sku_name.setSelected(bean.isCurrent());
        tv_sku_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click is ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }
}
