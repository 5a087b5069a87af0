/*
 * Holds the billing name, postal address and optional company identifiers for an account, and
 * builds display strings from them. The two-name constructor, which Account uses when no billing
 * exists yet, derives userName from the names, and getUserName rebuilds it lazily whenever it is
 * empty. canShowInformations gates display on a complete name and address. Parcelling writes and
 * reads every field in one fixed order.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AccountBillingDetails implements Parcelable {
    /**
     * Cached display name; setUserName can override it, and an empty value falls back to the
     * joined first and last names.
     */
    private String userName;
    private String firstName;
    private String lastName;
    private String street;
    private String houseNumber;
    private String city;
    private String zipCode;
    private String county;
    /**
     * Off by default; parcelled as a single byte.
     */
    private boolean useCompanyInfo = false;
    private String ic;
    private String dic;

    public AccountBillingDetails() {
        // default constructor
    }

    public AccountBillingDetails(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.userName = createUserName(firstName, lastName);
    }

    /**
     * Must read in the same order writeToParcel writes, with useCompanyInfo decoded from a byte.
     */
    public AccountBillingDetails(Parcel in) {
        userName = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        street = in.readString();
        houseNumber = in.readString();
        city = in.readString();
        zipCode = in.readString();
        county = in.readString();
        useCompanyInfo = in.readByte() != 0;
        ic = in.readString();
        dic = in.readString();
    }

    public static final Creator<AccountBillingDetails> CREATOR = new Creator<AccountBillingDetails>() {
        @Override
        public AccountBillingDetails createFromParcel(Parcel in) {
            return new AccountBillingDetails(in);
        }

        @Override
        public AccountBillingDetails[] newArray(int size) {
            return new AccountBillingDetails[size];
        }
    };

    private String createUserName(String firstName, String lastName) {
        // Joins the non-empty names with one space: "Ann" and null give "Ann", and two empty names
        // give "".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(firstName)) {
            sb.append(firstName);
            sb.append(" ");
        }

        if (!TextUtils.isEmpty(lastName)) {
            sb.append(lastName);
            sb.append(" ");
        }

        return sb.toString().trim();
    }

    public String getUserName() {
        // Recomputes whenever the stored value is null or empty, so with no names it returns ""
        // and retries on every call.
        if (TextUtils.isEmpty(userName)) {
            userName = createUserName(firstName, lastName);
        }
        return userName;
    }

    public String getUserAddress() {
        // Street comes before house number, so "Main St" and "12" give "Main St 12"; missing parts
        // are skipped without extra spaces.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(street)) {
            sb.append(street);
            sb.append(" ");
        }

        if (!TextUtils.isEmpty(houseNumber)) {
            sb.append(houseNumber);
            sb.append(" ");
        }

        return sb.toString().trim();
    }

    public String getUserCityWithZipCode() {
        // Zip code comes before city, so "12345" and "Town" give "12345 Town".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(zipCode)) {
            sb.append(zipCode);
            sb.append(" ");
        }

        if (!TextUtils.isEmpty(city)) {
            sb.append(city);
            sb.append(" ");
        }

        return sb.toString().trim();
    }

    public String getStreet() {
        return street;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getCity() {
        return city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCounty() {
        return county;
    }

    public String getDic() {
        return dic;
    }

    public String getIc() {
        return ic;
    }

    public boolean canShowInformations() {
        // Needs a non-empty name and all five address fields; ic, dic and useCompanyInfo are not
        // checked. Calling getUserName here can also fill the cached userName as a side effect.
        return !TextUtils.isEmpty(getUserName()) && !TextUtils.isEmpty(street) && !TextUtils.isEmpty(houseNumber) &&
            !TextUtils.isEmpty(city) && !TextUtils.isEmpty(zipCode) && !TextUtils.isEmpty(county);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public boolean useCompanyInfo() {
        return useCompanyInfo;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }

    public void setDic(String dic) {
        this.dic = dic;
    }

    public void setUseCompanyInfo(boolean useCompanyInfo) {
        this.useCompanyInfo = useCompanyInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor field for field.
        dest.writeString(userName);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(street);
        dest.writeString(houseNumber);
        dest.writeString(city);
        dest.writeString(zipCode);
        dest.writeString(county);
        dest.writeByte((byte) (useCompanyInfo ? 1 : 0));
        dest.writeString(ic);
        dest.writeString(dic);
    }
}
