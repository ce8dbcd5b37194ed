/*
 * Feeds a RecyclerView of clothing items inflated from item_rv_iv_tv_tv. Each row shows a picture,
 * the merchandise name and the price with a ¥ prefix, all read from a KClothesList.DataBean. The
 * adapter keeps the caller's list by reference, so deletData removes from that list and redraws
 * all rows. Taps on a row's container go, with the row position, to the
 * OnItemLinearLayoutClickListener if one is set.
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

public class RvKStreetClothesListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<KClothesList.DataBean> datas;
    private boolean isAdd;
    private OnItemTextViewClickListener onItemTextViewClickListener;
    private OnItemImageViewClickListener onItemImageViewClickListener;
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;

    /**
     * The list is kept as given, so later changes made by the caller show up after the next notify
     * call; it must not be null because getItemCount calls size() on it.
     */
    public RvKStreetClothesListAdapter(Context context, List<KClothesList.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the item root's layout_* attributes are not applied relative to the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_iv_tv_tv, null);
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
                    // If no listener is registered, the tap is dropped.
                    if (onItemLinearLayoutClickListener != null) {
                        onItemLinearLayoutClickListener.onItemClickListener(v, position);
                    }
                }
            });

            // Name and price are set on every bind, so reused rows get no stale text; the price is
            // string-concatenated, so a price of 99 shows as ¥99.
            DQPictureUtil.loadPicture(context, dataBean.getImgUrl(), ((ViewHolder) holder).iv_icon);
            ((ViewHolder) holder).tv_first.setText(dataBean.getMerchandiseName());
            ((ViewHolder) holder).tv_second.setText("¥" + dataBean.getMerchandisePrice());
        }
    }

    /**
     * Indices at or beyond the size are ignored: with 2 items, position 2 does nothing, while
     * position 1 removes the last item and redraws everything.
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
         * Although private, this field is read in onBindViewHolder, because an enclosing class can
         * access the private members of its inner class.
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
     * The field is read when a tap happens, so setting it after binding still takes effect on rows
     * already shown.
     */
    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }

}
