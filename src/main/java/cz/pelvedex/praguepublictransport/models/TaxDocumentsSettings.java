/*
 * Holds one flag for whether tax documents are sent by email. The flag is false by default and can
 * be read out as a Parcel byte or as a one-property JSON object.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

public class TaxDocumentsSettings implements Parcelable {

    private boolean sendingTaxDocumentsByEmail;

    public static final Creator<TaxDocumentsSettings> CREATOR = new Creator<TaxDocumentsSettings>() {
        @Override
        public TaxDocumentsSettings createFromParcel(Parcel in) {
            return new TaxDocumentsSettings(in);
        }

        @Override
        public TaxDocumentsSettings[] newArray(int size) {
            return new TaxDocumentsSettings[size];
        }
    };

    public TaxDocumentsSettings(){

    }

    public TaxDocumentsSettings(Parcel in) {
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        sendingTaxDocumentsByEmail = in.readByte() != 0;
    }

    /**
     * Builds an object whose only key, sendingTaxDocumentsByEmail, holds the flag as a JSON
     * boolean, for example true after the setter was called with true.
     */
    public JsonObject createJson() {
        JsonObject object = new JsonObject();
        object.addProperty("sendingTaxDocumentsByEmail", sendingTaxDocumentsByEmail);
        return object;
    }

    public boolean isSendingTaxDocumentsByEmail() {
        return sendingTaxDocumentsByEmail;
    }

    public void setSendingTaxDocumentsByEmail(boolean sendingTaxDocumentsByEmail) {
        this.sendingTaxDocumentsByEmail = sendingTaxDocumentsByEmail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (sendingTaxDocumentsByEmail ? 1 : 0));
    }
}
