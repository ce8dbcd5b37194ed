/*
 * Adapts a list of TextChatMsg to list rows, each showing the sender's name with a colon and then
 * the text. The list is held by reference, so the caller's additions show after
 * notifyDataSetChanged. getView reuses recycled rows and finishes each row through bindHead, which
 * hides the head image here and can be overridden by subclasses.
 */
package com.selvalin.TXonetoone.roomutil.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.TXonetoone.roomutil.commondef.TextChatMsg;

import java.util.ArrayList;

/**
 * 直播间聊天列表(横屏观看): 每行 "昵称: 内容", 不带头像
 */
public class ChatMessageAdapter extends BaseAdapter {
    protected final Context context;
    protected final ArrayList<TextChatMsg> list;

    public ChatMessageAdapter(Context context, ArrayList<TextChatMsg> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable across insertions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when there is no recycled one. Inflating with the parent
            // and attachToRoot false gives it the list's layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_chat_msg, parent, false);
        }
        TextChatMsg msg = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_live_chat_name)).setText(msg.getName() + ":");
        ((TextView) convertView.findViewById(R.id.tv_live_chat_msg)).setText(msg.getMsg());
        bindHead(convertView, msg);
        return convertView;
    }

    protected void bindHead(View row, TextChatMsg msg) {
        // Runs on every bind, so a recycled row never shows a head image in this adapter.
        row.findViewById(R.id.civ_live_chat_head).setVisibility(View.GONE);
    }
}
