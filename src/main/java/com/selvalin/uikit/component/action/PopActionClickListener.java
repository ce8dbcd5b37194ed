package com.selvalin.uikit.component.action;

/**
 * 弹出菜单项的点击: position 为所操作条目的位置, data 为其数据
 */
public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
