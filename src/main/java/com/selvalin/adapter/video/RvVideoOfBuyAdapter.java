/*
 * Lists video or live-stream entries as cells with a cover image and a title; the isVideo flag
 * picks which name field of each entry is shown. onCreateViewHolder inflates the grid cell layout
 * and ViewHolder keeps its image and title views. onBindViewHolder fills those views from
 * listVideo and forwards image taps, with the item position, to an optional listener. setListVideo
 * swaps the list and refreshes, while setVideo only changes the flag.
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
import com.selvalin.bean.MyVideoRes;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvVideoOfBuyAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MyVideoRes.DataBean> listVideo;
    private boolean isVideo = true;

    private OnItemImageViewClickListener onItemImageViewClickListener;

    public RvVideoOfBuyAdapter(Context context, List<MyVideoRes.DataBean> listVideo, boolean isVideo) {
        this.context = context;
        this.listVideo = listVideo;
        this.isVideo = isVideo;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<MyVideoRes.DataBean> getListVideo() {
        return listVideo;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so every visible cell rebinds
     * against the new list.
     */
    public void setListVideo(List<MyVideoRes.DataBean> listVideo) {
        this.listVideo = listVideo;
        notifyDataSetChanged();
    }

    public boolean isVideo() {
        return isVideo;
    }

    /**
     * Triggers no refresh, so titles already on screen keep the old name field until they are
     * rebound.
     */
    public void setVideo(boolean video) {
        isVideo = video;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_video_grid_type, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyVideoRes.DataBean data = listVideo.get(position);
        // Inside this branch the title comes from getVideoName when isVideo is true and from
        // getLiveStreamingName otherwise.
        if (holder instanceof ViewHolder) {

            DQPictureUtil.loadPicture(context, data.getVideoIcon(),
                    ((ViewHolder) holder).iv_type_icon);

            ((ViewHolder) holder).iv_type_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback receives the tapped image view and the position captured when
                    // the cell was bound.
                    if (onItemImageViewClickListener != null) {
                        onItemImageViewClickListener.onItemImageViewClick(view, position);
                    }
                }
            });
            ((ViewHolder) holder).iv_type_name.setText(isVideo ? data.getVideoName() : data.getLiveStreamingName());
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


    @Override
    public int getItemCount() {
        return listVideo.size();
    }

    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }
}
