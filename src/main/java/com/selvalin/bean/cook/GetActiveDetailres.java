/*
 * Holds the detail of one kitchen activity, reached through getData().getActiveInfo(). It carries
 * the image, the HTML detail, the name, and the start and end times as text.
 */
package com.selvalin.bean.cook;

/**
 * 厨膳的活动详情: data.activeInfo。
 */
public class GetActiveDetailres {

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
     * 活动详情的外层。
     */
    public static class DataBean {

        private ActiveInfoBean activeInfo;

        public ActiveInfoBean getActiveInfo() {
            return activeInfo;
        }

        /**
         * 活动图片、HTML 详情、名字(服务端拼作 avtiveName)和起止时间。
         */
        public static class ActiveInfoBean {

            private String activeImg;
            private String activeDetail;
            /**
             * Keeps the reply's spelling, unlike activeImg and activeDetail beside it, so code
             * must call getAvtiveName.
             */
            private String avtiveName;
            /**
             * Both times stay as the server's text; nothing here parses them or checks that the
             * start comes before the end.
             */
            private String startTime;
            private String endTime;

            public String getActiveImg() {
                return activeImg;
            }

            public String getActiveDetail() {
                return activeDetail;
            }

            public String getAvtiveName() {
                return avtiveName;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
