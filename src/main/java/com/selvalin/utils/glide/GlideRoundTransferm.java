/*
 * The transformation first center-crops the picture to the requested size, then paints it through
 * a bitmap shader as a rounded rectangle. Any corners switched off are painted again as squares.
 * equals, hashCode and updateDiskCacheKey all include the radius and the corner flags, so Glide's
 * caches keep results with different rounding apart. setNeedCorner changes those keys, so call it
 * before the transformation is handed to Glide.
 */
package com.selvalin.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that crops the picture to the target size and rounds the chosen corners
 * with the given radius in px. All four corners are rounded until setNeedCorner says otherwise.
 */
public class GlideRoundTransferm extends BitmapTransformation {
    private static final String ID = "com.selvalin.utils.glide.GlideRoundTransferm";
    /**
     * Bytes of the fixed ID, fed into the disk cache key together with the radius and the corner
     * flags.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    /**
     * Radius in pixels, used for both the x and y rounding and as the side of each square corner
     * patch.
     */
    private final float radius;
    private boolean leftTop = true, rightTop = true, leftBottom = true, rightBottom = true;

    public GlideRoundTransferm(Context context, int radius) {
        this.radius = radius;
    }

    /**
     * Chooses which corners are rounded; the others stay square.
     */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Glide's centerCrop scales and crops to outWidth×outHeight. It returns toTransform itself
        // when no change is needed, and the check below depends on that.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // The corners outside the rounded shape must be transparent, so the pooled bitmap is
        // ARGB_8888 and is marked as having alpha.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rectangle drawn is exactly the bitmap's size, so CLAMP never stretches the edge
        // pixels. The shader simply maps picture pixels to the same canvas positions.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);

        // Corners that must stay square are painted over with a plain square of the picture.
        if (!leftTop) {
            // The same shader paint fills the corner with the picture's own pixels, so the rounded
            // corner becomes square again. With radius 16, the top-left patch covers 0..16 on both
            // axes.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!rightTop) {
            // For a width of 200 and radius 16, this patch spans x 184..200 along the top edge.
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (!leftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (!rightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        // Detaches the result bitmap from the canvas before the bitmap is returned.
        canvas.setBitmap(null);
        // Only an intermediate bitmap made by centerCrop goes back to the pool. The input bitmap
        // belongs to Glide.
        if (source != toTransform) {
            pool.put(source);
        }
        return result;
    }

    private int cornerFlags() {
        // Packs the four corners into bits 1, 2, 4 and 8. For example, only the left corners
        // rounded gives 1|4 = 5, and all four give 15.
        return (leftTop ? 1 : 0) | (rightTop ? 2 : 0) | (leftBottom ? 4 : 0) | (rightBottom ? 8 : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundTransferm)) {
            return false;
        }
        GlideRoundTransferm other = (GlideRoundTransferm) o;
        // Must agree with hashCode and the disk key, which use the same two values.
        return other.radius == radius && other.cornerFlags() == cornerFlags();
    }

    @Override
    public int hashCode() {
        // Mixes the fixed ID, the radius bits and the corner flags so that any change in rounding
        // gives a different memory cache key.
        return ID.hashCode() * 31 * 31 + Float.floatToIntBits(radius) * 31 + cornerFlags();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Eight bytes: the float radius followed by the int corner flags.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(radius).putInt(cornerFlags()).array());
    }
}
