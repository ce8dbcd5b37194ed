/*
 * Search bar view with an EditText plus a search text and a search icon that both run the same
 * search. After each text change the trimmed text decides whether those two triggers are visible
 * and is handed to the optional DoMethod callback; focus changes are forwarded too. setText and
 * setCanFocusable let a caller prefill the field or stop it taking focus.
 */
package com.selvalin.view.serchview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;

public class MSearchViewAll extends LinearLayout implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    private EditText et_input;

    private TextView tv_search;
    private DoMethod doMethod;

    private ImageView iv_search;

    public MSearchViewAll(Context context) {
        super(context);
        initView(context);
    }

    public MSearchViewAll(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MSearchViewAll(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called by every constructor; visibility of the search text and icon follows the layout until
     * the text first changes.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.myview_serchview_all, this);
        et_input = (EditText) findViewById(R.id.et_input);
        et_input.addTextChangedListener(this);
        et_input.setOnFocusChangeListener(this);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);

    }


    public void setHint(String hintString) {
        if (et_input != null) {
            et_input.setHint(hintString);
        }
    }

    /**
     * Setting text goes through the TextWatcher, so a prefilled value also updates the triggers'
     * visibility and reaches textChange.
     */
    public void setText(String textString) {
        if (et_input != null) {
            et_input.setText(textString);
        }
    }



    /**
     * tv_search and iv_search share one path, so a tap on either sends the current trimmed text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                docancel();
                break;
            case R.id.tv_search:
                dosearch();
                break;
            case R.id.iv_search:
                dosearch();
                break;
        }
    }

    /**
     * The callback gets the trimmed text, which can be empty because the triggers are hidden only
     * after a change and start as the layout sets them.
     */
    private void dosearch() {
        String searchMessage = et_input.getText().toString().trim();
        if (doMethod != null) {
            doMethod.doSearch(searchMessage);
        }
    }


    /**
     * Passing false stops the field from taking focus, so it cannot be typed into and no new focus
     * gain reaches focusChange while it is set.
     */
    public void setCanFocusable(boolean isCan){
        et_input.setFocusable(isCan);
    }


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
        // Whitespace-only input counts as empty: "  " hides the search text and icon and sends ""
        // to textChange.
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
            iv_search.setVisibility(GONE);
            tv_search.setVisibility(GONE);
        } else {
            iv_search.setVisibility(VISIBLE);
            tv_search.setVisibility(VISIBLE);
        }
    }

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
