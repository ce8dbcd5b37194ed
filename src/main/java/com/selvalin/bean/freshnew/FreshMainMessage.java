/*
 * Wraps a page of goods as code, message and a data object holding goodsList. Each entry keeps an
 * id, image, name, current and old price as text, a seller count and a rebate. The shape matches
 * the carousel goods entry plus a seller count, but the two are separate types and cannot be
 * passed for each other.
 */
package com.selvalin.bean.freshnew;

import java.util.List;

/**
 * 社超商品列表（搜索、分类、首页推荐）
 */
public class FreshMainMessage {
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
            private long goodsId;
            private String goodsImgUrl;
            private String goodsName;
            private String goodsPrice;
            /**
             * An int that defaults to 0, so a missing count reads the same as zero sales.
             */
            private int goodsSellerCount;
            private String oldGoodsPrice;
            /**
             * A double defaulting to 0.0 when unset, which cannot be told apart from an explicit
             * zero rebate.
             */
            private double rebate;

            public long getGoodsId() {
                return goodsId;
            }

            public String getGoodsImgUrl() {
                return goodsImgUrl;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public int getGoodsSellerCount() {
                return goodsSellerCount;
            }

            public String getOldGoodsPrice() {
                return oldGoodsPrice;
            }

            public double getRebate() {
                return rebate;
            }
        }
    }
}
