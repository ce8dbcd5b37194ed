/*
 * Shows contacts in a RecyclerView with two fixed rows ahead of the friends: row 0 for new
 * friends, with a count badge, and row 1 for group chats. Friend i sits at adapter position i +
 * HEAD_ROWS, so getItemCount adds HEAD_ROWS and the binder subtracts it. A friend row shows a
 * letter header when its sort letter differs from the friend above. Taps report the adapter
 * position and the friend, or null for the two fixed rows.
 */
package com.selvalin.uikit.modules.contact;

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
import com.selvalin.utils.DQPictureUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表: 第0行"新的朋友"(带待处理的申请数), 第1行"群聊", 之后为好友
 */
public class ContactListView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }

    /**
     * Number of fixed rows before the first friend; both the indexing and the item count depend on
     * it.
     */
    private static final int HEAD_ROWS = 2;
    private final List<ContactItemBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Pending request count shown on row 0; a value of zero or less shows no badge.
     */
    private int newFriendNumber;

    public ContactListView(Context context) {
        super(context);
        init();
    }

    public ContactListView(Context context, AttributeSet attrs) {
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

    public void setDataSource(List<ContactItemBean> list) {
        data.clear();
        data.addAll(list);
        // Copies the items, so the caller's list can change without affecting this view.
        getAdapter().notifyDataSetChanged();
    }

    /** "新的朋友"一行的数字 */
    public void setNewFriendNumber(int number) {
        newFriendNumber = number;
        // Only row 0 shows the number, so only that row is rebound.
        getAdapter().notifyItemChanged(0);
    }

    private class Holder extends ViewHolder {
        final TextView letter;
        final ImageView avatar;
        final TextView name;
        final TextView number;

        Holder(View view) {
            super(view);
            letter = view.findViewById(R.id.contact_letter);
            avatar = view.findViewById(R.id.contact_avatar);
            name = view.findViewById(R.id.contact_name);
            number = view.findViewById(R.id.contact_unread);
        }
    }

    private class Adapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_adapter_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, int position) {
            // The friend index is the position minus HEAD_ROWS. For the fixed rows there is no
            // friend, and the null bean is passed on by the click listener.
            final ContactItemBean bean = position < HEAD_ROWS ? null : data.get(position - HEAD_ROWS);
            // Badge and letter are hidden first because a recycled holder may still show them from
            // a previous row.
            holder.number.setVisibility(View.GONE);
            holder.letter.setVisibility(View.GONE);
            if (position == 0) {
                holder.name.setText("新的朋友");
                holder.avatar.setImageResource(R.drawable.head64);
                if (newFriendNumber > 0) {
                    holder.number.setVisibility(View.VISIBLE);
                    holder.number.setText(String.valueOf(newFriendNumber));
                }
            } else if (position == 1) {
                holder.name.setText("群聊");
                holder.avatar.setImageResource(R.drawable.head64);
            } else {
                holder.name.setText(bean.getDisplayName());
                // A header shows on the first friend row and wherever the letter changes; the
                // friend above is at data index position - HEAD_ROWS - 1. Example: letters A, A, B
                // at positions 2, 3, 4 show headers at 2 and 4 only.
                if (position == HEAD_ROWS || !bean.getSortLetters().equals(data.get(position - HEAD_ROWS - 1).getSortLetters())) {
                    holder.letter.setVisibility(View.VISIBLE);
                    holder.letter.setText(bean.getSortLetters());
                }
                if (!TextUtils.isEmpty(bean.getAvatarurl())) {
                    DQPictureUtil.loadPicture(bean.getAvatarurl(), holder.avatar);
                } else {
                    holder.avatar.setImageResource(R.drawable.head64);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition is read at tap time and counts the fixed rows, so the
                        // first friend reports 2.
                        onItemClickListener.onItemClick(holder.getAdapterPosition(), bean);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size() + HEAD_ROWS;
        }
    }
}
