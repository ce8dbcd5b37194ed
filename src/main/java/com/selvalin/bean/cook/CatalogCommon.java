/*
 * Parses the full review list for one item. Unlike most replies here, data is the list itself
 * rather than an object wrapping a list, so callers read getData() directly. It returns null when
 * no list was filled.
 */
package com.selvalin.bean.cook;

import java.util.List;

/**
 * 厨膳商品的全部评论: data 为评论列表, 每条带评论人头像、名字、内容和点赞数。
 */
public class CatalogCommon {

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
     * 一条评论。headImg 是图片目录下的文件名, 不是完整地址。
     */
    public static class DataBean {

        private String headImg;
        private String userName;
        private String appraiseContent;
        /**
         * The like count; it stays 0 when not set.
         */
        private int praiseNum;

        public String getHeadImg() {
            return headImg;
        }

        public String getUserName() {
            return userName;
        }

        public String getAppraiseContent() {
            return appraiseContent;
        }

        public int getPraiseNum() {
            return praiseNum;
        }
    }
}
