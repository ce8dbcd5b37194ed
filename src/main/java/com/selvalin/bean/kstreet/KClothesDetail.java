/*
 * Mutable holder with an int code, a message and one DataBean that pairs a single
 * MerchandiseInfoBean with a list of MerchandiseImgListBean entries. The info bean carries its own
 * imgUrl and merchandiseId, and each image entry repeats a merchandiseId, but no code links or
 * checks these values against each other. Getters return what setters stored, with no copying or
 * validation.
 */
package com.selvalin.bean.kstreet;

import java.util.List;

public class KClothesDetail {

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

    public static class DataBean {

        /**
         * Null until set, so callers must check it before reading its fields.
         */
        private MerchandiseInfoBean merchandiseInfo;
        /**
         * May be null rather than empty, and entries keep whatever order the list was given in.
         */
        private List<MerchandiseImgListBean> merchandiseImgList;

        public MerchandiseInfoBean getMerchandiseInfo() {
            return merchandiseInfo;
        }

        public void setMerchandiseInfo(MerchandiseInfoBean merchandiseInfo) {
            this.merchandiseInfo = merchandiseInfo;
        }

        public List<MerchandiseImgListBean> getMerchandiseImgList() {
            return merchandiseImgList;
        }

        public void setMerchandiseImgList(List<MerchandiseImgListBean> merchandiseImgList) {
            this.merchandiseImgList = merchandiseImgList;
        }

        /**
         * Image entry whose merchandiseId is a separate copy of the id and can differ from
         * merchandiseInfo's without any error.
         */
        public static class MerchandiseImgListBean {

            private String imgUrl;
            /**
             * Ints read 0 when unset, so an entry with no id looks like id 0.
             */
            private int merchandiseId;
            private int merchandiseImgId;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public int getMerchandiseId() {
                return merchandiseId;
            }

            public void setMerchandiseId(int merchandiseId) {
                this.merchandiseId = merchandiseId;
            }

            public int getMerchandiseImgId() {
                return merchandiseImgId;
            }

            public void setMerchandiseImgId(int merchandiseImgId) {
                this.merchandiseImgId = merchandiseImgId;
            }
        }

        /**
         * Details of one item: merchandiseId is an int, while every descriptive value, price
         * included, is a string.
         */
        public static class MerchandiseInfoBean {

            private String merchandiseDesc;
            private int merchandiseId;
            private String merchandiseLanguage;
            /**
             * Price held as text, so it must be parsed before arithmetic or comparison.
             */
            private String merchandisePrice;
            private String typeName;
            /**
             * A single image URL held apart from merchandiseImgList; nothing requires it to match
             * one of that list's entries.
             */
            private String imgUrl;
            private String merchandiseName;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getMerchandisePrice() {
                return merchandisePrice;
            }

            public void setMerchandisePrice(String merchandisePrice) {
                this.merchandisePrice = merchandisePrice;
            }

            public int getMerchandiseId() {
                return merchandiseId;
            }

            public void setMerchandiseId(int merchandiseId) {
                this.merchandiseId = merchandiseId;
            }

            public String getMerchandiseLanguage() {
                return merchandiseLanguage;
            }

            public void setMerchandiseLanguage(String merchandiseLanguage) {
                this.merchandiseLanguage = merchandiseLanguage;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getMerchandiseDesc() {
                return merchandiseDesc;
            }

            public void setMerchandiseDesc(String merchandiseDesc) {
                this.merchandiseDesc = merchandiseDesc;
            }

            public String getMerchandiseName() {
                return merchandiseName;
            }

            public void setMerchandiseName(String merchandiseName) {
                this.merchandiseName = merchandiseName;
            }
        }
    }
}
