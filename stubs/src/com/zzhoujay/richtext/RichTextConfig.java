/*
 * Stand-in for the RichText library's config builder: into(TextView) sets the TextView to the
 * text parsed by android.text.Html.fromHtml, with clickable links, and loads each <img> with
 * Glide, sizing it from size(width, height): Integer.MAX_VALUE width means the TextView's width,
 * Integer.MIN_VALUE the image's own width; a MAX_VALUE or MIN_VALUE height follows the width
 * keeping the image's proportions.
 */
package com.zzhoujay.richtext;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class RichTextConfig {

    private final String source;
    private int width = Integer.MAX_VALUE;
    private int height = Integer.MIN_VALUE;

    RichTextConfig(String source) {
        this.source = source == null ? "" : source;
    }

    /** Names the object the render belongs to; this stand-in keeps no per-object state, so it is not used. */
    public RichTextConfig bind(Object tag) {
        return this;
    }

    /** Image borders are never drawn by this stand-in. */
    public RichTextConfig showBorder(boolean showBorder) {
        return this;
    }

    public RichTextConfig size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** fit_xy, the only scale type, stretches each image to the size computed from size(width, height). */
    public RichTextConfig scaleType(ImageHolder.ScaleType scaleType) {
        return this;
    }

    public void into(final TextView textView) {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String url) {
                final ImageDrawable holder = new ImageDrawable();
                Glide.with(textView).load(url).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        int w = resource.getIntrinsicWidth();
                        int h = resource.getIntrinsicHeight();
                        int available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                        int targetW = width == Integer.MIN_VALUE || (width == Integer.MAX_VALUE && available <= 0) ? w
                                : width == Integer.MAX_VALUE ? available : width;
                        int targetH = height == Integer.MAX_VALUE || height == Integer.MIN_VALUE
                                ? (w > 0 ? h * targetW / w : h) : height;
                        resource.setBounds(0, 0, targetW, targetH);
                        holder.image = resource;
                        holder.setBounds(0, 0, targetW, targetH);
                        textView.setText(textView.getText());
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
                return holder;
            }
        };
        textView.setText(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Placeholder span drawable that draws the image once Glide has loaded it. */
    private static class ImageDrawable extends Drawable {
        Drawable image;

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
