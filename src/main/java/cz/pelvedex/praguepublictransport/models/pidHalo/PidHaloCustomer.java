/*
 * Holds the logged-in customer's identifiers and contact data, serialised by Gson under the same
 * key names. CREATOR rebuilds an instance by setting the six public string fields on a new object,
 * reading them in the order writeToParcel writes them.
 */
package cz.pelvedex.praguepublictransport.models.pidHalo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The logged-in customer sent with a conversation request.
 */
public class PidHaloCustomer implements Parcelable {

    /**
     * Fields are public and mutable, so callers set them directly after construction; any left
     * unset stay null.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("externalId")
    public String externalId;

    @SerializedName("email")
    public String email;

    @SerializedName("firstName")
    public String firstName;

    @SerializedName("lastName")
    public String lastName;

    @SerializedName("phone")
    public String phone;

    public static final Parcelable.Creator<PidHaloCustomer> CREATOR = new Parcelable.Creator<PidHaloCustomer>() {
        public PidHaloCustomer createFromParcel(Parcel in) {
            // The implicit no-argument constructor gives an empty customer that the reads below
            // fill one field at a time.
            PidHaloCustomer result = new PidHaloCustomer();
            result.id = in.readString();
            result.externalId = in.readString();
            result.email = in.readString();
            result.firstName = in.readString();
            result.lastName = in.readString();
            result.phone = in.readString();
            return result;
        }

        public PidHaloCustomer[] newArray(int size) {
            return new PidHaloCustomer[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Order must match createFromParcel: id, externalId, email, firstName, lastName, phone.
        dest.writeString(id);
        dest.writeString(externalId);
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(phone);
    }
}
