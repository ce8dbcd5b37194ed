/*
 * Binds a list of application records into item_rv_put_forward rows, each showing the application
 * time formatted by DQUtilOne.getTimeAll, its status, the account type and the amount with a plus
 * sign in front. The caller's list is held by reference and read on every bind, and deletData
 * removes from it before rebinding every row.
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
import com.selvalin.utils.DQUtilOne;

import java.util.List;

public class RvPutForwardAdapter extends RecyclerView.Adapter {
    private List<RetrofitListResponse.DataBean> datas;
    private Context context;
    private boolean isAdd;

    private OnItemImageViewClickListener onItemImageViewClickListener;

    public RvPutForwardAdapter(Context context, List<RetrofitListResponse.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_put_forward, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The entry is fetched before the try, so an out-of-range position throws here instead of
        // being caught and printed.
        RetrofitListResponse.DataBean data = datas.get(position);
        if (holder instanceof ViewHolder) {
            // A failure in a getter or in the time formatting is printed, and the fields after it
            // keep whatever the recycled holder showed.
            try {
                ((ViewHolder) holder).tv_time.setText(DQUtilOne.getTimeAll(data.getApplayTime()));
                ((ViewHolder) holder).tv_user.setText(data.getApplayStatus());
                String applayType = data.getAccountType();
                // An account type of "app" is replaced with a fixed display label; any other value
                // is shown unchanged.
                if ("app".equals(applayType)) {
                    applayType = "我的余额";
                }
                ((ViewHolder) holder).tv_video_name.setText(applayType);

                ((ViewHolder) holder).tv_income.setText("+" + data.getApplayNum());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ignores a position at or past the end; otherwise it removes the entry from the caller's list
     * and refreshes all rows.
     */
    public void deletData(int position) {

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
     * Holds the four text views, found once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time, tv_user, tv_video_name, tv_income;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_user = (TextView) itemView.findViewById(R.id.tv_user);
            tv_video_name = (TextView) itemView.findViewById(R.id.tv_video_name);
            tv_income = (TextView) itemView.findViewById(R.id.tv_income);
        }
    }
}
