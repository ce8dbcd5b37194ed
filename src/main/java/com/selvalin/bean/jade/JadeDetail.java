/*
 * Holds one exchangeable item as code, message and data wrapping goodsInfo. goodsInfo has a name,
 * an integral and price as text, and a list of image wrappers.
 */
package com.selvalin.bean.jade;

import java.util.List;

/**
 * 积分兑换翡翠的商品信息。goodsIntegral 是整数积分的文字，goodsPrice 是价格的文字。
 */
public class JadeDetail {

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

        private GoodsInfoBean goodsInfo;

        public GoodsInfoBean getGoodsInfo() {
            return goodsInfo;
        }

        public static class GoodsInfoBean {

            private String goodsName;
            private String goodsIntegral;
            private String goodsPrice;
            /**
             * Each element wraps one imgUrl; reading the first image means checking the list is
             * neither null nor empty before get(0).
             */
            private List<GoodsImgInfoBean> goodsImgInfo;

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsIntegral() {
                return goodsIntegral;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public List<GoodsImgInfoBean> getGoodsImgInfo() {
                return goodsImgInfo;
            }

            public static class GoodsImgInfoBean {

                private String imgUrl;

                public String getImgUrl() {
                    return imgUrl;
                }
            }
        }
    }
}
