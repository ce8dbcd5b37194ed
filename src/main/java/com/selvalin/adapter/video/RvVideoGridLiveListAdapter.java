/*
 * Binds live-stream entries into item_rv_video_to_live cells, each showing a cover image, the
 * stream name and a one-character badge whose text and background show whether the entry needs
 * payment. Taps on the image are passed on with the cell position to an optional listener set
 * through setOnItemImageViewClickListener. The list is the caller's own: it is read on every bind
 * and changed in place by deletData, which then rebinds all cells.
 */
package com.selvalin.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.video.VideoAboutLiveres;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvVideoGridLiveListAdapter extends RecyclerView.Adapter {
    private List<VideoAboutLiveres.DataBean> datas;
    private Context context;
    private boolean isAdd;

    private OnItemImageViewClickListener onItemImageViewClickListener;

    public RvVideoGridLiveListAdapter(Context context, List<VideoAboutLiveres.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_video_to_live, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The data is read before the holder type check, so an invalid position throws instead of
        // being skipped.
        VideoAboutLiveres.DataBean data = datas.get(position);

        int isPay = data.getIsPay();
        double moneyNeed = data.getMoneyNeed();

        if (holder instanceof ViewHolder) {
            DQPictureUtil.loadPicture(context, data.getVideoIcon(),
                    ((ViewHolder) holder).iv_type_icon);

            ((ViewHolder) holder).iv_type_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the cell was bound; notifyDataSetChanged in
                    // deletData rebinds the cells, so the captured value stays current after a
                    // removal.
                    if (onItemImageViewClickListener != null) {
                        onItemImageViewClickListener.onItemImageViewClick(v, position);
                    }
                }
            });

            ((ViewHolder) holder).iv_type_name.setText(data.getLiveStreamingName());


            // The paid badge appears only when a price is set and isPay is 0. For example,
            // moneyNeed 9.9 with isPay 0 gives the orange badge, while moneyNeed 9.9 with isPay 1,
            // or moneyNeed 0 with any isPay, gives the green one. Both branches set the text and
            // the background, so a recycled cell never keeps its old badge.
            if (moneyNeed != 0 && isPay == 0) {
                ((ViewHolder) holder).tv_is_need_pay.setText("付");
                ((ViewHolder) holder).tv_is_need_pay.setBackgroundResource(R.drawable.shape_circle_orange);
            } else {
                ((ViewHolder) holder).tv_is_need_pay.setText("免");
                ((ViewHolder) holder).tv_is_need_pay.setBackgroundResource(R.drawable.shape_circle_green);
            }

        }
    }

    /**
     * Removes an entry only when its index is below the list size, then rebinds the whole list.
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
     * Holds the cell's views, looked up once per inflated cell.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_type_icon;
        TextView iv_type_name, tv_is_need_pay;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_type_icon = (ImageView) itemView.findViewById(R.id.iv_type_icon);
            iv_type_name = (TextView) itemView.findViewById(R.id.iv_type_name);
            tv_is_need_pay = (TextView) itemView.findViewById(R.id.tv_is_need_pay);
        }
    }
}
