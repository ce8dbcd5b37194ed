/*
 * Models the reply listing organisations to mark on the map: code, message and a data object
 * wrapping a list whose entries give position text, name, type id and id.
 */
package com.selvalin.bean;

import java.util.List;

/**
 * Answer with the organisations to mark on the map.
 */
public class BusinessOnMapResponseBean {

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
     * The organisations.
     */
    public static class DataBean {

        private List<OrganiseListBean> organiseList;

        public List<OrganiseListBean> getOrganiseList() {
            return organiseList;
        }

        /**
         * One organisation: position as numeric text (x longitude, y latitude), name and ids.
         */
        public static class OrganiseListBean {

            /**
             * Text, not a number: a caller needing coordinates parses it, e.g.
             * Double.parseDouble("12.5") gives 12.5, and parsing throws if the text is null or not
             * numeric.
             */
            private String x;
            private String y;
            private String organiseName;
            /**
             * Same type id and id pair as in BusinessOnListResponseBean.
             */
            private int organiseTypeId;
            private int organiseId;

            public String getX() {
                return x;
            }

            public String getY() {
                return y;
            }

            public String getOrganiseName() {
                return organiseName;
            }

            public int getOrganiseTypeId() {
                return organiseTypeId;
            }

            public int getOrganiseId() {
                return organiseId;
            }
        }
    }
}
