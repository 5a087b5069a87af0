/*
 * Holds a user's id, name, roles, access token and refresh token, and passes them between Android
 * components as a Parcel. Within this class the fields are set only by the Parcel constructor and
 * read only through getters. The no-argument constructor leaves them all null. Write and read
 * order is userId, userName, roles, accessToken, refreshToken.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ParkingAuthentication implements Parcelable {

    private String userId;
    private String userName;
    /**
     * Declared as ArrayList to match createStringArrayList, which returns ArrayList<String>.
     */
    private ArrayList<String> roles;
    private String accessToken;
    private String refreshToken;

    public ParkingAuthentication() {

    }

    public static final Parcelable.Creator<ParkingAuthentication> CREATOR = new Parcelable.Creator<ParkingAuthentication>() {
        @Override
        public ParkingAuthentication createFromParcel(Parcel source) {
            return new ParkingAuthentication(source);
        }

        @Override
        public ParkingAuthentication[] newArray(int size) {
            return new ParkingAuthentication[size];
        }
    };

    /**
     * Field order must match writeToParcel exactly.
     */
    public ParkingAuthentication(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        // Returns null when writeStringList was given null, so getRoles may return null.
        this.roles = in.createStringArrayList();
        this.accessToken = in.readString();
        this.refreshToken = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public ArrayList<String> getRoles() {
        return roles;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Order is userId, userName, roles, accessToken, refreshToken, mirrored by the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeStringList(this.roles);
        dest.writeString(this.accessToken);
        dest.writeString(this.refreshToken);
    }

}
