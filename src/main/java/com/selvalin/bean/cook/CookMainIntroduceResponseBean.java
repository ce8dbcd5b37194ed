/*
 * Holds a kitchen organisation's introduction, nested as data then orgInfo. A caller goes through
 * getData().getOrgInfo() before reading the name, the HTML description, three counts and the
 * banner images. Any level can be null if the reply lacks it, and the counts stay 0 when not set.
 */
package com.selvalin.bean.cook;

import java.util.List;

/**
 * 厨膳机构的介绍: data.orgInfo 为机构信息。
 */
public class CookMainIntroduceResponseBean {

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
     * 机构介绍的外层。
     */
    public static class DataBean {

        private OrgInfoBean orgInfo;

        public OrgInfoBean getOrgInfo() {
            return orgInfo;
        }

        /**
         * 机构名字、HTML 介绍、评论数、厨师数、菜品数和轮播图。
         */
        public static class OrgInfoBean {

            private String organiseName;
            private String organiseDetail;
            /**
             * An int, so it holds a number rather than comment text.
             */
            private int organiseComment;
            private int chefNum;
            private int cookedFoodNum;
            /**
             * The banner images, as a list of one-field objects. Call getImgUrl() on each entry to
             * get its address, and expect null when the reply has no images.
             */
            private List<ImgListBean> imgList;

            public String getOrganiseName() {
                return organiseName;
            }

            public String getOrganiseDetail() {
                return organiseDetail;
            }

            public int getOrganiseComment() {
                return organiseComment;
            }

            public int getChefNum() {
                return chefNum;
            }

            public int getCookedFoodNum() {
                return cookedFoodNum;
            }

            public List<ImgListBean> getImgList() {
                return imgList;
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
        }
    }
}
