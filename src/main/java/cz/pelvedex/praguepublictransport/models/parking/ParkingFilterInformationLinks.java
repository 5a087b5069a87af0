/*
 * Pairs an information id with a map of links keyed by language code, filled through Gson's
 * serialized names id and links, and picks the link that matches a language. The map travels
 * through a Parcel as a Serializable after the id, so the read order and the write order must stay
 * the same.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class ParkingFilterInformationLinks implements Parcelable {
    @SerializedName("id")
    private String informationId;
    @SerializedName("links")
    private HashMap<String, String> links;

    public ParkingFilterInformationLinks() {
    }

    public ParkingFilterInformationLinks(Parcel in) {
        informationId = in.readString();
        links = (HashMap<String, String>) in.readSerializable();
    }

    public final String getInformationId() {
        return informationId;
    }

    /**
     * Czech and Slovak both use the cs entry, en uses en, and uk looks up the ua key. Any other
     * language, a null language, a null map or a missing key gives null.
     */
    public final String getLocalizedLink(String localeLanguage){
        if(links != null){
            if("cs".equals(localeLanguage) || "sk".equals(localeLanguage)){
                return links.get("cs");
            }else if("en".equals(localeLanguage)){
                return links.get("en");
            }else if("uk".equals(localeLanguage)){
                return links.get("ua");
            }
        }

        return null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(informationId);
        dest.writeSerializable(links);
    }
    public static final Creator<ParkingFilterInformationLinks> CREATOR
            = new Creator<ParkingFilterInformationLinks>() {
        public ParkingFilterInformationLinks createFromParcel(Parcel in) {
            return new ParkingFilterInformationLinks(in);
        }

        public ParkingFilterInformationLinks[] newArray(int size) {
            return new ParkingFilterInformationLinks[size];
        }
    };
}
