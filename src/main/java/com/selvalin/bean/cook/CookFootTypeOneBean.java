/*
 * Holds the first-level category reply for the kitchen footer: a code, a message, and data.list of
 * categories, each only an id and a name.
 */
package com.selvalin.bean.cook;

import java.util.List;

/**
 * 厨膳底部一级目录: data.list 每项是一个商品分类。
 */
public class CookFootTypeOneBean {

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
     * 分类列表的外层。
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一个分类, catalogId 用来请求该分类下的商品。
         */
        public static class ListBean {

            /**
             * Stays 0 if the reply gives no id, so a 0 here cannot be told apart from a real
             * category 0.
             */
            private int catalogId;
            private String catalogName;

            public int getCatalogId() {
                return catalogId;
            }

            public String getCatalogName() {
                return catalogName;
            }
        }
    }
}
