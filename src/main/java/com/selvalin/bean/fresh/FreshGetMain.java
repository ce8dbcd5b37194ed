/*
 * Decodes the fresh-food home answer: code, message and a data object with a banner image address
 * and a list of categories, all read-only.
 */
package com.selvalin.bean.fresh;

import java.util.List;

/**
 * 生鲜首页: data 为活动图和商品分类。
 */
public class FreshGetMain {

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

    /**
     * 活动图地址和分类列表。
     */
    public static class DataBean {

        private String activePic;
        /**
         * Stays null when absent, so a loop over getData().getList() needs checks at both levels.
         */
        private List<ListBean> list;

        public String getActivePic() {
            return activePic;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一个商品分类, catalogId 用来打开该分类的商品列表。
         */
        public static class ListBean {

            /**
             * Defaults to 0 if the key is missing, which cannot be told apart from a real id of 0.
             */
            private int catalogId;
            private String catalogName;
            private String imgUrl;

            public int getCatalogId() {
                return catalogId;
            }

            public String getCatalogName() {
                return catalogName;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
