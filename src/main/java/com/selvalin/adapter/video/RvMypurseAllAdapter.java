/*
 * Lists purse records using the item_rv_mypurse_buy layout, showing each record's summary,
 * recharge time and recharge number. setDatas swaps in a new list and redraws, while isRecharge is
 * a flag set at construction and changeable through its accessors.
 */
package com.selvalin.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.RetrofitListResponse;
import com.selvalin.interfaces.OnItemImageViewClickListener;

import java.util.List;

public class RvMypurseAllAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<RetrofitListResponse.DataBean> datas;
    private boolean isRecharge;

    private OnItemImageViewClickListener onItemImageViewClickListener;

    public boolean isRecharge() {
        return isRecharge;
    }

    /**
     * Changing the flag does not notify the adapter, so rows already on screen are not rebound.
     */
    public void setRecharge(boolean recharge) {
        isRecharge = recharge;
    }

    /**
     * The new list replaces the old reference rather than being merged, and every row is rebound.
     */
    public void setDatas(List<RetrofitListResponse.DataBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public RvMypurseAllAdapter(Context context, List<RetrofitListResponse.DataBean> datas, boolean isRecharge) {
        this.context = context;
        this.datas = datas;
        this.isRecharge = isRecharge;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_mypurse_buy, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RetrofitListResponse.DataBean data = datas.get(position);
        if (holder instanceof ViewHolder){
            // Any exception ends the block at that call and is swallowed, so the remaining views
            // keep the text the recycled holder last showed.
            try {
                ((ViewHolder) holder).tv_user.setText(data.getSummary());
                ((ViewHolder) holder).tv_time.setText(data.getRechargeTime());
                ((ViewHolder) holder).tv_video_name.setText(data.getRechargeNum());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Ignores a null list or a position at or past the current size; otherwise removes the entry
     * and redraws every row.
     */
    public void deletData(int position){
        if (datas!=null&&datas.size()>position){
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // datas must be non-null whenever the list is displayed, since size() is read without a
        // check.
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time;
        TextView tv_user;
        TextView tv_video_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_user = (TextView) itemView.findViewById(R.id.tv_user);
            tv_video_name = (TextView) itemView.findViewById(R.id.tv_video_name);
        }
    }


    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }
}
