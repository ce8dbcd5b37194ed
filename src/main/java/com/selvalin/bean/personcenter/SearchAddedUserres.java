/*
 * Getter-only reply for one page of a user search; data.appUserList holds one entry per user with
 * id, name and phone, all as strings.
 */
package com.selvalin.bean.personcenter;

import java.util.List;

/**
 * 搜索用户（或已添加用户）的一页列表。
 */
public class SearchAddedUserres {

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

    public static class DataBean {

        private List<AppUserListBean> appUserList;

        public List<AppUserListBean> getAppUserList() {
            return appUserList;
        }

        /**
         * 一个用户；userId 按文字读，列表也拿它当头像地址。
         */
        public static class AppUserListBean {

            /**
             * Read as text even though it is an id, so a numeric id arrives as its digits.
             */
            private String userId;
            private String userName;
            /**
             * The phone is kept as a string, which preserves leading zeros or a plus sign.
             */
            private String telNum;

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getTelNum() {
                return telNum;
            }
        }
    }
}
