/* Stand-in for the Baidu map SDK's Marker: a placed icon with its position and extra-info bundle. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private final boolean perspective;
    private final Bundle extraInfo;

    Marker(LatLng position, BitmapDescriptor icon, boolean perspective, Bundle extraInfo) {
        this.position = position;
        this.icon = icon;
        this.perspective = perspective;
        this.extraInfo = extraInfo;
    }

    public LatLng getPosition() {
        return position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    /** An image of the icon (none without one); tapping it taps the marker. */
    @Override
    View draw(Context context) {
        ImageView view = new ImageView(context);
        if (icon != null) {
            icon.into(view);
        }
        return view;
    }
}
