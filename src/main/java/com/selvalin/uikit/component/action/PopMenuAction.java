/*
 * Holds one popup-menu entry: the label PopDialogAdapter shows and the listener Menu calls when
 * that row is tapped. Both stay null until set.
 */
package com.selvalin.uikit.component.action;

/**
 * 弹出菜单的一项: 名称与点击处理
 */
public class PopMenuAction {
    private String actionName;
    private PopActionClickListener actionClickListener;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public PopActionClickListener getActionClickListener() {
        return actionClickListener;
    }

    public void setActionClickListener(PopActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }
}
