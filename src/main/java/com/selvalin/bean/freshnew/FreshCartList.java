/*
 * Decodes the fresh cart: code, message and a data object wrapping cartsList. The outer classes
 * are read-only, but each cart line is Serializable and has one mutable flag, operate, so a line
 * can be passed between screens and marked without changing its decoded values.
 */
package com.selvalin.bean.freshnew;

import java.io.Serializable;
import java.util.List;

/**
 * 社超购物车列表；也作为购物车变化的 EventBus 事件
 */
public class FreshCartList {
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
        private List<CartsListBean> cartsList;

        public List<CartsListBean> getCartsList() {
            return cartsList;
        }

        /** 购物车中的一条商品，随 FreshNewTranBean 传给结算页 */
        public static class CartsListBean implements Serializable {
            private int shoppingId;
            private int goodsNum;
            /**
             * goodsPrice and salesprice are both text, and nothing here decides which one is
             * charged; either must be parsed before use in totals.
             */
            private String goodsPrice;
            private String salesprice;
            private String skuCode;
            private String skuName;
            private String goodsName;
            private String goodsImgUrl;
            private boolean operate;

            public int getShoppingId() {
                return shoppingId;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public String getSalesprice() {
                return salesprice;
            }

            public String getSkuCode() {
                return skuCode;
            }

            public String getSkuName() {
                return skuName;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsImgUrl() {
                return goodsImgUrl;
            }

            public boolean isOperate() {
                return operate;
            }

            public void setOperate(boolean operate) {
                this.operate = operate;
            }
        }
    }
}
