/* Stand-in for the Baidu map SDK's Overlay: the common type of everything BaiduMap puts on the map, each drawn by a view of its own. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;

public abstract class Overlay {

    /** The view that shows this overlay on the MapView. */
    abstract View draw(Context context);
}
