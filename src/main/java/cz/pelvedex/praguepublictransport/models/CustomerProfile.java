/*
 * Extends the database customer profile with contact details and locally assigned display names.
 * The Parcel constructor first lets the superclass read its own fields, then reads the email and
 * the phone. This matches writeToParcel, which writes the superclass fields first and then appends
 * the same two strings.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import cz.pelvedex.praguepublictransport.database.data.DbCustomerProfile;

public class CustomerProfile extends DbCustomerProfile {

    @Expose private String contactEmail;
    @Expose private String contactPhone;
    /** The profile's name and short name in the app's language (CustomerOrParkingQuery fills them). */
    private String name;
    private String shortName;

    public CustomerProfile(int id, String name, String description, String code, String type,
                           boolean priceIsFixed, boolean priceIsDifferent, Integer ageTypeId,
                           String keywords, String network, String gtInfo,
                           String shortDescription) {
        // The name argument goes only to the superclass; the local name field stays null until
        // setName is called, so getLocalizedName returns null until then.
        super(id, name, description, code, type, priceIsFixed, priceIsDifferent, ageTypeId, keywords, network, gtInfo, shortDescription);
    }

    public CustomerProfile(Parcel in) {
        super(in);
        this.contactEmail = in.readString();
        this.contactPhone = in.readString();
    }

    public static final Creator<CustomerProfile> CREATOR = new Creator<CustomerProfile>() {
        @Override
        public CustomerProfile createFromParcel(Parcel in) {
            return new CustomerProfile(in);
        }

        @Override
        public CustomerProfile[] newArray(int size) {
            return new CustomerProfile[size];
        }
    };

    public final String getLocalizedName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getTypeTranslationShort() {
        return shortName;
    }

    public final void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public final String getContactEmail() {
        return contactEmail;
    }

    public final String getContactPhone() {
        return contactPhone;
    }

    public final void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public final void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // name and shortName are not written, so a profile rebuilt from a parcel has both null
        // until the setters run again.
        super.writeToParcel(dest, flags);
        dest.writeString(this.contactEmail);
        dest.writeString(this.contactPhone);
    }
}
