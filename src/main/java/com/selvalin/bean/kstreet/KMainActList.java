/*
 * Returns a page of merchants as a flat list under data, each entry a Serializable record of
 * contact, location, rating and type fields. Unlike most entries in this package, this one has
 * setters for most fields, so callers can build or adjust entries themselves. appraiseVal,
 * factoryOutlet and status have getters only, and organiseSummary has a setter but no getter, so a
 * value set there cannot be read back through this class.
 */
package com.selvalin.bean.kstreet;

import java.io.Serializable;
import java.util.List;

/**
 * K街首页的商家列表（分页）。
 */
public class KMainActList {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable with no serialVersionUID declared, so Java derives one from the class shape,
     * and changing the fields alters it.
     */
    public static class DataBean implements Serializable {
        private String address;
        private String appraiseVal;
        /**
         * An int with no setter, so entries built by hand read 0.
         */
        private int factoryOutlet;
        private String organiseDetail;
        private String organiseIcon;
        private int organiseId;
        private String organisePhone;
        private String organiseSummary;
        private String photoUrl;
        /**
         * The coordinates are Strings; parse them to numbers before any distance math, and check
         * for null or empty text first.
         */
        private String positionX;
        private String positionY;
        private String rang;
        private int shopType;
        private int status;
        private String typeName;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * The rating text has no setter, so entries built by hand keep it null.
         */
        public String getAppraiseVal() {
            return appraiseVal;
        }

        public int getFactoryOutlet() {
            return factoryOutlet;
        }

        public String getOrganiseDetail() {
            return organiseDetail;
        }

        public void setOrganiseDetail(String organiseDetail) {
            this.organiseDetail = organiseDetail;
        }

        public String getOrganiseIcon() {
            return organiseIcon;
        }

        public void setOrganiseIcon(String organiseIcon) {
            this.organiseIcon = organiseIcon;
        }

        public int getOrganiseId() {
            return organiseId;
        }

        public void setOrganiseId(int organiseId) {
            this.organiseId = organiseId;
        }

        public String getOrganisePhone() {
            return organisePhone;
        }

        public void setOrganisePhone(String organisePhone) {
            this.organisePhone = organisePhone;
        }

        /**
         * Write-only: no getter exists, so the stored value is not exposed by this class.
         */
        public void setOrganiseSummary(String organiseSummary) {
            this.organiseSummary = organiseSummary;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getPositionX() {
            return positionX;
        }

        public void setPositionX(String positionX) {
            this.positionX = positionX;
        }

        public String getPositionY() {
            return positionY;
        }

        public void setPositionY(String positionY) {
            this.positionY = positionY;
        }

        public String getRang() {
            return rang;
        }

        public void setRang(String rang) {
            this.rang = rang;
        }

        public int getShopType() {
            return shopType;
        }

        public void setShopType(int shopType) {
            this.shopType = shopType;
        }

        /**
         * status has no setter, so entries built by hand keep 0.
         */
        public int getStatus() {
            return status;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
