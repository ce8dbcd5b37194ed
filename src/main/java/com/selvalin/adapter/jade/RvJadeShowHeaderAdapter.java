/*
 * Feeds a RecyclerView with one row per dictionary entry, each showing a picture loaded from the
 * entry's image URL, the entry name, and a text colour that marks the current entry.
 * onCreateViewHolder inflates the row layout and the inner ViewHolder caches its three child
 * views. onBindViewHolder then fills them from the list element at the bound position. Taps on a
 * row's container go with that position to a listener set through setOnItemImageViewClickListener,
 * and deletData removes an element and redraws the list.
 */
package com.selvalin.adapter.jade;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.jade.CatalogFirst;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.ArrayList;
import java.util.List;

public class RvJadeShowHeaderAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The empty list is only a starting value; the constructor replaces it with the caller's list,
     * and the adapter then reads from and removes from that same list object.
     */
    private List<CatalogFirst.DataBean.DictionaryListBean> datas = new ArrayList<>();
    private OnItemImageViewClickListener onItemImageViewClickListener;

    public RvJadeShowHeaderAdapter(Context context, List<CatalogFirst.DataBean.DictionaryListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_jade_show_head, null);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The element is fetched before the holder type check, so the list must hold an element at
        // every position the RecyclerView binds, which it does while getItemCount reports
        // datas.size().
        CatalogFirst.DataBean.DictionaryListBean dictionaryListBean = datas.get(position);
        if (holder instanceof ViewHolder) {
            DQPictureUtil.loadPicture(context, dictionaryListBean.getDictionaryImgUrlCheck(), ((ViewHolder) holder).iv_type_icon);

            ((ViewHolder) holder).ll_contain.setOnClickListener(new View.OnClickListener() {
                // The click passes the position captured at bind time; after deletData,
                // notifyDataSetChanged rebinds the rows, so each listener is replaced by one
                // holding the row's new position.
                @Override
                public void onClick(View v) {
                    if (onItemImageViewClickListener != null){
                        onItemImageViewClickListener.onItemImageViewClick(v,position);
                    }
                }
            });

            ((ViewHolder) holder).iv_type_name.setText(dictionaryListBean.getDictionaryName());
            // Both branches set a colour because holders are reused across rows; a holder last
            // bound to the current entry would otherwise keep the light colour.
            if (dictionaryListBean.isCurrent()){
                ((ViewHolder) holder).iv_type_name.setTextColor(context.getResources().getColor(R.color.dq_app_theme_text_color_light));
            }else{
                ((ViewHolder) holder).iv_type_name.setTextColor(context.getResources().getColor(R.color.dq_app_theme_text_color_dark));
            }

        }
    }

    /**
     * A null list or a position at or past the size is ignored; otherwise the element is removed
     * and every row is refreshed. For example, with size 3, position 3 does nothing and position 1
     * leaves two rows.
     */
    public void deletData(int position) {
        if (datas == null || datas.size() <= position) {
        } else {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout ll_contain;
        ImageView iv_type_icon;
        TextView iv_type_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_contain = (LinearLayout) itemView.findViewById(R.id.ll_contain);
            iv_type_icon = (ImageView) itemView.findViewById(R.id.iv_type_icon);
            iv_type_name = (TextView) itemView.findViewById(R.id.iv_type_name);
        }
    }

    /**
     * Only one listener is held; a later call replaces it, and null stops forwarding because the
     * click handler checks for null.
     */
    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }
}
