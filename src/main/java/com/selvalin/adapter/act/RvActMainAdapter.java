/*
 * Lists activities in a RecyclerView with a single row type. Each row loads the activity picture
 * and shows its name, times, area name and click count, and a tap on the row's root layout reports
 * the bound position to an optional listener. deletData removes one entry from the shared list and
 * rebinds everything.
 */
package com.selvalin.adapter.act;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.act.ActListres;
import com.selvalin.interfaces.OnItemClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvActMainAdapter extends RecyclerView.Adapter {

    private List<ActListres.DataBean.ActivityListBean> datas;
    private Context context;
    private OnItemClickListener onItemClickListener;

    private boolean isAdd;

    public RvActMainAdapter(Context context, List<ActListres.DataBean.ActivityListBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item's root layout parameters are not resolved against
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_act_context, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only one holder type is ever created, so the instanceof check below always passes.
        ActListres.DataBean.ActivityListBean bean = datas.get(position);

        if (holder instanceof ViewHolder) {
            DQPictureUtil.loadPicture(context, bean.getActivePic(), ((ViewHolder) holder).iv_icon);
            ((ViewHolder) holder).tv_name.setText(bean.getActiveName());
            ((ViewHolder) holder).tv_time.setText(bean.getActiveTimes());
            ((ViewHolder) holder).tv_city.setText(bean.getAreaName());
            ((ViewHolder) holder).tv_look_num.setText(bean.getClickCount() + "" );
            ((ViewHolder) holder).ll_root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the position captured at bind time; after deletData, the full
                        // rebind refreshes these captured values.
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }

    }

    /**
     * Removes from the list object given to the constructor, so the caller's list changes too. A
     * null list or a position at or past the end is ignored.
     */
    public void deletData(int position) {
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, unlike deletData, which checks for null.
        return datas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_root_view;
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_time;
        TextView tv_city;
        TextView tv_look_detail;
        TextView tv_look_num;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_root_view = (LinearLayout) itemView.findViewById(R.id.ll_root_view);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_city = (TextView) itemView.findViewById(R.id.tv_city);
            tv_look_detail = (TextView) itemView.findViewById(R.id.tv_look_detail);

            tv_look_num = (TextView) itemView.findViewById(R.id.tv_look_num);
        }
    }
}
