package com.selvalin.bean.edu;

/**
 * Answer of the Alipay order endpoints: data is the signed order text handed to PayTask.payV2.
 */
public class OrderBeanAlipay {
    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
