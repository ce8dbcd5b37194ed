/*
 * Holds one video response. The code and message wrap a data object with the video's text fields
 * and a list of related goods. Each goods entry keeps only an image, a name and a price.
 */
package com.selvalin.bean.jade;

import java.util.List;

/**
 * 翡翠视频的信息：播放地址、名称、简介、封面，以及视频下的相关商品。
 */
public class GetVideoInfoBean {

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
         * The URL, summary, name and icon are independent strings, each null if unset.
         */
        private String videoUrl;
        private String videoSummary;
        private String videoName;
        private String videoIcon;
        /**
         * Null until filled, so check it before iterating the related goods.
         */
        private List<GoodsListBean> goodsList;

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoSummary() {
            return videoSummary;
        }

        public String getVideoName() {
            return videoName;
        }

        public String getVideoIcon() {
            return videoIcon;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * 视频下的一件商品；imgUrl 只是图片路径。
         */
        public static class GoodsListBean {

            /**
             * These entries carry no goods id, so a caller cannot open a goods detail from this
             * type alone.
             */
            private String imgUrl;
            private String goodsName;
            /**
             * Price as text; parse it before any arithmetic.
             */
            private String goodsPrice;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }
        }
    }
}
