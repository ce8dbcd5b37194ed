/*
 * Models a tree of clothes types. Each node carries its own type code and name, a copy of its
 * parent's type code and name, a price, a detail id, and a list of child nodes in next. Nodes are
 * built either all at once by the seven-argument constructor or empty and then filled by setters.
 * Nothing links a child's parent fields to the node that holds it in next, so code that builds the
 * tree must keep them in step.
 */
package com.selvalin.bean.kstreet;

import java.util.List;

public class KSizeBean{
    private String parentClothesTypeName;
    /**
     * Price as text; it is not parsed or validated.
     */
    private String price;
    private String detailId;
    private String parentClothesType;
    private String clothesTypeName;
    private String clothesType;
    /**
     * Child nodes; null on a node made with the no-arg constructor. The constructor and setNext
     * keep the given list reference rather than copying it.
     */
    private List<KSizeBean> next;

    /**
     * Arguments are assigned to the fields of the same names. Six String parameters come in a row,
     * so swapping two at a call site compiles without error, and argument order must be checked by
     * hand.
     */
    public KSizeBean(String parentClothesTypeName, String price, String detailId, String parentClothesType, String clothesTypeName, String clothesType, List<KSizeBean> next) {
        this.parentClothesTypeName = parentClothesTypeName;
        this.price = price;
        this.detailId = detailId;
        this.parentClothesType = parentClothesType;
        this.clothesTypeName = clothesTypeName;
        this.clothesType = clothesType;
        this.next = next;
    }

    public KSizeBean() {
    }

    public String getParentClothesTypeName() {
        return parentClothesTypeName;
    }

    public void setParentClothesTypeName(String parentClothesTypeName) {
        this.parentClothesTypeName = parentClothesTypeName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getParentClothesType() {
        return parentClothesType;
    }

    public void setParentClothesType(String parentClothesType) {
        this.parentClothesType = parentClothesType;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getClothesTypeName() {
        return clothesTypeName;
    }

    public void setClothesTypeName(String clothesTypeName) {
        this.clothesTypeName = clothesTypeName;
    }

    public String getClothesType() {
        return clothesType;
    }

    public void setClothesType(String clothesType) {
        this.clothesType = clothesType;
    }

    public List<KSizeBean> getNext() {
        return next;
    }

    public void setNext(List<KSizeBean> next) {
        this.next = next;
    }

}
