/*
 * Shows category cells, each with an image loaded from the entry's image URL and a profession
 * name, and reports image taps by position to an optional listener. onCreateViewHolder inflates
 * the type cell and ViewHolder caches its image and text views. onBindViewHolder fills them from
 * datas. The list passed in is read on every bind and count, and deletData removes from it in
 * place before refreshing.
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

public class RvVideoTypeAdapter extends RecyclerView.Adapter {

    private Context context;
    private boolean isAdd;

    private OnItemImageViewClickListener onItemImageViewClickListener;

    private List<VideoTyperes.DataBean> datas;

    public RvVideoTypeAdapter(Context context, List<VideoTyperes.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_video_type, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // datas.get runs before the holder check, so position must be within the list.
        VideoTyperes.DataBean data = datas.get(position);
        if (holder instanceof ViewHolder) {

            DQPictureUtil.loadPicture(context, data.getImgUrl(),
                    ((ViewHolder) holder).iv_type_icon);

            ((ViewHolder) holder).iv_type_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is checked when the tap happens, so one set after binding still
                    // receives taps, with the position captured at bind time.
                    if (onItemImageViewClickListener != null) {
                        onItemImageViewClickListener.onItemImageViewClick(view, position);
                    }
                }
            });
            ((ViewHolder) holder).iv_type_name.setText(data.getProfessionName());
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_type_icon;
        TextView iv_type_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_type_icon = itemView.findViewById(R.id.iv_type_icon);
            iv_type_name = itemView.findViewById(R.id.iv_type_name);
        }
    }

    /**
     * Ignores positions at or past the end; with 5 items, position 5 changes nothing. A removal is
     * followed by notifyDataSetChanged so every row rebinds.
     */
    public void deletData(int position) {
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so removals made through deletData are reflected on the next
        // layout pass.
        return datas.size();
    }

    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

}
