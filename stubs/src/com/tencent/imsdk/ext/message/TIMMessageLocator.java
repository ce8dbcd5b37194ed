/* Stand-in for the Tencent IM SDK's TIMMessageLocator: identifies a revoked message. The app only
 * receives it in its revoke listener and view interface; no revoke call exists, so none is produced. */
package com.tencent.imsdk.ext.message;

public class TIMMessageLocator {
}
