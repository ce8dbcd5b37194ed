/*
 * Adapts a list of VoiceModel call members to rows that show an avatar and a name. The avatar is
 * loaded from its URL, or the default head image is shown when the URL is empty. A row tap reports
 * the view and its current adapter position to the OnItemClickListener, if one is set.
 */
package com.selvalin.uikit.modules.chat.layout.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.interfaces.OnItemClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

/**
 * 通话成员列表: 每项为头像与名称
 */
public class TRTCVoiceCornerAdapter extends RecyclerView.Adapter<TRTCVoiceCornerAdapter.Holder> {
    private final Context context;
    /**
     * The caller's list is kept, not copied, so the caller must follow any change to it with an
     * adapter notification.
     */
    private final List<VoiceModel> data;
    private OnItemClickListener onItemClickListener;

    public TRTCVoiceCornerAdapter(Context context, List<VoiceModel> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.trtc_voice_corner_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        VoiceModel model = data.get(position);
        holder.name.setText(model.getName());
        // The else branch also clears an image left in a recycled row.
        if (!TextUtils.isEmpty(model.getHeadPic())) {
            DQPictureUtil.loadPicture(context, model.getHeadPic(), holder.head);
        } else {
            holder.head.setImageResource(R.drawable.head64);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at tap time and can be RecyclerView.NO_POSITION
                    // (-1) if the row has just been removed.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;

        Holder(View view) {
            super(view);
            head = view.findViewById(R.id.trtc_voice_head);
            name = view.findViewById(R.id.trtc_voice_name);
        }
    }
}
