/* Stand-in for the Tencent IM SDK's TIMFriendRequest: whom to add, with greeting, remark and source. */
package com.tencent.imsdk.friendship;

public class TIMFriendRequest {
    private final String identifier;
    private String addWording;
    private String remark;
    private String addSource;

    public TIMFriendRequest(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setAddWording(String addWording) {
        this.addWording = addWording;
    }

    public String getAddWording() {
        return addWording;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setAddSource(String addSource) {
        this.addSource = addSource;
    }

    public String getAddSource() {
        return addSource;
    }
}
