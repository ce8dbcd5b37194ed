/*
 * Shows a list of video entries as grid cells, each with a cover image, a name and a small badge
 * whose text and colour depend on the entry's price and paid flag. onCreateViewHolder inflates one
 * cell layout and ViewHolder caches its three views. onBindViewHolder fills those views from datas
 * by position and passes taps on the cover image to the listener set through
 * setOnItemImageViewClickListener. The adapter reads the caller's list directly, so deletData
 * removes from that same list before refreshing.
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
import com.selvalin.bean.video.VideoAboutVideores;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvVideoGridVideoListAdapter extends RecyclerView.Adapter {

    private Context context;
    private boolean isAdd;

    private OnItemImageViewClickListener onItemImageViewClickListener;

    /**
     * The list reference passed to the constructor. getItemCount and onBindViewHolder read it on
     * every call, so it must be non-null by the time the RecyclerView asks for items.
     */
    private List<VideoAboutVideores.DataBean> datas;

    public RvVideoGridVideoListAdapter(Context context, List<VideoAboutVideores.DataBean> datas) {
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
        // The entry is fetched before the holder type check, so position must be a valid index
        // into datas.
        VideoAboutVideores.DataBean data = datas.get(position);
        int isPay = data.getIsPay();
        double moneyNeed = data.getMoneyNeed();

        if (holder instanceof ViewHolder) {

            DQPictureUtil.loadPicture(context, data.getVideoIcon(),
                    ((ViewHolder) holder).iv_type_icon);

            ((ViewHolder) holder).iv_type_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is checked when the tap happens, not when the cell is bound, so
                    // a listener set after binding still receives taps. The position passed on is
                    // the one captured at bind time.
                    if (onItemImageViewClickListener != null) {
                        onItemImageViewClickListener.onItemImageViewClick(view, position);
                    }
                }
            });
            ((ViewHolder) holder).iv_type_name.setText(data.getVideoName());

            // A moneyNeed of exactly 0 gets the green badge whatever isPay is. Otherwise isPay 0
            // gets the orange badge and any other value gets the green one. For example, moneyNeed
            // 5.0 shows orange with isPay 0 and green with isPay 1.
            if (moneyNeed == 0.00) {
                ((ViewHolder) holder).tv_is_need_pay.setText("免");
                ((ViewHolder) holder).tv_is_need_pay.setBackgroundResource(R.drawable.shape_circle_green);
            }else {
                if (isPay == 0) {
                    ((ViewHolder) holder).tv_is_need_pay.setText("付");
                    ((ViewHolder) holder).tv_is_need_pay.setBackgroundResource(R.drawable.shape_circle_orange);
                } else {
                    ((ViewHolder) holder).tv_is_need_pay.setText("免");
                    ((ViewHolder) holder).tv_is_need_pay.setBackgroundResource(R.drawable.shape_circle_green);
                }
            }
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_type_icon;
        TextView iv_type_name;
        TextView tv_is_need_pay;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_type_icon = itemView.findViewById(R.id.iv_type_icon);
            iv_type_name = itemView.findViewById(R.id.iv_type_name);
            tv_is_need_pay = itemView.findViewById(R.id.tv_is_need_pay);

        }
    }

    /**
     * Removes the item only when position is below the list size; with 3 items, position 3 is
     * ignored. notifyDataSetChanged then rebinds every row, so each click handler captures its
     * shifted position.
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

}
