/*
 * Decodes the bind-community answer into code, message and a read-only pair of ints inside data.
 */
package com.selvalin.bean.fresh;

/**
 * 绑定社区店的返回: data 为绑定状态和社区 id。
 */
public class BindCommunityres {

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
     * 是否已绑定(1 已绑定)和绑定的社区 id。
     */
    public static class DataBean {

        /**
         * An int flag; its default 0 is also what a missing key gives, so an absent flag and an
         * unbound store look the same.
         */
        private int communityBind;
        private int communityId;

        public int getCommunityBind() {
            return communityBind;
        }

        public int getCommunityId() {
            return communityId;
        }
    }
}
