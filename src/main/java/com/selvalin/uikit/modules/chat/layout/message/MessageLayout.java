/*
 * Shows a chat's messages in a vertical RecyclerView whose adapter reads the list held in data;
 * setDataSource replaces that list and addMessage appends one message, and both then scroll to the
 * last message. For each row the adapter clears views left by a recycled row and resets the
 * one-message bubble and avatar settings. It then lets the custom draw listener add views through
 * the holder and call those setters, and applies bubble, side, name and avatar according to
 * whether the message is the user's own. Avatar taps and long presses on the bubble go to the
 * OnItemClickListener, and showItemPopMenu offers copying for text messages.
 */
package com.selvalin.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.uikit.component.action.PopDialogAdapter;
import com.selvalin.uikit.component.action.PopMenuAction;
import com.selvalin.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.selvalin.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.selvalin.uikit.modules.message.MessageInfo;
import com.selvalin.uikit.utils.DQTUIKITUtil;
import com.selvalin.uikit.utils.PopWindowUtil;
import com.selvalin.utils.DQPictureUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天的消息列表: 自己的消息在右, 对方的在左并带头像. 自定义消息由 IOnCustomMessageDrawListener
 * 绘制; 绘制时设置的气泡与头像只用于这一条消息.
 */
public class MessageLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    /**
     * Only setDataSource and addMessage change this list in this view, and each follows the change
     * with the matching adapter notification.
     */
    private final List<MessageInfo> data = new ArrayList<>();
    private IOnCustomMessageDrawListener onCustomMessageDrawListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Both bubbles and hideHeader are cleared before and after each bind, so a value the draw
     * listener sets affects only the row being bound; a value set outside onDraw is overwritten
     * before it can be used.
     */
    private Drawable leftBubbleSingle;
    private Drawable rightBubbleSingle;
    private boolean hideHeader;

    public MessageLayout(Context context) {
        super(context);
        init();
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(new Adapter());
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        onCustomMessageDrawListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** 对方消息的气泡 (只用于正在绘制的这条消息) */
    public void setLeftBubbleSingle(Drawable drawable) {
        leftBubbleSingle = drawable;
    }

    /** 自己消息的气泡 (只用于正在绘制的这条消息) */
    public void setRightBubbleSingle(Drawable drawable) {
        rightBubbleSingle = drawable;
    }

    /** 是否隐藏头像 (只用于正在绘制的这条消息) */
    public void setHideHeader(boolean hideHeader) {
        this.hideHeader = hideHeader;
    }

    /**
     * Copies the given list's items, so later changes to the caller's list are not shown.
     */
    public void setDataSource(List<MessageInfo> list) {
        data.clear();
        data.addAll(list);
        getAdapter().notifyDataSetChanged();
        scrollToEnd();
    }

    public void addMessage(MessageInfo info) {
        data.add(info);
        getAdapter().notifyItemInserted(data.size() - 1);
        scrollToEnd();
    }

    /**
     * Returns the list the adapter reads, not a copy; changes made through it show only after an
     * adapter notification.
     */
    public List<MessageInfo> getDataSource() {
        return data;
    }

    private void scrollToEnd() {
        // Skipped for an empty list, where the last index would be -1.
        if (!data.isEmpty()) {
            scrollToPosition(data.size() - 1);
        }
    }

    /** 长按消息的菜单: 复制文字 */
    public void showItemPopMenu(int index, final MessageInfo messageInfo, View view) {
        // Null and non-text messages get no menu; the only action offered is copy.
        if (messageInfo == null || !messageInfo.isText()) {
            return;
        }
        final List<PopMenuAction> actions = new ArrayList<>();
        PopMenuAction copy = new PopMenuAction();
        copy.setActionName("复制");
        actions.add(copy);
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.pop_menu_layout, null);
        ListView list = popView.findViewById(R.id.pop_menu_list);
        PopDialogAdapter adapter = new PopDialogAdapter();
        list.setAdapter(adapter);
        adapter.setDataSource(actions);
        // The popup is placed from the pressed view's x and y, which are relative to that view's
        // parent.
        final PopupWindow window = PopWindowUtil.popupWindow(popView, this, (int) view.getX(), (int) view.getY());
        list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View v, int position, long id) {
                // Any item click copies, since the list holds only the copy action; the clip text
                // is the message summary.
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("message", messageInfo.getSummary()));
                window.dismiss();
            }
        });
    }

    /**
     * Implements ICustomMessageViewGroup so the custom draw listener can add its views to the
     * bubble frame, next to the built-in text view.
     */
    private class Holder extends ViewHolder implements ICustomMessageViewGroup {
        final LinearLayout row;
        final ImageView leftAvatar;
        final ImageView rightAvatar;
        final TextView userName;
        final FrameLayout content;
        final TextView body;

        Holder(View view) {
            super(view);
            row = view.findViewById(R.id.msg_row);
            leftAvatar = view.findViewById(R.id.msg_left_avatar);
            rightAvatar = view.findViewById(R.id.msg_right_avatar);
            userName = view.findViewById(R.id.msg_user_name);
            content = view.findViewById(R.id.msg_content_fl);
            body = view.findViewById(R.id.msg_body_tv);
        }

        @Override
        public void addMessageContentView(View view) {
            content.addView(view);
        }
    }

    private class Adapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message_adapter, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, int position) {
            final MessageInfo info = data.get(position);
            boolean self = info.isSelf();
            // Rows are recycled, so views added by an earlier custom message are removed, and only
            // the built-in text view is kept. The loop walks backwards so a removal does not shift
            // the indices still to be visited.
            for (int i = holder.content.getChildCount() - 1; i >= 0; i--) {
                if (holder.content.getChildAt(i) != holder.body) {
                    holder.content.removeViewAt(i);
                }
            }
            leftBubbleSingle = null;
            rightBubbleSingle = null;
            hideHeader = false;
            // Custom messages hide the text view and rely on the listener for content; with no
            // listener the bubble is left empty.
            if (info.isCustom()) {
                holder.body.setVisibility(GONE);
                if (onCustomMessageDrawListener != null) {
                    onCustomMessageDrawListener.onDraw(holder, info);
                }
            } else {
                holder.body.setVisibility(VISIBLE);
                holder.body.setText(info.getSummary());
            }
            // Own messages use the right bubble and others the left; if no one-message bubble was
            // set during onDraw, the default drawable for that side is used.
            Drawable single = self ? rightBubbleSingle : leftBubbleSingle;
            if (single != null) {
                holder.content.setBackground(single);
            } else {
                holder.content.setBackgroundResource(self ? R.drawable.chat_bubble_right : R.drawable.chat_bubble_left);
            }
            String sender = info.getTIMMessage().getSender();
            ImageView avatar = self ? holder.rightAvatar : holder.leftAvatar;
            holder.row.setGravity(self ? Gravity.END : Gravity.START);
            // Only the avatar on the message's side can show, and hideHeader hides that one too;
            // the sender name shows only for other people's messages.
            holder.leftAvatar.setVisibility(!self && !hideHeader ? VISIBLE : GONE);
            holder.rightAvatar.setVisibility(self && !hideHeader ? VISIBLE : GONE);
            holder.userName.setVisibility(self ? GONE : VISIBLE);
            holder.userName.setText(DQTUIKITUtil.getName(sender));
            // A blank picture URL falls back to the default head image, which also replaces an
            // image left by a recycled row.
            String pic = DQTUIKITUtil.getPic(sender);
            if (!TextUtils.isEmpty(pic)) {
                DQPictureUtil.loadPicture(pic, avatar);
            } else {
                avatar.setImageResource(R.drawable.head64);
            }
            leftBubbleSingle = null;
            rightBubbleSingle = null;
            hideHeader = false;
            // The position is read with getAdapterPosition at click time, so it stays correct
            // after rows are inserted above.
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onUserIconClick(v, holder.getAdapterPosition(), info);
                    }
                }
            });
            holder.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null) {
                        // 位置从1起, 与列表上方的加载行相应
                        onItemClickListener.onMessageLongClick(v, holder.getAdapterPosition() + 1, info);
                    }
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
