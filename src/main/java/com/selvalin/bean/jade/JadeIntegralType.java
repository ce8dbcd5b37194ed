/*
 * Groups items by their required integral. The code and message wrap a list of groups. Each group
 * has an int integral and a list of entries with a text goods id, a name and an image path.
 */
package com.selvalin.bean.jade;

import java.util.List;

/**
 * 按所需积分分组的翡翠：每组的积分和该组下的商品。
 */
public class JadeIntegralType {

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

        private List<JadeIntegralListBean> jadeIntegralList;

        public List<JadeIntegralListBean> getJadeIntegralList() {
            return jadeIntegralList;
        }

        public static class JadeIntegralListBean {

            /**
             * An int here, unlike the text goodsIntegral in JadeDetail and JadeGoodDetail.
             */
            private int goodsIntegral;
            private List<CatalogListBean> catalogList;

            public int getGoodsIntegral() {
                return goodsIntegral;
            }

            public List<CatalogListBean> getCatalogList() {
                return catalogList;
            }

            public static class CatalogListBean {

                /**
                 * Text id, while other goods types use int or long, so lookups elsewhere need a
                 * parse.
                 */
                private String goodsId;
                private String catalogName;
                /**
                 * Image path under imgPath, a name not used for images elsewhere in these files.
                 */
                private String imgPath;

                public String getGoodsId() {
                    return goodsId;
                }

                public String getCatalogName() {
                    return catalogName;
                }

                public String getImgPath() {
                    return imgPath;
                }
            }
        }
    }
}
