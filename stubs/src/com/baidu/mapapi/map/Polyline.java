/* Stand-in for the Baidu map SDK's Polyline: a line through the given points with a width and colour. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {

    private final List<LatLng> points;
    private final int width;
    private final int color;

    Polyline(List<LatLng> points, int width, int color) {
        this.points = points;
        this.width = width;
        this.color = color;
    }

    /** Draws the line through the points in its colour and width, the points' extent filling the view. */
    @Override
    View draw(Context context) {
        return new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                // Unlike the Baidu SDK, which places the line by map projection and zoom, this
                // stub stretches the points' bounding box over the whole view, so separate lines
                // are not drawn to a common scale.
                double south = 90, north = -90, west = 180, east = -180;
                for (LatLng p : points) {
                    south = Math.min(south, p.latitude);
                    north = Math.max(north, p.latitude);
                    west = Math.min(west, p.longitude);
                    east = Math.max(east, p.longitude);
                }
                Paint paint = new Paint();
                paint.setColor(color);
                paint.setStrokeWidth(width);
                for (int i = 1; i < points.size(); i++) {
                    LatLng a = points.get(i - 1);
                    LatLng b = points.get(i);
                    canvas.drawLine(x(a, west, east), y(a, south, north), x(b, west, east), y(b, south, north), paint);
                }
            }

            private float x(LatLng p, double west, double east) {
                return (float) ((p.longitude - west) / Math.max(east - west, 1e-9) * getWidth());
            }

            private float y(LatLng p, double south, double north) {
                return (float) ((north - p.latitude) / Math.max(north - south, 1e-9) * getHeight());
            }
        };
    }
}
