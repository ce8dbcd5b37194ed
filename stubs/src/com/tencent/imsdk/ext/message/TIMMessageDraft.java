/* Stand-in for the Tencent IM SDK's TIMMessageDraft: a conversation's unsent draft. The app only names
 * it in a view interface; no draft call exists, so none is produced. */
package com.tencent.imsdk.ext.message;

public class TIMMessageDraft {
}
