/*
 * Renders an HTML string into a TextView with the RichText library, but only when the text is
 * non-empty and both the activity and the view are non-null. The text is logged first in every
 * case, empty or null included. The cache directory is initialised on each render.
 */
package com.selvalin.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

/**
 * 在这可以调用第三方来解析富文本然后放在TextView展示
 */
public class DQRichTextUtil {
    public static void inImageView(Activity activity, String showText, TextView textView) {
        LogUtils.E("richTextLog", "DQRichTextUtil : " + showText);
        if (!TextUtils.isEmpty(showText) && activity != null && textView != null) {
            RichText.initCacheDir(activity);
            RichText.fromHtml(showText)
                    .bind(activity)
                    .showBorder(false)
                    .scaleType(ImageHolder.ScaleType.fit_xy)
                    .size(Integer.MAX_VALUE, Integer.MAX_VALUE)
                    .into(textView);
        }
    }
}
