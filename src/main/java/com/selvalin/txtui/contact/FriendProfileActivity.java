/*
 * Shows one user's profile from the "content" extra and opens a one-to-one chat with that user.
 * The id and name come from whichever of the two accepted types was passed, and an empty name
 * falls back to a lookup by id. The avatar, mobile number and signature are filled in by separate
 * utility calls, each updating its own view when it answers. Sending a message builds a C2C
 * ChatInfo and hands over to ChatActivity.
 */
package com.selvalin.txtui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.trtc.UserIdOrPhoen;
import com.selvalin.txtui.chat.ChatActivity;
import com.selvalin.uikit.base.ITitleBarLayout;
import com.selvalin.uikit.component.TitleBarLayout;
import com.selvalin.uikit.modules.chat.base.ChatInfo;
import com.selvalin.uikit.modules.contact.ContactItemBean;
import com.selvalin.uikit.utils.DQTUIKITUtil;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.tencent.imsdk.TIMConversationType;

import java.io.Serializable;

/**
 * 好友资料: 头像, 名称, 账号, 个性签名; 发消息打开与其的单聊. "content" 为 ChatInfo 或 ContactItemBean.
 */
public class FriendProfileActivity extends AppCompatActivity {
    /**
     * Read later by the send-message click, so both hold whatever onCreate settled on, including
     * the fallback name.
     */
    private String userId;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DQUtilOne.setStatusBarSystem(this);
        setContentView(R.layout.contact_friend_profile_activity);
        // Any other type, or no extra at all, leaves userId and name null.
        Serializable content = getIntent().getSerializableExtra("content");
        if (content instanceof ChatInfo) {
            userId = ((ChatInfo) content).getId();
            name = ((ChatInfo) content).getChatName();
        } else if (content instanceof ContactItemBean) {
            userId = ((ContactItemBean) content).getId();
            name = ((ContactItemBean) content).getDisplayName();
        }
        // An empty display name is replaced by the name looked up for userId.
        if (TextUtils.isEmpty(name)) {
            name = DQTUIKITUtil.getName(userId);
        }
        TitleBarLayout titleBar = findViewById(R.id.friend_titlebar);
        titleBar.setTitle("详细资料", ITitleBarLayout.POSITION.MIDDLE);
        titleBar.getRightGroup().setVisibility(View.GONE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView avatar = findViewById(R.id.friend_avatar);
        String pic = DQTUIKITUtil.getPic(userId);
        // Without a picture URL, the image the layout defines stays in place.
        if (!TextUtils.isEmpty(pic)) {
            DQPictureUtil.loadPicture(this, pic, avatar);
        }
        ((TextView) findViewById(R.id.friend_name)).setText(name);
        final TextView account = findViewById(R.id.friend_account);
        // This is a placeholder until the phone lookup answers. If phoneError is called instead,
        // the text keeps showing the id.
        account.setText("ID : " + userId);
        DQUtilOne.getPhone(userId, new DQUtilOne.PhoneNumber() {
            @Override
            public void phone(UserIdOrPhoen.DataBean userIdOrPhoen) {
                account.setText("账号 : " + userIdOrPhoen.getMobile());
            }

            @Override
            public void phoneError(String err) {
            }
        });
        final TextView signature = findViewById(R.id.friend_signature);
        // The signature view stays empty unless the lookup calls success.
        DQTUIKITUtil.getSelfSignature(userId, new DQTUIKITUtil.SuccessFile() {
            @Override
            public void success(String str) {
                signature.setText(str);
            }
        });
        findViewById(R.id.friend_send_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.C2C);
                chatInfo.setId(userId);
                chatInfo.setChatName(name);
                Intent intent = new Intent(FriendProfileActivity.this, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                startActivity(intent);
                // Closes the profile so that Back from the chat does not return here.
                finish();
            }
        });
    }
}
