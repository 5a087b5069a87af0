/*
 * Tariff price request wrapper holding the fixed action GetTariffPrice and a params object. The
 * params are built from token id, validity start and end, zone list and short ticket type id, and
 * the wrapper parcels as the action string followed by the params.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public class GetTariffPrice implements Parcelable {

    private String action = "GetTariffPrice";
    private GetTariffPriceParams params;

    public GetTariffPrice(final Integer tokenId, final Date validFrom, final List<CouponZone> zones,
                          final Integer shortTicketTypeId, final Date validTo) {
        // Arguments are passed on unchanged; validTo comes last in both signatures, after
        // shortTicketTypeId.
        this.params = new GetTariffPriceParams(tokenId, validFrom, zones, shortTicketTypeId, validTo);
    }

    public GetTariffPrice(Parcel in) {
        action = in.readString();
        params = in.readParcelable(GetTariffPriceParams.class.getClassLoader());
    }

    public static final Creator<GetTariffPrice> CREATOR = new Creator<GetTariffPrice>() {
        @Override
        public GetTariffPrice createFromParcel(Parcel in) {
            return new GetTariffPrice(in);
        }

        @Override
        public GetTariffPrice[] newArray(int size) {
            return new GetTariffPrice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        // writeParcelable records the params class name, which readParcelable uses with the given
        // class loader to rebuild it.
        dest.writeParcelable(params, flags);
    }
}
