/* Stand-in for the Tencent IM SDK's TIMMessageStatus: sending state of a message. */
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Sending,
    SendSucc,
    SendFail,
    HasRevoked
}
