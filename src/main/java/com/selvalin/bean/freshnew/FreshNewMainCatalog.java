/*
 * Holds a code, a message and a DataBean wrapping a list of DictionaryListBean entries. Each entry
 * carries an int id, an int value, a name, a code string, an image path and an int store. Fields
 * are private with getters and setters that only read and write them, so the list's order and
 * contents are exactly what its setter received.
 */
package com.selvalin.bean.freshnew;

import java.util.List;

/**
 * 首页分类信息
 */
public class FreshNewMainCatalog {

    private int code;
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        /**
         * The same list reference passed to setDictionaryList is kept, so later edits to that list
         * by the caller are visible here; it is null until set.
         */
        private List<DictionaryListBean> dictionaryList;

        public List<DictionaryListBean> getDictionaryList() {
            return dictionaryList;
        }

        public void setDictionaryList(List<DictionaryListBean> dictionaryList) {
            this.dictionaryList = dictionaryList;
        }

        public static class DictionaryListBean {

            /**
             * dictionaryId and dictionaryValue are ints defaulting to 0, so an entry that never
             * had them set cannot be told apart from one set to 0.
             */
            private int dictionaryId;
            private int dictionaryValue;
            private String dictionaryName;
            private String dictionaryCode;
            private String imgPath;

            public String getDictionaryName() {
                return dictionaryName;
            }

            public void setDictionaryName(String dictionaryName) {
                this.dictionaryName = dictionaryName;
            }

            public String getImgPath() {
                return imgPath;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }

            /**
             * Private, so within this class only getStore and setStore touch it, even though it is
             * declared among the accessors.
             */
            private int store;

            public int getDictionaryId() {
                return dictionaryId;
            }

            public void setDictionaryId(int dictionaryId) {
                this.dictionaryId = dictionaryId;
            }

            public int getDictionaryValue() {
                return dictionaryValue;
            }

            public void setDictionaryValue(int dictionaryValue) {
                this.dictionaryValue = dictionaryValue;
            }

            public int getStore() {
                return store;
            }

            public void setStore(int store) {
                this.store = store;
            }

            public String getDictionaryCode() {
                return dictionaryCode;
            }

            public void setDictionaryCode(String dictionaryCode) {
                this.dictionaryCode = dictionaryCode;
            }
        }
    }
}
