/*
 * Combines two things in one data object: the list of dish categories and a single block of
 * merchant details. Categories carry an int id and a name, and the merchant block carries a type
 * name, icon, phone and status string. Callers take both from getData(), which stays null until
 * filled.
 */
package com.selvalin.bean.kstreet;

import java.util.List;

/**
 * 餐饮商家的菜品分类和商家信息。
 */
public class FoodCatalog {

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
        private OrganiseDetailBean organiseDetail;

        public List<CatalogListBean> getCatalogList() {
            return catalogList;
        }

        public OrganiseDetailBean getOrganiseDetail() {
            return organiseDetail;
        }

        public static class CatalogListBean {
            /**
             * Reads 0 when absent.
             */
            private int catalogId;
            private String catalogName;

            public int getCatalogId() {
                return catalogId;
            }

            public String getCatalogName() {
                return catalogName;
            }
        }

        public static class OrganiseDetailBean {
            private String typeName;
            private String organiseIcon;
            private String organisePhone;
            /**
             * The status is a String here, while KMainActList keeps a merchant status as an int.
             */
            private String status;

            public String getTypeName() {
                return typeName;
            }

            public String getOrganiseIcon() {
                return organiseIcon;
            }

            public String getOrganisePhone() {
                return organisePhone;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
