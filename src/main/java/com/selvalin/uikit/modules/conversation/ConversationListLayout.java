/*
 * Shows conversations as a vertical RecyclerView list, with one row per ConversationInfo. The view
 * keeps its own copy of the rows in data. setDataSource replaces that copy and tells the inner
 * Adapter to redraw, and the Adapter reads the same list to count and bind rows. Each bind fills a
 * reused Holder from one ConversationInfo and installs click handlers that look up the current
 * listeners only when a row is tapped, so listeners may be set before or after the data.
 */
package com.selvalin.uikit.modules.conversation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.uikit.modules.conversation.base.ConversationInfo;
import com.selvalin.uikit.utils.DateTimeUtil;
import com.selvalin.utils.DQPictureUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 会话列表: 每行显示头像, 标题, 最后一条消息, 时间与未读数
 */
public class ConversationListLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo conversationInfo);
    }

    /**
     * The view's own copy of the rows. Its order is the display order, and the Adapter indexes
     * straight into it.
     */
    private final List<ConversationInfo> data = new ArrayList<>();
    /**
     * Both listener fields may stay null. The row handlers check them at tap time, not at bind
     * time.
     */
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public ConversationListLayout(Context context) {
        super(context);
        init();
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(new Adapter());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /**
     * Copies the given items, so later changes to the caller's list do not reach the view. A null
     * list makes addAll throw NullPointerException. notifyDataSetChanged rebinds every visible
     * row.
     */
    public void setDataSource(List<ConversationInfo> list) {
        data.clear();
        data.addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Edits made through it change what the Adapter reads, but
     * the adapter is not told of them.
     */
    public List<ConversationInfo> getDataSource() {
        return data;
    }

    private class Holder extends ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView lastMessage;
        final TextView time;
        final TextView unread;

        /**
         * Looks up the row views once per holder from the conversation_adapter layout inflated in
         * onCreateViewHolder, so binding does no findViewById.
         */
        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.conversation_icon);
            title = view.findViewById(R.id.conversation_item_title);
            lastMessage = view.findViewById(R.id.conversation_last_msg);
            time = view.findViewById(R.id.conversation_time);
            unread = view.findViewById(R.id.conversation_unread);
        }
    }

    private class Adapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself. The parent is
            // still passed so the layout's own LayoutParams take effect.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_adapter, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, int position) {
            // Holders are reused, so each view state below (background, badge visibility, icon) is
            // set on both branches. Leaving one out would show a previous row's value.
            final ConversationInfo info = data.get(position);
            holder.itemView.setBackgroundResource(info.isTop() ? R.color.dq_theme_bt_selected_no : R.color.dq_white);
            holder.title.setText(info.getTitle());
            holder.lastMessage.setText(info.getLastMessage());
            // The stored time is in seconds, and multiplying by 1000 gives the milliseconds Date
            // expects, e.g. 60 becomes 60000 ms. Zero or below leaves the time blank.
            holder.time.setText(info.getLastMessageTime() > 0 ? DateTimeUtil.getTimeFormatText(new Date(info.getLastMessageTime() * 1000)) : "");
            // Badge: 0 or below hides it, 5 shows "5", and 100 shows "99+".
            if (info.getUnRead() > 0) {
                holder.unread.setVisibility(View.VISIBLE);
                holder.unread.setText(info.getUnRead() > 99 ? "99+" : String.valueOf(info.getUnRead()));
            } else {
                holder.unread.setVisibility(View.GONE);
            }
            // A null or empty URL falls back to the head64 drawable, which also clears an image
            // left by a reused row.
            if (!TextUtils.isEmpty(info.getIconUrl())) {
                DQPictureUtil.loadPicture(info.getIconUrl(), holder.icon);
            } else {
                holder.icon.setImageResource(R.drawable.head64);
            }
            // Handlers are replaced on each bind. They capture this bind's info and read the
            // listener field only when tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition gives the row's current position, which can differ
                        // from the bind-time position after changes. RecyclerView returns
                        // NO_POSITION (-1) while the row is being removed.
                        onItemClickListener.onItemClick(v, holder.getAdapterPosition(), info);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.OnItemLongClick(v, holder.getAdapterPosition(), info);
                    }
                    // Returns true even with no listener set, so a long press is consumed and no
                    // click follows it.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
