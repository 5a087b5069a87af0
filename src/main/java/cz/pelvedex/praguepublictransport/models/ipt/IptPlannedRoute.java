/*
 * Wraps a single route from the JSON field plannedRoute so that it can be parcelled. It has no
 * getter and no no-argument constructor.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IptPlannedRoute implements Parcelable {
    @Expose
    @SerializedName("plannedRoute")
    private IptRoute plannedRoute;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.plannedRoute, flags);
    }

    public IptPlannedRoute(Parcel in) {
        // Uses IptRoute's class loader so that the creator of the nested route can be found.
        this.plannedRoute = in.readParcelable(IptRoute.class.getClassLoader());
    }

    public static final Creator<IptPlannedRoute> CREATOR = new Creator<IptPlannedRoute>() {
        @Override
        public IptPlannedRoute createFromParcel(Parcel source) {
            return new IptPlannedRoute(source);
        }

        @Override
        public IptPlannedRoute[] newArray(int size) {
            return new IptPlannedRoute[size];
        }
    };
}
