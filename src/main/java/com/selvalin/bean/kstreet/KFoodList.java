/*
 * Holds a food-list result: an integer code, a message, and a list of DataBean entries, one per
 * merchandise item. Prices are kept as strings and identifiers as ints, with no parsing or checks,
 * so a caller must parse the price text before doing arithmetic. Unlike the order classes, data
 * here is a list directly rather than a wrapper object.
 */
package com.selvalin.bean.kstreet;

import java.util.List;

public class KFoodList {

    private int code;
    private String message;
    /**
     * Null until setData runs. The list is stored by reference, so later edits the caller makes to
     * it are visible here.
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

    public static class DataBean {

        /**
         * Price text as given. Double.parseDouble on it throws NumberFormatException for empty or
         * non-numeric text, and no check is done here.
         */
        private String merchandisePrice;
        private String imgUrl;
        private int merchandiseId;
        private int catalogId;
        private String merchandiseBrand;
        private String merchandiseDesc;
        private String merchandiseName;
        /**
         * Kept separate from merchandisePrice; nothing here compares the two or requires one to be
         * higher.
         */
        private String oldMerchandisePrice;
        private int organiseId;
        /**
         * Int count, 0 by default, settable independently of the other fields; nothing here bounds
         * it, so negative values are accepted.
         */
        private int myNumber;
        private String organiseName;

        public String getOrganiseName() {
            return organiseName;
        }

        public void setOrganiseName(String organiseName) {
            this.organiseName = organiseName;
        }

        public int getMyNumber() {
            return myNumber;
        }

        public void setMyNumber(int myNumber) {
            this.myNumber = myNumber;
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

        public int getMerchandiseId() {
            return merchandiseId;
        }

        public void setMerchandiseId(int merchandiseId) {
            this.merchandiseId = merchandiseId;
        }

        public int getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(int catalogId) {
            this.catalogId = catalogId;
        }

        public String getMerchandiseBrand() {
            return merchandiseBrand;
        }

        public void setMerchandiseBrand(String merchandiseBrand) {
            this.merchandiseBrand = merchandiseBrand;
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

        public String getOldMerchandisePrice() {
            return oldMerchandisePrice;
        }

        public void setOldMerchandisePrice(String oldMerchandisePrice) {
            this.oldMerchandisePrice = oldMerchandisePrice;
        }

        public int getOrganiseId() {
            return organiseId;
        }

        public void setOrganiseId(int organiseId) {
            this.organiseId = organiseId;
        }
    }
}
