/*
 * Nests the filter types two levels deep: a top-level code and message, a DataBean holding
 * typeList, and one TypeListBean per type. Getters only, so fields stay null or 0 unless set from
 * outside.
 */
package com.selvalin.bean;

import java.util.List;

/**
 * Answer of getMapFilterType: the filter types of the map.
 */
public class MapFilterTypeResponseBean {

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
     * The types.
     */
    public static class DataBean {

        private List<TypeListBean> typeList;

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        /**
         * One type: name and id.
         */
        public static class TypeListBean {

            private String typeName;
            /**
             * The type id is a string, unlike the int ids of several other answers, so compare ids
             * with equals, not ==.
             */
            private String typeId;

            public String getTypeName() {
                return typeName;
            }

            public String getTypeId() {
                return typeId;
            }
        }
    }
}
