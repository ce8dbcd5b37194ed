/*
 * Models the reply for the organisation list: code, message and a data object wrapping a list of
 * organisations, each with type id, id, image, name, phone and a distance.
 */
package com.selvalin.bean;

import java.util.List;

/**
 * Answer listing the organisations near a point.
 */
public class BusinessOnListResponseBean {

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
         * One organisation with its picture, name, phone and distance.
         */
        public static class OrganiseListBean {

            /**
             * Kept as ints here, while request beans such as EducationIntroduceVideoRequestBean
             * take the same ids as strings, so they are converted when a request is built from
             * them.
             */
            private int organiseTypeId;
            private int organiseId;
            private String organiseImg;
            private String organiseName;
            private String organiseTel;
            /**
             * A numeric distance, whereas the map reply gives positions as text.
             */
            private double organiseDistance;

            public int getOrganiseTypeId() {
                return organiseTypeId;
            }

            public int getOrganiseId() {
                return organiseId;
            }

            public String getOrganiseImg() {
                return organiseImg;
            }

            public String getOrganiseName() {
                return organiseName;
            }

            public String getOrganiseTel() {
                return organiseTel;
            }

            public double getOrganiseDistance() {
                return organiseDistance;
            }
        }
    }
}
