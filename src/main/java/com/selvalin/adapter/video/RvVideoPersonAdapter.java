/*
 * Shows a list of people, each cell with a head image, a name and a chat button whose taps are
 * reported with the row position. onCreateViewHolder inflates the person layout, and ViewHolder
 * finds the head image, name text, online text and button. onBindViewHolder fills the image and
 * name from datas. Unlike the other adapters in this package, the listener fires from the button
 * rather than the image, although it uses the same listener type.
 */
package com.selvalin.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.video.VideoAboutPersonres;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvVideoPersonAdapter extends RecyclerView.Adapter  {

    private Context context;
    private boolean isAdd;

    private OnItemImageViewClickListener onItemImageViewClickListener;

    private List<VideoAboutPersonres.DataBean> datas;

    public RvVideoPersonAdapter(Context context, List<VideoAboutPersonres.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_video_person, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The entry is fetched before the holder check, so position must lie within datas.
        VideoAboutPersonres.DataBean data = datas.get(position);
        if (holder instanceof ViewHolder) {

            DQPictureUtil.loadPicture(context, data.getPersonnelIcon(),
                    ((ViewHolder) holder).iv_teacher_head);

            ((ViewHolder) holder).bt_chat_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The view passed on is the chat button, so a listener that inspects the view
                    // gets a Button here, not an ImageView.
                    if (onItemImageViewClickListener != null) {
                        onItemImageViewClickListener.onItemImageViewClick(view, position);
                    }
                }
            });
            ((ViewHolder) holder).tv_teacher_name.setText(data.getPersonnelName());
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_teacher_head;
        TextView tv_teacher_name;
        TextView tv_is_online;
        Button bt_chat_now;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_teacher_head = itemView.findViewById(R.id.iv_teacher_head);
            tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);
            // All four views come from the inflated item layout.
            tv_is_online = itemView.findViewById(R.id.tv_is_online);
            bt_chat_now = itemView.findViewById(R.id.bt_chat_now);
        }
    }

    /**
     * Removes only when position is under the list size; with 2 items, position 2 does nothing.
     * notifyDataSetChanged then rebinds every row, so each button's click handler captures its new
     * position.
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
