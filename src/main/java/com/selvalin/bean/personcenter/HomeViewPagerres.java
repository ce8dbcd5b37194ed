/*
 * Getter-only reply for the home carousel. One DataBean type covers two reply shapes, so in a
 * given reply only one group of fields is set and the other reads as null or 0.
 */
package com.selvalin.bean.personcenter;

import java.util.List;

/**
 * 首页轮播图列表。两个首页读的字段不同：一个读 activePic 和各编号，一个读 pic、name、type、id。
 */
public class HomeViewPagerres {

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

    public static class DataBean {

        /**
         * First shape: activePic plus the three int ids.
         */
        private String activePic;
        private int organiseTypeId;
        private int activeId;
        private int organiseId;
        /**
         * Second shape: pic, name, type and id, where type is text and id is an int.
         */
        private String pic;
        private String name;
        private String type;
        private int id;

        public String getActivePic() {
            return activePic;
        }

        public int getOrganiseTypeId() {
            return organiseTypeId;
        }

        public int getActiveId() {
            return activeId;
        }

        public int getOrganiseId() {
            return organiseId;
        }

        public String getPic() {
            return pic;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public int getId() {
            return id;
        }
    }
}
