/*
 * Order pushed by a scan-to-pay flow and carried between screens through Java serialization. The
 * order and each goods line implement Serializable, and goods is declared as ArrayList, a
 * Serializable type, rather than List.
 */
package com.selvalin.bean.personcenter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 扫码支付推来的订单，放进 Intent 传给付款页面，所以可序列化。
 */
public class PushMessageBean implements Serializable {

    private int orderId;
    private String orderNo;
    private int orderType;
    /**
     * The total is text, unlike orderId and orderType, so it is shown exactly as sent.
     */
    private String orderTotal;
    private ArrayList<GoodsBean> goods;

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public ArrayList<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * 订单里的一件商品：名称、单价、数量和小计（都按文字）。
     */
    public static class GoodsBean implements Serializable {

        private String goodsName;
        /**
         * Unit price, count and subtotal are all strings, e.g. "2.50", "3" and "7.50", carried
         * without any check that they agree.
         */
        private String goodssaleMoney;
        private String goodsCount;
        private String goodsTotalMoney;

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodssaleMoney() {
            return goodssaleMoney;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public String getGoodsTotalMoney() {
            return goodsTotalMoney;
        }
    }
}
