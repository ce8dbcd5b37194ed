/*
 * Text view that draws its text struck through and anti-aliased when it is built with an attribute
 * set, as when inflated from a layout.
 */
package com.selvalin.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DrawLineTextView extends AppCompatTextView {
    public DrawLineTextView(Context context) {
        super(context);
    }

    public DrawLineTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // setFlags replaces the paint's existing flags with exactly these two.
        getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
