/*
 * Loads images into ImageViews through Glide with shared placeholder and error images, and fetches
 * 300 by 300 Bitmaps in the background for a callback. The loaders differ in source (URL or
 * resource id), the context the request is bound to, the scaling option (fit-center, center-crop
 * or none) and whether all four corners are rounded through GlideRoundTransferm. Most URL loaders
 * log the URL first, printing "null" for a missing one.
 */
package com.selvalin.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvalin.MyApplication;
import com.selvalin.R;
import com.selvalin.utils.glide.GlideRoundTransferm;

import java.util.concurrent.ExecutionException;

public class DQPictureUtil {
    /**
     * A null context skips the load and leaves the ImageView unchanged. A null URL still reaches
     * Glide, which then shows the error image because no fallback image is set. dontAnimate
     * removes the transition when the image replaces the placeholder.
     */
    public static void loadPicture(Context context, String pictureUrl, ImageView pictureContent) {
        if (pictureUrl == null) {
            LogUtils.showCurrentClassLog(DQPictureUtil.class, "null");
        } else {
            LogUtils.showCurrentClassLog(DQPictureUtil.class, pictureUrl);
        }

        if (context != null) {
            RequestOptions options = new RequestOptions().dontAnimate().fitCenter().placeholder(R.mipmap.picture_replace).error(R.mipmap.picture_replace);
            Glide.with(context).load(pictureUrl).apply(options).into(pictureContent);
        }
    }

    /**
     * Binds the request to the application context instead of a screen, so Glide does not pause or
     * cancel it along with an activity's lifecycle.
     */
    public static void loadPicture(String pictureUrl, ImageView pictureContent) {
        if (pictureUrl == null) {
            LogUtils.showCurrentClassLog(DQPictureUtil.class, "null");
        } else {
            LogUtils.showCurrentClassLog(DQPictureUtil.class, pictureUrl);
        }


        RequestOptions options = new RequestOptions().dontAnimate().fitCenter().placeholder(R.mipmap.picture_replace).error(R.mipmap.picture_replace);
        Glide.with(MyApplication.getApplication()).load(pictureUrl).apply(options).into(pictureContent);

    }

    /**
     * Unlike loadPicture, context is used without a null check, both for the dp-to-px conversion
     * and for Glide.
     */
    public static void loadPictureCorner(Context context, String pictureUrl, final ImageView pictureContent, int corner) {
        if (pictureUrl == null) {
            LogUtils.showCurrentClassLog(DQPictureUtil.class, "null");
        } else {
            LogUtils.showCurrentClassLog(DQPictureUtil.class, pictureUrl);
        }


        // corner is in dp and is converted to px once, with context.
        GlideRoundTransferm glideRoundTransferm = new GlideRoundTransferm(context, PxDpUtil.dip2px(context, corner));
        glideRoundTransferm.setNeedCorner(true, true, true, true);


        RequestOptions options = new RequestOptions().dontAnimate().fitCenter().transform(glideRoundTransferm)
                .placeholder(R.mipmap.picture_replace).error(R.mipmap.picture_replace);
        Glide.with(context).load(pictureUrl).apply(options).into(pictureContent);
    }

    /**
     * Same null-context rule as the URL version; the model is a drawable or mipmap resource id,
     * loaded without dontAnimate.
     */
    public static void loadPicture(Context context, int pictureId, ImageView pictureContent) {
        if (context != null) {
            RequestOptions options = new RequestOptions().fitCenter().placeholder(R.mipmap.picture_replace).error(R.mipmap.picture_replace);
            Glide.with(context).load(pictureId).apply(options).into(pictureContent);
        }
    }

    /**
     * Uses the application context like the URL overload without context, so no caller context is
     * needed.
     */
    public static void loadPicture(int pictureId, ImageView pictureContent) {

        RequestOptions options = new RequestOptions().fitCenter().placeholder(R.mipmap.picture_replace).error(R.mipmap.picture_replace);
        Glide.with(MyApplication.getApplication()).load(pictureId).apply(options).into(pictureContent);
    }

    /**
     * No fitCenter or centerCrop is set, so Glide chooses its scaling from the ImageView's own
     * scaleType.
     */
    public static void loadPictureXY(Context context, String pictureUrl, ImageView pictureContent) {
        if (context != null) {
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.picture_replace).error(R.mipmap.picture_replace);
            Glide.with(context).load(pictureUrl).apply(options).into(pictureContent);
        }
    }

    public static void loadPictureXY(Context context, int pictureId, ImageView pictureContent) {
        if (context != null) {
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.picture_replace).error(R.mipmap.picture_replace);
            Glide.with(context).load(pictureId).apply(options).into(pictureContent);
        }
    }

    /**
     * centerCrop fills the whole view and cuts off the overflowing edges, unlike the fit-center
     * loaders that keep the full image visible.
     */
    public static void loadHeadPicture(Context context, String pictureUrl, ImageView pictureContent) {
        if (context != null) {
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.picture_replace).error(R.mipmap.picture_replace);
            Glide.with(context).load(pictureUrl).apply(options).into(pictureContent);
        }
    }

    /**
     * Receives the fetched Bitmap on the main thread, or null when loading failed or was
     * interrupted.
     */
    public interface Success {
        void success(Bitmap bitmap);
    }

    //异步获取bitmap值
    @SuppressLint("StaticFieldLeak")
    public static void getBitmap(String picUrl, Success success) {

        // The blocking get() must not run on the main thread, hence the AsyncTask; onPostExecute
        // then delivers on the main thread. submit(300, 300) asks Glide for a bitmap sized for a
        // 300 by 300 target rather than the original size. Errors are only printed, so any failure
        // reaches the callback as null.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                Bitmap bitmap = null;
                try {
                    bitmap = Glide.with(MyApplication.getApplication()).asBitmap().load(picUrl).submit(300, 300).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (success != null) {
                    success.success(bitmap);
                }
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public static void getBitmap(Context context, String picUrl, Success success) {

        // Same flow as the URL-only getBitmap, but the request is bound to the given context and
        // the bitmap gets rounded corners before delivery. The context stays referenced by the
        // task until it finishes.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                // The corner radius is fixed at 10 dp, converted to px once, as in
                // loadPictureCorner.
                GlideRoundTransferm glideRoundTransferm = new GlideRoundTransferm(context, PxDpUtil.dip2px(context, 10));
                glideRoundTransferm.setNeedCorner(true, true, true, true);
                RequestOptions options = new RequestOptions().transform(glideRoundTransferm);

                Bitmap bitmap = null;
                try {
                    bitmap = Glide.with(context).asBitmap().load(picUrl).apply(options).submit(300, 300).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (success != null) {
                    success.success(bitmap);
                }
            }
        }.execute();
    }


    /**
     * Head images use their own person_head placeholder and error image instead of
     * picture_replace; otherwise this matches loadPicture with a context.
     */
    public static void loadHead(Context context, String pictureUrl, ImageView pictureContent) {
        if (pictureUrl == null) {
            LogUtils.showCurrentClassLog(DQPictureUtil.class, "null");
        } else {
            LogUtils.showCurrentClassLog(DQPictureUtil.class, pictureUrl);
        }

        if (context != null) {
            RequestOptions options = new RequestOptions().dontAnimate().fitCenter().placeholder(R.mipmap.person_head).error(R.mipmap.person_head);
            Glide.with(context).load(pictureUrl).apply(options).into(pictureContent);
        }
    }

    /**
     * Like loadPictureCorner, the corner size is given in dp and context is used without a null
     * check.
     */
    public static void loadPictureRadius(Context context, String pictureUrl, ImageView pictureContent, int corner) {
        if (pictureUrl == null) {
            LogUtils.showCurrentClassLog(DQPictureUtil.class, "null");
        } else {
            LogUtils.showCurrentClassLog(DQPictureUtil.class, pictureUrl);
        }

        // All four corners are rounded using dip2px(context, corner). Glide does not apply this
        // transform to placeholder or error images.
        GlideRoundTransferm glideRoundTransferm = new GlideRoundTransferm(context, PxDpUtil.dip2px(context, corner));
        glideRoundTransferm.setNeedCorner(true, true, true, true);

        RequestOptions options = new RequestOptions().dontAnimate().fitCenter().placeholder(R.mipmap.picture_replace).transform(glideRoundTransferm).error(R.mipmap.picture_replace);
        Glide.with(context).load(pictureUrl).apply(options).into(pictureContent);
    }
}
