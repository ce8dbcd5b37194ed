/*
 * Holds one page of items for a second-level kitchen category, reached through
 * getData().getList(). Each entry carries two ids that together name an item, plus its picture,
 * name, price text and sales count.
 */
package com.selvalin.bean.cook;

import java.util.List;

/**
 * 厨膳底部二级目录: data.list 为一页商品。
 */
public class CookFootTypeaTwpBean {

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
     * 一页商品的外层。
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一件商品: 机构类型和商品 id, 图片、名字, 价格文本(可含 HTML)和销量。
         */
        public static class ListBean {

            /**
             * Used together with goodsId to identify the item.
             */
            private int organiseTypeId;
            private int goodsId;
            private String goodsImg;
            private String goodsName;
            /**
             * The price stays a string because it may carry markup, so it should be rendered
             * rather than parsed as a number.
             */
            private String price;
            /**
             * Units sold; 0 when not set.
             */
            private int sellNum;

            public int getOrganiseTypeId() {
                return organiseTypeId;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getPrice() {
                return price;
            }

            public int getSellNum() {
                return sellNum;
            }
        }
    }
}
