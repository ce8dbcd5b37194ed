/*
 * Holds a calculated order result. The outer class is a plain envelope of code, message and data,
 * while the nested DataBean and every type below it can be written to and rebuilt from an Android
 * Parcel. DataBean holds one OrderInfoBean with two totals, a list of ReduceListBean entries and a
 * list of OrderGoodsBean groups, and each group holds its own list of GoodsListBean items. Each
 * Parcelable type writes its fields in a fixed order in writeToParcel and reads them in the same
 * order in its Parcel constructor. A parent delegates to each child's own methods, so the whole
 * tree flattens and rebuilds recursively.
 */
package com.selvalin.bean.cook;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The outer envelope is not Parcelable. Only its DataBean can travel through a Parcel, so code and
 * message do not go with it.
 */
public class OrderReduceCalculateres {

    private DataBean data;
    private int code;
    private String message;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean implements Parcelable {

        /**
         * readParcelable returns null when null was written, so orderInfo is null after a round
         * trip only if it was null before.
         */
        private OrderInfoBean orderInfo;
        private ArrayList<ReduceListBean> reduceList;
        private ArrayList<OrderGoodsBean> orderGoods;


        /**
         * Reads in the exact order writeToParcel writes: the order info first, then the reduce
         * list, then the goods list. readParcelable needs OrderInfoBean's class loader to resolve
         * the class name stored in the Parcel. createTypedArrayList uses each child's CREATOR to
         * build a fresh ArrayList, or returns null when a null list was written.
         */
        protected DataBean(Parcel in) {
            orderInfo = in.readParcelable(OrderInfoBean.class.getClassLoader());
            reduceList = in.createTypedArrayList(ReduceListBean.CREATOR);
            orderGoods = in.createTypedArrayList(OrderGoodsBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable stores the class name ahead of the fields, which is why the reader
            // uses readParcelable rather than a CREATOR directly. writeTypedList stores a count
            // followed by each element, so it pairs with createTypedArrayList.
            dest.writeParcelable(orderInfo, flags);
            dest.writeTypedList(reduceList);
            dest.writeTypedList(orderGoods);
        }

        /**
         * Returns 0 because no field here is a file descriptor, which is the special content this
         * flag reports.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds a DataBean by delegating to the Parcel constructor.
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
         * Each list prints through ArrayList's own toString, which calls each element's toString,
         * so a log line shows the full nested tree.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "orderInfo=" + orderInfo +
                    ", reduceList=" + reduceList +
                    ", orderGoods=" + orderGoods +
                    '}';
        }

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(OrderInfoBean orderInfo) {
            this.orderInfo = orderInfo;
        }

        /**
         * Returns the field itself, so changes made through the returned list alter this bean.
         */
        public ArrayList<ReduceListBean> getReduceList() {
            return reduceList;
        }

        public void setReduceList(ArrayList<ReduceListBean> reduceList) {
            this.reduceList = reduceList;
        }

        public ArrayList<OrderGoodsBean> getOrderGoods() {
            return orderGoods;
        }

        public void setOrderGoods(ArrayList<OrderGoodsBean> orderGoods) {
            this.orderGoods = orderGoods;
        }

        /**
         * Two totals stored as doubles. The only constructor takes a Parcel, so there is no public
         * way to create an empty instance and fill it with setters.
         */
        public static class OrderInfoBean implements Parcelable {

            private double factPaySum;
            private double totalPrice;

            /**
             * Reads factPaySum before totalPrice. Both are doubles, so reversing the order in only
             * one of the two methods would not fail but would silently swap the totals.
             */
            protected OrderInfoBean(Parcel in) {
                factPaySum = in.readDouble();
                totalPrice = in.readDouble();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeDouble(factPaySum);
                dest.writeDouble(totalPrice);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<OrderInfoBean> CREATOR = new Creator<OrderInfoBean>() {
                @Override
                public OrderInfoBean createFromParcel(Parcel in) {
                    return new OrderInfoBean(in);
                }

                @Override
                public OrderInfoBean[] newArray(int size) {
                    return new OrderInfoBean[size];
                }
            };

            @Override
            public String toString() {
                return "OrderInfoBean{" +
                        "factPaySum=" + factPaySum +
                        ", totalPrice=" + totalPrice +
                        '}';
            }

            public double getFactPaySum() {
                return factPaySum;
            }

            public void setFactPaySum(double factPaySum) {
                this.factPaySum = factPaySum;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(double totalPrice) {
                this.totalPrice = totalPrice;
            }
        }

        /**
         * One reduction entry. reduceMoney and reduceCondition are strings, reduceType and
         * reduceId are ints, and the class does no parsing or checking on any of them.
         */
        public static class ReduceListBean implements Parcelable {

            private String reduceMoney;
            private String reduceName;
            private int reduceType;
            private String organiseId;
            private int reduceId;
            private String reduceCondition;

            /**
             * Reads six fields in the order writeToParcel writes them: string, string, int,
             * string, int, string. Each read consumes the next slot, so a new field must go at the
             * same position in both methods, or every later read shifts.
             */
            protected ReduceListBean(Parcel in) {
                reduceMoney = in.readString();
                reduceName = in.readString();
                reduceType = in.readInt();
                organiseId = in.readString();
                reduceId = in.readInt();
                reduceCondition = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(reduceMoney);
                dest.writeString(reduceName);
                dest.writeInt(reduceType);
                dest.writeString(organiseId);
                dest.writeInt(reduceId);
                dest.writeString(reduceCondition);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Called directly, and by DataBean through createTypedArrayList, to rebuild each entry
             * of reduceList.
             */
            public static final Creator<ReduceListBean> CREATOR = new Creator<ReduceListBean>() {
                @Override
                public ReduceListBean createFromParcel(Parcel in) {
                    return new ReduceListBean(in);
                }

                @Override
                public ReduceListBean[] newArray(int size) {
                    return new ReduceListBean[size];
                }
            };

            @Override
            public String toString() {
                return "ReduceListBean{" +
                        "reduceMoney='" + reduceMoney + '\'' +
                        ", reduceName='" + reduceName + '\'' +
                        ", reduceType=" + reduceType +
                        ", organiseId='" + organiseId + '\'' +
                        ", reduceId=" + reduceId +
                        ", reduceCondition='" + reduceCondition + '\'' +
                        '}';
            }

            public String getReduceMoney() {
                return reduceMoney;
            }

            public void setReduceMoney(String reduceMoney) {
                this.reduceMoney = reduceMoney;
            }

            public String getReduceName() {
                return reduceName;
            }

            public void setReduceName(String reduceName) {
                this.reduceName = reduceName;
            }

            public int getReduceType() {
                return reduceType;
            }

            public void setReduceType(int reduceType) {
                this.reduceType = reduceType;
            }

            public String getOrganiseId() {
                return organiseId;
            }

            public void setOrganiseId(String organiseId) {
                this.organiseId = organiseId;
            }

            public int getReduceId() {
                return reduceId;
            }

            public void setReduceId(int reduceId) {
                this.reduceId = reduceId;
            }

            public String getReduceCondition() {
                return reduceCondition;
            }

            public void setReduceCondition(String reduceCondition) {
                this.reduceCondition = reduceCondition;
            }
        }

        /**
         * One group of goods with a group price, a name and its own nested goodsList, so
         * parcelling a DataBean recurses two list levels deep.
         */
        public static class OrderGoodsBean implements Parcelable {

            private double organisePrice;
            private String organiseName;
            private ArrayList<GoodsListBean> goodsList;

            /**
             * Reads organisePrice, organiseName and then the typed goods list. For example, a
             * group holding two items is written as a double, a string, the count 2 and then each
             * item's seven fields, and this constructor consumes exactly that sequence.
             */
            protected OrderGoodsBean(Parcel in) {
                organisePrice = in.readDouble();
                organiseName = in.readString();
                goodsList = in.createTypedArrayList(GoodsListBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeDouble(organisePrice);
                dest.writeString(organiseName);
                dest.writeTypedList(goodsList);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Called by DataBean's createTypedArrayList for each entry in orderGoods.
             */
            public static final Creator<OrderGoodsBean> CREATOR = new Creator<OrderGoodsBean>() {
                @Override
                public OrderGoodsBean createFromParcel(Parcel in) {
                    return new OrderGoodsBean(in);
                }

                @Override
                public OrderGoodsBean[] newArray(int size) {
                    return new OrderGoodsBean[size];
                }
            };

            @Override
            public String toString() {
                return "OrderGoodsBean{" +
                        "organisePrice=" + organisePrice +
                        ", organiseName='" + organiseName + '\'' +
                        ", goodsList=" + goodsList +
                        '}';
            }

            public double getOrganisePrice() {
                return organisePrice;
            }

            public void setOrganisePrice(double organisePrice) {
                this.organisePrice = organisePrice;
            }

            public String getOrganiseName() {
                return organiseName;
            }

            public void setOrganiseName(String organiseName) {
                this.organiseName = organiseName;
            }

            public ArrayList<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public void setGoodsList(ArrayList<GoodsListBean> goodsList) {
                this.goodsList = goodsList;
            }

            /**
             * One goods line. goodsMoney is a double, goodsPrice and goodsCount are strings, and
             * goodsId and isGroup are ints; the class stores them as given and computes nothing
             * from them.
             */
            public static class GoodsListBean implements Parcelable {

                private String imgUrl;
                private double goodsMoney;
                private String goodsCount;
                private int goodsId;
                private String goodsPrice;
                private int isGroup;
                private String goodsName;

                /**
                 * Reads seven fields in the fixed order that writeToParcel uses. The types
                 * alternate between strings, a double and ints, so a misplaced line would make it
                 * and every later read take their values from the wrong slots.
                 */
                protected GoodsListBean(Parcel in) {
                    imgUrl = in.readString();
                    goodsMoney = in.readDouble();
                    goodsCount = in.readString();
                    goodsId = in.readInt();
                    goodsPrice = in.readString();
                    isGroup = in.readInt();
                    goodsName = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(imgUrl);
                    dest.writeDouble(goodsMoney);
                    dest.writeString(goodsCount);
                    dest.writeInt(goodsId);
                    dest.writeString(goodsPrice);
                    dest.writeInt(isGroup);
                    dest.writeString(goodsName);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Used by OrderGoodsBean's createTypedArrayList to rebuild each goods line.
                 */
                public static final Creator<GoodsListBean> CREATOR = new Creator<GoodsListBean>() {
                    @Override
                    public GoodsListBean createFromParcel(Parcel in) {
                        return new GoodsListBean(in);
                    }

                    @Override
                    public GoodsListBean[] newArray(int size) {
                        return new GoodsListBean[size];
                    }
                };

                public String getImgUrl() {
                    return imgUrl;
                }

                @Override
                public String toString() {
                    return "GoodsListBean{" +
                            "imgUrl='" + imgUrl + '\'' +
                            ", goodsMoney=" + goodsMoney +
                            ", goodsCount='" + goodsCount + '\'' +
                            ", goodsId=" + goodsId +
                            ", goodsPrice='" + goodsPrice + '\'' +
                            ", isGroup=" + isGroup +
                            ", goodsName='" + goodsName + '\'' +
                            '}';
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public double getGoodsMoney() {
                    return goodsMoney;
                }

                public void setGoodsMoney(double goodsMoney) {
                    this.goodsMoney = goodsMoney;
                }

                public String getGoodsCount() {
                    return goodsCount;
                }

                public void setGoodsCount(String goodsCount) {
                    this.goodsCount = goodsCount;
                }

                public int getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(int goodsId) {
                    this.goodsId = goodsId;
                }

                public String getGoodsPrice() {
                    return goodsPrice;
                }

                public void setGoodsPrice(String goodsPrice) {
                    this.goodsPrice = goodsPrice;
                }

                public int getIsGroup() {
                    return isGroup;
                }

                public void setIsGroup(int isGroup) {
                    this.isGroup = isGroup;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }
            }
        }
    }
}
