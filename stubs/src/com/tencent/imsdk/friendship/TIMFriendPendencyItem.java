/* Stand-in for the Tencent IM SDK's TIMFriendPendencyItem: one pending friend request (the other
 * user, greeting, source, time in seconds, and type 1 received / 2 sent). */
package com.tencent.imsdk.friendship;

public class TIMFriendPendencyItem {
    private final String identifier;
    private final String addWording;
    private final String addSource;
    private final long addTime;
    private final int type;

    public TIMFriendPendencyItem(String identifier, String addWording, String addSource, long addTime, int type) {
        this.identifier = identifier;
        this.addWording = addWording;
        this.addSource = addSource;
        this.addTime = addTime;
        this.type = type;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getAddWording() {
        return addWording;
    }

    @Override
    public String toString() {
        return "TIMFriendPendencyItem{identifier=" + identifier + ", addWording=" + addWording
                + ", addSource=" + addSource + ", addTime=" + addTime + ", type=" + type + "}";
    }
}
