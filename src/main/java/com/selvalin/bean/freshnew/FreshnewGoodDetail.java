/*
 * Holds a code, a message and a DataBean whose single GoodsInfoBean describes one product: ids,
 * codes, category, name, prices, rebate, sold count, unit, texts, video, flags, regular-purchase
 * fields and lists of SkusBean and GoodsImgsBean. GoodsInfoBean and both nested list types
 * implement Serializable, so a GoodsInfoBean with its lists can be serialized apart from the outer
 * classes, which do not. Every accessor only reads or writes its field, so null references and 0
 * numbers stand for unset values.
 */
package com.selvalin.bean.freshnew;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品详情页面
 */
public class FreshnewGoodDetail {

    private int code;
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Not Serializable, so serializing this wrapper throws NotSerializableException, while the
     * GoodsInfoBean it holds can be serialized on its own.
     */
    public static class DataBean {

        private GoodsInfoBean goodsInfo;

        public GoodsInfoBean getGoodsInfo() {
            return goodsInfo;
        }

        public void setGoodsInfo(GoodsInfoBean goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        public static class GoodsInfoBean implements Serializable {

            /**
             * This String code is separate from the int code of the outer FreshnewGoodDetail; the
             * two share a name but not a type or holder.
             */
            private String code;
            /**
             * Held as a long, unlike the int ids in the other beans, so it can carry ids beyond
             * the int range.
             */
            private long goodsId;
            /**
             * A double, so a fractional rebate is kept with binary floating-point rounding;
             * nothing here applies it to any price.
             */
            private double rebate;
            private String categoryCode;
            /**
             * isPublish and isDel are ints with no range check, so any int is stored, and both
             * read 0 when unset.
             */
            private int isPublish;
            private String goodsLanguage;
            private String categoryName;
            private String goodsImgUrl;
            /**
             * Prices are Strings, so arithmetic on goodsPrice, oldGoodsPrice, regularPrice or a
             * sku salesPrice needs parsing first, and a null or non-numeric value fails that
             * parse.
             */
            private String goodsPrice;
            private int goodsSellerCount;//已售件数

            private String oldGoodsPrice;
            private String goodsName;
            private int isDel;
            private String goodsDesc;

            private String itemUnitName;//单位

            private String saleLanguage;//商品描述

            private String videoUrl;//商品视频

            /**
             * Held as a String like useRegular, so neither can be used in arithmetic without
             * parsing.
             */
            private String useCount;//包期

            private String useRegular;//配送规律

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getRegularPrice() {
                return regularPrice;
            }

            public void setRegularPrice(String regularPrice) {
                this.regularPrice = regularPrice;
            }

            /**
             * Placed after its own accessors, which Java allows because a field is visible
             * throughout the class body wherever it is declared.
             */
            private String regularPrice;//定期购价格


            public String getUseCount() {
                return useCount;
            }

            public void setUseCount(String useCount) {
                this.useCount = useCount;
            }

            public String getUseRegular() {
                return useRegular;
            }

            public void setUseRegular(String useRegular) {
                this.useRegular = useRegular;
            }

            public String getSaleLanguage() {
                return saleLanguage;
            }

            public void setSaleLanguage(String saleLanguage) {
                this.saleLanguage = saleLanguage;
            }

            public String getItemUnitName() {
                return itemUnitName;
            }

            public void setItemUnitName(String itemUnitName) {
                this.itemUnitName = itemUnitName;
            }

            public int getGoodsSellerCount() {
                return goodsSellerCount;
            }

            public void setGoodsSellerCount(int goodsSellerCount) {
                this.goodsSellerCount = goodsSellerCount;
            }

            /**
             * Both lists keep the reference given to their setter and are null until set; as
             * ArrayLists of Serializable elements they are serialized along with this object.
             */
            private ArrayList<SkusBean> skus;
            private ArrayList<GoodsImgsBean> goodsImgs;


            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
            }

            public double getRebate() {
                return rebate;
            }

            public void setRebate(double rebate) {
                this.rebate = rebate;
            }

            public String getCategoryCode() {
                return categoryCode;
            }

            public void setCategoryCode(String categoryCode) {
                this.categoryCode = categoryCode;
            }

            public int getIsPublish() {
                return isPublish;
            }

            public void setIsPublish(int isPublish) {
                this.isPublish = isPublish;
            }

            public String getGoodsLanguage() {
                return goodsLanguage;
            }

            public void setGoodsLanguage(String goodsLanguage) {
                this.goodsLanguage = goodsLanguage;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getGoodsImgUrl() {
                return goodsImgUrl;
            }

            public void setGoodsImgUrl(String goodsImgUrl) {
                this.goodsImgUrl = goodsImgUrl;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public String getOldGoodsPrice() {
                return oldGoodsPrice;
            }

            public void setOldGoodsPrice(String oldGoodsPrice) {
                this.oldGoodsPrice = oldGoodsPrice;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public int getIsDel() {
                return isDel;
            }

            public void setIsDel(int isDel) {
                this.isDel = isDel;
            }

            public String getGoodsDesc() {
                return goodsDesc;
            }

            public void setGoodsDesc(String goodsDesc) {
                this.goodsDesc = goodsDesc;
            }

            public ArrayList<SkusBean> getSkus() {
                return skus;
            }

            public void setSkus(ArrayList<SkusBean> skus) {
                this.skus = skus;
            }

            public ArrayList<GoodsImgsBean> getGoodsImgs() {
                return goodsImgs;
            }

            public void setGoodsImgs(ArrayList<GoodsImgsBean> goodsImgs) {
                this.goodsImgs = goodsImgs;
            }

            /**
             * One selectable variant of the product; it is Serializable so it travels with
             * GoodsInfoBean when that object is serialized.
             */
            public static class SkusBean implements Serializable {
                /**
                 * The accessors are isCurrent() and setCurrent(), so under getter/setter naming
                 * the property is called current while the field is isCurrent, and tools binding
                 * by property or by field see different names. The flag is per sku, and nothing in
                 * this class keeps at most one sku of a list marked current.
                 */
                private boolean isCurrent;
                private String skuName;
                private String skuCode;
                private String salesPrice;

                public boolean isCurrent() {
                    return isCurrent;
                }

                public void setCurrent(boolean current) {
                    isCurrent = current;
                }

                public String getSkuName() {
                    return skuName;
                }

                public void setSkuName(String skuName) {
                    this.skuName = skuName;
                }

                public String getSalesPrice() {
                    return salesPrice;
                }

                public void setSalesPrice(String salesPrice) {
                    this.salesPrice = salesPrice;
                }

                public String getSkuCode() {
                    return skuCode;
                }

                public void setSkuCode(String skuCode) {
                    this.skuCode = skuCode;
                }
            }

            /**
             * One product image, Serializable for the same reason as SkusBean; its goodsImgUrl is
             * separate from GoodsInfoBean's own goodsImgUrl, and nothing here keeps the two in
             * step.
             */
            public static class GoodsImgsBean implements Serializable {

                /**
                 * Int id, so an image entry never given an id reads 0.
                 */
                private int goodsImgId;
                private String goodsImgUrl;

                public int getGoodsImgId() {
                    return goodsImgId;
                }

                public void setGoodsImgId(int goodsImgId) {
                    this.goodsImgId = goodsImgId;
                }

                public String getGoodsImgUrl() {
                    return goodsImgUrl;
                }

                public void setGoodsImgUrl(String goodsImgUrl) {
                    this.goodsImgUrl = goodsImgUrl;
                }
            }
        }
    }
}
