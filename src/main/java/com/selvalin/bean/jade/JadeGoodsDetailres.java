/*
 * Plain mutable holder for a goods-detail record: the outer object carries an int code, a text
 * message and one nested DataBean, which holds the goods fields and a list of GoodsImgsBean image
 * entries. No method computes anything. Each getter returns exactly what the matching setter last
 * stored. Setters keep references as given, so a list passed in stays shared with the caller.
 * Nothing is validated, so any field may be null or zero until it is set.
 */
package com.selvalin.bean.jade;

import java.util.List;

public class JadeGoodsDetailres {

    /**
     * Primitive int, so an object never given a code reads 0, which cannot be told apart from an
     * explicit 0.
     */
    private int code;
    /**
     * Stays null until setData is called, so callers must check it before reaching into it.
     */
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
     * Static nested class, so instances can be created without an outer JadeGoodsDetailres and
     * passed around alone.
     */
    public static class DataBean {

        private int catalogId;
        private String goodsBrand;
        private String goodsDesc;
        /**
         * A double, unlike the int praiseIntegral below, so fractional values survive here but
         * would be lost there.
         */
        private double goodsIntegral;
        private String goodsLanguage;
        private String goodsName;
        /**
         * Both prices are held as text, so comparing or computing with them needs the caller to
         * parse them first.
         */
        private String goodsPrice;
        private int goodsSellerCount;
        /**
         * Typed as Object, so any value can be stored, and readers must check its runtime type
         * before use.
         */
        private Object goodsStore;
        private String oldGoodsPrice;
        private int organiseId;
        private int praiseCount;
        private int praiseIntegral;
        private int goodsId;
        /**
         * Wildcard element type: readers only get Object elements, and through this type nothing
         * but null can be added.
         */
        private List<?> appraiseList;
        /**
         * Each entry carries its own goods_id next to this bean's goodsId, and no code here keeps
         * the two in step.
         */
        private List<GoodsImgsBean> goodsImgs;

        public int getGoodsSellerCount() {
            return goodsSellerCount;
        }

        public void setGoodsSellerCount(int goodsSellerCount) {
            this.goodsSellerCount = goodsSellerCount;
        }

        public Object getGoodsStore() {
            return goodsStore;
        }

        public void setGoodsStore(Object goodsStore) {
            this.goodsStore = goodsStore;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public double getGoodsIntegral() {
            return goodsIntegral;
        }

        public void setGoodsIntegral(double goodsIntegral) {
            this.goodsIntegral = goodsIntegral;
        }

        public String getGoodsLanguage() {
            return goodsLanguage;
        }

        public void setGoodsLanguage(String goodsLanguage) {
            this.goodsLanguage = goodsLanguage;
        }

        public String getGoodsBrand() {
            return goodsBrand;
        }

        public void setGoodsBrand(String goodsBrand) {
            this.goodsBrand = goodsBrand;
        }

        public int getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(int catalogId) {
            this.catalogId = catalogId;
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

        public int getPraiseIntegral() {
            return praiseIntegral;
        }

        public void setPraiseIntegral(int praiseIntegral) {
            this.praiseIntegral = praiseIntegral;
        }

        public int getOrganiseId() {
            return organiseId;
        }

        public void setOrganiseId(int organiseId) {
            this.organiseId = organiseId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsDesc() {
            return goodsDesc;
        }

        public void setGoodsDesc(String goodsDesc) {
            this.goodsDesc = goodsDesc;
        }

        public List<?> getAppraiseList() {
            return appraiseList;
        }

        public void setAppraiseList(List<?> appraiseList) {
            this.appraiseList = appraiseList;
        }

        public List<GoodsImgsBean> getGoodsImgs() {
            return goodsImgs;
        }

        public void setGoodsImgs(List<GoodsImgsBean> goodsImgs) {
            this.goodsImgs = goodsImgs;
        }

        /**
         * Image entry whose snake_case field yields the accessor names getGoods_id and
         * setGoods_id, so renaming the field also changes that public API.
         */
        public static class GoodsImgsBean {

            private int goodsImgId;
            private int goods_id;
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public int getGoodsImgId() {
                return goodsImgId;
            }

            public void setGoodsImgId(int goodsImgId) {
                this.goodsImgId = goodsImgId;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }
        }
    }
}
