/* Stand-in for the Baidu map SDK's OverlayOptions: a description of an overlay that BaiduMap turns into one. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
