/*
 * Lists purchase records using the item_rv_mypurse_buy layout, showing each record's recharge
 * time, summary and recharge number in three text views. The list is held by reference, and
 * deletData removes from it and redraws.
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

public class RvMypurseBuyAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<RetrofitListResponse.DataBean> datas;
    private boolean isAdd ;

    private OnItemImageViewClickListener onItemImageViewClickListener;

    public RvMypurseBuyAdapter(Context context, List<RetrofitListResponse.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_mypurse_buy, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RetrofitListResponse.DataBean data = datas.get(position);
        if (holder instanceof ViewHolder){
            // Fields are set in order; an exception from any call is swallowed and leaves the
            // later views with the text the reused holder had before.
            try {
                ((ViewHolder) holder).tv_time.setText(data.getRechargeTime());
                String summary = data.getSummary();
                ((ViewHolder) holder).tv_user.setText(summary);
                ((ViewHolder) holder).tv_video_name.setText(data.getRechargeNum());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only a non-null list with more than position entries is changed; the full
     * notifyDataSetChanged rebinds all rows.
     */
    public void deletData(int position){
        if (datas!=null&&datas.size()>position){
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // size() is called without a null check, so datas must be non-null while the list is
        // displayed.
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time;
        TextView tv_user;
        TextView tv_video_name;

        /**
         * Looks up the three text views once per inflated row so binding doesn't search the view
         * tree again.
         */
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
