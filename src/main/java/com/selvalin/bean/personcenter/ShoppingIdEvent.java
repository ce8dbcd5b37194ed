/*
 * A mutable event holding one selection change in the cart; the three fields are set and read back
 * unchanged, and position is never checked against any list size.
 */
package com.selvalin.bean.personcenter;

/**
 * 购物车里勾选或取消一组商品时发出的事件：是否选中、位置和购物车编号。
 */
public class ShoppingIdEvent {

    private boolean add;
    private int position;
    /**
     * Kept as text; it is null until setShoppingId is called.
     */
    private String shoppingId;

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getShoppingId() {
        return shoppingId;
    }

    public void setShoppingId(String shoppingId) {
        this.shoppingId = shoppingId;
    }
}
