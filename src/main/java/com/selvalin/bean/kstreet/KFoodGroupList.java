/*
 * Lists a merchant's private rooms as entries under data, and every field of an entry is a String.
 * Entries implement Serializable while the outer wrapper does not, so only single entries can be
 * serialized on their own.
 */
package com.selvalin.bean.kstreet;

import java.io.Serializable;
import java.util.List;

/**
 * 商家的包间列表。
 */
public class KFoodGroupList {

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
     * No serialVersionUID is declared, so Java computes one from the class structure, and adding
     * or removing fields changes it.
     */
    public static class DataBean implements Serializable {
        /**
         * merchandiseId is a String here, while other classes in this package keep it as an int.
         */
        private String merchandiseId;
        private String merchandiseName;
        private String merchandisePrice;
        private String merchandiseDesc;
        private String imgUrl;
        private String organiseId;
        private String organisName;

        public String getMerchandiseId() {
            return merchandiseId;
        }

        public String getMerchandiseName() {
            return merchandiseName;
        }

        public String getMerchandisePrice() {
            return merchandisePrice;
        }

        public String getMerchandiseDesc() {
            return merchandiseDesc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getOrganiseId() {
            return organiseId;
        }

        /**
         * organiseId and organisName are the only writable fields, so callers can attach merchant
         * identity to a room entry after reading it.
         */
        public void setOrganiseId(String organiseId) {
            this.organiseId = organiseId;
        }

        public String getOrganisName() {
            return organisName;
        }

        public void setOrganisName(String organisName) {
            this.organisName = organisName;
        }
    }
}
