/*
 * Feeds a RecyclerView of clothing items in the same way as the vertical list adapter, but
 * inflates item_rv_iv_tv_tv_horizontal for each row. Each row shows a picture, the merchandise
 * name and the ¥-prefixed price from a KClothesList.DataBean. The adapter keeps the caller's list
 * by reference, so deletData shrinks that list and refreshes every row. Row container taps are
 * sent, with the row position, to the OnItemLinearLayoutClickListener when one is registered.
 */
package com.selvalin.adapter.kstreet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.kstreet.KClothesList;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.interfaces.OnItemTextViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvKStreetClothesListHorzontalAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<KClothesList.DataBean> datas;
    private boolean isAdd;
    private OnItemTextViewClickListener onItemTextViewClickListener;
    private OnItemImageViewClickListener onItemImageViewClickListener;
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;

    /**
     * The given list is stored without copying, so the adapter and the caller share the same
     * entries; it must not be null because getItemCount calls size() on it.
     */
    public RvKStreetClothesListHorzontalAdapter(Context context, List<KClothesList.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is inflated with a null parent, so the RecyclerView does not resolve its
        // root layout_* attributes.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_iv_tv_tv_horizontal, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            KClothesList.DataBean dataBean = datas.get(position);

            ((ViewHolder) holder).ll_contain_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a registered listener, the tap has no effect.
                    if (onItemLinearLayoutClickListener != null) {
                        onItemLinearLayoutClickListener.onItemClickListener(v, position);
                    }
                }
            });

            DQPictureUtil.loadPicture(context, dataBean.getImgUrl(), ((ViewHolder) holder).iv_icon);
            ((ViewHolder) holder).tv_first.setText(dataBean.getMerchandiseName());
            ((ViewHolder) holder).tv_second.setText("¥" + dataBean.getMerchandisePrice());
        }
    }

    /**
     * With a list of 4, positions 0 to 3 remove an entry and redraw all rows; position 4 or
     * higher, or a null list, leaves everything unchanged.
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

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon;
        TextView tv_first;
        TextView tv_second;
        /**
         * Private to the holder yet set from onBindViewHolder, which an enclosing class may do for
         * its inner class's members.
         */
        private LinearLayout ll_contain_item;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_contain_item = (LinearLayout) itemView.findViewById(R.id.ll_contain_item);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_first = (TextView) itemView.findViewById(R.id.tv_first);
            tv_second = (TextView) itemView.findViewById(R.id.tv_second);
        }
    }

    public void setOnItemTextViewClickListener(OnItemTextViewClickListener onItemTextViewClickListener) {
        this.onItemTextViewClickListener = onItemTextViewClickListener;
    }

    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

    /**
     * Takes effect for rows already on screen, since each click handler reads this field when
     * tapped.
     */
    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }

}
