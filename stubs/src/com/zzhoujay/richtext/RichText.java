/* Stand-in for the RichText library's entry point: starts a RichTextConfig for HTML text. */
package com.zzhoujay.richtext;

import android.content.Context;

import java.io.File;

public class RichText {

    private RichText() {
    }

    /** Creates the cache folder; the images themselves are cached by Glide. */
    public static void initCacheDir(Context context) {
        new File(context.getCacheDir(), "richText").mkdirs();
    }

    /** The text is read as HTML. */
    public static RichTextConfig from(String source) {
        return new RichTextConfig(source);
    }

    public static RichTextConfig fromHtml(String source) {
        return new RichTextConfig(source);
    }
}
