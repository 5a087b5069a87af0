/*
 * Models one paid-parking zone as a Parcelable record with its category, code, tariff strings, a
 * bounding box and a JSON geometry string. The category drives the map colour, the icon and the
 * localized display name, with a fallback for unknown or null values. Two values are derived
 * lazily and cached in fields: the navigation centre, taken from the bounding box, and the polygon
 * rings, parsed from the geometry. Zones sort by ascending id, and ParkingZone extends this class
 * by appending its own fields to the same parcel layout.
 */
package cz.pelvedex.praguepublictransport.database.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import cz.pelvedex.praguepublictransport.R;

import java.util.ArrayList;
import java.util.List;

public class DbParkingZone implements Parcelable , Comparable<DbParkingZone>{

    public static final String CATEGORY_VIS = "VIS"; //visitor-parking
    public static final String CATEGORY_RES = "RES"; //residential area
    public static final String CATEGORY_KOM = "KOM";
    public static final String CATEGORY_MIX = "MIX"; //mixed area
    protected int id;
    protected String category;
    protected String code;
    protected String paymentLink;
    protected String tariffText;
    protected float minLat;
    protected float minLon;
    protected float maxLat;
    protected float maxLon;
    protected String geometry;
    protected String street;
    protected String streetNorm;
    protected String tariffTid;
    protected String tariffCid;
    protected String favoriteName;
    /**
     * Cached by getCenterForNavigation and parcelled as is, so a zone whose centre was never asked
     * for sends null and the receiver recomputes it from the box.
     */
    protected LatLng centerForNavigation;
    /**
     * Lazy cache of the parsed geometry; it is not parcelled, so after unparcelling it is rebuilt
     * from geometry on the first getCoordinates call.
     */
    protected List<List<LatLng>> coordinates;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in DbParkingZone(Parcel) field by field,
        // because ParkingZone appends its own values directly after the last one.
        dest.writeInt(this.id);
        dest.writeString(this.category);
        dest.writeString(this.code);
        dest.writeString(this.paymentLink);
        dest.writeString(this.tariffText);
        dest.writeFloat(this.minLat);
        dest.writeFloat(this.minLon);
        dest.writeFloat(this.maxLat);
        dest.writeFloat(this.maxLon);
        dest.writeString(this.geometry);
        dest.writeString(this.street);
        dest.writeString(this.streetNorm);
        dest.writeString(this.tariffTid);
        dest.writeString(this.tariffCid);
        dest.writeString(this.favoriteName);
        dest.writeParcelable(this.centerForNavigation, flags);
    }

    public DbParkingZone() {
    }

    protected DbParkingZone(Parcel in) {
        this.id = in.readInt();
        this.category = in.readString();
        this.code = in.readString();
        this.paymentLink = in.readString();
        this.tariffText = in.readString();
        this.minLat = in.readFloat();
        this.minLon = in.readFloat();
        this.maxLat = in.readFloat();
        this.maxLon = in.readFloat();
        this.geometry = in.readString();
        this.street = in.readString();
        this.streetNorm = in.readString();
        this.tariffTid = in.readString();
        this.tariffCid = in.readString();
        this.favoriteName = in.readString();
        this.centerForNavigation = in.readParcelable(LatLng.class.getClassLoader());
    }

    public static final Creator<DbParkingZone> CREATOR = new Creator<DbParkingZone>() {
        @Override
        public DbParkingZone createFromParcel(Parcel source) {
            return new DbParkingZone(source);
        }

        @Override
        public DbParkingZone[] newArray(int size) {
            return new DbParkingZone[size];
        }
    };

    public String getCategory() {
        return category;
    }

    @ColorRes
    public int getCategoryColor() {
        // The null check is needed because a switch on a null String throws NullPointerException;
        // null and unrecognised categories both fall through to the unknown colour.
        if (category != null) {
            switch (category) {
                case CATEGORY_VIS:
                    return R.color.parking_zone_orange;
                case CATEGORY_RES:
                    return R.color.parking_zone_blue;
                case CATEGORY_MIX:
                    return R.color.parking_zone_purple;
                case CATEGORY_KOM:
                    return R.color.parking_zone_grey;
            }
        }
        return R.color.parking_zone_unknown;
    }

    @DrawableRes
    public int getCategoryIcon() {
        if (category != null) {
            switch (category) {
                case CATEGORY_VIS:
                    return R.drawable.ic_parking_vis;
                case CATEGORY_RES:
                    return R.drawable.ic_parking_res;
                case CATEGORY_MIX:
                    return R.drawable.ic_parking_mix;
                case CATEGORY_KOM:
                    return R.drawable.ic_parking_kom;
            }
        }
        return R.drawable.ic_parking_unknown;
    }

    public LatLng getCenterForNavigation() {
        // Computed once from the two box corners and then reused. For example, latitudes 50.0 to
        // 50.2 give a centre latitude of 50.1.
        if (centerForNavigation == null) {
            LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
            boundsBuilder.include(new LatLng(maxLat, maxLon));
            boundsBuilder.include(new LatLng(minLat, minLon));
            centerForNavigation = boundsBuilder.build().getCenter();
        }
        return centerForNavigation;
    }

    public String getCode() {
        return code;
    }

    public List<List<LatLng>> getCoordinates() {
        // Because the empty list is stored before parsing, an empty geometry, or a parse that
        // throws, leaves an empty cached list that later calls keep returning.
        if (coordinates == null) {
            coordinates = new ArrayList<>();
            if (!TextUtils.isEmpty(geometry)) {
                Gson g = new GsonBuilder().serializeNulls().create();
                // The geometry must be a JSON array of rings, each ring an array of numeric pairs;
                // each pair becomes one LatLng in the ring.
                List<List<List<Double>>> objects = g.fromJson(geometry, new TypeToken<ArrayList<ArrayList<ArrayList<Double>>>>() {
                }.getType());
                // Gson returns null for a JSON null literal, which yields an empty coordinate list
                // here.
                if (objects != null) {
                    for (List<List<Double>> list : objects) {
                        ArrayList<LatLng> latLngList = new ArrayList<>();
                        for (List<Double> pair : list) {
                            // geometry stores [longitude, latitude] pairs
                            latLngList.add(new LatLng(pair.get(1), pair.get(0)));
                        }
                        coordinates.add(latLngList);
                    }
                }
            }
        }
        return coordinates;
    }

    public String getFavoriteName() {
        return favoriteName;
    }

    public String getGeometry() {
        return geometry;
    }

    public int getId() {
        return id;
    }

    public float getMaxLat() {
        return maxLat;
    }

    public float getMaxLon() {
        return maxLon;
    }

    public float getMinLat() {
        return minLat;
    }

    public float getMinLon() {
        return minLon;
    }

    public String getName(Context context) {
        // This writes "" into the field itself, so the format arguments and the plain fallback
        // never carry null.
        if (code == null) {
            code = "";
        }
        // Without a context or a category, the name is just the code.
        if (context != null && !TextUtils.isEmpty(category)) {
            switch (category) {
                case CATEGORY_VIS:
                    return context.getString(R.string.parking_zone_visitor_area_hint, code);
                case CATEGORY_RES:
                    return context.getString(R.string.parking_zone_residential_area_hint, code);
                case CATEGORY_MIX:
                    return context.getString(R.string.parking_zone_mixed_area_hint, code);
                case CATEGORY_KOM:
                    return context.getString(R.string.parking_zone_kom_hint, code);
            }
        }
        return "" + code;
    }

    public String getNameForPurchase(Context context) {
        String nameForPurchase = getName(context);
        // Only the first "- " is removed, so "A - B - C" becomes "A B - C".
        if(nameForPurchase.contains("- ")) {
            nameForPurchase = nameForPurchase.replaceFirst("- ", "");
        }
        return nameForPurchase;
    }

    public String getPaymentLink() {
        return paymentLink;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNorm() {
        return streetNorm;
    }

    public String getTariffCid() {
        return tariffCid;
    }

    public String getTariffText() {
        return tariffText;
    }

    public String getTariffTid() {
        return tariffTid;
    }

    public boolean isOutOfBounds(@NonNull LatLngBounds visibleBounds) {
        // Standard interval-overlap test on both axes with strict comparisons, so a zone that only
        // touches an edge counts as out. For example, with visible latitudes 50.0 to 50.1 and zone
        // minLat 50.1, minLat < 50.1 fails and the zone is out.
        return !(this.maxLat > visibleBounds.southwest.latitude
                && this.minLat < visibleBounds.northeast.latitude
                && this.maxLon > visibleBounds.southwest.longitude
                && this.minLon < visibleBounds.northeast.longitude);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFavoriteName(String favoriteName) {
        this.favoriteName = favoriteName;
    }

    public void setGeometry(String geometry) {
        this.geometry = geometry;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxLat(float maxLat) {
        this.maxLat = maxLat;
    }

    public void setMaxLon(float maxLon) {
        this.maxLon = maxLon;
    }

    public void setMinLat(float minLat) {
        this.minLat = minLat;
    }

    public void setMinLon(float minLon) {
        this.minLon = minLon;
    }

    public void setPaymentLink(String paymentLink) {
        this.paymentLink = paymentLink;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNorm(String streetNorm) {
        this.streetNorm = streetNorm;
    }

    public void setTariffCid(String tariffCid) {
        this.tariffCid = tariffCid;
    }

    public void setTariffText(String tariffText) {
        this.tariffText = tariffText;
    }

    public void setTariffTid(String tariffTid) {
        this.tariffTid = tariffTid;
    }

    @Override
    public int compareTo(DbParkingZone o) {
        // Orders by id alone, ascending.
        return Integer.compare(this.getId(), o.getId());
    }
}
