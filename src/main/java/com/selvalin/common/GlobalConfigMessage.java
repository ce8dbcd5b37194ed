/*
 * Holds app-wide constants: an application ID string and a fixed Baidu map coordinate.
 */
package com.selvalin.common;

import com.baidu.mapapi.model.LatLng;

public class GlobalConfigMessage {

    public final static String APP_ID = "YOUR_WECHAT_APP_ID";
    public final static LatLng XINJIEKOU_LATLNG = new LatLng(32.047994, 118.790626);//江苏省南京市秦淮区新街口

}
