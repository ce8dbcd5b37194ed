/*
 * Shows a list of catalog entries, each as a picture loaded from its image path with the catalog
 * name beneath, and reports picture taps as a view and position to one
 * OnItemImageViewClickListener. RvJadeMainAdapter creates one of these on each row bind and turns
 * those taps into a row position and a picture position. deletData removes entries from the list
 * it was given.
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
import com.selvalin.bean.jade.JadeIntegralType;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvJadeMainPictureAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The caller's list; getItemCount and onBindViewHolder read it directly, with no copy.
     */
    private List<JadeIntegralType.DataBean.JadeIntegralListBean.CatalogListBean> datas;
    private boolean isAdd;

    private OnItemImageViewClickListener onItemImageViewClickListener;

    public RvJadeMainPictureAdapter(Context context, List<JadeIntegralType.DataBean.JadeIntegralListBean.CatalogListBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so attributes on the layout's root element are not applied
        // from the file.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_jade_main_pic_3, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This bind has no try/catch, unlike RvJadeMainAdapter's, so an exception from the list or
        // a getter reaches the RecyclerView.
        final JadeIntegralType.DataBean.JadeIntegralListBean.CatalogListBean catalogListBean = datas.get(position);
        if (holder instanceof ViewHolder) {
            // Loading is handed to DQPictureUtil with the context, the entry's image path and the
            // target view.
            DQPictureUtil.loadPicture(context, catalogListBean.getImgPath(),((ViewHolder) holder).iv_type_icon);

            ((ViewHolder) holder).iv_type_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (onItemImageViewClickListener != null) {
                        // position is the value captured at bind time; deletData refreshes the
                        // whole list, so rows are bound again with current positions.
                        onItemImageViewClickListener.onItemImageViewClick(v, position);
                    }
                }
            });
            ((ViewHolder) holder).iv_type_name.setText(catalogListBean.getCatalogName());
        }
    }

    public void deletData(int position) {//删除数据
        // Positions at or past the end are ignored, and the whole list is redrawn after a removal.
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

    /**
     * Finds the picture and the name text once per inflated view.
     */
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
