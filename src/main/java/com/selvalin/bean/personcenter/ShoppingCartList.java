/*
 * A response holder for a cart: an int code, a message and a DataBean. The DataBean holds a list
 * of ListBean groups, and each group has a shoppingId and a list of GoodsListBean items. All three
 * nested levels implement Parcelable and nest their writes. DataBean writes its groups as a typed
 * list, each group writes its id then its goods, and each item writes eleven fields. Reading
 * mirrors this through each level's CREATOR. The outer class is not Parcelable, and the item flags
 * isAdd and isFirstUse are never parceled.
 */
package com.selvalin.bean.personcenter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ShoppingCartList {


    private int code;
    private String message;
    /**
     * Null until set, and it is the only part of this response that can go through a Parcel.
     */
    private DataBean data;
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
    public DataBean getData() {
        return data;
    }
    public void setData(DataBean data) {
        this.data = data;
    }
    public static class DataBean implements Parcelable {
        /**
         * An ArrayList rather than a List because createTypedArrayList returns an ArrayList, which
         * is assigned here directly.
         */
        private ArrayList<ListBean> list;
        /**
         * The list's toString calls each ListBean's and GoodsListBean's toString, so this prints
         * the whole nested cart.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "list=" + list +
                    '}';
        }
        /**
         * Needed because declaring the Parcel constructor removes the implicit one. A DataBean
         * built this way starts with a null list.
         */
        public DataBean() {

        }
        public ArrayList<ListBean> getList() {
            return list;
        }
        public void setList(ArrayList<ListBean> list) {
            this.list = list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes a null list as a marker and each element through its own
            // writeToParcel. It must stay in step with createTypedArrayList in the constructor
            // below, which gives back null for that marker.
            dest.writeTypedList(list);
        }
        protected DataBean(Parcel in) {
           // Uses ListBean.CREATOR to rebuild each group, so ListBean's read and write order
           // decides what comes back here.
           list = in.createTypedArrayList(ListBean.CREATOR);
        }
        /**
         * The public static final CREATOR lets Android rebuild a DataBean. createFromParcel defers
         * to the protected constructor.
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
         * One cart group. Its id is an int here, unlike the String ids in ShoppingId and
         * ShoppingIds.
         */
        public static class ListBean implements Parcelable {
            private int shoppingId;
            private ArrayList<GoodsListBean> goodsList;
            @Override
            public String toString() {
                return "ListBean{" +
                        "shoppingId=" + shoppingId +
                        ", goodsList=" + goodsList +
                        '}';
            }

            /**
             * Lets code build an empty group, with goodsList left null, next to the Parcel
             * constructor.
             */
            public ListBean() {

            }
            public int getShoppingId() {
                return shoppingId;
            }
            public void setShoppingId(int shoppingId) {
                this.shoppingId = shoppingId;
            }
            public ArrayList<GoodsListBean > getGoodsList() {
                return goodsList;
            }
            public void setGoodsList(ArrayList<GoodsListBean> goodsList) {
                this.goodsList = goodsList;
            }
            /**
             * Reads the int id first, then the goods list, in the same order that writeToParcel
             * writes them. Reversing one side only would break the read of every group that
             * follows.
             */
            protected ListBean(Parcel in) {
                shoppingId = in.readInt();
                goodsList = in.createTypedArrayList(GoodsListBean.CREATOR);
            }
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(shoppingId);
                dest.writeTypedList( goodsList);
            }

            @Override
            public int describeContents() {
                return 0;
            }
            /**
             * Referenced by DataBean's Parcel constructor to read each group.
             */
            public static final Creator<ListBean > CREATOR = new Creator<ListBean >() {
                @Override
                public ListBean  createFromParcel(Parcel in) {
                    return new ListBean (in);
                }

                @Override
                public ListBean [] newArray(int size) {
                    return new ListBean [size];
                }
            };




         /**
          * One cart item. Only the Parcel constructor is declared, so there is no no-argument
          * constructor.
          */
         public static class GoodsListBean  implements Parcelable{
                private String goodsImg;
                private int buyNum;
                private int goodsId;
                private int orgExsit;
                /**
                 * The price is a string, not a number, so any sum such as price times buyNum needs
                 * the caller to parse it first.
                 */
                private String goodsPrice;
                private int isPublish;
                private int isGroup;
                /**
                 * organiseId is a String while goodsId and goodsCatalogID are ints.
                 */
                private String organiseId;
                private String goodsName;
                private int isDel;
                private int goodsCatalogID;
                 /**
                  * Defaults to true and is left out of writeToParcel, the Parcel constructor and
                  * toString. Field initializers run inside the Parcel constructor too, so after a
                  * round trip the flag is true again, whatever it was before.
                  */
                 private boolean isAdd = true;

                 /**
                  * Follows the same rule as isAdd: it is not parceled and comes back true after
                  * rebuilding from a Parcel.
                  */
                 private boolean isFirstUse = true;
                 /**
                  * Named isFirstUse and setFirstUse, so bean-style readers see a boolean property
                  * called firstUse.
                  */
                 public boolean isFirstUse() {
                     return isFirstUse;
                 }
                 public void setFirstUse(boolean firstUse) {
                     isFirstUse = firstUse;
                 }


                 public boolean isAdd() {
                     return isAdd;
                 }

                 public void setAdd(boolean add) {
                     isAdd = add;
                 }

                 /**
                  * Returns the same static CREATOR object declared below.
                  */
                 public static Creator<GoodsListBean> getCREATOR() {
                     return CREATOR;
                 }

                 /**
                  * Lists the eleven parceled fields only. isAdd and isFirstUse do not appear.
                  */
                 @Override
                 public String toString() {
                     return "GoodsListBean{" +
                             "goodsImg='" + goodsImg + '\'' +
                             ", buyNum=" + buyNum +
                             ", goodsId=" + goodsId +
                             ", orgExsit=" + orgExsit +
                             ", goodsPrice='" + goodsPrice + '\'' +
                             ", isPublish=" + isPublish +
                             ", isGroup=" + isGroup +
                             ", organiseId='" + organiseId + '\'' +
                             ", goodsName='" + goodsName + '\'' +
                             ", isDel=" + isDel +
                             ", goodsCatalogID=" + goodsCatalogID +
                             '}';
                 }
                public String getGoodsImg() {
                    return goodsImg;
                }
                public void setGoodsImg(String goodsImg) {
                    this.goodsImg = goodsImg;
                }
                public int getBuyNum() {
                    return buyNum;
                }
                public void setBuyNum(int buyNum) {
                    this.buyNum = buyNum;
                }
                public int getGoodsId() {
                    return goodsId;
                }
                public void setGoodsId(int goodsId) {
                    this.goodsId = goodsId;
                }
                public int getOrgExsit() {
                    return orgExsit;
                }
                public void setOrgExsit(int orgExsit) {
                    this.orgExsit = orgExsit;
                }
                public String getGoodsPrice() {
                    return goodsPrice;
                }
                public void setGoodsPrice(String goodsPrice) {
                    this.goodsPrice = goodsPrice;
                }
                public int getIsPublish() {
                    return isPublish;
                }
                public void setIsPublish(int isPublish) {
                    this.isPublish = isPublish;
                }
                public int getIsGroup() {
                    return isGroup;
                }
                public void setIsGroup(int isGroup) {
                    this.isGroup = isGroup;
                }
                public String getOrganiseId() {
                    return organiseId;
                }
                public void setOrganiseId(String organiseId) {
                    this.organiseId = organiseId;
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
                public int getGoodsCatalogID() {
                    return goodsCatalogID;
                }
                public void setGoodsCatalogID(int goodsCatalogID) {
                    this.goodsCatalogID = goodsCatalogID;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes String, int, int, int, String, int, int, String, String, int, int. The
                 * Parcel constructor must read in this order. For example, swapping the writes of
                 * buyNum and goodsId would swap those two values after reading, with no error,
                 * since both are ints.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(goodsImg);
                    dest.writeInt( buyNum);
                    dest.writeInt(goodsId);
                    dest.writeInt(orgExsit);
                    dest.writeString(goodsPrice);
                    dest.writeInt(isPublish);
                    dest.writeInt(isGroup);
                    dest.writeString(organiseId);
                    dest.writeString(goodsName);
                    dest.writeInt(isDel);
                    dest.writeInt(goodsCatalogID);

                }

                /**
                 * Mirrors writeToParcel one field at a time. Because the two flags are not read
                 * here, they take their initializer value of true.
                 */
                protected GoodsListBean(Parcel in) {
                    goodsImg = in.readString();
                    buyNum =in.readInt();
                    goodsId = in.readInt();
                    orgExsit = in.readInt();
                    goodsPrice = in.readString();
                    isPublish = in.readInt();
                    isGroup = in.readInt();
                    organiseId = in.readString();
                    goodsName = in.readString();
                    isDel = in.readInt();
                    goodsCatalogID = in.readInt();

                }
                /**
                 * Referenced by ListBean's Parcel constructor to rebuild each item.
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

          }

        }

    }
}
