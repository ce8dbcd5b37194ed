package com.selvalin.jade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** Finding the views of list rows by the text they show. */
final class JadeTestViews {

    private JadeTestViews() {
    }

    /** The first visible TextView under root that shows exactly this text, or null. */
    static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the picture beside the text, as the grids only listen on their pictures. */
    static void clickIconOf(View root, String text) {
        ViewGroup cell = (ViewGroup) text(root, text).getParent();
        for (int i = 0; i < cell.getChildCount(); i++) {
            if (cell.getChildAt(i) instanceof ImageView) {
                cell.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no picture beside " + text);
    }

    /** Taps the row that holds the text. */
    static void clickRowOf(View root, String text) {
        ((View) text(root, text).getParent()).performClick();
    }
}
