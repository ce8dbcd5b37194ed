package com.selvalin.TXIM;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.txtui.chat.ChatActivity;
import com.selvalin.uikit.modules.chat.base.ChatInfo;
import com.selvalin.uikit.modules.conversation.ConversationLayout;
import com.selvalin.uikit.modules.conversation.ConversationListLayout;
import com.selvalin.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.imsdk.TIMConversationType;
import com.selvalin.utils.DQUtilOne;

/**
 * My conversations: the title bar and the conversation list; a conversation opens its chat.
 */
public class MyConversationActivity extends BaseActivity implements View.OnClickListener{

    private final String TAG = "ConversationFragment";
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;


    private ListView listView;
    private ConversationLayout conversationLayout;



    @Override
    public int intiLayout() {
        return R.layout.activity_my_conversation;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText(" 我的会话");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");


    }

    @Override
    public void onClick(View view) {
        // Only the back arrow registers this listener, so it is the only case handled.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;

        }
    }





}
