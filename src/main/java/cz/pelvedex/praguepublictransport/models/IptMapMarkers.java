package cz.pelvedex.praguepublictransport.models;

import com.google.android.gms.maps.model.Marker;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;


public class IptMapMarkers implements Parcelable {

    public static final Creator<IptMapMarkers> CREATOR = new Creator<IptMapMarkers>() {
        @Override
        public IptMapMarkers createFromParcel(Parcel in) {
            IptMapMarkers markers = new IptMapMarkers();
            // Read order mirrors writeToParcel: locations first, then marker details. A null
            // locations list comes back null, while markerDetails always comes back as an empty
            // list, since map markers cannot be parceled and are written as a null list.
            markers.locations = in.createTypedArrayList(LatLng.CREATOR);
            markers.markerDetails = new ArrayList<>();
            // The null list written for markers leaves this list empty.
            in.readList(markers.markerDetails, Marker.class.getClassLoader());
            return markers;
        }

        @Override
        public IptMapMarkers[] newArray(int size) {
            return new IptMapMarkers[size];
        }
    };

    public ArrayList<LatLng> locations;
    public ArrayList<Marker> markerDetails;

    public IptMapMarkers() {
    }

    public IptMapMarkers(ArrayList<LatLng> locations, ArrayList<Marker> markerDetails) {
        this.locations = locations;
        this.markerDetails = markerDetails;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(locations);
        dest.writeList(null);
    }
}
