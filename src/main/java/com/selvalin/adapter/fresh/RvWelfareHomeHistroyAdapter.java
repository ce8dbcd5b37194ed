/*
 * RecyclerView adapter that shows a list of welfare activity entries, one row per entry, with a
 * picture, the activity name, its cost, the enrollment end time and the address. Rows are created
 * in onCreateViewHolder and filled in onBindViewHolder from the list passed to the constructor.
 * The list is kept by reference, so deletData changes the caller's list as well. A click on a
 * row's container goes to the registered OnItemLinearLayoutClickListener, together with the row's
 * position.
 */
package com.selvalin.adapter.fresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.fresh.WelfareHomeAc;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvWelfareHomeHistroyAdapter extends RecyclerView.Adapter {


    private Context context;
    /**
     * Same list object the caller passed in; removals made through deletData show up in the
     * caller's list too.
     */
    private List<WelfareHomeAc.DataBean> datas;
    private boolean isAdd;
    private OnItemImageViewClickListener onItemImageViewClickListener;
    /**
     * Null until setOnItemLinearLayoutClickListener is called; until then, row clicks do nothing.
     */
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;


    public RvWelfareHomeHistroyAdapter(Context context, List<WelfareHomeAc.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_welfare_home_history_ac, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only holders of this adapter's own ViewHolder type are filled; any other holder is left
        // as it is.
        boolean isViewHolder = holder instanceof ViewHolder;
        // Any exception while binding is caught and printed, and the row keeps whatever was set
        // before the failure.
        try {
            if (isViewHolder) {
                WelfareHomeAc.DataBean dataBean = datas.get(position);
                DQPictureUtil.loadPicture(context, dataBean.getImgUrl(), ((ViewHolder) holder).iv_type_icon);
                ((ViewHolder) holder).tv_act_name.setText(dataBean.getActiveName());
                // A cost of 0 shows the free label; any other value shows as plain digits, so 20
                // becomes "20".
                int needMoney = dataBean.getNeedMoney();
                String moneyString = "";
                if (needMoney == 0) {
                    moneyString = "免费";
                } else {
                    moneyString = "" + needMoney;
                }
                ((ViewHolder) holder).tv_join_integral.setText(moneyString);
                ((ViewHolder) holder).tv_join_time.setText("" + dataBean.getEnrollEndTime());
                ((ViewHolder) holder).tv_join_address.setText("" + dataBean.getActiveAddress());
                ((ViewHolder) holder).ll_contain_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so a listener set after the row was
                        // bound still receives the click.
                        if (onItemLinearLayoutClickListener != null) {
                            onItemLinearLayoutClickListener.onItemClickListener(v, position);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 删除
     */
    public void deletData(int position) {
        // Positions at or past the end of the list are ignored, and so is a null list.
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            // A full refresh rebinds every row, so the positions captured by the click listeners
            // match the shortened list.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so the list must not be null when the RecyclerView asks for a
        // count.
        return datas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_contain_item;
        ImageView iv_type_icon;
        TextView tv_act_name;
        TextView tv_join_integral;
        TextView tv_join_time;
        TextView tv_join_address;

        public ViewHolder(View itemView) {
            super(itemView);
            this.ll_contain_item = (LinearLayout) itemView.findViewById(R.id.ll_contain_item);
            this.iv_type_icon = (ImageView) itemView.findViewById(R.id.iv_type_icon);
            this.tv_act_name = (TextView) itemView.findViewById(R.id.tv_act_name);
            this.tv_join_integral = (TextView) itemView.findViewById(R.id.tv_join_integral);
            this.tv_join_time = (TextView) itemView.findViewById(R.id.tv_join_time);
            this.tv_join_address = (TextView) itemView.findViewById(R.id.tv_join_address);


        }
    }


    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }


}
