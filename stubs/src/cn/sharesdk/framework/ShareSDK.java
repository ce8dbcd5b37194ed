/* Stand-in for ShareSDK's ShareSDK entry point: hands out the platforms the app knows (only WeChat). */
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    /** A new platform object for a known name, or null for an unknown one. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        return null;
    }
}
