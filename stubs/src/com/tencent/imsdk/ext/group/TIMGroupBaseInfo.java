/* Stand-in for the Tencent IM SDK's TIMGroupBaseInfo: a group's id and name. */
package com.tencent.imsdk.ext.group;

public class TIMGroupBaseInfo {
    final String groupId;
    private final String groupName;

    TIMGroupBaseInfo(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
