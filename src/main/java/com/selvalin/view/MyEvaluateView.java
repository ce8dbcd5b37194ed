/*
 * Compound view for writing a text evaluation with a star rating, inflated from
 * myview_evaluate_view by every constructor. A text watcher shows the rating bar only while the
 * input holds text. Tapping the send image reads the trimmed text and the current rating and
 * passes both to an optional DoMethod callback. setfouce turns the field's focusability on or off
 * for both key and touch input.
 */
package com.selvalin.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.selvalin.R;

public class MyEvaluateView extends LinearLayout implements View.OnClickListener {

    private ImageView iv_video_common_send;
    private EditText et_video_common_text;
    private LinearLayout ll_video_common_input;

    private DoMethod doMethod;
    private RatingBar ratingbar;

    public MyEvaluateView(Context context) {
        super(context);
        initView(context);
    }

    public MyEvaluateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyEvaluateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.myview_evaluate_view, this);
        ll_video_common_input = (LinearLayout) findViewById(R.id.ll_video_common_input);
        et_video_common_text = (EditText) findViewById(R.id.et_video_common_text);
        iv_video_common_send = (ImageView) findViewById(R.id.iv_video_common_send);
        iv_video_common_send.setOnClickListener(this);
        ratingbar = (RatingBar) findViewById(R.id.ratingBar1);
        // Both callbacks set the bar's visibility: onTextChanged checks the raw length and
        // afterTextChanged the trimmed length. afterTextChanged runs later and wins, so typing
        // only spaces leaves the bar hidden.
        et_video_common_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    ratingbar.setVisibility(VISIBLE);
                } else {
                    ratingbar.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String textmessage = editable.toString().trim();
                if (textmessage.length() > 0) {
                    ratingbar.setVisibility(VISIBLE);
                } else {
                    ratingbar.setVisibility(GONE);
                }
                if (doMethod != null) {

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_video_common_send:
                sendEvaluation();
                break;
            default:
                break;
        }
    }

    private void sendEvaluation() {
        String evaluateMessage = et_video_common_text.getText().toString().trim();
        // The rating is read even while the bar is hidden, and nothing checks for empty text.
        // Sending with an empty field passes an empty message with whatever rating the bar still
        // holds.
        float star = ratingbar.getRating();
        if (doMethod != null) {
            doMethod.doevaluate(evaluateMessage, star);
        }
    }

    /**
     * Both flags are set together, so the field can be focused by keyboard and by touch, or by
     * neither.
     */
    public void setfouce(boolean fouce) {
        et_video_common_text.setFocusable(fouce);
        et_video_common_text.setFocusableInTouchMode(fouce);
    }

    public void setDoMethod(DoMethod doMethod) {
        this.doMethod = doMethod;
    }

    public interface DoMethod {
        void doevaluate(String message, float star);
    }
}
