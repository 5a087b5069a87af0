/*
 * Holds descriptive data about a transport system: identifiers, names, operator, contact and link
 * strings, a start date, a timezone and rental-app details. All of it is exposed read-only through
 * getters. Gson fills the fields marked @Expose, and the Parcelable methods flatten and rebuild
 * the object in one shared field order.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class IptSystemInformation implements Parcelable {

    @Expose private String systemId;
    @Expose private String language;
    @Expose private String name;
    @Expose private String shortName;
    @Expose private String operator;
    @Expose private String url;
    @Expose private String purchaseUrl;
    /**
     * startDate is the only Date field, so it alone needs the -1 sentinel when parcelled.
     */
    @Expose private Date startDate;
    @Expose private String phoneNumber;
    @Expose private String email;
    @Expose private String feedContactEmail;
    @Expose private String timezone;
    @Expose private String licenceUrl;
    /**
     * rentalApps is a nested Parcelable and is written and read as a whole object, not field by
     * field.
     */
    @Expose private IptRentalApps rentalApps;
    @Expose private String termsOfUseUrl;

    public String getSystemId() {
        return systemId;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getOperator() {
        return operator;
    }

    public String getUrl() {
        return url;
    }

    public String getPurchaseUrl() {
        return purchaseUrl;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getFeedContactEmail() {
        return feedContactEmail;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getLicenceUrl() {
        return licenceUrl;
    }

    public IptRentalApps getRentalApps() {
        return rentalApps;
    }

    public String getTermsOfUseUrl() {
        return termsOfUseUrl;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes must stay in the same order as the reads in readFromParcel. Reordering
        // either side would shift every later string into the wrong field.
        dest.writeString(systemId);
        dest.writeString(language);
        dest.writeString(name);
        dest.writeString(shortName);
        dest.writeString(operator);
        dest.writeString(url);
        dest.writeString(purchaseUrl);
        // The date is written as epoch milliseconds, with -1 for null.
        dest.writeLong(startDate != null ? startDate.getTime() : -1);
        dest.writeString(phoneNumber);
        dest.writeString(email);
        dest.writeString(feedContactEmail);
        dest.writeString(timezone);
        dest.writeString(licenceUrl);
        // The same flags are passed on to the nested object.
        dest.writeParcelable(rentalApps, flags);
        dest.writeString(termsOfUseUrl);
    }

    public void readFromParcel(Parcel parcel) {
        systemId = parcel.readString();
        language = parcel.readString();
        name = parcel.readString();
        shortName = parcel.readString();
        operator = parcel.readString();
        url = parcel.readString();
        purchaseUrl = parcel.readString();
        long startDate = parcel.readLong();
        // The -1 sentinel maps back to null, and any other value becomes a Date.
        this.startDate = startDate == -1 ? null : new Date(startDate);
        phoneNumber = parcel.readString();
        email = parcel.readString();
        feedContactEmail = parcel.readString();
        timezone = parcel.readString();
        licenceUrl = parcel.readString();
        // The IptRentalApps class loader is needed to instantiate the nested Parcelable.
        rentalApps = parcel.readParcelable(IptRentalApps.class.getClassLoader());
        termsOfUseUrl = parcel.readString();
    }

    public static final Parcelable.Creator<IptSystemInformation> CREATOR = new Parcelable.Creator<IptSystemInformation>() {
        @Override
        public IptSystemInformation createFromParcel(Parcel source) {
            return new IptSystemInformation(source);
        }

        @Override
        public IptSystemInformation[] newArray(int size) {
            return new IptSystemInformation[size];
        }
    };

    /**
     * The CREATOR uses this constructor, which delegates to readFromParcel.
     */
    public IptSystemInformation(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * This constructor leaves all fields null until Gson fills them.
     */
    public IptSystemInformation() {
    }
}
