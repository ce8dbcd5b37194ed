/*
 * A reply with getters only; with no setters or constructor, its fields stay at 0 and null unless
 * a field-level JSON parser fills them.
 */
package com.selvalin.bean.personcenter;

/**
 * 我的钱包支付（全力以厨）的回复：Android 端用的签名结果。
 */
public class Signatureres {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the reply carried no data, so check it before reading the signature.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String sdkSignatureAndroid;

        public String getSdkSignatureAndroid() {
            return sdkSignatureAndroid;
        }
    }
}
