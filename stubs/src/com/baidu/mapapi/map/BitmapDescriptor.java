/* Stand-in for the Baidu map SDK's BitmapDescriptor: a marker icon, either a bitmap snapshot or a drawable resource id. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The snapshot for an icon made from a view; null for one made from a resource id. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Shows the icon in the view. */
    void into(ImageView view) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(resourceId);
        }
    }
}
