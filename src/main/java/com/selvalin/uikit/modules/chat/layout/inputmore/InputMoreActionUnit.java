/*
 * Describes one entry of the input bar's "more" panel: an icon resource ID, a title string
 * resource ID and a click listener. InputLayout.addAction reads all three once, when the entry is
 * added to the panel.
 */
package com.selvalin.uikit.modules.chat.layout.inputmore;

import android.view.View;

/**
 * 输入框"更多"面板中的一项: 图标, 名称, 点击处理
 */
public class InputMoreActionUnit {
    private int iconResId;
    private int titleId;
    private View.OnClickListener onClickListener;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
