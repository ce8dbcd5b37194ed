/*
 * Carries one add-to-cart request as five text values, each set through its own setter before the
 * object is sent. Nothing here checks or converts them, so each number or flag must already be in
 * the text form the server expects.
 */
package com.selvalin.bean.cook;

/**
 * 加入购物车的请求: 机构类型、商品、是否组合、数量(负数为减少)和用户, 都以文本发送。
 */
public class AddToCartReq {

    /**
     * Any setter that is never called leaves its field null.
     */
    private String organiseTypeId;
    private String goodsId;
    private String isGroup;
    private String goodsNum;
    private String userId;

    public String getOrganiseTypeId() {
        return organiseTypeId;
    }

    public void setOrganiseTypeId(String organiseTypeId) {
        this.organiseTypeId = organiseTypeId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(String isGroup) {
        this.isGroup = isGroup;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
