/* Stand-in for the Tencent IM SDK's TIMMessageListener: receives new messages; returning true stops
 * the remaining listeners from seeing them. */
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
