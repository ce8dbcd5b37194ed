/*
 * Renders outline entries as text rows. Each entry's isCurrent flag chooses between a highlight
 * colour set and a normal colour set for the text, the bottom line and the row background. A row
 * click reports its position to the layout listener. The highlight is read from the StringMessage
 * objects on every bind, so to move it, the caller changes the flags in the list and notifies the
 * adapter.
 */
package com.selvalin.adapter.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.edu.StringMessage;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;

import java.util.List;

public class RVLiveOutLineAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<StringMessage> outline;

    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;

    /**
     * With a null list, neither field is assigned, and getItemCount would later throw on the null
     * list.
     */
    public RVLiveOutLineAdapter(Context context, List<StringMessage> outline) {
        if (outline != null) {
            this.context = context;
            this.outline = outline;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_rv_outline, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).ll_outline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemLinearLayoutClickListener != null) {
                        onItemLinearLayoutClickListener.onItemClickListener(v, position);
                    }
                }
            });

            // The position must be below outline.size(), which getItemCount guarantees.
            StringMessage message = outline.get(position);
            ((ViewHolder) holder).tv_outline_name.setText((message.getString()));

            // Both branches set all three colours. A recycled row that was once highlighted would
            // otherwise keep the highlight colours on a normal entry.
            if (message.isCurrent()) {
                ((ViewHolder) holder).tv_outline_name.setTextColor(context.getResources().getColor(R.color.dq_app_theme_title_text_color));
                ((ViewHolder) holder).view_bottom_line.setBackgroundColor(context.getResources().getColor(R.color.dq_app_theme_title_bg_color));
                ((ViewHolder) holder).ll_outline.setBackgroundColor(context.getResources().getColor(R.color.dq_app_theme_title_bg_color));
            } else {
                ((ViewHolder) holder).tv_outline_name.setTextColor(context.getResources().getColor(R.color.dq_app_theme_text_color_light));
                ((ViewHolder) holder).view_bottom_line.setBackgroundColor(context.getResources().getColor(R.color.dq_app_theme_bg_color));
                ((ViewHolder) holder).ll_outline.setBackgroundColor(context.getResources().getColor(R.color.dq_app_theme_bg_color));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Requires that the constructor received a non-null list.
        return outline.size();
    }

    /**
     * The field names differ from the layout ids: tv_outline_name binds tv_outline, and
     * view_bottom_line binds view_green_line.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_outline;
        TextView tv_outline_name;
        View view_bottom_line;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_outline = (LinearLayout) itemView.findViewById(R.id.ll_outline);
            tv_outline_name = (TextView) itemView.findViewById(R.id.tv_outline);
            view_bottom_line = itemView.findViewById(R.id.view_green_line);
        }
    }

    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }
}
