/*
 * Bundles the options of a whisperer request (request type, query, result limit, flags, place,
 * destination, vehicles) so they can travel in a Parcel. The Builder supplies defaults, and build
 * copies them into a new instance. CREATOR reads the fields back in the same order that
 * writeToParcel writes them.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import cz.pelvedex.praguepublictransport.models.ipt.IptVehicle;

import java.util.List;

public class WhispererIntentParams implements Parcelable
{
    public int requestType;
    public String query;
    public int maxResults;

    public boolean includeStops;
    public boolean useCurrentLocation;
    public boolean showMap;

    public PlaceObject place;

    public String destination;

    public List<IptVehicle> vehicles;

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // This order is a contract with createFromParcel: requestType, query, maxResults, three
        // boolean bytes, place, destination, then the typed vehicle list.
        dest.writeInt(requestType);
        dest.writeString(query);
        dest.writeInt(maxResults);
        dest.writeByte((byte) (includeStops ? 1 : 0));
        dest.writeByte((byte) (useCurrentLocation ? 1 : 0));
        dest.writeByte((byte) (showMap ? 1 : 0));
        dest.writeParcelable(place, flags);
        dest.writeString(destination);
        dest.writeTypedList(vehicles);
    }

    public static final Creator<WhispererIntentParams> CREATOR = new Creator<WhispererIntentParams>()
    {
        @Override
        public WhispererIntentParams createFromParcel(Parcel in)
        {
            WhispererIntentParams params = new WhispererIntentParams();
            params.requestType = in.readInt();
            params.query = in.readString();
            params.maxResults = in.readInt();
            params.includeStops = in.readByte() != 0;
            params.useCurrentLocation = in.readByte() != 0;
            params.showMap = in.readByte() != 0;
            params.place = in.readParcelable(PlaceObject.class.getClassLoader());
            params.destination = in.readString();
            // Builds a new ArrayList with IptVehicle.CREATOR, so the list read back is not the one
            // that was written.
            params.vehicles = in.createTypedArrayList(IptVehicle.CREATOR);
            return params;
        }

        @Override
        public WhispererIntentParams[] newArray(int size)
        {
            return new WhispererIntentParams[size];
        }
    };

    public static final class Builder
    {
        public final int requestType;
        /**
         * Defaults are an empty query, maxResults -1, current location on, stops and map off, and
         * null place, destination and vehicles.
         */
        public String query = "";
        public int maxResults = -1;

        public boolean includeStops = false;
        public boolean useCurrentLocation = true;
        public boolean showMap = false;

        public PlaceObject place = null;

        public String destination = null;

        public List<IptVehicle> vehicles = null;

        /**
         * requestType is final and fixed here. Every other option is set by assigning the public
         * fields before calling build.
         */
        public Builder(int requestType)
        {
            this.requestType = requestType;
        }

        /**
         * Copies the field values, so later edits to the builder's fields do not reach an instance
         * already built. The vehicles list and the place object are shared by reference.
         */
        public final WhispererIntentParams build()
        {
            WhispererIntentParams params = new WhispererIntentParams();
            params.requestType = requestType;
            params.query = query;
            params.maxResults = maxResults;
            params.includeStops = includeStops;
            params.useCurrentLocation = useCurrentLocation;
            params.showMap = showMap;
            params.place = place;
            params.destination = destination;
            params.vehicles = vehicles;
            return params;
        }
    }
}
