/*
 * Shows a list of videos in a RecyclerView, with the cover image from getCoverPath and the video
 * name on each row. A tap on the cover is passed, with the row position, to the listener set
 * through setOnItemImageViewClickListener. The list comes from the constructor by reference, so
 * deletData removes items from the caller's list too. Every row after a removal is rebound, so its
 * stored position matches the shorter list.
 */
package com.selvalin.adapter.edu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.edu.MainVideo;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvMainVideoAdapter extends RecyclerView.Adapter{
    private List<MainVideo.DataBean.VideoListBean> datas;
    private Context context;
    private boolean isAdd;
    private OnItemImageViewClickListener onItemImageViewClickListener;
    public RvMainVideoAdapter(Context context, List<MainVideo.DataBean.VideoListBean> datas){
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_main_video_2,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The item is fetched before the holder check. onCreateViewHolder only builds this
        // adapter's ViewHolder, so the check never filters a row.
        final MainVideo.DataBean.VideoListBean videoListBean = datas.get(position );
        if(holder instanceof ViewHolder){
            DQPictureUtil.loadPicture(context,videoListBean.getCoverPath(),((ViewHolder) holder).iv_type_icon);
            ((ViewHolder)holder).iv_type_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on the cover does nothing.
                if(onItemImageViewClickListener!=null)
                    onItemImageViewClickListener.onItemImageViewClick(v,position);
            }
        });
            ((ViewHolder)holder).iv_type_name.setText(videoListBean.getVideoName());
        }

    }

    public  void  deletData(int position){
        // The size check stops removal past the end. With 2 videos, deletData(1) removes the
        // second video, and deletData(2) leaves the list unchanged.
        if(datas != null && datas.size()>position){
            datas.remove(position);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_type_icon;
        TextView iv_type_name;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_type_icon = (ImageView) itemView.findViewById(R.id.iv_type_icon);
            iv_type_name = (TextView) itemView.findViewById(R.id.iv_type_name);
        }
    }
    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener){
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }
}
