/*
 * RecyclerView adapter with a single row type. onCreateViewHolder inflates one layout, and the
 * inner ViewHolder finds the container and the text view once. onBindViewHolder then sets the
 * goods name and a container click listener for each bound position. Clicks go to an
 * OnItemLinearLayoutClickListener, which may be set after the adapter is attached.
 */
package com.selvalin.adapter.jade;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.kstreet.JadeSearch;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;

import java.util.List;

/**
 * 美玉搜索结果：每行一个商品的名称，点击整行回报位置。
 */
public class RvJadeSearchAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<JadeSearch.DataBean> datas;
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;

    public RvJadeSearchAdapter(Context context, List<JadeSearch.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout. Inflating against parent
        // without attaching leaves RecyclerView to add the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_jade_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The casts below hold because onCreateViewHolder only creates this adapter's ViewHolder.
        JadeSearch.DataBean dataBean = datas.get(position);
        ((ViewHolder) holder).ll_contain_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is reported; with no listener set, the click
                // does nothing.
                if (onItemLinearLayoutClickListener != null) {
                    onItemLinearLayoutClickListener.onItemClickListener(v, position);
                }
            }
        });
        ((ViewHolder) holder).tv_first.setText(dataBean.getGoodsName());
    }

    @Override
    public int getItemCount() {
        // datas is read directly, so it must be non-null.
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_first;
        LinearLayout ll_contain_item;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_contain_item = (LinearLayout) itemView.findViewById(R.id.ll_contain_item);
            tv_first = (TextView) itemView.findViewById(R.id.tv_first);
        }
    }

    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }
}
