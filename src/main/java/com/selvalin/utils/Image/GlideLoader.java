/*
 * Image-loading strategy built on Glide that lazily gets one Glide instance from the application
 * context and reuses it. loadImage picks a single image source from the options, applies optional
 * size, error and placeholder settings, and then starts the request into the target when it is an
 * ImageView. clearMemoryCache goes through the same shared instance.
 */
package com.selvalin.utils.Image;

import android.widget.ImageView;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.LruCache;
import com.selvalin.MyApplication;

import java.io.File;

public class GlideLoader implements ILoaderStrategy {
    private static LruCache sLruCache = new LruCache<>(1000);
    private static Glide glideSingleton;
    private final String GLIDE_CACHE = "glide-cache";

    /**
     * Double-checked locking: the outer check skips synchronization once the field is set, and the
     * inner check keeps two threads that both saw null from each assigning it.
     */
    private static Glide getGlideSingleton() {
        if (glideSingleton == null) {
            synchronized (GlideLoader.class) {
                if (glideSingleton == null) {
                    glideSingleton = Glide.get(MyApplication.getApplication());
                }
            }
        }
        return glideSingleton;
    }

    @Override
    public void clearMemoryCache() {
        getGlideSingleton().clearMemory();
    }

    @Override
    public void clearDiskCache() {
        File file = new File(MyApplication.getApplication().getCacheDir(), GLIDE_CACHE);
        if (file.exists()) {

        }
    }

    @Override
    public void loadImage(LoaderOptions options) {
        GenericRequestBuilder requestCreator = null;
        // Sources are tried in a fixed order and the first one present wins: url, then file, then
        // a non-zero drawable id, then uri. For example, options holding both a url and a file
        // load only the url.
        if (options.url != null) {
            requestCreator = getGlideSingleton().with(MyApplication.getApplication()).load(options.url);
        } else if (options.file != null) {
            requestCreator = getGlideSingleton().with(MyApplication.getApplication()).load(options.file);
        } else if (options.drawableResId != 0) {
            requestCreator = getGlideSingleton().with(MyApplication.getApplication()).load(Integer.valueOf(options.drawableResId));
        } else if (options.uri != null) {
            requestCreator = getGlideSingleton().with(MyApplication.getApplication()).load(options.uri);
        }
        if (requestCreator != null) {
            // The size override applies only when both dimensions are positive, so width 200 with
            // height 0 keeps Glide's default sizing.
            if (options.targetHeight > 0 && options.targetWidth > 0) {
                requestCreator.override(options.targetWidth, options.targetHeight);
            }
            if (options.errorResId != 0) {
                requestCreator.error(options.errorResId);
            }
            if (options.placeholderResId != 0) {
                requestCreator.placeholder(options.placeholderResId);
            }
        } else {
            // Reached when the options set no source at all.
            throw new NullPointerException("requestCreator must not be null");
        }
        // For any target that is not an ImageView, into() is never called.
        if (options.targetView instanceof ImageView) {
            requestCreator.into((ImageView) options.targetView);
        }
    }


}
