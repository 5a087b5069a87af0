/*
 * Carries a vehicle's route points plus its live map markers and disruption polylines, and parcels
 * only the points. CREATOR builds each route through the int constructor and fills all three
 * lists. It restores locations and reads stops and disruptions back as the empty lists that
 * writeToParcel puts in their place.
 */
package cz.pelvedex.praguepublictransport.models;

import com.google.android.gms.maps.model.Marker;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import com.google.android.gms.maps.model.Polyline;

public class VehicleLocationMapRoute implements Parcelable
{
    public ArrayList<LatLng> locations;
    public ArrayList<Marker> stops;
    public ArrayList<Polyline> disruptions;

    public static final Creator<VehicleLocationMapRoute> CREATOR = new Creator<VehicleLocationMapRoute>()
    {
        @Override
        public VehicleLocationMapRoute createFromParcel(Parcel source)
        {
            // The int constructor leaves all three lists null. Each one is assigned below, in the
            // order writeToParcel writes them.
            VehicleLocationMapRoute route = new VehicleLocationMapRoute(0);
            route.locations = source.createTypedArrayList(LatLng.CREATOR);
            route.stops = new ArrayList<>();
            // readList appends into the fresh list, which stays empty because the writer puts an
            // empty list here.
            source.readList(route.stops, Marker.class.getClassLoader());
            route.disruptions = new ArrayList<>();
            source.readList(route.disruptions, Polyline.class.getClassLoader());
            return route;
        }

        @Override
        public VehicleLocationMapRoute[] newArray(int size)
        {
            return new VehicleLocationMapRoute[size];
        }
    };

    public VehicleLocationMapRoute()
    {
        throw null;
    }

    public VehicleLocationMapRoute(int i)
    {
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        dest.writeTypedList(locations);
        // Markers and polylines belong to a live map and cannot be parcelled, so empty lists are
        // written in their place.
        dest.writeList(new ArrayList<Marker>());
        dest.writeList(new ArrayList<Polyline>());
    }
}
