/*
 * Same chat rows as ChatMessageAdapter, except that bindHead makes the head image visible and
 * loads the message's head picture into it.
 */
package com.selvalin.TXonetoone.roomutil.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.selvalin.R;
import com.selvalin.TXonetoone.roomutil.commondef.TextChatMsg;
import com.selvalin.utils.DQPictureUtil;

import java.util.ArrayList;

/**
 * 直播间聊天列表(主播推流页, 店铺直播): 每行带发送人的头像
 */
public class ChatMessageAdapterDQ extends ChatMessageAdapter {

    public ChatMessageAdapterDQ(Context context, ArrayList<TextChatMsg> list) {
        super(context, list);
    }

    @Override
    protected void bindHead(View row, TextChatMsg msg) {
        ImageView head = row.findViewById(R.id.civ_live_chat_head);
        // Visibility is set on every bind, so each row shows its head image whatever the layout's
        // default visibility is.
        head.setVisibility(View.VISIBLE);
        DQPictureUtil.loadPicture(context, msg.getHeadPic(), head);
    }
}
