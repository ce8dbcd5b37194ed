/*
 * Holds the current user's data in static fields shared across the app, and updataUserMessage
 * refreshes them from SPUtils storage. Until it runs, userId, organiseId, areaId,
 * hostOrganiseTypeId and userSelecLocation stay null.
 */
package com.selvalin.base;

import com.baidu.mapapi.model.LatLng;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.SPUtils;

public class UserMessage {
    /**缺省的地区编码,本地未保存 area_id 时使用*/
    public static String defaultAreaCodeId = "320684";
    /**用户登录后的全局ID*/
    public static String userId;
    public static String organiseId;
    public static String areaId;
    /**地图中心的默认坐标点,左边是纬度,右边是经度*/
    public static LatLng xinJieKouLatLng = new LatLng(31.8779061445,121.1882203294);
    /**用户的组织机构类型ID*/
    public static String hostOrganiseTypeId;
    /**用户定位的经纬度点*/
    public static LatLng userSelecLocation;
    /**从本地存储重新读取用户信息*/
    public static void updataUserMessage(){
        // A missing userId, orgTypeId or organiseId reads as the string "no", not null.
        userId = SPUtils.getString("userId", "no");
        areaId = SPUtils.getString("area_id", defaultAreaCodeId);
        LogUtils.showCurrentClassLog(UserMessage.class,"userId:"+userId);
        LogUtils.showCurrentClassLog(UserMessage.class,"areaId:"+areaId);
        hostOrganiseTypeId = SPUtils.getString("orgTypeId", "no");
        organiseId = SPUtils.getString("organiseId", "no");
        try {
            // Latitude comes from positionY and longitude from positionX, both stored as strings.
            // A missing key uses the same point as xinJieKouLatLng.
            userSelecLocation = new LatLng(Double.valueOf(SPUtils.getString("positionY", "31.8779061445")), Double.valueOf(SPUtils.getString("positionX","121.1882203294")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Only reached when a stored string is not a number; this fallback point differs from
            // the defaults used for missing keys.
            userSelecLocation = new LatLng(32.0471702345,118.7915735105);
        }

    }
}
