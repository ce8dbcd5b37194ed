/*
 * Reply listing cooking-live and jade orders: data is a list of DataBean orders, each with
 * OrderDetailBean lines that each hold one GoodsBean. All three nested classes implement
 * Parcelable by hand, so a whole order with its lines and their goods can be written into one
 * Parcel and rebuilt. Each level writes its children through the children's own writeToParcel and
 * reads them back through their CREATOR. The outer class is not Parcelable and has getters only.
 */
package com.selvalin.bean.personcenter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 厨艺直播、美玉直播（以及美玉充值）的订单列表。一张订单连同它的商品明细会放进 Intent 交给付款页面，
 * 所以 DataBean 及其下的类都是 Parcelable。
 */
public class GetCookOrderListres {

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
     * 一张订单：编号、下单时间、实付金额、支付状态、收货状态和商品明细。
     */
    public static class DataBean implements Parcelable {

        private int orderId;
        private String orderDate;
        private double factPaySum;
        /**
         * payStatus and takeStatus are bare ints whose code values this class does not define.
         */
        private int payStatus;
        private int takeStatus;
        private List<OrderDetailBean> orderDetail;

        public int getOrderId() {
            return orderId;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public double getFactPaySum() {
            return factPaySum;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public int getTakeStatus() {
            return takeStatus;
        }

        public List<OrderDetailBean> getOrderDetail() {
            return orderDetail;
        }

        /**
         * Mirror of writeToParcel: int, string, double, two ints, then the typed list. Any change
         * in order or type on one side must be made on the other.
         */
        protected DataBean(Parcel in) {
            orderId = in.readInt();
            orderDate = in.readString();
            factPaySum = in.readDouble();
            payStatus = in.readInt();
            takeStatus = in.readInt();
            // createTypedArrayList rebuilds each element with OrderDetailBean.CREATOR, and returns
            // null when writeTypedList was given a null list.
            orderDetail = in.createTypedArrayList(OrderDetailBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(orderId);
            dest.writeString(orderDate);
            dest.writeDouble(factPaySum);
            dest.writeInt(payStatus);
            dest.writeInt(takeStatus);
            // writeTypedList writes the size and then each element without a class name, which is
            // why reading needs the element CREATOR rather than a class loader.
            dest.writeTypedList(orderDetail);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must be public static final and named CREATOR for Android's Parcelable handling to find
         * it.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * 订单里的一件商品：商品编号、数量、小计、是否已评价、明细编号和商品本身。
         */
        public static class OrderDetailBean implements Parcelable {

            private int goodsId;
            private int goodsCount;
            /**
             * The line subtotal is stored as sent; it is not computed here from goodsCount and the
             * goods price.
             */
            private double goodsMoney;
            private int isComment;
            private int detailId;
            private GoodsBean goods;

            public int getGoodsId() {
                return goodsId;
            }

            public int getGoodsCount() {
                return goodsCount;
            }

            public double getGoodsMoney() {
                return goodsMoney;
            }

            public int getIsComment() {
                return isComment;
            }

            public int getDetailId() {
                return detailId;
            }

            public GoodsBean getGoods() {
                return goods;
            }

            /**
             * Reads the five primitives in write order, then the nested goods.
             */
            protected OrderDetailBean(Parcel in) {
                goodsId = in.readInt();
                goodsCount = in.readInt();
                goodsMoney = in.readDouble();
                isComment = in.readInt();
                detailId = in.readInt();
                // readParcelable needs GoodsBean's class loader because writeParcelable stores the
                // class name, which is looked up to find GoodsBean.CREATOR; a null goods comes
                // back as null.
                goods = in.readParcelable(GoodsBean.class.getClassLoader());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(goodsId);
                dest.writeInt(goodsCount);
                dest.writeDouble(goodsMoney);
                dest.writeInt(isComment);
                dest.writeInt(detailId);
                // Writes the class name followed by the goods fields, so this nested object takes
                // more bytes than the typed-list form used for orderDetail.
                dest.writeParcelable(goods, flags);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<OrderDetailBean> CREATOR = new Creator<OrderDetailBean>() {
                @Override
                public OrderDetailBean createFromParcel(Parcel in) {
                    return new OrderDetailBean(in);
                }

                @Override
                public OrderDetailBean[] newArray(int size) {
                    return new OrderDetailBean[size];
                }
            };

            /**
             * 商品：图片、名称、HTML 描述和单价。
             */
            public static class GoodsBean implements Parcelable {

                private String goodsImg;
                private String goodsName;
                /**
                 * HTML text, carried as a plain string and not parsed here.
                 */
                private String goodsDesc;
                private double goodsPrice;

                public String getGoodsImg() {
                    return goodsImg;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getGoodsDesc() {
                    return goodsDesc;
                }

                public double getGoodsPrice() {
                    return goodsPrice;
                }

                /**
                 * Field order must match writeToParcel: three strings, then the double price.
                 */
                protected GoodsBean(Parcel in) {
                    goodsImg = in.readString();
                    goodsName = in.readString();
                    goodsDesc = in.readString();
                    goodsPrice = in.readDouble();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(goodsImg);
                    dest.writeString(goodsName);
                    dest.writeString(goodsDesc);
                    dest.writeDouble(goodsPrice);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
                    @Override
                    public GoodsBean createFromParcel(Parcel in) {
                        return new GoodsBean(in);
                    }

                    @Override
                    public GoodsBean[] newArray(int size) {
                        return new GoodsBean[size];
                    }
                };
            }
        }
    }
}
