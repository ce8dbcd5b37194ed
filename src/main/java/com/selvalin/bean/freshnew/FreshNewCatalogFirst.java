/*
 * Holds catalog entries under code, message and data, where data wraps a list of entries with an
 * integer id, a name and a text category code.
 */
package com.selvalin.bean.freshnew;

import java.util.List;

/**
 * 社超一级、二级目录
 */
public class FreshNewCatalogFirst {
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
        private List<CatalogListBean> catalogList;

        public List<CatalogListBean> getCatalogList() {
            return catalogList;
        }

        public static class CatalogListBean {
            /**
             * Numeric id kept beside the text categoryCode; each has its own getter, and nothing
             * here links one to the other.
             */
            private int catalogId;
            private String catalogName;
            private String categoryCode;

            public int getCatalogId() {
                return catalogId;
            }

            public String getCatalogName() {
                return catalogName;
            }

            public String getCategoryCode() {
                return categoryCode;
            }
        }
    }
}
