/*
 * Decodes a sign-up answer whose data wraps a single read-only image address, so getData() must be
 * non-null before getJoinCodePath() is read.
 */
package com.selvalin.bean.fresh;

/**
 * 公益活动报名的返回: data 带报名二维码图片地址。
 */
public class WelfareSignUp {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 报名二维码图片地址。
     */
    public static class DataBean {

        private String joinCodePath;

        public String getJoinCodePath() {
            return joinCodePath;
        }
    }
}
