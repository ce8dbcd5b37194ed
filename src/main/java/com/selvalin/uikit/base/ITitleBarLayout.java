/*
 * Contract for a title bar: it sets a title at the left or middle and takes click handlers for the
 * left and right areas.
 */
package com.selvalin.uikit.base;

import android.view.View;

/**
 * 标题栏: 左侧返回与标题, 中间标题, 右侧文字与图标
 */
public interface ITitleBarLayout {

    /** 标题的位置 */
    enum POSITION {
        LEFT,
        MIDDLE
    }

    void setTitle(String title, POSITION position);

    void setOnLeftClickListener(View.OnClickListener listener);

    void setOnRightClickListener(View.OnClickListener listener);
}
