/*
 * Opens a one-to-one chat from intent extras by building a ChatInfo and handing it to a
 * ChatFragment under the "chatInfo" argument. The "type" extra may be the conversation-type enum
 * itself or its name as a string; the name is turned back into the enum with valueOf. The peer's
 * user name becomes the chat name only when the host extra is present. The fragment is added only
 * on a fresh start, because after recreation the fragment manager restores it, and adding it again
 * would stack a second chat. commitNow attaches the fragment before onCreate returns.
 */
package com.selvalin.TXIM;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selvalin.R;
import com.selvalin.bean.edu.HostListres;
import com.selvalin.txtui.chat.ChatFragment;
import com.selvalin.uikit.modules.chat.base.ChatInfo;
import com.selvalin.utils.DQUtilOne;
import com.tencent.imsdk.TIMConversationType;

import java.io.Serializable;

/**
 * 与老师的单聊 (老的入口): "identify" 为对方ID, "type" 为会话类型 (枚举或其名称),
 * "HostListres.DataBean" 为对方的资料; 聊天由 ChatFragment 显示.
 */
public class ChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DQUtilOne.setStatusBarSystem(this);
        setContentView(R.layout.chat_activity);
        if (savedInstanceState == null) {
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setId(getIntent().getStringExtra("identify"));
            Serializable type = getIntent().getSerializableExtra("type");
            chatInfo.setType(type instanceof TIMConversationType ? (TIMConversationType) type
                    : TIMConversationType.valueOf(String.valueOf(type)));
            HostListres.DataBean host = getIntent().getParcelableExtra("HostListres.DataBean");
            if (host != null) {
                chatInfo.setChatName(host.getUserName());
            }
            ChatFragment fragment = new ChatFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("chatInfo", chatInfo);
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.chat_fragment_container, fragment).commitNow();
        }
    }
}
