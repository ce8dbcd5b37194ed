/*
 * Carries one page of a merchant's videos along with a totalCount for all pages. Each video entry
 * implements Serializable and holds an icon, id, name, stream URL, shop type and merchant id. The
 * outer wrapper and the data object do not implement Serializable, so only single entries can be
 * serialized on their own.
 */
package com.selvalin.bean.kstreet;

import java.io.Serializable;
import java.util.List;

/**
 * 商家的直播视频（分页）。
 */
public class KShopVideoList {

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
        /**
         * Counts all videos rather than this page; for example, 12 loaded against a totalCount of
         * 30 means 18 remain.
         */
        private int totalCount;
        private List<VideoListBean> videoList;

        public int getTotalCount() {
            return totalCount;
        }

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        /**
         * No serialVersionUID is declared, so changing the fields changes the derived one.
         */
        public static class VideoListBean implements Serializable {
            private String videoIcon;
            private int videoId;
            private String videoName;
            private String videoUrl;
            private int shopType;
            private int organiseId;

            public String getVideoIcon() {
                return videoIcon;
            }

            public int getVideoId() {
                return videoId;
            }

            public String getVideoName() {
                return videoName;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public int getOrganiseId() {
                return organiseId;
            }

            public int getShopType() {
                return shopType;
            }

            /**
             * shopType is the only writable field on an entry, so a caller can overwrite it on an
             * entry it received while the other fields stay read-only.
             */
            public void setShopType(int shopType) {
                this.shopType = shopType;
            }
        }
    }
}
