/*
 * Holds second-level catalog entries as code, message and a list, each entry with an id, a name
 * and an image path.
 */
package com.selvalin.bean.jade;

import java.util.List;

/**
 * 一级类目下的二级类目列表。
 */
public class JadeCatalogSecond {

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

        private List<DictionaryListBean> dictionaryList;

        public List<DictionaryListBean> getDictionaryList() {
            return dictionaryList;
        }

        public static class DictionaryListBean {

            private int dictionaryId;
            private String dictionaryName;
            /**
             * Named dictionaryImgUrl here, not dictionaryImgUrlCheck as in the other dictionary
             * lists, so the two getters are not interchangeable.
             */
            private String dictionaryImgUrl;

            public int getDictionaryId() {
                return dictionaryId;
            }

            public String getDictionaryName() {
                return dictionaryName;
            }

            public String getDictionaryImgUrl() {
                return dictionaryImgUrl;
            }
        }
    }
}
