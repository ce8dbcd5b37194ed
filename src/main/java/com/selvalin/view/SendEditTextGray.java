/*
 * Input bar with a text field, a send label and two stop buttons, inflated from
 * case_edittext_send, with every action routed to an optional SendEditTextImpl. Sending takes the
 * trimmed text. Only when that text is non-empty and a handler is set does the bar pass it on,
 * clear the field and hide the keyboard; otherwise it shows a toast. The stop-talk button hands
 * its own Button to the handler, while stop-live only notifies it.
 */
package com.selvalin.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.ToastUtil;

public class SendEditTextGray extends LinearLayout implements View.OnClickListener, TextWatcher {
    private LinearLayout ll_container;
    private EditText et_edit_text;
    private TextView tv_send;
    private Button bt_stop_live, bt_stop_talk;

    public SendEditTextGray(Context context) {
        super(context);
        initView(context);
    }

    public SendEditTextGray(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.case_edittext_send, this);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        et_edit_text = (EditText) findViewById(R.id.et_edit_text);
        et_edit_text.addTextChangedListener(this);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
        bt_stop_talk = (Button) findViewById(R.id.bt_stop_talk);
        bt_stop_talk.setOnClickListener(this);

        bt_stop_live = (Button) findViewById(R.id.bt_stop_live);
        bt_stop_live.setOnClickListener(this);

    }

    private void setBackground() {
        if (impl != null) {
            impl.setBackground();
        }
    }

    /**
     * Returns the field's live Editable, so changes made through it alter the shown text.
     */
    public Editable getText() {
        return et_edit_text.getText();
    }

    public void setText(String string) {
        et_edit_text.setText(string);
    }

    private SendEditTextImpl impl;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                String message = et_edit_text.getText().toString().trim();
                // With no handler set, even non-empty text ends in the toast and stays in the
                // field.
                if (!"".equals(message) && message != null && impl != null) {
                    impl.sendMessage(message);
                    // The field is cleared only after sendMessage returns, so text is not lost
                    // before the handler has received it.
                    this.setText("");
                    DQUtilOne.hideSoftKeyboard(et_edit_text);
                } else {
                    ToastUtil.showToast("请填写内容");
                }
                break;
            case R.id.bt_stop_talk:
                if (impl != null) {
                    // The handler receives the button itself, so it can change that button
                    // directly.
                    impl.stopTalking(bt_stop_talk);
                }
                break;
            case R.id.bt_stop_live:
                if (impl != null) {
                    impl.stopLive();
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public void setSendEditTextImpl(SendEditTextImpl impl) {
        this.impl = impl;
    }

    public interface SendEditTextImpl {
        void setBackground();

        void sendMessage(String message);

        void stopTalking(Button bt_stop_talk);

        void stopLive();
    }
}
