/*
 * Plain holder of public fields with no behavior; unset ints stay 0 and strings stay null.
 */
package com.selvalin.view;

public class DQFlowLayoutBean{

    public int TYPE;
    public String appraiseVal;
    public String areaCode;
    public String history;

    public int organiseId;
    public int shopType;
    public String typeName;

    public int merchandiseId;
}
