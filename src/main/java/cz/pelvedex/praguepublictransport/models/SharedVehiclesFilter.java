/*
 * Records which shared-vehicle modes are shown and, for each vehicle kind, which providers are
 * excluded, with Gson names for each field and Parcel support. A new filter allows all four modes
 * and excludes no one. isActive reports any change from that default, and filtersChanged compares
 * the filter with an earlier one set by set. The four exclusion getters create an empty set when
 * the field is null, so code that goes through them never sees null there; transportModes has no
 * such fallback.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.HashSet;

public class SharedVehiclesFilter implements Parcelable {
    /**
     * Gson fills these by the names given. A key missing from the JSON keeps the default set by
     * the no-argument constructor.
     */
    @SerializedName(value = "transportModes")
    private HashSet<String> transportModes;
    @SerializedName(value = "sharedBikesExcludedProviders")
    private HashSet<String> sharedBikesExcludedProviders;
    @SerializedName(value = "sharedScootersExcludedProviders")
    private HashSet<String> sharedScootersExcludedProviders;
    @SerializedName(value = "sharedCarsExcludedProviders")
    private HashSet<String> sharedCarsExcludedProviders;
    @SerializedName(value = "sharedMotorcyclesExcludedProviders")
    private HashSet<String> sharedMotorcyclesExcludedProviders;

    public SharedVehiclesFilter() {
        transportModes = new HashSet<>();
        // These four mode strings must match the ones in isActive, or a new filter would count as
        // active.
        transportModes.addAll(Arrays.asList("SHARED_BIKE", "SHARED_SCOOTER", "SHARED_MOPED", "SHARED_CAR"));
        sharedBikesExcludedProviders = new HashSet<>();
        sharedScootersExcludedProviders = new HashSet<>();
        sharedCarsExcludedProviders = new HashSet<>();
        sharedMotorcyclesExcludedProviders = new HashSet<>();
    }

    @Override
    public String toString() {
        return "SharedVehiclesFilter{" +
                "transportModes=" + transportModes +
                ", sharedBikesExcludedProviders=" + sharedBikesExcludedProviders +
                ", sharedScootersExcludedProviders=" + sharedScootersExcludedProviders +
                ", sharedCarsExcludedProviders=" + sharedCarsExcludedProviders +
                ", sharedMotorcyclesExcludedProviders=" + sharedMotorcyclesExcludedProviders +
                '}';
    }

    /**
     * False only in the default state: all four modes present and every exclusion set empty. Extra
     * modes make no difference because containsAll is used. Removing SHARED_MOPED, or excluding
     * one bike provider, makes it true. Reading through the getters first turns any null exclusion
     * set into an empty one.
     */
    public boolean isActive() {
        return !transportModes.containsAll(Arrays.asList("SHARED_BIKE", "SHARED_SCOOTER", "SHARED_MOPED", "SHARED_CAR")) || !getSharedBikesExcludedProviders().isEmpty() || !getSharedScootersExcludedProviders().isEmpty() || !getSharedCarsExcludedProviders().isEmpty() || !getSharedMotorcyclesExcludedProviders().isEmpty();
    }

    /**
     * Returns true for a null old filter; otherwise returns true at the first set whose content
     * differs. Each of the old filter's sets is read through its getter, so a null exclusion set
     * on the old filter is replaced by an empty one during the comparison.
     */
    public boolean filtersChanged(SharedVehiclesFilter oldFilter) {
        if (oldFilter == null) {
            return true;
        }
        if ((this.transportModes == null && oldFilter.getTransportModes() != null) || (this.transportModes != null && !this.transportModes.equals(oldFilter.getTransportModes()))) {
            return true;
        }
        if ((this.sharedBikesExcludedProviders == null && oldFilter.getSharedBikesExcludedProviders() != null) || (this.sharedBikesExcludedProviders != null && !this.sharedBikesExcludedProviders.equals(oldFilter.getSharedBikesExcludedProviders()))) {
            return true;
        }
        if ((this.sharedScootersExcludedProviders == null && oldFilter.getSharedScootersExcludedProviders() != null) || (this.sharedScootersExcludedProviders != null && !this.sharedScootersExcludedProviders.equals(oldFilter.getSharedScootersExcludedProviders()))) {
            return true;
        }
        if ((this.sharedCarsExcludedProviders == null && oldFilter.getSharedCarsExcludedProviders() != null) || (this.sharedCarsExcludedProviders != null && !this.sharedCarsExcludedProviders.equals(oldFilter.getSharedCarsExcludedProviders()))) {
            return true;
        }
        return (this.sharedMotorcyclesExcludedProviders == null && oldFilter.getSharedMotorcyclesExcludedProviders() != null) || (this.sharedMotorcyclesExcludedProviders != null && !this.sharedMotorcyclesExcludedProviders.equals(oldFilter.getSharedMotorcyclesExcludedProviders()));
    }

    /**
     * Unlike the exclusion getters, this returns null when the field was set to null or read as
     * null from a Parcel.
     */
    public HashSet<String> getTransportModes() {
        return transportModes;
    }

    /**
     * Returns the live set, first creating and storing an empty one if the field is null, so
     * additions made through it change this filter.
     */
    public HashSet<String> getSharedBikesExcludedProviders() {
        if (sharedBikesExcludedProviders == null) sharedBikesExcludedProviders = new HashSet<>();
        return sharedBikesExcludedProviders;
    }

    public HashSet<String> getSharedScootersExcludedProviders() {
        if (sharedScootersExcludedProviders == null)
            sharedScootersExcludedProviders = new HashSet<>();
        return sharedScootersExcludedProviders;
    }

    public HashSet<String> getSharedCarsExcludedProviders() {
        if (sharedCarsExcludedProviders == null) sharedCarsExcludedProviders = new HashSet<>();
        return sharedCarsExcludedProviders;
    }

    public HashSet<String> getSharedMotorcyclesExcludedProviders() {
        if (sharedMotorcyclesExcludedProviders == null)
            sharedMotorcyclesExcludedProviders = new HashSet<>();
        return sharedMotorcyclesExcludedProviders;
    }

    /**
     * The setters store the given set itself, so later changes to that set show up in this filter.
     * Null is accepted.
     */
    public void setTransportModes(HashSet<String> transportModes) {
        this.transportModes = transportModes;
    }

    public void setSharedBikesExcludedProviders(HashSet<String> sharedBikesExcludedProviders) {
        this.sharedBikesExcludedProviders = sharedBikesExcludedProviders;
    }

    public void setSharedScootersExcludedProviders(HashSet<String> sharedScootersExcludedProviders) {
        this.sharedScootersExcludedProviders = sharedScootersExcludedProviders;
    }

    public void setSharedCarsExcludedProviders(HashSet<String> sharedCarsExcludedProviders) {
        this.sharedCarsExcludedProviders = sharedCarsExcludedProviders;
    }

    public void setSharedMotorcyclesExcludedProviders(HashSet<String> sharedMotorcyclesExcludedProviders) {
        this.sharedMotorcyclesExcludedProviders = sharedMotorcyclesExcludedProviders;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each set goes through Java serialization in a fixed order that the Parcel constructor reads
     * back. Null sets stay null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(transportModes);
        dest.writeSerializable(sharedBikesExcludedProviders);
        dest.writeSerializable(sharedScootersExcludedProviders);
        dest.writeSerializable(sharedCarsExcludedProviders);
        dest.writeSerializable(sharedMotorcyclesExcludedProviders);
    }

    /**
     * Casts each object it reads back to HashSet<String>, in writeToParcel's order. Unlike the
     * no-argument constructor it sets no defaults, so a null read here stays null until a getter
     * replaces it.
     */
    public SharedVehiclesFilter(Parcel in) {
        transportModes = (HashSet<String>) in.readSerializable();
        sharedBikesExcludedProviders = (HashSet<String>) in.readSerializable();
        sharedScootersExcludedProviders = (HashSet<String>) in.readSerializable();
        sharedCarsExcludedProviders = (HashSet<String>) in.readSerializable();
        sharedMotorcyclesExcludedProviders = (HashSet<String>) in.readSerializable();
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<SharedVehiclesFilter> CREATOR = new Creator<SharedVehiclesFilter>() {
        @Override
        public SharedVehiclesFilter createFromParcel(Parcel in) {
            return new SharedVehiclesFilter(in);
        }

        @Override
        public SharedVehiclesFilter[] newArray(int size) {
            return new SharedVehiclesFilter[size];
        }
    };
}
