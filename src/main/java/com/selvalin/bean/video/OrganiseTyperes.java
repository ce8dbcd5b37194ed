/*
 * A reply wrapper for one list. getData returns the parsed list as is, which can be null when the
 * key is absent or empty when no entry matched, so check both before use.
 */
package com.selvalin.bean.video;

import java.util.List;

/**
 * 某一机构类型下的机构列表: data 每项是一个机构。
 */
public class OrganiseTyperes {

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
     * 机构名字、机构 id 和机构类型 id; JSON 键带下划线。
     */
    public static class DataBean {

        private String organiseName;
        /**
         * An int here, while UserLoginres.DataBean.organiseId is a String; matching them needs a
         * conversion, e.g. Integer.parseInt("12") == 12.
         */
        private int organise_id;
        private int organise_type_id;

        public String getOrganiseName() {
            return organiseName;
        }

        public int getOrganise_id() {
            return organise_id;
        }

        public int getOrganise_type_id() {
            return organise_type_id;
        }
    }
}
