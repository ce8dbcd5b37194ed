/* Stand-in for the RichText library's ImageHolder: only its image scale types, of which the app uses fit_xy. */
package com.zzhoujay.richtext;

public class ImageHolder {

    public enum ScaleType {
        /** The image is stretched to the size given with RichTextConfig.size. */
        fit_xy
    }
}
