/* Stand-in for the Tencent IM SDK's TIMSNSSystemElem: relationship notice element. Sub type 3 tells the
 * receiver that friend requests were added to its pending list; the requests come with it. */
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMFriendPendencyItem;

import java.util.List;

public class TIMSNSSystemElem extends TIMElem {
    static final int TYPE_FRIEND_ADD_REQUEST = 3;

    private final int subType;
    private final List<TIMFriendPendencyItem> friendAddPendencyList;

    TIMSNSSystemElem(int subType, List<TIMFriendPendencyItem> friendAddPendencyList) {
        this.subType = subType;
        this.friendAddPendencyList = friendAddPendencyList;
    }

    public int getSubType() {
        return subType;
    }

    public List<TIMFriendPendencyItem> getFriendAddPendencyList() {
        return friendAddPendencyList;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.SNSTips;
    }
}
