/*
 * Carries one row action as three independent flags plus a row position, all settable and
 * readable. Nothing keeps the flags exclusive, so several, or none, may be true at once, and a
 * receiver has to choose the order in which it tests them.
 */
package com.selvalin.bean;

/**
 * EventBus event from an address row: which action (set default, edit or
 * delete) and the row position.
 */
public class EventPostFromAdapter {

    private boolean changeDefaultAddress;
    private boolean editor;
    private boolean delete;
    /**
     * Defaults to 0, the first row, when setPosition is never called.
     */
    private int position;

    public boolean isChangeDefaultAddress() {
        return changeDefaultAddress;
    }

    public void setChangeDefaultAddress(boolean changeDefaultAddress) {
        this.changeDefaultAddress = changeDefaultAddress;
    }

    public boolean isEditor() {
        return editor;
    }

    public void setEditor(boolean editor) {
        this.editor = editor;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
