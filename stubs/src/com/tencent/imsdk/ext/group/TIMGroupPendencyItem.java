/* Stand-in for the Tencent IM SDK's TIMGroupPendencyItem: a group join request waiting for a decision.
 * The app only passes it through its view interfaces; groups here are open, so none is produced. */
package com.tencent.imsdk.ext.group;

public class TIMGroupPendencyItem {
}
