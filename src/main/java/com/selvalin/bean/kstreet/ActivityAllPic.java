/*
 * Mutable holder with an int code, a message and one DataBean that groups a single OrganiseBean
 * with a list of ActiveDetilListBean picture entries. Getters hand back the stored references and
 * setters keep what they are given, so lists and nested beans are shared with whoever supplied
 * them. No value is checked or derived. Unset objects stay null and unset ints read 0.
 */
package com.selvalin.bean.kstreet;

import java.util.List;

public class ActivityAllPic {

    /**
     * Defaults to 0 when never set, which reads the same as a real 0.
     */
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
         * A single bean, not a list, so one DataBean refers to at most one organise record.
         */
        private OrganiseBean organise;
        /**
         * May be null rather than empty if never set, so iterate only after a null check.
         */
        private List<ActiveDetilListBean> activeDetilList;

        public OrganiseBean getOrganise() {
            return organise;
        }

        public void setOrganise(OrganiseBean organise) {
            this.organise = organise;
        }

        public List<ActiveDetilListBean> getActiveDetilList() {
            return activeDetilList;
        }

        public void setActiveDetilList(List<ActiveDetilListBean> activeDetilList) {
            this.activeDetilList = activeDetilList;
        }

        /**
         * Holds one organise record; its fields are independent, and no setter checks or links
         * them.
         */
        public static class OrganiseBean {

            private String address;
            private String organiseIcon;
            private String photoUrl;
            /**
             * Int id, so an unset record reads 0 here while its text fields read null.
             */
            private int organiseId;
            private String organiseSummary;
            private String organiseDetail;
            /**
             * Both coordinates are strings, so any numeric use needs the caller to parse them and
             * to handle text that is not a number.
             */
            private String positionY;
            /**
             * Named rang as it stands; it is kept as free text with no format enforced.
             */
            private String rang;
            private String organisePhone;
            private String typeName;
            private String positionX;
            /**
             * Primitive int, so an absent value and 0 cannot be distinguished.
             */
            private int shopType;

            public int getShopType() {
                return shopType;
            }

            public void setShopType(int shopType) {
                this.shopType = shopType;
            }

            public String getOrganisePhone() {
                return organisePhone;
            }

            public void setOrganisePhone(String organisePhone) {
                this.organisePhone = organisePhone;
            }

            public String getPositionY() {
                return positionY;
            }

            public void setPositionY(String positionY) {
                this.positionY = positionY;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getOrganiseIcon() {
                return organiseIcon;
            }

            public void setOrganiseIcon(String organiseIcon) {
                this.organiseIcon = organiseIcon;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getOrganiseSummary() {
                return organiseSummary;
            }

            public void setOrganiseSummary(String organiseSummary) {
                this.organiseSummary = organiseSummary;
            }

            public String getOrganiseDetail() {
                return organiseDetail;
            }

            public void setOrganiseDetail(String organiseDetail) {
                this.organiseDetail = organiseDetail;
            }

            public int getOrganiseId() {
                return organiseId;
            }

            public void setOrganiseId(int organiseId) {
                this.organiseId = organiseId;
            }

            public String getRang() {
                return rang;
            }

            public void setRang(String rang) {
                this.rang = rang;
            }

            public String getPositionX() {
                return positionX;
            }

            public void setPositionX(String positionX) {
                this.positionX = positionX;
            }


        }

        /**
         * One picture entry with an int image id and a URL string; the id reads 0 until it is set.
         */
        public static class ActiveDetilListBean {

            private int goodsImgId;
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public int getGoodsImgId() {
                return goodsImgId;
            }

            public void setGoodsImgId(int goodsImgId) {
                this.goodsImgId = goodsImgId;
            }
        }
    }
}
