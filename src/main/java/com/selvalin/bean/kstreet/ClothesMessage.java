/*
 * Serializable bag of eight public String fields, read and written directly with no accessors or
 * checks.
 */
package com.selvalin.bean.kstreet;

import java.io.Serializable;

public class ClothesMessage implements Serializable{
    public String picUrl;
    public String typeName;
    public String merchandiseName;
    public String money;
    public String detailIdString;
    public String detailId;
    public String number;
    public String merchandiseId;
}
