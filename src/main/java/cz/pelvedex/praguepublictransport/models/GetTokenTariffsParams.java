/*
 * Holds the parameters of a token tariffs request: a token ID and a start date kept as a formatted
 * string. The constructor formats the date once, and the setters replace the stored string as it
 * is. Parcel reading and writing both go start date first, then token ID.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import unnamed.PragueDateUtilsKt;

public class GetTokenTariffsParams implements Parcelable {

    /**
     * The Gson keys are StartDate and TokenID, set by the annotations.
     */
    @SerializedName("StartDate")
    private String startDate;
    @SerializedName("TokenID")
    private int tokenId;

    /**
     * Constructor.
     *
     * @param tokenId   TokenID.
     * @param startDate Start date.
     */
    @SuppressWarnings("WeakerAccess")
    public GetTokenTariffsParams(int tokenId, Date startDate) {
        this.startDate = PragueDateUtilsKt.formatDate(startDate, "yyyy-MM-dd'T'HH:mm:ssZ", null);
        this.tokenId = tokenId;
    }

    @SuppressWarnings("unused")
    public GetTokenTariffsParams(Parcel in) {
        startDate = in.readString();
        tokenId = in.readInt();
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * The string is stored without going through the constructor's date pattern, so callers must
     * pass it already formatted.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getTokenId() {
        return tokenId;
    }

    public void setTokenId(int tokenId) {
        this.tokenId = tokenId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: start date, then token ID.
        dest.writeString(startDate);
        dest.writeInt(tokenId);
    }

    @SuppressWarnings("unused")
    public static final Creator<GetTokenTariffsParams> CREATOR = new Creator<GetTokenTariffsParams>() {
        @Override
        public GetTokenTariffsParams createFromParcel(Parcel in) {
            return new GetTokenTariffsParams(in);
        }

        @Override
        public GetTokenTariffsParams[] newArray(int size) {
            return new GetTokenTariffsParams[size];
        }
    };
}
