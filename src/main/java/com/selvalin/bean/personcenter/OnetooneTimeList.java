/*
 * Getter-only reply with a one-to-one teacher's bookable slots; data.oneToOneClassList holds one
 * entry per class with its time text, price and id.
 */
package com.selvalin.bean.personcenter;

import java.util.List;

/**
 * 一对一老师可选的上课时间。
 */
public class OnetooneTimeList {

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

        private List<OneToOneClassListBean> oneToOneClassList;

        public List<OneToOneClassListBean> getOneToOneClassList() {
            return oneToOneClassList;
        }

        /**
         * 一节课：时间文字、价格和课程编号。
         */
        public static class OneToOneClassListBean {

            /**
             * The time is preformatted text, so it is shown as is and cannot be sorted without
             * parsing.
             */
            private String classTimeStr;
            /**
             * A double, so fractional prices such as 99.5 are kept.
             */
            private double money;
            private int oneToOneClassId;

            public String getClassTimeStr() {
                return classTimeStr;
            }

            public double getMoney() {
                return money;
            }

            public int getOneToOneClassId() {
                return oneToOneClassId;
            }
        }
    }
}
