/*
 * Holds the item list for a kitchen flash-sale or group-buy activity. Here data is the list
 * itself, and each entry gives one item's two ids, picture, name and price text.
 */
package com.selvalin.bean.cook;

import java.util.List;

/**
 * 厨膳活动(秒杀或拼团)的商品列表: data 每项是一件商品。
 */
public class CookHDFrares {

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
     * 活动商品, 点击时用两个 id 打开商品详情。
     */
    public static class DataBean {

        private int organiseTypeId;
        private int goodsId;
        private String goodsImg;
        private String goodsName;
        /**
         * Kept as text, as in the other item replies, so no numeric rounding happens here.
         */
        private String price;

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
    }
}
