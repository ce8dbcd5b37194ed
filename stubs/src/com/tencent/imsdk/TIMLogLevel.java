/* Stand-in for the Tencent IM SDK's TIMLogLevel: log level kept in the SDK config. */
package com.tencent.imsdk;

public enum TIMLogLevel {
    DEBUG
}
