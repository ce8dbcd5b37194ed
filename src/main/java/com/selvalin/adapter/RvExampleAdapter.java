/*
 * Drives a RecyclerView over a list of ExampleData, giving each item a row from item_rv_example
 * with a container, an icon and one text view. onCreateViewHolder builds a ViewHolder that looks
 * up the three views once. onBindViewHolder writes the item's name, loads the fixed
 * picture_replace image into the icon, and attaches a click handler that passes the clicked view
 * and position to the LinearLayout listener if one is set. deletData removes from the caller's own
 * list and refreshes every row.
 */
package com.selvalin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.ExampleData;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.interfaces.OnItemTextViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

/**
 * 自定义 RecyclerView 适配器示例：
 * 主要为了点击时间的回调处理
 * 使用的时候只要实现对应的接口即可
 *
 */

public class RvExampleAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list itself. deletData removes from it, so the caller sees each removal too.
     */
    private List<ExampleData> datas;
    private Context context;
    private boolean isAdd;

    public RvExampleAdapter(Context context, List<ExampleData> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every item gets the same layout and holder type.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_example, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Holders all come from onCreateViewHolder, so this check holds for them. The cast is
        // needed because the adapter is typed with the base RecyclerView.ViewHolder.
        if (holder instanceof ViewHolder) {
            ExampleData example = datas.get(position);
            ((ViewHolder) holder).ll_contain_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemLinearLayoutClickListener != null) {
                        onItemLinearLayoutClickListener.onItemClickListener(v, position);
                    }
                }
            });
            // Every row gets the same resource image; only the name comes from the item.
            DQPictureUtil.loadPicture(context, R.mipmap.picture_replace, ((ViewHolder) holder).iv_icon);
            ((ViewHolder) holder).tv_first.setText(example.getName());
        }
    }

    /**
     * Removes only when the list exists and the index is below its size. With 3 items, position 2
     * removes the last one and position 3 does nothing.
     */
    public void deletData(int position) {
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to the adapter. It finds its three
     * child views once, when it is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_contain_item;
        ImageView iv_icon;
        TextView tv_first;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_contain_item = (LinearLayout) itemView.findViewById(R.id.ll_contain_item);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_first = (TextView) itemView.findViewById(R.id.tv_first);
        }
    }

    /*----------TextView自带监听响应---------*/
    private OnItemTextViewClickListener onItemTextViewClickListener;

    public void setOnItemTextViewClickListener(OnItemTextViewClickListener onItemTextViewClickListener) {
        this.onItemTextViewClickListener = onItemTextViewClickListener;
    }

    /*----------ImageView自带监听响应---------*/
    private OnItemImageViewClickListener onItemImageViewClickListener;

    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

    /*----------LinearLayout自带监听响应---------*/
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;

    /**
     * The field is read only when a row is clicked, so setting or replacing the listener works
     * without rebinding. A null listener stops forwarding.
     */
    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }



}
