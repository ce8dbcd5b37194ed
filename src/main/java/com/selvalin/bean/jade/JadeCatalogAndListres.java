/*
 * Holds the catalog list together with a first page of goods in one response. The goods entries
 * reuse JadeGoodsListres's goods type rather than a type of their own.
 */
package com.selvalin.bean.jade;

import java.util.List;

/**
 * 天然翡翠的类目列表，以及第一页的商品列表。
 */
public class JadeCatalogAndListres {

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

        private List<GoodsCatalogListBean> goodsCatalogList;
        /**
         * Shares its element type with JadeGoodsListres, so changing that nested class changes
         * this list too.
         */
        private List<JadeGoodsListres.DataBean.GoodsListBean> goodsList;

        public List<GoodsCatalogListBean> getGoodsCatalogList() {
            return goodsCatalogList;
        }

        public List<JadeGoodsListres.DataBean.GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * 一个类目：编号和名称。
         */
        public static class GoodsCatalogListBean {

            /**
             * Integer id paired with a text name; both stay as received since there are no
             * setters.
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
