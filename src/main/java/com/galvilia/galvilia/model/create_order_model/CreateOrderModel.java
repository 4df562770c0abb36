/*
 * Holds an order-creation reply with a status and a Data object, and can travel both as
 * Serializable and as Parcelable.
 */
package com.galvilia.galvilia.model.create_order_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateOrderModel implements Serializable, Parcelable {

    @SerializedName("status")
    private Integer status;
    @SerializedName("data")
    private Data data;

    /**
     * Reads in the order writeToParcel writes: a flag byte, then the int only when the flag is not
     * 0, then the Data.
     */
    protected CreateOrderModel(Parcel in) {
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        data = in.readParcelable(Data.class.getClassLoader());
    }

    public static final Creator<CreateOrderModel> CREATOR = new Creator<CreateOrderModel>() {
        @Override
        public CreateOrderModel createFromParcel(Parcel in) {
            return new CreateOrderModel(in);
        }

        @Override
        public CreateOrderModel[] newArray(int size) {
            return new CreateOrderModel[size];
        }
    };

    public Integer getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel cannot hold a null int, so a 0 byte marks null and a 1 byte comes before the
        // value; for example, status 1 writes 1 then 1, and null writes only 0.
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        dest.writeParcelable(data, flags);
    }
}
