package com.selvalin.bean.edu;

/**
 * EventBus event posted by WXPayEntryActivity when WeChat reports the end of a payment. The pay
 * screens close on success and stay open otherwise.
 */
public class WechatPayResult {
    private boolean success;

    public WechatPayResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
