/*
 * Static shortcuts that load a URL into an ImageView through the ImageLoader singleton's fluent
 * chain and differ only in the placeholder and error images they set.
 */
package com.selvalin.utils.Image;

import android.widget.ImageView;

import com.selvalin.R;

public class ImageLoaderUtil {

    /**
     * Sets only an error image, the fixed picture_replace mipmap, and no placeholder.
     */
    public static void LoaderPicture(String imageUrl, ImageView imageView) {
        ImageLoader.getInstance()
                .load(imageUrl)
                .error(R.mipmap.picture_replace)
                .into(imageView);
    }

    /**
     * A single resource serves as both the placeholder and the error image.
     */
    public static void LoaderPicture(String imageUrl, int placeAndError, ImageView imageView) {
        ImageLoader.getInstance()
                .load(imageUrl)
                .placeholder(placeAndError)
                .error(placeAndError)
                .into(imageView);
    }

    public static void LoaderPicture(String imageUrl, int placeRes,
                                     int errorRes, ImageView imageView) {
        ImageLoader.getInstance()
                .load(imageUrl)
                .placeholder(placeRes)
                .error(errorRes)
                .into(imageView);
    }
}
