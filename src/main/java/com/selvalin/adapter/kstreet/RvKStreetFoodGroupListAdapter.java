/*
 * Binds a list of food item beans to RecyclerView rows, each showing an image, a name, an
 * HTML-formatted description and a price with a yuan sign. A tap on the row container goes to the
 * LinearLayout listener and a tap on the button goes to the ImageView listener, each with the row
 * position. Taps do nothing while the matching listener is unset. deletData removes an entry from
 * the caller's list and redraws every row.
 */
package com.selvalin.adapter.kstreet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.kstreet.KFoodGroupList;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.interfaces.OnItemTextViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvKStreetFoodGroupListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, so if the caller changes the list directly it has to notify the adapter
     * itself.
     */
    private List<KFoodGroupList.DataBean> datas;
    private boolean isAdd;

    public RvKStreetFoodGroupListAdapter(Context context, List<KFoodGroupList.DataBean> data) {
        this.context = context;
        this.datas = data;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_k_street_food_group_list, null);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final KFoodGroupList.DataBean dataBean = datas.get(position);
            ((ViewHolder) holder).ll_contain_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemLinearLayoutClickListener != null) {
                        onItemLinearLayoutClickListener.onItemClickListener(v, position);
                    }
                }
            });
            DQPictureUtil.loadPicture(context, dataBean.getImgUrl(), ((ViewHolder) holder).iv_icon);
            ((ViewHolder) holder).tv_first.setText(dataBean.getMerchandiseName());
            ((ViewHolder) holder).tv_second.setText(Html.fromHtml(dataBean.getMerchandiseDesc()));
            ((ViewHolder) holder).tv_three.setText("¥ " + dataBean.getMerchandisePrice());

            ((ViewHolder) holder).bt_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemImageViewClickListener != null) {
                        onItemImageViewClickListener.onItemImageViewClick(v, position);
                    }
                }
            });

        }

    }

    /**
     * Looks up the row container, image, texts and button once per inflated item, so binding does
     * no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_first;
        TextView tv_second;
        TextView tv_three;
        Button bt_login;
        private LinearLayout ll_contain_item;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_contain_item = (LinearLayout) itemView.findViewById(R.id.ll_contain_item);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_first = (TextView) itemView.findViewById(R.id.tv_first);
            tv_second = (TextView) itemView.findViewById(R.id.tv_second);
            tv_three = (TextView) itemView.findViewById(R.id.tv_three);
            bt_login = (Button) itemView.findViewById(R.id.bt_login);
        }
    }

    /**
     * Ignores a null list and any position at or past the end. Otherwise it removes the entry and
     * redraws all rows, which also rebinds both click listeners with fresh positions.
     */
    public void deletData(int position) {
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list.
        return datas.size();
    }

    private OnItemTextViewClickListener onItemTextViewClickListener;
    /**
     * Each setter replaces the stored listener, and a null listener disables the taps routed to
     * it.
     */
    private OnItemImageViewClickListener onItemImageViewClickListener;
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;

    public void setOnItemTextViewClickListener(OnItemTextViewClickListener onItemTextViewClickListener) {
        this.onItemTextViewClickListener = onItemTextViewClickListener;
    }

    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }
}
