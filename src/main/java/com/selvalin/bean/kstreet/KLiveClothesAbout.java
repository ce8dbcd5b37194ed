/*
 * Returns a status code, a message and a flat list of goods shown during a live stream, each with
 * an image, id, name and price string. The entry shape matches KClothesList.DataBean but is its
 * own type.
 */
package com.selvalin.bean.kstreet;

import java.util.List;

/**
 * 直播中的商品列表。
 */
public class KLiveClothesAbout {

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

    public static class DataBean {
        private String imgUrl;
        /**
         * An int id that reads 0 when absent.
         */
        private int merchandiseId;
        private String merchandiseName;
        private String merchandisePrice;

        public String getImgUrl() {
            return imgUrl;
        }

        public int getMerchandiseId() {
            return merchandiseId;
        }

        public String getMerchandiseName() {
            return merchandiseName;
        }

        public String getMerchandisePrice() {
            return merchandisePrice;
        }
    }
}
