/*
 * Holds a String array of ids. The singular-named accessors store and return that same array
 * reference.
 */
package com.selvalin.bean.personcenter;

public class ShoppingIds {
    private String [] shoppingIds;

    public String[] getShoppingId() {
        return shoppingIds;
    }

    public void setShoppingId(String[] shoppingId) {
        this.shoppingIds = shoppingId;
    }

}
