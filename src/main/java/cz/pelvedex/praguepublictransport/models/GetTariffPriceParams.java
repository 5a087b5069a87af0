/*
 * Holds the request parameters for a tariff price query: the tariff, start and split dates as
 * formatted strings, the zone IDs and a customer profile. The main constructor turns dates and
 * zone objects into these plain values, and Gson uses the annotated names as keys. The Parcel
 * constructor and writeToParcel must handle the five fields in the same order.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.PragueDateUtilsKt;

public class GetTariffPriceParams implements Parcelable {

    /**
     * Gson key names come from these annotations, not from the Java field names.
     */
    @SerializedName("TariffID")
    private Integer tariffId;
    @SerializedName("StartDate")
    private String startDate;
    @SerializedName("TariffZoneIDs")
    private List<Integer> tariffZoneIDs;
    @SerializedName("CustomerProfileID2")
    private Integer customerProfileId2;
    @SerializedName("SplitDate")
    private String splitDate;

    /**
     * Both dates go through the same format pattern, so start and split dates reach the server in
     * one textual form.
     */
    public GetTariffPriceParams(Integer tariffId, Date startDate, List<CouponZone> couponZones,
                                Integer customerProfileId2, Date splitDate) {
        this.tariffId = tariffId;
        this.startDate = PragueDateUtilsKt.formatDate(startDate, "yyyy-MM-dd'T'HH:mm:ssZ", null);
        this.customerProfileId2 = customerProfileId2;
        this.splitDate = PragueDateUtilsKt.formatDate(splitDate, "yyyy-MM-dd'T'HH:mm:ssZ", null);
        // Only the zone IDs are kept; a null couponZones list gives an empty ID list rather than
        // null.
        List<Integer> idList = new ArrayList<>();
        if (couponZones != null) {
            for (CouponZone zone : couponZones) {
                idList.add(zone.getTariffZoneId());
            }
        }
        this.tariffZoneIDs = idList;
    }

    /**
     * The read order must match writeToParcel: tariffId, startDate, zone IDs, customerProfileId2,
     * splitDate.
     */
    public GetTariffPriceParams(Parcel in) {
        // The ID fields are boxed Integers, so readValue/writeValue are used and null values
        // survive the round trip.
        tariffId = (Integer) in.readValue(Integer.class.getClassLoader());
        startDate = in.readString();
        tariffZoneIDs = new ArrayList<>();
        in.readList(tariffZoneIDs, Integer.class.getClassLoader());
        customerProfileId2 = (Integer) in.readValue(Integer.class.getClassLoader());
        splitDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(tariffId);
        dest.writeString(startDate);
        dest.writeList(tariffZoneIDs);
        dest.writeValue(customerProfileId2);
        dest.writeString(splitDate);
    }

    @SuppressWarnings("unused")
    public static final Creator<GetTariffPriceParams> CREATOR = new Creator<GetTariffPriceParams>() {
        @Override
        public GetTariffPriceParams createFromParcel(Parcel in) {
            return new GetTariffPriceParams(in);
        }

        @Override
        public GetTariffPriceParams[] newArray(int size) {
            return new GetTariffPriceParams[size];
        }
    };
}
