/*
 * Binds dictionary entries to RecyclerView rows that each show a picture and a name. Taps on the
 * picture go to an optional listener along with the row position. The adapter reads the list given
 * to its constructor or to setDatas, and deletData removes an entry from that list and refreshes
 * every row.
 */
package com.selvalin.adapter.jade;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.jade.JadeCatalogSecond;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.ArrayList;
import java.util.List;

public class RvJadeHeadAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<JadeCatalogSecond.DataBean.DictionaryListBean> datas = new ArrayList<>();

    private OnItemImageViewClickListener onItemImageViewClickListener;

    public RvJadeHeadAdapter(Context context, List<JadeCatalogSecond.DataBean.DictionaryListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_jade_header, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        JadeCatalogSecond.DataBean.DictionaryListBean bean = datas.get(position);
        if (holder instanceof ViewHolder) {
            // Loads the entry's image URL into the icon on every bind, so recycled holders show
            // the current entry's picture.
            DQPictureUtil.loadPicture(context,bean.getDictionaryImgUrl(),((ViewHolder) holder).iv_type_icon);
            ((ViewHolder) holder).iv_type_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemImageViewClickListener != null) {
                        onItemImageViewClickListener.onItemImageViewClick(v, position);
                    }
                }
            });
            ((ViewHolder) holder).iv_type_name.setText(bean.getDictionaryName());
        }
    }


    /**
     * Swaps the list reference; getItemCount and later binds read the new list.
     */
    public void setDatas(List<JadeCatalogSecond.DataBean.DictionaryListBean> datas) {
        this.datas = datas;
    }

    public void deletData(int position) {
        // Removes the entry only when its position is below the list size, so position 2 in a
        // two-item list does nothing. After a removal, notifyDataSetChanged rebinds all rows.
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_type_icon;
        TextView iv_type_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_type_icon = (ImageView) itemView.findViewById(R.id.iv_type_icon);
            iv_type_name = (TextView) itemView.findViewById(R.id.iv_type_name);
        }
    }

}
