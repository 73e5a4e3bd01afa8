/*
 * Describes an order before it is paid. Callers fill it with setters, Gson writes it out for the
 * create-order request under the annotated key names, and Parcel carries it between screens. Three
 * field names differ from their keys: objectId is sent as "itemId", title as "subject" and desc as
 * "orderDesc". The parcel constructor must read the eight fields in writeToParcel's order.
 */
package cn.com.beldenor.pro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 支付订单. Gson writes it with the keys of /common/pay/createOrder; amount is in fen and
 * fromUserId 0 means no referring user.
 */
public class OrderInfo implements Parcelable {
    @SerializedName("orderType")
    private int orderType;
    @SerializedName("itemId")
    private long objectId;
    @SerializedName("subject")
    private String title;
    @SerializedName("orderDesc")
    private String desc;
    @SerializedName("image")
    private String image;
    @SerializedName("fromUserId")
    private long fromUserId;
    @SerializedName("channel")
    private int channel;
    /**
     * Whole fen, so 12.50 yuan is 1250. Being an int, it tops out at 2147483647 fen, about 21.47
     * million yuan per order.
     */
    @SerializedName("amount")
    private int amount;

    /**
     * Leaves ids, channel and amount at 0 and the strings null; each value to be sent must be set
     * before the order goes out.
     */
    public OrderInfo() {
    }

    /**
     * The read order is int, long, three strings, long, int, int, and it must mirror
     * writeToParcel.
     */
    protected OrderInfo(Parcel in) {
        orderType = in.readInt();
        objectId = in.readLong();
        title = in.readString();
        desc = in.readString();
        image = in.readString();
        fromUserId = in.readLong();
        channel = in.readInt();
        amount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added or moved here must be matched in the parcel constructor, or later fields
        // read the wrong bytes.
        dest.writeInt(orderType);
        dest.writeLong(objectId);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(image);
        dest.writeLong(fromUserId);
        dest.writeInt(channel);
        dest.writeInt(amount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Takes fen, not yuan: pass 100 for 1 yuan.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }
}
