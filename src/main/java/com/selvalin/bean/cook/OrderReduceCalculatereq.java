/*
 * Builds the request that works out an order's discount. The caller sets the user id and a list of
 * item lines, and fills each line through its own setters with the item, organisation, group flag,
 * unit price and count as text. The list is stored by reference, so changes made to it after
 * setOrderDetails still show in the request.
 */
package com.selvalin.bean.cook;

import java.util.List;

/**
 * 计算订单优惠的请求: 用户和要结算的商品列表。
 */
public class OrderReduceCalculatereq {

    private String userId;
    private List<OrderDetailsBean> orderDetails;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<OrderDetailsBean> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<OrderDetailsBean> orderDetails) {
        this.orderDetails = orderDetails;
    }

    /**
     * 一种要结算的商品, 各值都以文本发送。
     */
    public static class OrderDetailsBean {

        private String goodsId;
        private String organiseId;
        private String isGroup;
        /**
         * Price and count are text, so nothing here multiplies them; a line for two items at 12.50
         * carries "12.50" and "2" exactly as written.
         */
        private String goodsPrice;
        private String goodsCount;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getOrganiseId() {
            return organiseId;
        }

        public void setOrganiseId(String organiseId) {
            this.organiseId = organiseId;
        }

        public String getIsGroup() {
            return isGroup;
        }

        public void setIsGroup(String isGroup) {
            this.isGroup = isGroup;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(String goodsCount) {
            this.goodsCount = goodsCount;
        }
    }
}
