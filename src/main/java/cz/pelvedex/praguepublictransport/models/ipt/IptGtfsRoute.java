/*
 * Route record with identifiers, short and long names, a link, colours, and three optional flags
 * for night, regional and substitute transport. Gson fills the fields, and the getters return them
 * unchanged, so the Boolean flags may be null. The same ten-field parcel layout is written by
 * writeToParcel and read by both the Parcel constructor and readFromParcel. All three must
 * therefore keep the same order.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class IptGtfsRoute implements Parcelable {
    public IptGtfsRoute() {
    }

    public IptGtfsRoute(Parcel parcel) {
        routeId = parcel.readString();
        ptVehicle = parcel.readString();
        routeShortName = parcel.readString();
        routeLongName = parcel.readString();
        routeUrl = parcel.readString();
        routeColor = parcel.readString();
        routeTextColor = parcel.readString();
        // The flags are boxed Boolean values sent with writeValue and readValue, so a missing
        // value stays null through a round trip instead of turning into false.
        isNight = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        isRegional = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        isSubstituteTransport = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<IptGtfsRoute> CREATOR = new Creator<IptGtfsRoute>() {
        @Override
        public IptGtfsRoute createFromParcel(Parcel in) {
            return new IptGtfsRoute(in);
        }

        @Override
        public IptGtfsRoute[] newArray(int size) {
            return new IptGtfsRoute[size];
        }
    };

    /**
     * Returns the raw Boolean, which may be null; unboxing it directly into a boolean would throw
     * a NullPointerException.
     */
    public Boolean getNight() {
        return isNight;
    }

    public String getPtVehicle() {
        return ptVehicle;
    }

    public Boolean getRegional() {
        return isRegional;
    }

    public String getRouteColor() {
        return routeColor;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getRouteLongName() {
        return routeLongName;
    }

    public String getRouteShortName() {
        return routeShortName;
    }

    public String getRouteTextColor() {
        return routeTextColor;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public Boolean getSubstituteTransport() {
        return isSubstituteTransport;
    }

    @Expose
    private String routeId;

    @Expose
    private String ptVehicle;

    @Expose
    private String routeShortName;

    @Expose
    private String routeLongName;

    @Expose
    private String routeUrl;

    @Expose
    private String routeColor;

    @Expose
    private String routeTextColor;

    @Expose
    private Boolean isNight;

    @Expose
    private Boolean isRegional;

    @Expose
    private Boolean isSubstituteTransport;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(routeId);
        dest.writeString(ptVehicle);
        dest.writeString(routeShortName);
        dest.writeString(routeLongName);
        dest.writeString(routeUrl);
        dest.writeString(routeColor);
        dest.writeString(routeTextColor);
        dest.writeValue(isNight);
        dest.writeValue(isRegional);
        dest.writeValue(isSubstituteTransport);
    }

    /**
     * Refills an existing instance with the same reads as the Parcel constructor. The parcel's
     * read position must sit at the start of this object's data.
     */
    public void readFromParcel(Parcel dest) {
        routeId = dest.readString();
        ptVehicle = dest.readString();
        routeShortName = dest.readString();
        routeLongName = dest.readString();
        routeUrl = dest.readString();
        routeColor = dest.readString();
        routeTextColor = dest.readString();
        isNight = (Boolean) dest.readValue(Boolean.class.getClassLoader());
        isRegional = (Boolean) dest.readValue(Boolean.class.getClassLoader());
        isSubstituteTransport = (Boolean) dest.readValue(Boolean.class.getClassLoader());
    }

}
