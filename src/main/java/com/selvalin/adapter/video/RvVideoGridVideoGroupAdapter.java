/*
 * Binds video group entries into the same item_rv_video_grid_type cell layout used for categories,
 * filling the image from the group icon URL and the label from the group name. Image taps report
 * the cell position to an optional listener. The list is the caller's own, and deletData removes
 * from it before rebinding every cell.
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
import com.selvalin.bean.video.VideoGroupres;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvVideoGridVideoGroupAdapter extends RecyclerView.Adapter {
    private List<VideoGroupres.DataBean> datas;
    private Context context;
    private boolean isAdd;

    private OnItemImageViewClickListener onItemImageViewClickListener;

    public RvVideoGridVideoGroupAdapter(Context context, List<VideoGroupres.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the category cell layout, so the ids iv_type_icon and iv_type_name must exist in
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_video_grid_type, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The data is read before the holder type check, so a position outside the list throws
        // here.
        VideoGroupres.DataBean data = datas.get(position);
        if (holder instanceof ViewHolder) {
            DQPictureUtil.loadPicture(context, data.getVideoGroupIcon(),
                    ((ViewHolder) holder).iv_type_icon);

            ((ViewHolder) holder).iv_type_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position bound to this cell; the null check drops taps made
                    // before a listener is set.
                    if (onItemImageViewClickListener != null) {
                        onItemImageViewClickListener.onItemImageViewClick(v, position);
                    }
                }
            });

            ((ViewHolder) holder).iv_type_name.setText(data.getVideoGroupName());

        }
    }

    /**
     * Ignores a position at or past the end; otherwise it removes the entry from the caller's list
     * and rebinds every cell.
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
     * Holds the icon and label views, looked up once per inflated cell.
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
