/*
 * Describes a map point by longitude, latitude, business name and organisation ids, and can also
 * hold a Baidu LatLng built from the coordinates. The two filling constructors set different
 * groups of fields. Which getters return meaningful data therefore depends on the constructor that
 * built the instance.
 */
package com.selvalin.bean;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

public class MarkerInfoBean implements Serializable {
    private double lng;
    private double lat;
    private String businessName;
    private LatLng latlng;
    private int organiseTypeId;
    private int organiseId;
    private String areaId;

    /**
     * Leaves latlng null; calling setLng or setLat afterwards does not build it.
     */
    public MarkerInfoBean() {
    }

    /**
     * Passes latitude first to LatLng even though this constructor takes lng before lat; for
     * example lng 116.4 and lat 39.9 give new LatLng(39.9, 116.4).
     */
    public MarkerInfoBean(double lng, double lat, String businessName, int organiseTypeId, int organiseId) {
        this.lng = lng;
        this.lat = lat;
        this.businessName = businessName;
        latlng = new LatLng(lat,lng);
        this.organiseTypeId = organiseTypeId;
        this.organiseId = organiseId;
    }

    /**
     * Stores areaId but leaves latlng null and organiseTypeId 0, so getLatlng() returns null for
     * instances built this way.
     */
    public MarkerInfoBean(double lng, double lat, String businessName, int organiseId, String areaId) {
        this.lng = lng;
        this.lat = lat;
        this.businessName = businessName;
        this.organiseId = organiseId;
        this.areaId = areaId;
    }

    public double getLng() {
        return lng;
    }

    /**
     * Changes only lng; latlng is not rebuilt, so after this call it can differ from lng and lat.
     */
    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public LatLng getLatlng() {
        return latlng;
    }

    public void setLatlng(LatLng latlng) {
        this.latlng = latlng;
    }

    public int getOrganiseTypeId() {
        return organiseTypeId;
    }

    public void setOrganiseTypeId(int organiseTypeId) {
        this.organiseTypeId = organiseTypeId;
    }

    public int getOrganiseId() {
        return organiseId;
    }

    public void setOrganiseId(int organiseId) {
        this.organiseId = organiseId;
    }

    @Override
    public String toString() {
        return "MarkerInfoBean{" +
                "lng=" + lng +
                ", lat=" + lat +
                ", businessName='" + businessName + '\'' +
                ", latlng=" + latlng +
                ", organiseTypeId=" + organiseTypeId +
                ", organiseId=" + organiseId +
                '}';
    }
}
