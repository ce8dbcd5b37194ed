/*
 * Groups an order's fields as public strings that are read and written directly without accessors,
 * plus goodsList, whose DataBean items each hold an id, price, name and quantity.
 */
package com.selvalin.bean;

import java.util.ArrayList;

public class KFoodReq {

    public String merchandiseId;//商家Id
    public String peopleNum;//预定人数
    public String payMoney;//支付金额
    public String isCan;//是否使用厨享卡
    public String payMode;//支付方式
    public String arriveTime;//到达时间
    public String payMoneyRest;//剩余缴纳金额
    public String linkerName;//联系人姓名
    public String linkerTle;//联系人电话
    public String note;//备注
    public String appUserId;//用户Id
    public String type;//体验类型
    /**
     * Null until assigned, so callers must create the list before adding items.
     */
    public ArrayList<DataBean> goodsList;

    /**
     * Price and number are strings, so the caller must parse them before any arithmetic such as
     * totals.
     */
    public static class DataBean {
        public String merchandiseId;
        public String merchandisePrice;
        public String merchandiseName;
        public String number;
    }
}
