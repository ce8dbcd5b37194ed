/*
 * Holds top-level catalog entries as code, message and data wrapping a list of dictionary entries.
 * Each entry has an id, a name, an image path and a current flag.
 */
package com.selvalin.bean.jade;

import java.util.List;

/**
 * 第二种商城的一级类目列表。current 不是服务器发来的，只记界面上选中的那一个。
 */
public class CatalogFirst {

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
            private String dictionaryImgUrlCheck;
            /**
             * Defaults to false, so a newly filled list has no entry selected until setCurrent is
             * called.
             */
            private boolean current;

            public int getDictionaryId() {
                return dictionaryId;
            }

            public String getDictionaryName() {
                return dictionaryName;
            }

            public String getDictionaryImgUrlCheck() {
                return dictionaryImgUrlCheck;
            }

            public boolean isCurrent() {
                return current;
            }

            /**
             * Sets only this entry; nothing here clears the flag on the others, so keeping a
             * single selection is up to the caller.
             */
            public void setCurrent(boolean current) {
                this.current = current;
            }
        }
    }
}
