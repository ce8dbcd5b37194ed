/* Stand-in for the Tencent IM SDK's TIMFriendPendencyRequest: which pending friend requests to list
 * (type 1 received, 2 sent, other both), from which time (seconds) and how many. */
package com.tencent.imsdk.friendship;

public class TIMFriendPendencyRequest {
    private int timPendencyGetType;
    private long seq;
    private long timestamp;
    private int numPerPage;

    public void setTimPendencyGetType(int type) {
        timPendencyGetType = type;
    }

    public int getTimPendencyGetType() {
        return timPendencyGetType;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setNumPerPage(int numPerPage) {
        this.numPerPage = numPerPage;
    }

    public int getNumPerPage() {
        return numPerPage;
    }
}
