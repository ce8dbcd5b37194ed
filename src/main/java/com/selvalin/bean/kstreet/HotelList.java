/*
 * Mutable holder whose data is a List of DataBean entries rather than a single bean, alongside an
 * int code and a message. Each DataBean shares its fields with HotelDetail.DataBean but lacks
 * wifiString, imgList, the people fields and merchandiseLanguage. It is a separate type, so moving
 * values between the two needs field-by-field copying. Nothing is computed or checked.
 */
package com.selvalin.bean.kstreet;

import java.util.List;

public class HotelList {

    private int code;
    private String message;
    /**
     * Null until set, not empty. The getter returns this same list, so changes made through it are
     * seen by every holder of the reference.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested and not Serializable, unlike HotelDetail.DataBean.
     */
    public static class DataBean {

        /**
         * Capitalised field; setBathroom assigns it without this because the lowercase parameter
         * does not shadow it.
         */
        private Integer Bathroom;
        private Integer area;
        private Integer breakfast;
        private Integer bunk;
        private Integer inNum;
        private String merchandiseBrand;
        private Integer merchandiseId;
        private String merchandiseName;
        /**
         * Price kept as text, so parse it before comparing or sorting by it.
         */
        private String merchandisePrice;
        private Integer organiseId;
        private Integer window;
        /**
         * The counts and flags are nullable Integers, so unboxing an unset one into an int throws
         * NullPointerException.
         */
        private Integer wifi;
        /**
         * A single image URL per entry; this type has no image list.
         */
        private String imgUrl;

        public Integer getArea() {
            return area;
        }

        public void setArea(Integer area) {
            this.area = area;
        }

        public Integer getWifi() {
            return wifi;
        }

        public void setWifi(Integer wifi) {
            this.wifi = wifi;
        }

        public Integer getBathroom() {
            return Bathroom;
        }

        public void setBathroom(Integer bathroom) {
            Bathroom = bathroom;
        }

        public String getMerchandisePrice() {
            return merchandisePrice;
        }

        public void setMerchandisePrice(String merchandisePrice) {
            this.merchandisePrice = merchandisePrice;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public Integer getMerchandiseId() {
            return merchandiseId;
        }

        public void setMerchandiseId(Integer merchandiseId) {
            this.merchandiseId = merchandiseId;
        }

        public String getMerchandiseBrand() {
            return merchandiseBrand;
        }

        public void setMerchandiseBrand(String merchandiseBrand) {
            this.merchandiseBrand = merchandiseBrand;
        }

        public Integer getWindow() {
            return window;
        }

        public void setWindow(Integer window) {
            this.window = window;
        }

        public Integer getInNum() {
            return inNum;
        }

        public void setInNum(Integer inNum) {
            this.inNum = inNum;
        }

        public Integer getOrganiseId() {
            return organiseId;
        }

        public void setOrganiseId(Integer organiseId) {
            this.organiseId = organiseId;
        }

        public Integer getBreakfast() {
            return breakfast;
        }

        public void setBreakfast(Integer breakfast) {
            this.breakfast = breakfast;
        }

        public String getMerchandiseName() {
            return merchandiseName;
        }

        public void setMerchandiseName(String merchandiseName) {
            this.merchandiseName = merchandiseName;
        }

        public Integer getBunk() {
            return bunk;
        }

        public void setBunk(Integer bunk) {
            this.bunk = bunk;
        }
    }
}
