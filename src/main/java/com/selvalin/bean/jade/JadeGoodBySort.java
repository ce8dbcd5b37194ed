/*
 * Holds a page of goods as code, message and a list. Each goods entry has an int id, a name, a
 * picture, an integral and current and old prices as text.
 */
package com.selvalin.bean.jade;

import java.util.List;

/**
 * 按筛选条件和排序查出的一页商品。
 */
public class JadeGoodBySort {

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

        private List<GoodsListBean> goodsList;

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * 一件商品；价格按文字显示。
         */
        public static class GoodsListBean {

            /**
             * Has the same fields as JadeCatalogSecondList's goods entry, but it is a separate
             * type, so values cannot be passed between them without copying.
             */
            private int goodsId;
            private String goodsName;
            private String goodsPic;
            /**
             * Text, so numeric filters or sorts on it need parsing first.
             */
            private String integral;
            private String goodsPrice;
            /**
             * Old price as text; with goodsPrice "80" and oldGoodsPrice "100" a 20 difference
             * appears only after both are parsed.
             */
            private String oldGoodsPrice;

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsPic() {
                return goodsPic;
            }

            public String getIntegral() {
                return integral;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public String getOldGoodsPrice() {
                return oldGoodsPrice;
            }
        }
    }
}
