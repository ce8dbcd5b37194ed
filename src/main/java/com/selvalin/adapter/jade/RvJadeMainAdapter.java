/*
 * Shows one row per points-list entry, each with its goods points value and a nested horizontal
 * list of catalog pictures. Each time a row is bound, onBindViewHolder builds a new
 * RvJadeMainPictureAdapter for that row's catalog list. A picture tap is passed on to the single
 * OnItemLinearLayoutTwoClickListener as the outer row position plus the picture position. The
 * adapter works on the list object it is given, so deletData removes entries from the caller's
 * list as well.
 */
package com.selvalin.adapter.jade;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.jade.JadeIntegralType;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutTwoClickListener;

import java.util.ArrayList;
import java.util.List;

public class RvJadeMainAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The constructor replaces this empty list with its argument, so every count and lookup reads
     * the caller's list.
     */
    private List<JadeIntegralType.DataBean.JadeIntegralListBean> datas = new ArrayList<>();
    private boolean isAdd;

    /**
     * Receives the tapped view, the outer row position and the picture position; while it is null,
     * picture taps do nothing.
     */
    private OnItemLinearLayoutTwoClickListener onItemLinearLayoutClickListener;

    public RvJadeMainAdapter(Context context, List<JadeIntegralType.DataBean.JadeIntegralListBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout attributes on the item's root element are not
        // applied from the layout file.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_jade_main, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int itemPosition) {
        if (holder instanceof ViewHolder) {
            // Any exception while binding is printed and swallowed, for example from an
            // out-of-range position or a failing getter. The holder then keeps whatever the
            // earlier steps did not overwrite.
            try {
                JadeIntegralType.DataBean.JadeIntegralListBean jadeIntegralListBean = datas.get(itemPosition);

                // The int is turned into its decimal text followed by a fixed label, e.g. 200 is
                // shown as "200" and then the label.
                int goodsIntegral = jadeIntegralListBean.getGoodsIntegral();

                ((ViewHolder) holder).tv_integral_number.setText(goodsIntegral+"积分");

                List<JadeIntegralType.DataBean.JadeIntegralListBean.CatalogListBean> catalogList = jadeIntegralListBean.getCatalogList();

                // With a null catalog list, the nested list's adapter is cleared so no pictures
                // from this holder's previous binding remain.
                if (catalogList != null) {

                    ((ViewHolder) holder).rv_video_horizontal.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    // A fresh picture adapter and layout manager are set on each bind, so a
                    // recycled holder never keeps the previous row's pictures or listener.
                    RvJadeMainPictureAdapter rvJadeMainPictureAdapter = new RvJadeMainPictureAdapter(context, catalogList);
                    rvJadeMainPictureAdapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
                        @Override
                        public void onItemImageViewClick(View view, int position) {
                            if (onItemLinearLayoutClickListener != null) {
                                // itemPosition is the position captured when this row was bound;
                                // deletData refreshes the whole list, so rows are bound again with
                                // current positions.
                                onItemLinearLayoutClickListener.onItemClickListener(view, itemPosition, position);
                            }
                        }
                    });
                    ((ViewHolder) holder).rv_video_horizontal.setAdapter(rvJadeMainPictureAdapter);

                } else {
                    ((ViewHolder) holder).rv_video_horizontal.setAdapter(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void deletData(int position) {//删除数据
        // Positions at or past the end are ignored. notifyDataSetChanged then redraws every row
        // instead of animating a single removal.
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }


    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutTwoClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }

    /**
     * Looks up the points text and the nested picture list once per inflated view, so binding does
     * no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_integral_number;
        RecyclerView rv_video_horizontal;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_integral_number = (TextView) itemView.findViewById(R.id.tv_integral_number);
            rv_video_horizontal = (RecyclerView) itemView.findViewById(R.id.rv_video_horizontal);
        }
    }
}
