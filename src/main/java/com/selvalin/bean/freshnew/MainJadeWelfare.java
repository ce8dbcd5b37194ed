/*
 * Holds the home-page welfare list as a code, a message and data wrapping goods. Each goods entry
 * has an integer id, an image URL, a name and the required integral as an int.
 */
package com.selvalin.bean.freshnew;

import java.util.List;

/**
 * 首页公益行动：可用积分兑换的碧玉商城商品。
 */
public class MainJadeWelfare {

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
        private List<GoodsListBean> goodsList;

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public static class GoodsListBean {
            /**
             * Int id here, while other goods types in these files use long or text ids.
             */
            private int goodsId;
            private String imgUrl;
            private String goodsName;
            /**
             * An int, unlike the text integral used by the jade list goods, so it can be compared
             * without parsing.
             */
            private int integral;

            public int getGoodsId() {
                return goodsId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getIntegral() {
                return integral;
            }
        }
    }
}
