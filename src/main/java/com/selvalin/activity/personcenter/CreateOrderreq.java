/*
 * Holds what is posted to create an order: an OrderInfoBean head, its lines, the reductions from
 * an earlier calculation and the ids of cart entries. The outer class has setters and only one
 * getter, getOrderInfo, and OrderInfoBean has setters only, so their values are written by callers
 * and read when the object is turned into a request body. OrderDetailsBean is the one type here
 * that is Parcelable, so a single line can travel inside an Intent between screens.
 */
package com.selvalin.activity.personcenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvalin.bean.cook.OrderReduceCalculateres;

import java.util.ArrayList;
import java.util.List;

/**
 * Request of createOrder: the order's head (receiver, delivery, amounts), its lines, the
 * reductions of the calculation and the cart entries it settles.
 */
public class CreateOrderreq {

    private OrderInfoBean orderInfo;
    private List<OrderDetailsBean> orderDetails;
    /**
     * Typed as ArrayList, matching the only setter that fills it.
     */
    private ArrayList<OrderReduceCalculateres.DataBean.ReduceListBean> reduceList;
    private List<String> shoppingIds;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderDetails(List<OrderDetailsBean> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public void setReduceList(ArrayList<OrderReduceCalculateres.DataBean.ReduceListBean> reduceList) {
        this.reduceList = reduceList;
    }

    public void setShoppingIds(List<String> shoppingIds) {
        this.shoppingIds = shoppingIds;
    }

    /**
     * The order's head.
     */
    public static class OrderInfoBean {
        /**
         * factPaySum and payMoney are two separate amounts, each set by the caller.
         */
        private double factPaySum;
        private double payMoney;
        /**
         * memberId and isDelivery are primitives, so they hold 0 rather than null until their
         * setters run.
         */
        private int memberId;
        private String linker;
        private String address;
        private String phone;
        private int isDelivery;
        private String organiseId;
        private String payMode;

        public void setPayMode(String payMode) {
            this.payMode = payMode;
        }

        public void setFactPaySum(double factPaySum) {
            this.factPaySum = factPaySum;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public void setLinker(String linker) {
            this.linker = linker;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setIsDelivery(int isDelivery) {
            this.isDelivery = isDelivery;
        }

        public void setOrganiseId(String organiseId) {
            this.organiseId = organiseId;
        }
    }

    /**
     * One order line; a goods detail screen passes one to the pay screen.
     */
    public static class OrderDetailsBean implements Parcelable {
        private String isGroup;
        /**
         * Count and price are kept as strings, while goodsMoney is a double.
         */
        private String goodsCount;
        private String goodsId;
        private double goodsMoney;
        private String goodsPrice;
        private String organiseId;

        /**
         * No-argument constructor for building a line through its setters.
         */
        public OrderDetailsBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
         * field must change both methods, or values land in the wrong fields.
         */
        protected OrderDetailsBean(Parcel in) {
            isGroup = in.readString();
            goodsCount = in.readString();
            goodsId = in.readString();
            goodsMoney = in.readDouble();
            goodsPrice = in.readString();
            organiseId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(isGroup);
            dest.writeString(goodsCount);
            dest.writeString(goodsId);
            dest.writeDouble(goodsMoney);
            dest.writeString(goodsPrice);
            dest.writeString(organiseId);
        }

        @Override
        public int describeContents() {
            // 0, because no field holds a file descriptor.
            return 0;
        }

        /**
         * Android looks up this static CREATOR to rebuild a line from a Parcel; newArray supplies
         * typed arrays for lists of lines.
         */
        public static final Creator<OrderDetailsBean> CREATOR = new Creator<OrderDetailsBean>() {
            @Override
            public OrderDetailsBean createFromParcel(Parcel in) {
                return new OrderDetailsBean(in);
            }

            @Override
            public OrderDetailsBean[] newArray(int size) {
                return new OrderDetailsBean[size];
            }
        };

        public void setIsGroup(String isGroup) {
            this.isGroup = isGroup;
        }

        public void setGoodsCount(String goodsCount) {
            this.goodsCount = goodsCount;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsMoney(double goodsMoney) {
            this.goodsMoney = goodsMoney;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public void setOrganiseId(String organiseId) {
            this.organiseId = organiseId;
        }
    }
}
