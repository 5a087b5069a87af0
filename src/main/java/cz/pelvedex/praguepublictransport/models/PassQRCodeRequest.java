/*
 * Carries a token and a timestamp through a Parcel as a plain holder with public fields.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PassQRCodeRequest implements Parcelable {

    public long timestamp;
    public String token;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Token is written before timestamp, and the creator reads them back in that same order.
        dest.writeString(token);
        dest.writeLong(timestamp);
    }

    public PassQRCodeRequest() {
    }

    /**
     * Builds with the no-argument constructor, then assigns both public fields straight from the
     * parcel.
     */
    public static final Parcelable.Creator<PassQRCodeRequest> CREATOR = new Parcelable.Creator<PassQRCodeRequest>() {
        public PassQRCodeRequest createFromParcel(Parcel in) {
            PassQRCodeRequest passQRCodeRequest = new PassQRCodeRequest();
            passQRCodeRequest.token = in.readString();
            passQRCodeRequest.timestamp = in.readLong();
            return passQRCodeRequest;
        }

        public PassQRCodeRequest[] newArray(int size) {
            return new PassQRCodeRequest[size];
        }
    };
}
