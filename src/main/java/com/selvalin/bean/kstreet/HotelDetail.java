/*
 * Mutable holder with an int code, a message and one DataBean that describes a room-like
 * merchandise record, a list of ImgListBean picture entries and several people fields. Only the
 * nested DataBean and ImgListBean implement Serializable, so the detail payload can be serialized
 * without the outer wrapper, which cannot itself be serialized. Counts and flags are nullable
 * Integers, while prices and people data are strings. No method derives or checks any value.
 */
package com.selvalin.bean.kstreet;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable, so writing an instance of this outer class to an ObjectOutputStream throws
 * NotSerializableException; serialize getData() instead.
 */
public class HotelDetail {

    private int code;
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * No serialVersionUID is declared, so the stream id is computed from the class shape, and
     * adding, removing or renaming a field breaks reading objects written before the change.
     */
    public static class DataBean implements Serializable{

        /**
         * Capitalised field name; the setter assigns it without this because the lowercase
         * parameter bathroom does not shadow it.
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
         * Text, not a number, so the caller must parse it before any arithmetic.
         */
        private String merchandisePrice;
        private Integer organiseId;
        private Integer window;
        /**
         * wifi is a nullable Integer while wifiString is separate text, and nothing keeps the two
         * consistent.
         */
        private Integer wifi;
        private String wifiString;
        private String imgUrl;//头部图片
        /**
         * Serializing DataBean also writes this list, which works only when the list object stored
         * here is itself serializable, such as an ArrayList; the declared List type does not
         * guarantee it.
         */
        private List<ImgListBean> imgList;
        /**
         * The four people fields are all strings, including time and number, so no date or numeric
         * format is enforced.
         */
        private String peopleName;
        private String peopleTel;
        private String peopleTime;
        private String peopleNumber;
        private String merchandiseLanguage;


        public String getMerchandiseLanguage() {
            return merchandiseLanguage;
        }

        public void setMerchandiseLanguage(String merchandiseLanguage) {
            this.merchandiseLanguage = merchandiseLanguage;
        }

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

        public String getWifiString() {
            return wifiString;
        }

        public void setWifiString(String wifiString) {
            this.wifiString = wifiString;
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

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public void setImgList(List<ImgListBean> imgList) {
            this.imgList = imgList;
        }

        public String getPeopleName() {
            return peopleName;
        }

        public void setPeopleName(String peopleName) {
            this.peopleName = peopleName;
        }

        public String getPeopleTel() {
            return peopleTel;
        }

        public void setPeopleTel(String peopleTel) {
            this.peopleTel = peopleTel;
        }

        public String getPeopleTime() {
            return peopleTime;
        }

        public void setPeopleTime(String peopleTime) {
            this.peopleTime = peopleTime;
        }

        public String getPeopleNumber() {
            return peopleNumber;
        }

        public void setPeopleNumber(String peopleNumber) {
            this.peopleNumber = peopleNumber;
        }

        /**
         * Also Serializable, since it is reached through imgList when DataBean is serialized.
         */
        public static class ImgListBean implements Serializable{

            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }
}
