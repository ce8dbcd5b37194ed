/*
 * Getter-only reply with second-level tags, each carrying its own list of third-level tags. Both
 * levels use the same professionId and professionName pair, so only the nesting tells a
 * second-level tag from a third-level one.
 */
package com.selvalin.bean.personcenter;

import java.util.List;

/**
 * 一级标签下的二级标签，每个二级标签带着它的三级标签。
 */
public class LabelBean2 {

    private int code;
    private String message;
    private List<DataBeanX> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {

        private int professionId;
        private String professionName;
        /**
         * Also named data, like the reply's own list, so the path to a third-level tag is
         * getData().get(i).getData().get(j).
         */
        private List<DataBean> data;

        public int getProfessionId() {
            return professionId;
        }

        public String getProfessionName() {
            return professionName;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int professionId;
            private String professionName;

            public int getProfessionId() {
                return professionId;
            }

            public String getProfessionName() {
                return professionName;
            }
        }
    }
}
