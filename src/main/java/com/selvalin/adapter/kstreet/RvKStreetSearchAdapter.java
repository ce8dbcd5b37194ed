/*
 * RecyclerView adapter with a single row type for search results. Each bound row shows the
 * result's type name and a label derived from its TYPE. Clicking the row container passes the
 * bound position to an optional OnItemLinearLayoutClickListener. The inner ViewHolder finds its
 * three views once, when it is created.
 */
package com.selvalin.adapter.kstreet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.kstreet.KPopularRecommendation;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;

import java.util.List;

/**
 * K街搜索结果：每行一个商家（TYPE 0）或商品的名称，点击整行回报位置。
 */
public class RvKStreetSearchAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<KPopularRecommendation.DataBean> datas;
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;

    public RvKStreetSearchAdapter(Context context, List<KPopularRecommendation.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever viewType says.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_k_street_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder is cast to the inner ViewHolder, the only kind onCreateViewHolder makes. The
        // label set below is 商家 only for TYPE 0; 1, 2 or any other value gives 商品.
        KPopularRecommendation.DataBean dataBean = datas.get(position);
        ((ViewHolder) holder).ll_contain_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemLinearLayoutClickListener != null) {
                    // Reports the position captured at bind time; clicks made before a listener is
                    // set are dropped.
                    onItemLinearLayoutClickListener.onItemClickListener(v, position);
                }
            }
        });
        ((ViewHolder) holder).tv_first.setText(dataBean.getTypeName());
        ((ViewHolder) holder).tv_second.setText(dataBean.getTYPE() == 0 ? "商家" : "商品");
    }

    @Override
    public int getItemCount() {
        // datas is read directly, so it must be non-null.
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_first;
        TextView tv_second;
        LinearLayout ll_contain_item;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_contain_item = (LinearLayout) itemView.findViewById(R.id.ll_contain_item);
            tv_first = (TextView) itemView.findViewById(R.id.tv_first);
            tv_second = (TextView) itemView.findViewById(R.id.tv_second);
        }
    }

    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }
}
