/*
 * Pairs a parameter id from the JSON field "id" with an on or off setting, and parcels both, with
 * the boolean stored as a single byte.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptRealTimeDataParameter implements Parcelable {
    @Expose
    @SerializedName("id")
    private String parameterId;
    @Expose
    @SerializedName("setting")
    private boolean setting;

    public final String getParameterId() {
        return parameterId;
    }

    public final boolean getSetting() {
        return setting;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.parameterId);
        // Written as 1 or 0; the constructor treats any non-zero byte as true.
        dest.writeByte((byte) (this.setting ? 1 : 0));
    }

    public IptRealTimeDataParameter(Parcel in) {
        this.parameterId = in.readString();
        this.setting = in.readByte() != 0;
    }

    public static final Creator<IptRealTimeDataParameter> CREATOR = new Creator<IptRealTimeDataParameter>() {
        @Override
        public IptRealTimeDataParameter createFromParcel(Parcel source) {
            return new IptRealTimeDataParameter(source);
        }

        @Override
        public IptRealTimeDataParameter[] newArray(int size) {
            return new IptRealTimeDataParameter[size];
        }
    };

    public IptRealTimeDataParameter() {
    }
}
