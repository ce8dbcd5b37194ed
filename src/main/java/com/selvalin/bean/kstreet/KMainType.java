/*
 * Lists merchant categories, each with an id, a name and two image URLs. The selectec flag has a
 * setter while the other fields do not, so it is the one piece of state a caller can change on an
 * entry.
 */
package com.selvalin.bean.kstreet;

import java.util.List;

/**
 * K街的商家分类（字典）。
 */
public class KMainType {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int dictionaryId;
        private String dictionaryName;
        private String dictionaryImgUrl;
        /**
         * A second image URL kept beside dictionaryImgUrl; which one is shown is decided outside
         * this class.
         */
        private String dictionaryImgUrlCheck;
        /**
         * Starts false; nothing here enforces a single selection, so a caller that marks one entry
         * must clear any other it marked earlier.
         */
        private boolean selectec;

        public int getDictionaryId() {
            return dictionaryId;
        }

        public String getDictionaryName() {
            return dictionaryName;
        }

        public String getDictionaryImgUrl() {
            return dictionaryImgUrl;
        }

        public String getDictionaryImgUrlCheck() {
            return dictionaryImgUrlCheck;
        }

        public boolean isSelectec() {
            return selectec;
        }

        public void setSelectec(boolean selectec) {
            this.selectec = selectec;
        }
    }
}
