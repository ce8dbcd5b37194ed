/*
 * Holds the detail of one kitchen item, reached through getData().getGoodsInfo(). The item object
 * carries its ids, the group flag as an int, price text, banner images, score, organisation name,
 * HTML detail, a main picture and one embedded review. Each nested level, and the review object,
 * stays null when not filled, so each needs a null check before use.
 */
package com.selvalin.bean.cook;

import java.util.List;

/**
 * 厨膳的商品详情: data.goodsInfo。
 */
public class OrgTypeGoodidIsgroupResponse {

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
     * 商品详情的外层。
     */
    public static class DataBean {

        private GoodsInfoBean goodsInfo;

        public GoodsInfoBean getGoodsInfo() {
            return goodsInfo;
        }

        /**
         * 商品 id、机构 id、是否组合、价格文本、轮播图、名字、评分、机构名、HTML 详情、
         * 一条评论和图片。
         */
        public static class GoodsInfoBean {

            private int goodsId;
            private int organiseId;
            /**
             * An int here, whereas AddToCartReq and OrderReduceCalculatereq hold isGroup as text,
             * so reusing it there needs a conversion.
             */
            private int isGroup;
            /**
             * Price text, which may contain markup, rather than a number.
             */
            private String price;
            /**
             * The banner images; getImgUrl() on each entry gives one address, and the list may be
             * null.
             */
            private List<ImgListBean> imgList;
            private String goodsName;
            /**
             * The score as a double; 0.0 when not set.
             */
            private double score;
            private String organiseName;
            private String goodsDetail;
            private GoodsAppraiseBean goodsAppraise;
            /**
             * Separate from imgList: a single picture reference for the item itself.
             */
            private String goodsImg;

            public int getGoodsId() {
                return goodsId;
            }

            public int getOrganiseId() {
                return organiseId;
            }

            public int getIsGroup() {
                return isGroup;
            }

            public String getPrice() {
                return price;
            }

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public double getScore() {
                return score;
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

            public String getGoodsImg() {
                return goodsImg;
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
             * 商品的一条评论: 评论人名字、头像和内容; 评论人名字为空表示没有评论。
             */
            public static class GoodsAppraiseBean {

                /**
                 * Besides the empty case, this field is null when the reply omits it.
                 */
                private String userName;
                private String headImg;
                private String appraiseContent;

                public String getUserName() {
                    return userName;
                }

                public String getHeadImg() {
                    return headImg;
                }

                public String getAppraiseContent() {
                    return appraiseContent;
                }
            }
        }
    }
}
