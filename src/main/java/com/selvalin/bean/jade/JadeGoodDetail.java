/*
 * Holds a full goods detail as code, message and data wrapping goodsInfo. goodsInfo mixes a long
 * id and an int seller count with text fields for the name, picture, integral, service, brand,
 * catalog, video, description and language. It also holds a list of image wrappers.
 */
package com.selvalin.bean.jade;

import java.util.List;

/**
 * 第二种商城里一件商品的详情。
 */
public class JadeGoodDetail {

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

            /**
             * A long, while the list types use an int goodsId, so passing it to them needs a
             * narrowing cast.
             */
            private long goodsId;
            private String goodsName;
            private String goodsPic;
            private String goodsIntegral;
            private String goodsService;
            private String goodsBrand;
            /**
             * Catalog id as text here, whereas the catalog beans use an int catalogId.
             */
            private String catalogId;
            /**
             * Null when unset; callers check it before showing a video.
             */
            private String goodsVideoUrl;
            private String goodsDesc;
            private String goodsLanguage;
            /**
             * An int defaulting to 0 when unset.
             */
            private int goodsSellerCount;
            private String goodsPrice;
            private String oldGoodsPrice;
            /**
             * Each element wraps one imgUrl; check for null and empty before reading.
             */
            private List<GoodsImgInfoBean> goodsImgInfo;

            public long getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsPic() {
                return goodsPic;
            }

            public String getGoodsIntegral() {
                return goodsIntegral;
            }

            public String getGoodsService() {
                return goodsService;
            }

            public String getGoodsBrand() {
                return goodsBrand;
            }

            public String getCatalogId() {
                return catalogId;
            }

            public String getGoodsVideoUrl() {
                return goodsVideoUrl;
            }

            public String getGoodsDesc() {
                return goodsDesc;
            }

            public String getGoodsLanguage() {
                return goodsLanguage;
            }

            public int getGoodsSellerCount() {
                return goodsSellerCount;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public String getOldGoodsPrice() {
                return oldGoodsPrice;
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
