package com.selvalin.bean;

/**
 * A profession label: its shown name and id.
 */
public class OnlyProfessionNameId {

    public String professionName;
    public int professionId;

    public String getProfessionName() {
        return professionName;
    }

    public int getProfessionId() {
        return professionId;
    }
}
