/*
 * Holds three ints (detail id, arrive count and money) and renders them in toString as a
 * brace-delimited list of keys and values.
 */
package com.selvalin.bean;

public class Multipartrequest {
    private int detailId;
    private int arriveCount;
    private int money;

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public int getArriveCount() {
        return arriveCount;
    }

    public void setArriveCount(int arriveCount) {
        this.arriveCount = arriveCount;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    @Override
    public String toString() {
        return "{detailIdString:" + detailId + "" + ",arriveCount:" + arriveCount + ",money:" + money + "}";
    }
}
