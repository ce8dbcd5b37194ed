/*
 * Minimal search field with a single image button: every text change forwards the trimmed text to
 * the optional DoMethod callback, focus changes are forwarded as well, and tapping the image runs
 * a search. The search sends the current trimmed text to doSearch and then passes the field to
 * DQUtilOne.hideSoftKeyboard.
 */
package com.selvalin.view.serchview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvalin.R;
import com.selvalin.utils.DQUtilOne;

public class MSearchViewSingle extends LinearLayout implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    private EditText et_input;

    private DoMethod doMethod;
    private ImageView iv_cancel;

    public MSearchViewSingle(Context context) {
        super(context);
        initView(context);
    }

    public MSearchViewSingle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MSearchViewSingle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from each constructor; the image button is the only click source wired up.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.myview_serchview_single, this);
        et_input = (EditText) findViewById(R.id.et_input);
        et_input.addTextChangedListener(this);
        et_input.setOnFocusChangeListener(this);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(this);
    }


    public void setHint(String hintString) {
        if (et_input != null) {
            et_input.setHint(hintString);
        }
    }

    /**
     * TYPE_CLASS_NUMBER replaces the whole input type, so any flags the layout set on the field
     * are dropped.
     */
    public void setInputNumberType() {
        if (et_input != null) {
            et_input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                dosearch();
                break;
        }
    }

    /**
     * The keyboard call comes after doSearch and runs even when no callback is set.
     */
    private void dosearch() {
        String searchMessage = et_input.getText().toString().trim();
        if (doMethod != null) {
            doMethod.doSearch(searchMessage);
        }
        DQUtilOne.hideSoftKeyboard(et_input);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * No visibility changes happen here; the trimmed text, possibly empty, is the only output of
     * each edit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String textmessage = s.toString().trim();
        if (doMethod != null) {
            doMethod.textChange(textmessage);
        }
    }

    /**
     * v is the EditText, the only view registered for focus changes.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (doMethod != null) {
            doMethod.focusChange(v, hasFocus);
        }
    }

    public void setDoMethod(DoMethod doMethod) {
        this.doMethod = doMethod;
    }

    public interface DoMethod {
        void doSearch(String textMessage);

        void textChange(String text);


        void focusChange(View v, boolean hasFocus);


    }
}
