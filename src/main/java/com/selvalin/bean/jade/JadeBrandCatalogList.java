/*
 * Holds brand catalog entries as code, message and data wrapping a list. Each entry has an integer
 * id, a name and a mutable checked flag.
 */
package com.selvalin.bean.jade;

import java.util.List;

/**
 * 品牌一级类目列表。checked 不是服务器发来的，只记界面上的勾选。
 */
public class JadeBrandCatalogList {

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
             * Defaults to false for every entry when the list is first filled.
             */
            private boolean checked;

            public int getDictionaryId() {
                return dictionaryId;
            }

            public String getDictionaryName() {
                return dictionaryName;
            }

            public boolean isChecked() {
                return checked;
            }

            /**
             * Each entry's flag is set on its own, so any number of entries may be checked at
             * once; single choice has to be kept by the caller.
             */
            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
