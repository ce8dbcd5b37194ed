/*
 * Carries one store's details as a Serializable value; the constructor fills position, name and
 * ids, while address and code are added afterwards through setters.
 */
package com.selvalin.bean.fresh;

import java.io.Serializable;

/**
 * 地图上一个社区店标记带的信息, 放进标记的 Bundle: 坐标、名字、机构 id、地区 id、地址和社区代号。
 */
public class MarkerInfoCoBean implements Serializable {

    /**
     * Longitude comes before latitude in the constructor, and since both are doubles, swapping the
     * two arguments still compiles.
     */
    private double lng;
    private double lat;
    private String businessName;
    private int organiseId;
    private String areaId;
    private String address;
    /**
     * Null until setCode is called, because the constructor does not take it; address works the
     * same way.
     */
    private String code;

    public MarkerInfoCoBean(double lng, double lat, String businessName, int organiseId, String areaId) {
        this.lng = lng;
        this.lat = lat;
        this.businessName = businessName;
        this.organiseId = organiseId;
        this.areaId = areaId;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    public String getBusinessName() {
        return businessName;
    }

    public int getOrganiseId() {
        return organiseId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
