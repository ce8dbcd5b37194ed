package com.selvalin.activity.fresh;

import java.util.List;

/**
 * Answer of freshGoodComment: one page of a goods' comments.
 */
public class FreshGoodComment {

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
     * The page of comments.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One comment: who wrote it, their icon, the text and when.
         */
        public static class ListBean {

            private String userIcon;
            private String praiseUser;
            private String appraiseContent;
            private String createTime;

            public String getUserIcon() {
                return userIcon;
            }

            public String getPraiseUser() {
                return praiseUser;
            }

            public String getAppraiseContent() {
                return appraiseContent;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
