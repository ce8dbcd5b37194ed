/*
 * Comment input bar made of an edit text, a rating bar and a send button. Typing shows the rating
 * bar and strips emoji as they are entered. Tapping send passes the trimmed text and the rating to
 * the SendCommendImpl if one is set, or shows a toast when the text is empty. Other methods
 * restyle the bar, change its height, set IME options, and clear the input while hiding the
 * keyboard.
 */
package com.selvalin.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.ToastUtil;

public class DQSendCommendView extends LinearLayout implements View.OnClickListener, TextWatcher {


    private EditText et_video_common_text;
    private TextView tv_send_commend;
    private Context context;
    private RatingBar ratingBar;

    public DQSendCommendView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public DQSendCommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * Same as changeTheam(String), using a fixed default hint string.
     */
    public void changeTheam() {
        changeTheam("在此发送弹幕");
    }

    public void changeTheam(String hint) {
        et_video_common_text.setHint(hint);
        ll_video_common_input.setBackgroundColor(context.getResources().getColor(R.color.dq_transparent_absolute));
        et_video_common_text.setBackgroundResource(R.drawable.shape_rectangle_gray_corner_tra);
        et_video_common_text.setTextColor(context.getResources().getColor(R.color.dq_theme_bt_selected_text));
        tv_send_commend.setBackgroundResource(R.drawable.selector_bt_theme);
        tv_send_commend.setTextColor(context.getResources().getColor(R.color.dq_black));
    }

    public void setHorizontalNoAllScreen() {
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening its full-screen edit box, which
        // it can otherwise do in landscape.
        et_video_common_text.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    private LinearLayout ll_video_common_input;

    public void changeHeight(){
        // The height 40 is in pixels, not dp.
        ll_change_height.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,40));
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_send_commend, this);
        et_video_common_text = (EditText) findViewById(R.id.et_video_common_text);
        et_video_common_text.addTextChangedListener(this);

        tv_send_commend = (TextView) findViewById(R.id.tv_send_commend);
        tv_send_commend.setOnClickListener(this);

        ratingBar = (RatingBar) findViewById(R.id.ratingBar);

        ll_video_common_input = (LinearLayout) findViewById(R.id.ll_video_common_input);
        ll_change_height= (LinearLayout) findViewById(R.id.ll_change_height);
    }

    private SendCommendImpl impl;
private LinearLayout ll_change_height;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_commend:
                // The text is trimmed, so input of only spaces counts as empty and shows the
                // toast.
                String commendStr = et_video_common_text.getText().toString().trim();
                float rating = ratingBar.getRating();
                if ("".equals(commendStr)) {
                    ToastUtil.showToast("请输入内容");
                } else {

                    // Sending happens only once an impl has been set with setSendEditTextImpl;
                    // otherwise the click does nothing. The text is not cleared here, because
                    // clearEditText does that.
                    if (commendStr != "" && commendStr != null && impl != null) {
                        impl.sendCommend(commendStr, rating);

                    }

                }

                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The rating bar is visible only while there is text, so emptying the input, including
        // through clearEditText, hides it.
        if (s.length() > 0) {
            ratingBar.setVisibility(VISIBLE);
        } else {
            ratingBar.setVisibility(GONE);
        }
        // Only the count characters just inserted at start are checked. Pasting three characters
        // checks all three, while a deletion (count 0) skips the check.
        CharSequence input = s.subSequence(start, start + count);
        //进行emoji表情的过滤

        if (count != 0) {
            boolean emojiCharacter = DQUtilOne.isEmojiCharacter(input);
            if (emojiCharacter) {
                // Replaces the whole text, not just the inserted part, which re-enters
                // onTextChanged with the filtered string. The cursor then moves to the end,
                // because the old position may be past the shorter text.
                et_video_common_text.setText(removeEmoji(s));
                //设置新的光标所在位置
                et_video_common_text.setSelection(et_video_common_text.getText().toString().length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Tests each UTF-16 char on its own, so a character outside the Basic Multilingual Plane is
     * judged by its two surrogate halves separately.
     */
    private String removeEmoji(CharSequence source) {
        String newString = "";
        for (int i = 0; i < source.length(); i++) {
            char temp = source.charAt(i);
            if (!DQUtilOne.isEmojiCharacter(temp)) {
                newString += temp;
            }
        }
        return newString;
    }


    //清空输入框内容，收起键盘
    public void clearEditText() {
        et_video_common_text.setText("");
        //判断是否唤起软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether any view is served by the input method, not
        // specifically this edit text.
        boolean isOpen = imm.isActive();
        //当软键盘是被打开的状态的时候，关闭软键盘
        if (isOpen){
            imm.hideSoftInputFromWindow(et_video_common_text.getWindowToken(),0);
        }
    }

    public void setSendEditTextImpl(SendCommendImpl impl) {
        this.impl = impl;
    }

    public interface SendCommendImpl {
        void sendCommend(String text, float rate);
    }
}
