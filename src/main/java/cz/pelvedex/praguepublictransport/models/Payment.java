/*
 * Collects payment parameters and turns them into Gson JsonObjects for requests. One shape carries
 * all set fields, and another carries only the token. The parcel carries only token, saveToken and
 * paymentMethod, so MosIdentifierTokenId comes back null after unparceling.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

public class Payment implements Parcelable {

    /**
     * Values meant for paymentMethod; nothing here checks that the field holds one of them.
     */
    public static final String PAYMENT_METHOD_CSOB = "csob";
    public static final String PAYMENT_METHOD_MASTERPASS = "masterpass";
    public static final String PAYMENT_METHOD_GOOGLEPAY = "googlepay";

    private String token;
    private boolean saveToken;
    private Integer MosIdentifierTokenId;
    private String paymentMethod;

    public Payment() {
    }

    public Payment(Parcel in) {
        token = in.readString();
        saveToken = in.readByte() != 0;
        paymentMethod = in.readString();
    }

    /**
     * Null token, paymentMethod or MosIdentifierTokenId are left out, but saveToken is always
     * present. A token "t" with all else default gives {"token":"t","saveToken":false}.
     */
    public JsonObject createJson() {
        final JsonObject payment = new JsonObject();
        if (token != null) {
            payment.addProperty("token", token);
        }
        payment.addProperty("saveToken", saveToken);
        if (paymentMethod != null) {
            payment.addProperty("paymentMethod", paymentMethod);
        }
        if (MosIdentifierTokenId != null) {
            // The JSON key is spelled "MOSIdentifierTokenID", unlike the field name.
            payment.addProperty("MOSIdentifierTokenID", MosIdentifierTokenId);
        }
        return payment;
    }

    /**
     * Only the token is sent, and a null token yields an empty object.
     */
    public JsonObject createJsonForOneclick() {
        final JsonObject payment = new JsonObject();
        if (token != null) {
            payment.addProperty("token", token);
        }
        return payment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getMosIdentifierTokenId() {
        return MosIdentifierTokenId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public boolean getSaveToken() {
        return saveToken;
    }

    public String getToken() {
        return token;
    }

    public void setMosIdentifierTokenId(Integer mosIdentifierTokenId) {
        this.MosIdentifierTokenId = mosIdentifierTokenId;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setSaveToken(boolean saveToken) {
        this.saveToken = saveToken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Field order must match the Parcel constructor: token, saveToken byte, paymentMethod.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeByte((byte) (saveToken ? 1 : 0));
        dest.writeString(paymentMethod);
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };
}
