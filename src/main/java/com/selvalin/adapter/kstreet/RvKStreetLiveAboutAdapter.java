/*
 * Shows a horizontal list of product items, each row with a picture, a name and a price prefixed
 * with "¥". RecyclerView calls onCreateViewHolder to inflate a row and cache its child views in
 * ViewHolder. It then calls onBindViewHolder to fill that row from the item at the same position
 * and to forward row clicks to the registered linear-layout listener. The adapter keeps the
 * caller's list directly, so deletData changes that same list before refreshing the view.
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
import com.selvalin.bean.kstreet.KLiveClothesAbout;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.interfaces.OnItemTextViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvKStreetLiveAboutAdapter extends RecyclerView.Adapter {
    /**
     * The list passed to the constructor is stored as is; getItemCount reads its size and
     * deletData removes from it.
     */
    private List<KLiveClothesAbout.DataBean> datas;
    private Context context;
    private boolean isAdd;

    private OnItemTextViewClickListener onItemTextViewClickListener;
    private OnItemImageViewClickListener onItemImageViewClickListener;
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;


    public RvKStreetLiveAboutAdapter(Context context, List<KLiveClothesAbout.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each call inflates a new row; the ViewHolder looks up its child views once so later
        // binds reuse them.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_iv_tv_tv_horizontal, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever builds ViewHolder, so this guard passes for every row this
        // adapter creates.
        if(holder instanceof ViewHolder){
            final KLiveClothesAbout.DataBean dataBean = datas.get(position);
                ((ViewHolder) holder).ll_contain_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemLinearLayoutClickListener != null) {
                            // The position captured at bind time is reported to the listener; a
                            // null listener turns the click into a no-op.
                            onItemLinearLayoutClickListener.onItemClickListener(v, position);
                        }
                    }
                });
                // The image is loaded from the item's URL into the cached icon view, then the name
                // and the "¥"-prefixed price are written.
                DQPictureUtil.loadPicture(context, dataBean.getImgUrl(), ((ViewHolder) holder).iv_icon);
                ((ViewHolder) holder).tv_first.setText(dataBean.getMerchandiseName());
                ((ViewHolder) holder).tv_second.setText("¥" + dataBean.getMerchandisePrice());
            }

    }

//删除条目
    public void deletData(int position) {
        // A null list or a position at or past the end is ignored; with 3 items, position 2
        // removes the last and position 3 does nothing.
        if (datas!=null && datas.size()>position) {
            datas.remove(position);
            // A full refresh rebinds every visible row, so each row's click listener captures its
            // new position after the removal.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

//view指定框item
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_first;
        TextView tv_second;
        private LinearLayout ll_contain_item;


        /**
         * Looks up the four row views by id; if an id is absent from the inflated layout the field
         * stays null and binding that view throws.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ll_contain_item = (LinearLayout) itemView.findViewById(R.id.ll_contain_item);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_first = (TextView) itemView.findViewById(R.id.tv_first);
            tv_second = (TextView) itemView.findViewById(R.id.tv_second);

        }
    }


    public void setOnItemTextViewClickListener(OnItemTextViewClickListener listener) {
        this.onItemTextViewClickListener = listener;
    }

    public void setOnItemImageViewClickListener(OnItemImageViewClickListener listener) {
        this.onItemImageViewClickListener = listener;
    }

    /**
     * Only this listener is called from onBindViewHolder, and it must be set before a click to
     * receive it.
     */
    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }


}
