/* Stand-in for the Baidu map SDK's Overlay: the common type of everything BaiduMap keeps on the map. */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
