/*
 * Holds a list of Multipartrequest entries, and toString wraps the list's own string form in [{
 * and }].
 */
package com.selvalin.bean;

import java.util.List;

public class MultipartrequestList {
    private List<Multipartrequest> detailList;

    public List<Multipartrequest> getdetailList() {
        return detailList;
    }

    public void setdetailList(List<Multipartrequest> organiseList) {
        this.detailList = organiseList;
    }
    @Override
    public String toString() {
        return "[{"+detailList+"}]";
    }
}
