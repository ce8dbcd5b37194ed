/*
 * The constructor registers this object as the pad's single key listener. Digit, "." and delete
 * keys do nothing until attachEditText supplies a field. Close and confirm work without a field.
 * Edits go through the field's Editable, so the cursor moves with the text. After each accepted
 * key or delete, the listener receives the full text through onNumberChanged.
 */
package com.selvalin.utils.keyboard_num;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Joins a CustomNumKeyboardView to an amount EditText: typed keys go in at the cursor, at most one
 * "." and two decimals are allowed (a leading "." becomes "0."), and the system keyboard is kept
 * away from the field. 收起 and 确定 are passed on to the NumKeyboardListener.
 */
public class KeyboardNumUtil implements CustomNumKeyboardView.OnKeyPressListener {
    private final Activity activity;
    private final CustomNumKeyboardView keyboardView;
    private EditText editText;
    private NumKeyboardListener numKeyboardListener;

    public KeyboardNumUtil(Activity activity, CustomNumKeyboardView keyboardView) {
        this.activity = activity;
        this.keyboardView = keyboardView;
        keyboardView.setOnKeyPressListener(this);
    }

    /**
     * The field keeps its cursor but no longer opens the system keyboard on focus.
     */
    public void attachEditText(EditText editText) {
        this.editText = editText;
        // The field still takes focus and shows a cursor, but the system keyboard stays closed, so
        // the pad is the only input.
        editText.setShowSoftInputOnFocus(false);
    }

    public void setNumKeyboardListener(NumKeyboardListener numKeyboardListener) {
        this.numKeyboardListener = numKeyboardListener;
    }

    public void hideSystemKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window gives the token hideSoftInputFromWindow needs, so the attached
        // field is preferred and the focused view is the fallback.
        View focus = editText != null ? editText : activity.getCurrentFocus();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void showNumKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    /**
     * View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setVisible(int visibility) {
        keyboardView.setVisibility(visibility);
    }

    public boolean isShow() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * Without a listener, 收起 just hides the pad.
     */
    @Override
    public void onKeyPress(String key) {
        // Close and confirm are handled before the field check, so they still work when no field
        // is attached.
        if (CustomNumKeyboardView.KEY_CLOSE.equals(key)) {
            if (numKeyboardListener != null) {
                numKeyboardListener.onClose();
            } else {
                setVisible(View.GONE);
            }
            return;
        }
        if (CustomNumKeyboardView.KEY_CONFIRM.equals(key)) {
            if (numKeyboardListener != null) {
                numKeyboardListener.onConfirm();
            }
            return;
        }
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        // A selection position of -1, meaning no cursor, is clamped to 0, so the key is inserted
        // at the start.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        // A selection dragged backwards has its start after its end. Swapping the two keeps the
        // substring and delete calls in order.
        if (start > end) {
            int swap = start;
            start = end;
            end = swap;
        }
        if (CustomNumKeyboardView.KEY_DELETE.equals(key)) {
            // A selected range is removed as a whole. Otherwise the character before the cursor is
            // removed. At position 0 nothing changes, but onNumberChanged still fires.
            if (start != end) {
                editable.delete(start, end);
            } else if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else {
            String text = editable.toString();
            // The text as it would look after the key, built only for the checks below.
            String after = text.substring(0, start) + key + text.substring(end);
            if (".".equals(key)) {
                // A second "." is refused unless the existing one lies inside the selection being
                // replaced. In "1.5" with ".5" selected, typing "." gives "1.".
                if (text.contains(".") && !text.substring(start, end).contains(".")) {
                    return;
                }
                // A "." at the start becomes "0.". With text "12" and the cursor at 0, the result
                // is "0.12".
                if (start == 0) {
                    key = "0.";
                    after = "0" + after;
                }
            }
            int dot = after.indexOf('.');
            // Counts characters after the first ".". Typing "1" at the end of "3.14" would give
            // "3.141", three decimals, so the key is dropped.
            if (dot >= 0 && after.length() - dot - 1 > 2) {
                return;
            }
            // Replaces the selection, or inserts at the cursor. key may have grown to "0." above.
            editable.replace(start, end, key);
        }
        // Not reached when a key is refused, because those paths return early.
        if (numKeyboardListener != null) {
            numKeyboardListener.onNumberChanged(editable.toString());
        }
    }

    public interface NumKeyboardListener {
        void onClose();

        void onConfirm();

        void onNumberChanged(String number);
    }
}
