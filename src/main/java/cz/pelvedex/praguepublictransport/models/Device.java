/*
 * Holds a device's id, app and OS versions, model, language and linked Account, and copies them
 * through a Parcel. The Parcel constructor reads the six fields in the order writeToParcel writes
 * them, and setters allow any of them to be replaced after construction.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class Device implements Parcelable {

    private String deviceId;
    private String appVersion;
    private String osVersion;
    private String model;
    private String language;
    private Account account;

    // All arguments are stored as given; none is checked for null.
    public Device(final String deviceId, final String appVersion, final String osVersion, final String model,
                  final String language, final Account account) {
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.model = model;
        this.language = language;
        this.account = account;
    }

    public Device(final Parcel in) {
        deviceId = in.readString();
        appVersion = in.readString();
        osVersion = in.readString();
        model = in.readString();
        language = in.readString();
        // Account is read with readValue, so the parcel may hold null. A non-null Account must be
        // of a type that Parcel.writeValue can write, and the cast assumes that whatever was
        // written in this slot is an Account.
        account = (Account) in.readValue(Account.class.getClassLoader());
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the layout that Device(Parcel) reads back; the account goes last, through
        // writeValue.
        dest.writeString(deviceId);
        dest.writeString(appVersion);
        dest.writeString(osVersion);
        dest.writeString(model);
        dest.writeString(language);
        dest.writeValue(account);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }
}
