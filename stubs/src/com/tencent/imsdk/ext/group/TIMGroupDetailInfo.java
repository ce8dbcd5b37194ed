/* Stand-in for the Tencent IM SDK's TIMGroupDetailInfo: a snapshot of a group's id, name, face URL and
 * member count. */
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfo extends TIMGroupBaseInfo {
    private final String faceUrl;
    private final int memberNum;

    TIMGroupDetailInfo(String groupId, String groupName, String faceUrl, int memberNum) {
        super(groupId, groupName);
        this.faceUrl = faceUrl;
        this.memberNum = memberNum;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    @Override
    public String toString() {
        return "TIMGroupDetailInfo{groupId=" + groupId + ", groupName=" + getGroupName()
                + ", faceUrl=" + faceUrl + ", memberNum=" + memberNum + "}";
    }
}
