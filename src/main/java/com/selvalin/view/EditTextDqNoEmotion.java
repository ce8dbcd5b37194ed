package com.selvalin.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that silently drops emoji from typed or pasted text, for reasons and comments the
 * server stores as plain text. Filters set in XML, such as maxLength, are kept.
 */
public class EditTextDqNoEmotion extends EditText {

    public EditTextDqNoEmotion(Context context) {
        super(context);
        init();
    }

    public EditTextDqNoEmotion(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextDqNoEmotion(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new NoEmotionFilter();
        setFilters(filters);
    }

    /**
     * Returns null (keep the input) when nothing is an emoji, otherwise the input without them.
     */
    private static class NoEmotionFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            boolean removed = false;
            int i = start;
            while (i < end) {
                int codePoint = Character.codePointAt(source, i);
                int count = Character.charCount(codePoint);
                if (isEmotion(codePoint)) {
                    removed = true;
                } else {
                    kept.append(source, i, i + count);
                }
                i += count;
            }
            return removed ? kept.toString() : null;
        }

        /**
         * Emoji live outside the basic plane or in the symbol and dingbat blocks; joiners and
         * variation selectors that glue them together go too.
         */
        private static boolean isEmotion(int codePoint) {
            return codePoint > 0xFFFF
                    || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                    || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                    || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                    || codePoint == 0x200D
                    || codePoint == 0x20E3;
        }
    }
}
