/*
 * Wraps a GetTokenTariffs request as an action name and a nested parameter object. The public
 * constructor builds the parameters from a token ID and a date. The Parcel path stores the action
 * string and then the nested Parcelable.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * API request "GetTokenTariffs".
 */
@SuppressWarnings("WeakerAccess")
public class GetTokenTariffs implements Parcelable {

    /**
     * Defaults to the request name; the Parcel constructor overwrites it with whatever was
     * written.
     */
    private String action = "GetTokenTariffs";
    private GetTokenTariffsParams params;

    /**
     * Creates new API request.
     *
     * @param tokenId   Token ID.
     * @param startDate Start date.
     */
    @SuppressWarnings("WeakerAccess")
    public GetTokenTariffs(int tokenId, Date startDate) {
        this.params = new GetTokenTariffsParams(tokenId, startDate);
    }

    public GetTokenTariffs(Parcel in) {
        action = in.readString();
        // The nested parameters are read with their own class loader, in the same position
        // writeToParcel puts them.
        params = in.readParcelable(GetTokenTariffsParams.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeParcelable(params, flags);
    }

    @SuppressWarnings("unused")
    public static final Creator<GetTokenTariffs> CREATOR = new Creator<GetTokenTariffs>() {
        @Override
        public GetTokenTariffs createFromParcel(Parcel in) {
            return new GetTokenTariffs(in);
        }

        @Override
        public GetTokenTariffs[] newArray(int size) {
            return new GetTokenTariffs[size];
        }
    };
}
