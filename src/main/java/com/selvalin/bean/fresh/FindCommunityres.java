/*
 * Decodes the community store list for an area: code, message and one read-only DataBean per
 * store.
 */
package com.selvalin.bean.fresh;

import java.util.List;

/**
 * 某地区的社区店列表: data 每项是一个社区店。
 */
public class FindCommunityres {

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

    /**
     * 社区店坐标(x 经度, y 纬度, 文本)、名字、机构 id、地区 id、地址和编码。
     */
    public static class DataBean {

        /**
         * Coordinates come as text, so placing a store on a map needs parsing to numbers first; a
         * malformed or null value fails at that parse, not here.
         */
        private String x;
        private String y;
        private String organiseName;
        private int organiseId;
        /**
         * Text here although organiseId is an int; MarkerInfoCoBean keeps the same split.
         */
        private String areaId;
        private String address;
        private String code;

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }

        public String getOrganiseName() {
            return organiseName;
        }

        public int getOrganiseId() {
            return organiseId;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getAddress() {
            return address;
        }

        public String getCode() {
            return code;
        }
    }
}
