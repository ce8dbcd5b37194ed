/*
 * Lists recommended items, each a flat record combining a TYPE int, a shop type, a merchant id, a
 * goods id, an area code, rating text and a type name. Both ids sit on every entry, and this class
 * does not say which one applies, so callers must decide from the other fields.
 */
package com.selvalin.bean.kstreet;

import java.util.List;

/**
 * 搜索页的热门推荐。
 */
public class KPopularRecommendation {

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
        private int TYPE;
        private int shopType;
        /**
         * The int ids read 0 when absent, so 0 cannot tell a missing id from a real one.
         */
        private int organiseId;
        private int merchandiseId;
        /**
         * The area code is a String, so leading zeros, if any, are kept.
         */
        private String areaCode;
        private String appraiseVal;
        private String typeName;

        public int getTYPE() {
            return TYPE;
        }

        public int getShopType() {
            return shopType;
        }

        public int getOrganiseId() {
            return organiseId;
        }

        public int getMerchandiseId() {
            return merchandiseId;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getAppraiseVal() {
            return appraiseVal;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
