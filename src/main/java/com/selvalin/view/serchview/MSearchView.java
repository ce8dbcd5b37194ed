/*
 * Search bar view whose EditText drives the rest: after each text change the trimmed text decides
 * whether the cancel and search buttons are shown and is passed to the DoMethod callback. The
 * search button sends the trimmed text to doSearch, the cancel button clears the field and then
 * calls doCancel, and focus changes are forwarded unchanged. The callback is optional; every call
 * to it is skipped while none is set.
 */
package com.selvalin.view.serchview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;

public class MSearchView extends LinearLayout implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    private EditText et_input;

    private TextView tv_cancel;
    private TextView tv_search;
    private DoMethod doMethod;
    private LinearLayout ll_background;
    private LinearLayout ll_background2;



    public MSearchView(Context context) {
        super(context);
        initView(context);
    }

    public MSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from each constructor, so the listeners are wired before any caller can reach the
     * widgets; button visibility stays as the layout defines it until the first text change.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.myview_serchview, this);
        et_input = (EditText) findViewById(R.id.et_input);
        et_input.addTextChangedListener(this);
        et_input.setOnFocusChangeListener(this);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        ll_background = (LinearLayout) findViewById(R.id.ll_background);
        // Registering this listener makes both background layouts clickable, but onClick has no
        // case for their ids, so a tap on them calls nothing here.
        ll_background.setOnClickListener(this);
        ll_background2 = (LinearLayout) findViewById(R.id.ll_background2);
        ll_background2.setOnClickListener(this);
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
    public void setInputTypeNumber() {
        et_input.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void changeTheme() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                docancel();
                break;
            case R.id.tv_search:
                dosearch();
                break;
        }
    }

    private void dosearch() {
        String searchMessage = et_input.getText().toString().trim();
        if (doMethod != null) {
            doMethod.doSearch(searchMessage);
        }
    }


    /**
     * Clearing the text first fires afterTextChanged, so the buttons are hidden and textChange
     * receives an empty string before doCancel runs.
     */
    private void docancel() {
        et_input.setText("");
        if (doMethod != null) {
            doMethod.doCancel();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (doMethod != null) {
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means whitespace-only input counts as empty: "  " hides both buttons and is
        // sent as "", while " ab " shows them and is sent as "ab".
        String textmessage = s.toString().trim();
        if (TextUtils.isEmpty(textmessage)) {
            hideTextview(true);
        } else {
            hideTextview(false);
        }
        if (doMethod != null) {
            doMethod.textChange(textmessage);
        }
    }


    private void hideTextview(boolean isHide) {
        if (isHide) {
            tv_cancel.setVisibility(GONE);
            tv_search.setVisibility(GONE);
        } else {
            tv_cancel.setVisibility(VISIBLE);
            tv_search.setVisibility(VISIBLE);
        }
    }

    /**
     * v is the EditText, the only view registered for focus changes, so a callback can act on the
     * input field directly.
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

        void doCancel();

        void focusChange(View v, boolean hasFocus);


    }
}
