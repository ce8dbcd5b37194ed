/*
 * Holds a result made of an integer code, a message string and a DataBean that wraps a list of
 * ListBean goods entries. ListBean implements Parcelable so an entry can be passed through an
 * Android Parcel. Its constructor reads the same ten typed fields, in the same order, that
 * writeToParcel writes. The outer holders do no parceling or checks.
 */
package com.selvalin.bean.fresh;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FreshPagebyParamres {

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

    public static class DataBean {
        /**
         * Stored and returned by reference, null until set.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Its only constructor takes a Parcel and is protected, so code outside the package gets
         * instances through CREATOR and then adjusts fields with the setters.
         */
        public static class ListBean implements Parcelable {

            // The Object-typed fields are not written to the parcel.
            private Object goodsSellerCount;
            private Object goodsStore;
            private int praiseCount;
            private int goodsId;
            private String organiseName;
            private String goodsBrand;
            private String imgUrl;
            private int catalogId;
            /**
             * The current price is a String while oldGoodsPrice is an Object, so the two cannot be
             * compared without conversion, and only the current price goes through the Parcel.
             */
            private String goodsPrice;
            private Object oldGoodsPrice;
            /**
             * Kept as given text; nothing here parses or checks it as a date.
             */
            private String pubblishDate;
            /**
             * An int, not a boolean, so the class keeps whatever number it is given.
             */
            private int isGroup;
            private String goodsName;
            /**
             * Like the other Object-typed fields, this is null after createFromParcel, whatever
             * value the sender held.
             */
            private Object monthSumPrice;

            /**
             * Reads ten values in writeToParcel order: two ints, three strings, an int, two
             * strings, an int, a string. If one side changes without the other, every later field
             * goes out of line; for example, dropping the catalogId read would make goodsPrice's
             * slot be read as an int.
             */
            protected ListBean(Parcel in) {
                praiseCount = in.readInt();
                goodsId = in.readInt();
                organiseName = in.readString();
                goodsBrand = in.readString();
                imgUrl = in.readString();
                catalogId = in.readInt();
                goodsPrice = in.readString();
                pubblishDate = in.readString();
                isGroup = in.readInt();
                goodsName = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(praiseCount);
                dest.writeInt(goodsId);
                dest.writeString(organiseName);
                dest.writeString(goodsBrand);
                dest.writeString(imgUrl);
                dest.writeInt(catalogId);
                dest.writeString(goodsPrice);
                dest.writeString(pubblishDate);
                dest.writeInt(isGroup);
                dest.writeString(goodsName);
            }

            @Override
            public int describeContents() {
                // Zero, since nothing written here contains a file descriptor.
                return 0;
            }

            /**
             * The framework looks this static field up by the name CREATOR; newArray returns an
             * array of the requested size with every slot null.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            public Object getGoodsSellerCount() {
                return goodsSellerCount;
            }

            public void setGoodsSellerCount(Object goodsSellerCount) {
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

            public String getOrganiseName() {
                return organiseName;
            }

            public void setOrganiseName(String organiseName) {
                this.organiseName = organiseName;
            }

            public String getGoodsBrand() {
                return goodsBrand;
            }

            public void setGoodsBrand(String goodsBrand) {
                this.goodsBrand = goodsBrand;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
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

            public Object getOldGoodsPrice() {
                return oldGoodsPrice;
            }

            public void setOldGoodsPrice(Object oldGoodsPrice) {
                this.oldGoodsPrice = oldGoodsPrice;
            }

            public String getPubblishDate() {
                return pubblishDate;
            }

            public void setPubblishDate(String pubblishDate) {
                this.pubblishDate = pubblishDate;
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

            public Object getMonthSumPrice() {
                return monthSumPrice;
            }

            public void setMonthSumPrice(Object monthSumPrice) {
                this.monthSumPrice = monthSumPrice;
            }
        }
    }
}
