/*
 * Lists person entries with a head image, a button labelled with the person's name and a text view
 * showing the entry's HTML detail as plain text. onCreateViewHolder inflates the one-to-one item
 * layout and ViewHolder caches the image, text and button. onBindViewHolder fills them from datas
 * and wires the button to the optional position listener. deletData and getItemCount both work on
 * the list handed to the constructor.
 */
package com.selvalin.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.video.TeacherOneToOneres;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvVideoTeacherOneToOneAdapter extends RecyclerView.Adapter {
    private Context context;
    private boolean isAdd;

    private OnItemImageViewClickListener onItemImageViewClickListener;

    private List<TeacherOneToOneres.DataBean> datas;

    public RvVideoTeacherOneToOneAdapter(Context context, List<TeacherOneToOneres.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_video_teacher_one_to_one, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The entry is fetched before the holder type check, so position must index into datas.
        TeacherOneToOneres.DataBean data = datas.get(position);
        if (holder instanceof ViewHolder) {

            // After the image loads, the button text is set to the person's name. The detail goes
            // through Html.fromHtml, toString and trim, so tags and leading or trailing whitespace
            // are dropped; for example, "<p> Math </p>" is shown as "Math".
            DQPictureUtil.loadPicture(context, data.getPersonnelIcon(),
                    ((ViewHolder) holder).iv_teacher_head);
            ((ViewHolder) holder).bt_chat_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null listener makes the tap do nothing. Otherwise the callback receives
                    // the button and the position captured at bind time.
                    if (onItemImageViewClickListener != null) {
                        onItemImageViewClickListener.onItemImageViewClick(view, position);
                    }
                }
            });
            ((ViewHolder) holder).bt_chat_now.setText(data.getPersonnelName());
            ((ViewHolder) holder).tv_teacher_name.setText(Html.fromHtml(data.getPersonnelDetail()).toString().trim());
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_teacher_head;
        TextView tv_teacher_name;

        Button bt_chat_now;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_teacher_head = itemView.findViewById(R.id.iv_teacher_head);
            tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);

            bt_chat_now = itemView.findViewById(R.id.bt_chat_now);
        }
    }

    /**
     * Removes only when position is smaller than the size; with 4 items, position 4 is skipped.
     * The full refresh rebinds all rows so their captured positions match the shortened list.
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
