/*
 * Decodes a fresh-food product detail: code, message and a DataBean with display data, one review
 * and the ids an order needs. Everything is read-only, and the nested image and review beans are
 * reached only through the DataBean.
 */
package com.selvalin.bean.fresh;

import java.util.List;

/**
 * 生鲜商品详情: data 为商品信息。
 */
public class FreshGoodDetail {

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
     * 轮播图、名字、评分、价格文本、机构名、HTML 详情、一条评论, 以及下单用的商品 id、机构 id
     * 和是否组合。
     */
    public static class DataBean {

        private List<ImgListBean> imgList;
        private String goodsName;
        /**
         * A double, while price beside it is text, so only the score can be used in arithmetic
         * without parsing.
         */
        private double score;
        private String price;
        private String organiseName;
        /**
         * Holds HTML markup, not plain text, so it needs an HTML-capable view or parser to show as
         * intended.
         */
        private String goodsDetail;
        /**
         * A single review object, not a list; it is null when the answer lacks it, so reading its
         * fields needs a check.
         */
        private GoodsAppraiseBean goodsAppraise;
        private int goodsId;
        private int organiseId;
        /**
         * An int flag rather than a boolean; a missing key reads as 0.
         */
        private int isGroup;

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public double getScore() {
            return score;
        }

        public String getPrice() {
            return price;
        }

        public String getOrganiseName() {
            return organiseName;
        }

        public String getGoodsDetail() {
            return goodsDetail;
        }

        public GoodsAppraiseBean getGoodsAppraise() {
            return goodsAppraise;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public int getOrganiseId() {
            return organiseId;
        }

        public int getIsGroup() {
            return isGroup;
        }

        /**
         * 一张轮播图的地址。
         */
        public static class ImgListBean {

            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }

        /**
         * 商品的一条评论: 评论人名字、头像、内容和时间。
         */
        public static class GoodsAppraiseBean {

            private String userName;
            private String headImg;
            private String appraiseContent;
            private String createTime;

            public String getUserName() {
                return userName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getAppraiseContent() {
                return appraiseContent;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
