/*
 * AppCompatImageView with the two standard constructors, so it can be created in code or from
 * layout XML.
 */
package com.selvalin.uikit.component.gatherimage;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 头像图片控件
 */
public class ShadeImageView extends AppCompatImageView {

    public ShadeImageView(Context context) {
        super(context);
    }

    public ShadeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
