/*
 * Holds one localized name and short name of a customer profile, keyed by the profile id and a
 * language code, and carries it between Android components as a Parcelable. The Parcel constructor
 * reads the fields in the exact order writeToParcel writes them, and CREATOR rebuilds instances
 * through that constructor.
 */
package cz.pelvedex.praguepublictransport.database.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerProfileTranslation implements Parcelable {

    /**
     * Own identifier of this translation row, separate from cp, which links the row to its
     * customer profile.
     */
    private int id;

    /**
     * Customer profile id.
     */
    private int cp;

    /**
     * Language code.
     */
    private String lang;

    /**
     * Translated name.
     */
    private String name;

    /**
     * Shortened translated name.
     */
    private String shortName;

    public CustomerProfileTranslation(int id, int cp, String lang, String name, String shortName) {
        this.id = id;
        this.cp = cp;
        this.lang = lang;
        this.name = name;
        this.shortName = shortName;
    }

    /**
     * Reads id, cp, lang, name and shortName in that order; any change to writeToParcel must be
     * mirrored here, or later fields are read from the wrong positions.
     */
    public CustomerProfileTranslation(Parcel in) {
        id = in.readInt();
        cp = in.readInt();
        lang = in.readString();
        name = in.readString();
        shortName = in.readString();
    }

    public static final Creator<CustomerProfileTranslation> CREATOR = new Creator<CustomerProfileTranslation>() {
        @Override
        public CustomerProfileTranslation createFromParcel(Parcel in) {
            return new CustomerProfileTranslation(in);
        }

        @Override
        public CustomerProfileTranslation[] newArray(int size) {
            return new CustomerProfileTranslation[size];
        }
    };

    public int getCp() {
        return cp;
    }

    public int getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setCp(int cp) {
        this.cp = cp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Strings go through writeString, so a null lang, name or shortName comes back as null
        // after the round trip.
        parcel.writeInt(id);
        parcel.writeInt(cp);
        parcel.writeString(lang);
        parcel.writeString(name);
        parcel.writeString(shortName);
    }
}
