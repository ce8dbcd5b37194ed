/*
 * Holds one shopping id as a String with a getter and setter.
 */
package com.selvalin.bean.personcenter;

public class ShoppingId {
    private String shoppingId;

    public String getShoppingId() {
        return shoppingId;
    }

    public void setShoppingId(String shoppingId) {
        this.shoppingId = shoppingId;
    }
}
