/*
 * Holds the goods behind one carousel slide as a response with a code, a message and a data
 * object. The data object wraps a list of goods entries. Each entry carries an id, name, image,
 * current and old price as text, and a numeric rebate.
 */
package com.selvalin.bean.freshnew;

import java.util.List;

/**
 * 轮播图对应的活动商品
 */
public class FreshLooperHd {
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

        public static class GoodsListBean {
            /**
             * A long id, unlike the int activeId on the carousel slide that leads here.
             */
            private long goodsId;
            private String goodsName;
            private String goodsImgUrl;
            /**
             * Both prices are text while rebate is a double, so comparing or discounting them
             * needs a parse first; for example "20.00" with rebate 0.8 only gives 16.00 after the
             * price is converted.
             */
            private String goodsPrice;
            private double rebate;
            private String oldGoodsPrice;

            public long getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsImgUrl() {
                return goodsImgUrl;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public double getRebate() {
                return rebate;
            }

            public String getOldGoodsPrice() {
                return oldGoodsPrice;
            }
        }
    }
}
