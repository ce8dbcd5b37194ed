/*
 * Shows a grid of catalog entries, each an image loaded through DQPictureUtil with a name under
 * it, drawn from a list the caller passes in and keeps sharing. Binding reads the entry at the
 * row's position. A tap on the image is passed with that position to the listener set through
 * setOnItemImageViewClickListener, if one is set. deletData removes an entry from the shared list
 * and redraws every row.
 */
package com.selvalin.adapter.fresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.freshnew.FreshNewMainCatalog;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvFreshMainHeaderAdapter extends RecyclerView.Adapter
{
    private Context context;
    /**
     * Held by reference, not copied, so removals made through deletData also change the caller's
     * list. The row count always follows this list's current size.
     */
    private List<FreshNewMainCatalog.DataBean.DictionaryListBean> datas;

    private boolean isAdd;

    public RvFreshMainHeaderAdapter(Context context, List<FreshNewMainCatalog.DataBean.DictionaryListBean> datas)
    {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with a null parent, so the layout parameters declared on the item layout's root
        // are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_fresh_main_header, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        final FreshNewMainCatalog.DataBean.DictionaryListBean dictionaryListBean = datas.get(position);

        if (holder instanceof ViewHolder)
        {
            DQPictureUtil.loadPictureXY(context, dictionaryListBean.getImgPath(), ((ViewHolder) holder).iv_type_icon);

            ((ViewHolder) holder).iv_type_icon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (onItemImageViewClickListener != null)
                    {
                        // Passes the position captured at bind time. The scroll adapter's header
                        // listener uses it to index the same header list this adapter draws from.
                        onItemImageViewClickListener.onItemImageViewClick(v, position);
                    }
                }
            });

            ((ViewHolder) holder).iv_type_name.setText(dictionaryListBean.getDictionaryName());
        }
    }

    /**
     * Positions at or past the size are ignored. A valid removal triggers a full refresh rather
     * than an item-removal notice, so every visible row rebinds with its new position.
     */
    public void deletData(int position)
    {
        if (datas != null && datas.size() > position)
        {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount()
    {
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iv_type_icon;
        TextView iv_type_name;

        public ViewHolder(View itemView)
        {
            super(itemView);
            iv_type_icon = (ImageView) itemView.findViewById(R.id.iv_type_icon);
            iv_type_name = (TextView) itemView.findViewById(R.id.iv_type_name);
        }
    }

    /**
     * Optional. While it is null, image taps do nothing.
     */
    private OnItemImageViewClickListener onItemImageViewClickListener;

    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener)
    {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }
}
