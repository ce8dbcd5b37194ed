/*
 * Holds a three-level response: the code and message wrap a data object, which holds a list of
 * subcategory entries. Each entry has its own goods list. Each goods entry keeps its id as an int
 * and its integral and prices as text.
 */
package com.selvalin.bean.jade;

import java.util.List;

/**
 * 二级类目下每个小类及其商品。
 */
public class JadeCatalogSecondList {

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

        private List<DictionaryListBean> dictionaryList;

        public List<DictionaryListBean> getDictionaryList() {
            return dictionaryList;
        }

        public static class DictionaryListBean {

            private int dictionaryId;
            private String dictionaryName;
            /**
             * Each entry carries its own list, which is null when unset; iterate the entries
             * first, then each one's goods.
             */
            private List<GoodsListBean> goodsList;

            public int getDictionaryId() {
                return dictionaryId;
            }

            public String getDictionaryName() {
                return dictionaryName;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            /**
             * 一件商品；价格按文字显示。
             */
            public static class GoodsListBean {

                /**
                 * Int id, while JadeGoodDetail uses a long for goodsId.
                 */
                private int goodsId;
                private String goodsName;
                /**
                 * Image as text under goodsPic, not imgUrl as in JadeGoodsListres.
                 */
                private String goodsPic;
                /**
                 * Text, not int, so sorting or comparing by integral needs a parse; for example
                 * "100" sorts before "20" as a string.
                 */
                private String integral;
                private String goodsPrice;
                /**
                 * Old price as text beside goodsPrice; showing a discount needs both parsed.
                 */
                private String oldGoodsPrice;

                public int getGoodsId() {
                    return goodsId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getGoodsPic() {
                    return goodsPic;
                }

                public String getIntegral() {
                    return integral;
                }

                public String getGoodsPrice() {
                    return goodsPrice;
                }

                public String getOldGoodsPrice() {
                    return oldGoodsPrice;
                }
            }
        }
    }
}
