/*
 * Returns a status code, a message and a flat list of goods, each with an image, id, name and
 * price string. KLiveClothesAbout has the same entry shape under a separate type, so entries of
 * the two classes are not interchangeable in code.
 */
package com.selvalin.bean.kstreet;

import java.util.List;

/**
 * 商家（或视频下）的服装商品列表。
 */
public class KClothesList {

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
        private int merchandiseId;
        private String merchandiseName;
        /**
         * The price is a String.
         */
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
