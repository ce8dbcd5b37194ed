/*
 * Setter-only request body for adding or editing an address.
 */
package com.selvalin.bean.personcenter;

/**
 * 添加或修改收货地址的请求：联系人、电话、地址（地区和详细地址以 "SPLIT" 连接）、是否默认；修改时带地址编号。
 */
public class AddAddressreq {

    private String userId;
    /**
     * A String here, while the address list reads the same id as an int, so a caller converts it
     * when editing.
     */
    private String adressId;
    private String linker;
    private String phone;
    private String address;
    /**
     * An int flag rather than a boolean; the address list marks the default address with 1.
     */
    private int isDefault;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAdressId(String adressId) {
        this.adressId = adressId;
    }

    public void setLinker(String linker) {
        this.linker = linker;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
