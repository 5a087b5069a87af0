/*
 * Holds a routing answer that Gson reads from JSON, limited to the @Expose fields under their
 * serialized names, and passes it between Android components as a Parcelable. The Parcel
 * constructor reads the fields in the order writeToParcel writes them: id, status, routes,
 * timestamp, then real-time parameters. The two must change together. The int constructor builds a
 * response with only the server-error status set, so callers can check getRoutingStatus instead of
 * handling a null response.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * Model for routing response from IPT.
 */

@SuppressWarnings({"unused", "NullAway"})
public class IptRoutingResponse implements Parcelable {
    @Expose
    @SerializedName("routingStatus")
    private String routingStatus;

    @Expose
    @SerializedName("plannedRoutes")
    private List<IptRoute> plannedRoutes;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("creationTimestamp")
    private Date creationTimestamp;

    @Expose
    @SerializedName("realTimeDataParameters")
    private List<IptRealTimeDataParameter> realTimeDataParameters;

    public IptRoutingResponse(Parcel in) {
        this.id = in.readString();
        this.routingStatus = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so a
        // missing route list is still null after the round trip.
        this.plannedRoutes = in.createTypedArrayList(IptRoute.CREATOR);
        long tmpCreationTimestamp = in.readLong();
        // -1 is the marker writeToParcel uses for a missing timestamp; any other long is taken as
        // milliseconds since the epoch.
        this.creationTimestamp = tmpCreationTimestamp == -1 ? null : new Date(tmpCreationTimestamp);
        this.realTimeDataParameters = in.createTypedArrayList(IptRealTimeDataParameter.CREATOR);
    }

    public static final Creator<IptRoutingResponse> CREATOR = new Creator<IptRoutingResponse>() {
        @Override
        public IptRoutingResponse createFromParcel(Parcel in) {
            return new IptRoutingResponse(in);
        }

        @Override
        public IptRoutingResponse[] newArray(int size) {
            return new IptRoutingResponse[size];
        }
    };

    /**
     * Routing status set when the server failed.
     */
    private static final String STATUS_SERVER_ERROR = "SERVER_ERROR";

    /**
     * Creates a response reporting a server error.
     */
    public IptRoutingResponse(int responseCode) {
        // Only the status is set here; id, routes, timestamp and parameters stay null, so
        // getPlannedRoutes returns null for such a response.
        this.routingStatus = STATUS_SERVER_ERROR;
    }

    public IptRoutingResponse() {
    }

    public String getId() {
        return id;
    }

    public List<IptRoute> getPlannedRoutes() {
        return plannedRoutes;
    }

    public List<IptRealTimeDataParameter> getRealTimeDataParameters() {
        return realTimeDataParameters;
    }

    public String getRoutingStatus() {
        return routingStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.routingStatus);
        parcel.writeTypedList(this.plannedRoutes);
        // A null timestamp is written as -1L, which the Parcel constructor turns back into null,
        // so -1 is reserved for that case.
        parcel.writeLong(this.creationTimestamp != null ? this.creationTimestamp.getTime() : -1L);
        parcel.writeTypedList(this.realTimeDataParameters);
    }
}
