/*
 * Wraps a Gson-read list under the JSON key "data" and carries it through a Parcel as a generic
 * list. The element type is erased at run time, so elements are written with writeList and read
 * back with the app class loader. Each element must be a type that writeList supports, such as a
 * Parcelable.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.AppLogger;

public class BaseIptResponse<T> implements Parcelable {

    @Expose
    @SerializedName("data")
    private List<T> data;

    public BaseIptResponse() {}

    public BaseIptResponse(Parcel in) {
        // If reading throws a RuntimeException, the error is logged and data stays null instead of
        // the constructor throwing.
        try {
            // The app class loader is used to read back the list elements.
            data = (List<T>) in.readArrayList(BaseIptResponse.class.getClassLoader());
        } catch (RuntimeException e) {
            AppLogger.logException(e);
        }
    }

    public final List<T> getData() {
        return data;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // A null list is written with a null marker and reads back as null.
        dest.writeList(data);
    }

    public static final Creator<BaseIptResponse> CREATOR = new Creator<BaseIptResponse>() {
        @Override
        public BaseIptResponse createFromParcel(Parcel in) {
            return new BaseIptResponse(in);
        }

        @Override
        public BaseIptResponse[] newArray(int size) {
            return new BaseIptResponse[size];
        }
    };
}
