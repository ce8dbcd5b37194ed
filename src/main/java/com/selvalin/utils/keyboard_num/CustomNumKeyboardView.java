/*
 * init, called from every constructor, builds all rows and keys in code, so no layout file is
 * involved. Each key is a TextView whose label is also the value sent on a click. The label
 * constants therefore act as key codes, and KeyboardNumUtil compares against them. Only one
 * listener is kept at a time.
 */
package com.selvalin.utils.keyboard_num;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number pad for typing an amount, placed in a screen's layout (hidden until needed). Rows:
 * 1 2 3 删除 / 4 5 6 . / 7 8 9 0 / 收起 确定. It only reports the key pressed; KeyboardNumUtil
 * turns the keys into text.
 */
public class CustomNumKeyboardView extends LinearLayout implements View.OnClickListener {
    /**
     * These labels are both displayed and reported, so changing one changes what KeyboardNumUtil
     * has to match.
     */
    public static final String KEY_DELETE = "删除";
    public static final String KEY_CLOSE = "收起";
    public static final String KEY_CONFIRM = "确定";

    private OnKeyPressListener onKeyPressListener;

    public CustomNumKeyboardView(Context context) {
        super(context);
        init();
    }

    public CustomNumKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomNumKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int dp(int value) {
        // Converts dp to pixels, rounded to the nearest pixel. For example, 52 dp at density 2.75
        // gives 143.5, which truncates to 143.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void init() {
        setOrientation(VERTICAL);
        // The gray background shows through the 1-pixel margins between rows and keys and draws
        // the grid lines.
        setBackgroundColor(Color.parseColor("#DDDDDD"));
        String[][] rows = {
                {"1", "2", "3", KEY_DELETE},
                {"4", "5", "6", "."},
                {"7", "8", "9", "0"},
                {KEY_CLOSE, KEY_CONFIRM}};
        for (String[] keys : rows) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            LayoutParams rowParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52));
            // A raw 1-pixel gap, not converted with dp, so the lines stay one pixel thick on every
            // screen.
            rowParams.topMargin = 1;
            addView(row, rowParams);
            for (int i = 0; i < keys.length; i++) {
                TextView key = new TextView(getContext());
                key.setText(keys[i]);
                key.setGravity(Gravity.CENTER);
                // Labels longer than one character, the three word keys, get 16 sp. Digits and "."
                // get 22 sp.
                key.setTextSize(TypedValue.COMPLEX_UNIT_SP, keys[i].length() > 1 ? 16 : 22);
                if (KEY_CONFIRM.equals(keys[i])) {
                    key.setBackgroundColor(Color.parseColor("#2E9BEB"));
                    key.setTextColor(Color.WHITE);
                } else {
                    key.setBackgroundColor(Color.WHITE);
                    key.setTextColor(Color.parseColor("#222222"));
                }
                key.setOnClickListener(this);
                // Width 0 with weight 1 splits each row evenly: quarters in the three four-key
                // rows and halves in the last row.
                LayoutParams keyParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                if (i > 0) {
                    keyParams.leftMargin = 1;
                }
                row.addView(key, keyParams);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (onKeyPressListener != null) {
            // Only the key TextViews register this listener, so the cast holds. The label text is
            // what gets reported.
            onKeyPressListener.onKeyPress(((TextView) v).getText().toString());
        }
    }

    /**
     * A second call replaces the first listener. KeyboardNumUtil sets itself here in its
     * constructor.
     */
    public void setOnKeyPressListener(OnKeyPressListener onKeyPressListener) {
        this.onKeyPressListener = onKeyPressListener;
    }

    /**
     * key is a digit, ".", or one of KEY_DELETE, KEY_CLOSE, KEY_CONFIRM.
     */
    public interface OnKeyPressListener {
        void onKeyPress(String key);
    }
}
