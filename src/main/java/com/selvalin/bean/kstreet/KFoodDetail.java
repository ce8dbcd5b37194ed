/*
 * Describes one dish: its id, name, price string, main image, description, a language field and a
 * list of extra images. The main imgUrl and the imgList entries are separate fields, so a gallery
 * built from imgList leaves out the main image unless the caller adds it.
 */
package com.selvalin.bean.kstreet;

import java.util.List;

/**
 * 菜品详情。
 */
public class KFoodDetail {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int merchandiseId;
        private String merchandiseName;
        /**
         * The price is a String; parse it before any arithmetic.
         */
        private String merchandisePrice;
        private String imgUrl;
        private String merchandiseDesc;
        private String merchandiseLanguage;
        /**
         * Each entry wraps a single imgUrl string; the list is null when none was filled.
         */
        private List<ImgListBean> imgList;

        public int getMerchandiseId() {
            return merchandiseId;
        }

        public String getMerchandiseName() {
            return merchandiseName;
        }

        public String getMerchandisePrice() {
            return merchandisePrice;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getMerchandiseDesc() {
            return merchandiseDesc;
        }

        public String getMerchandiseLanguage() {
            return merchandiseLanguage;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public static class ImgListBean {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
