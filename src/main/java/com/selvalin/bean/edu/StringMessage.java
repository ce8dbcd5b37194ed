/*
 * Pairs a text string with an isCurrent flag; the only constructor sets both, and setters can
 * change them afterwards.
 */
package com.selvalin.bean.edu;

public class StringMessage {
    public StringMessage(String string,boolean isCurrent){
        this.string=string;
        this.isCurrent=isCurrent;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    /**
     * Package-private, so code in the same package can change it directly without going through
     * the setter.
     */
    boolean isCurrent;

    String string;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
