/*
 * Holds a page of goods as code, message and a list of entries, and JadeCatalogAndListres reuses
 * the entry type.
 */
package com.selvalin.bean.jade;

import java.util.List;

/**
 * 一个类目（或一个视频）下的一页翡翠商品。
 */
public class JadeGoodsListres {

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
         * 列表里的一件商品；价格和赠送积分按文字显示。
         */
        public static class GoodsListBean {

            /**
             * Int id; the same type also appears in JadeCatalogAndListres, so its fields are
             * shared by both responses.
             */
            private int goodsId;
            private String goodsName;
            private String goodsPrice;
            private String imgUrl;
            /**
             * Text, not int, so totals or sorting need a parse.
             */
            private String goodsIntegral;
            /**
             * Brand as plain text; nothing here links it to the brand dictionary ids.
             */
            private String goodsBrand;

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getGoodsIntegral() {
                return goodsIntegral;
            }

            public String getGoodsBrand() {
                return goodsBrand;
            }
        }
    }
}
