/*
 * Stores up to four label strings along with an int labelSize, all through plain getters and
 * setters; it implements Serializable so instances can be written with Java serialization.
 */
package com.selvalin.bean;

import java.io.Serializable;

public class LabelBean implements Serializable {
    /**
     * labelSize is set on its own, and nothing ties it to how many of laber1 to laber4 are
     * non-null, so callers must keep the two consistent.
     */
    private int labelSize;
    private String laber1;
    private String laber2;
    private String laber3;
    private String laber4;

    public int getLabelSize() {
        return labelSize;
    }

    public void setLabelSize(int labelSize) {
        this.labelSize = labelSize;
    }

    public String getLaber1() {
        return laber1;
    }

    public void setLaber1(String laber1) {
        this.laber1 = laber1;
    }

    public String getLaber2() {
        return laber2;
    }

    public void setLaber2(String laber2) {
        this.laber2 = laber2;
    }

    public String getLaber3() {
        return laber3;
    }

    public void setLaber3(String laber3) {
        this.laber3 = laber3;
    }

    public String getLaber4() {
        return laber4;
    }

    public void setLaber4(String laber4) {
        this.laber4 = laber4;
    }
}
