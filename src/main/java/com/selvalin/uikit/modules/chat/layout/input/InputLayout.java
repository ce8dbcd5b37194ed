/*
 * Builds the chat input bar. It has a text field whose send button turns non-blank text into a
 * text message for the MessageHandler, and a "more" panel that its own button shows or hides. init
 * inflates the layout, then adds the video and voice call entries through addAction; their clicks
 * go to the ChatAdd callback set later with setChatAdd. Both callbacks are checked for null at
 * click time, so a click before they are set does nothing, and for send the typed text stays in
 * the field.
 */
package com.selvalin.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.selvalin.uikit.modules.message.MessageInfo;
import com.selvalin.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天的输入区: 文字输入与发送, "更多"面板 (视频通话, 语音通话, 以及加入的其他操作)
 */
public class InputLayout extends LinearLayout {

    /** "更多"面板中通话操作的处理 */
    public interface ChatAdd {
        void startVideoTETC();

        void startVoiceTRTC();

        void inputVoicePermi();
    }

    /** 发送消息 */
    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    private EditText mTextInput;
    private LinearLayout mMorePanel;
    private ChatAdd mChatAdd;
    private MessageHandler mMessageHandler;
    /**
     * Every entry passed to addAction, in the order it was added, including the two call entries
     * from init.
     */
    private final List<InputMoreActionUnit> mActions = new ArrayList<>();

    public InputLayout(Context context) {
        super(context);
        init();
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // The layout must be inflated into this view before the findViewById calls below, or they
        // return null.
        inflate(getContext(), R.layout.chat_input_layout, this);
        mTextInput = findViewById(R.id.chat_message_input);
        mMorePanel = findViewById(R.id.more_groups);
        findViewById(R.id.send_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mTextInput.getText().toString();
                // Blankness is tested on the trimmed text, but the message is built from the
                // untrimmed text, so leading and trailing spaces are sent as typed.
                if (!TextUtils.isEmpty(text.trim()) && mMessageHandler != null) {
                    mMessageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
                    // The field is cleared only after a send, so a missing handler leaves the text
                    // in place.
                    mTextInput.setText("");
                }
            }
        });
        findViewById(R.id.more_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between VISIBLE and GONE; with GONE rather than INVISIBLE the hidden
                // panel takes no space in the vertical layout.
                mMorePanel.setVisibility(mMorePanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        // The video entry is added before the voice entry, so it is shown first in the panel,
        // ahead of any entry a caller adds later.
        InputMoreActionUnit video = new InputMoreActionUnit();
        video.setIconResId(R.mipmap.trtc_icon_video);
        video.setTitleId(R.string.uikit_video_call);
        video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChatAdd != null) {
                    mChatAdd.startVideoTETC();
                }
            }
        });
        addAction(video);
        InputMoreActionUnit voice = new InputMoreActionUnit();
        voice.setIconResId(R.mipmap.trtc_icon_voice);
        voice.setTitleId(R.string.uikit_voice_call);
        voice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChatAdd != null) {
                    mChatAdd.startVoiceTRTC();
                }
            }
        });
        addAction(voice);
    }

    /** 这里的"更多"面板没有录像操作, 无需关闭 */
    public void disableVideoRecordAction(boolean disable) {
    }

    public void setChatAdd(ChatAdd chatAdd) {
        mChatAdd = chatAdd;
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    /** 在"更多"面板中加入一项 */
    public void addAction(InputMoreActionUnit action) {
        // The entry's icon, title and listener are read once here, so changing the
        // InputMoreActionUnit afterwards does not update the row already in the panel.
        mActions.add(action);
        // Inflated with the panel as parent so its layout parameters fit, but not attached, since
        // addView below attaches it.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.chat_input_more_action, mMorePanel, false);
        ((ImageView) item.findViewById(R.id.more_action_icon)).setImageResource(action.getIconResId());
        ((TextView) item.findViewById(R.id.more_action_title)).setText(action.getTitleId());
        item.setOnClickListener(action.getOnClickListener());
        mMorePanel.addView(item);
    }
}
