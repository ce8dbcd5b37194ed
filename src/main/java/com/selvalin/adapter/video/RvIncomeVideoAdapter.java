/*
 * Lists income records, showing for each the payment time, user name, pay mode and the paid amount
 * prefixed with a plus sign. Binding first tries a shortened time string and, when anything in
 * that attempt throws, rebinds all four fields with a shorter fallback for the time.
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

public class RvIncomeVideoAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<RetrofitListResponse.DataBean> datas;
    private boolean isAdd ;

    private OnItemImageViewClickListener onItemImageViewClickListener;

    public RvIncomeVideoAdapter(Context context, List<RetrofitListResponse.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_income_video, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RetrofitListResponse.DataBean data = datas.get(position);
        if (holder instanceof ViewHolder){
            // substring(5,16) keeps the eleven characters at indices 5 to 15, so payDate needs at
            // least 16 characters; a shorter or null value throws before the other fields are set.
            try {
                ((ViewHolder) holder).tv_time.setText(data.getPayDate().substring(5,16));
                ((ViewHolder) holder).tv_user.setText(data.getUserName());
                ((ViewHolder) holder).tv_video_name.setText(data.getPayMode());
                ((ViewHolder) holder).tv_income.setText("+"+data.getFactPaySum());
            } catch (Exception e) {
                // The three remaining fields are set again here because the exception may have
                // stopped the try block before reaching them.
                e.printStackTrace();
                String payDate = data.getPayDate();
                // Falls back to the first ten characters when there are at least ten; otherwise
                // tv_time is left as it was.
                if (payDate!=null &&payDate.length()>=10) ((ViewHolder) holder).tv_time.setText(payDate.substring(0,10));
                ((ViewHolder) holder).tv_user.setText(data.getUserName());
                ((ViewHolder) holder).tv_video_name.setText(data.getPayMode());
                ((ViewHolder) holder).tv_income.setText("+"+data.getFactPaySum());
            }
        }
    }

    /**
     * Removes only when position is below the current size; the list is the caller's own object,
     * so the removal shows there too, and notifyDataSetChanged redraws every row.
     */
    public void deletData(int position){
        if (datas!=null&&datas.size()>position){
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // datas must be non-null once the adapter is attached, because size() is called on it
        // directly.
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time;
        TextView tv_user;
        TextView tv_video_name;
        TextView tv_income;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_user = (TextView) itemView.findViewById(R.id.tv_user);
            tv_video_name = (TextView) itemView.findViewById(R.id.tv_video_name);
            tv_income = (TextView) itemView.findViewById(R.id.tv_income);
        }
    }


    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }
}
