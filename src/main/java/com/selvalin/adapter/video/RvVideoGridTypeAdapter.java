/*
 * Binds category entries into item_rv_video_grid_type cells, each with an image loaded through
 * DQPictureUtil and the profession name below it. Tapping the image reports the cell position to
 * an optional listener. The list is kept by reference, so deletData removes from the caller's list
 * and then rebinds all cells.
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
import com.selvalin.bean.video.VideoTyperes;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvVideoGridTypeAdapter extends RecyclerView.Adapter {
    private List<VideoTyperes.DataBean> datas;
    private Context context;
    private boolean isAdd;

    private OnItemImageViewClickListener onItemImageViewClickListener;

    public RvVideoGridTypeAdapter(Context context, List<VideoTyperes.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_video_grid_type, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The data is read before the holder type check, so a position outside the list throws
        // here.
        VideoTyperes.DataBean data = datas.get(position);
        if (holder instanceof ViewHolder) {
            DQPictureUtil.loadPicture(context, data.getImgUrl(),
                    ((ViewHolder) holder).iv_type_icon);

            ((ViewHolder) holder).iv_type_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check lets the adapter be used before a listener is set; the
                    // reported position is the one bound to this cell and is refreshed whenever
                    // deletData rebinds.
                    if (onItemImageViewClickListener != null) {
                        onItemImageViewClickListener.onItemImageViewClick(v, position);
                    }
                }
            });

            ((ViewHolder) holder).iv_type_name.setText(data.getProfessionName());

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
        // The count is read live from the caller's list.
        return datas.size();
    }

    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

    /**
     * Uses the same view ids as the group adapter, which inflates the same cell layout.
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
