/*
 * Represents a saved payment card by its masked numbers, expiration and user-given name. It builds
 * JSON for adding a card under two key spellings and for renaming it, and it picks icon resources
 * from the card number's first digit. It compares cards by content and travels through a Parcel.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import unnamed.DrawableResources2;
import unnamed.StringFormat;
import unnamed.StringUtil;

public class PaymentCard implements Parcelable {

    private int id;
    private String name;
    /**
     * Deserialization accepts either "paymentIdOriginal" or "origPayId", while Gson writes the
     * field back as "paymentIdOriginal".
     */
    @SerializedName(value = "paymentIdOriginal", alternate = "origPayId")
    private String paymentIdOriginal;
    private String longMaskedCln;
    private String maskedCln;
    private String expiration;


    public PaymentCard() {
    }

    public PaymentCard(int id, String paymentIdOriginal, String longMaskedCln, String maskedCln, String expiration, String name) {
        this.id = id;
        this.paymentIdOriginal = paymentIdOriginal;
        this.longMaskedCln = longMaskedCln;
        this.maskedCln = maskedCln;
        this.expiration = expiration;
        this.name = name;
    }

    public PaymentCard(Parcel in) {
        id = in.readInt();
        name = in.readString();
        paymentIdOriginal = in.readString();
        longMaskedCln = in.readString();
        maskedCln = in.readString();
        expiration = in.readString();
    }

    /**
     * Null-safe string equality: two nulls match, and one null never matches a non-null.
     */
    private boolean areValuesSame(String first, String second) {
        return (first == null && second == null) || (first != null && first.equals(second));
    }

    /**
     * Empty or null strings become "" so every key is always present. The name is first passed
     * through StringUtil.replaceUmlautsAndAccentsWithoutCodings with argument 20.
     */
    private JsonObject createCommonJson() {
        final JsonObject json = new JsonObject();
        json.addProperty("longMaskedCln", TextUtils.isEmpty(longMaskedCln) ? "" : longMaskedCln);
        json.addProperty("maskedCln", TextUtils.isEmpty(maskedCln) ? "" : maskedCln);
        json.addProperty("expiration", TextUtils.isEmpty(expiration) ? "" : expiration);
        json.addProperty("name", TextUtils.isEmpty(name) ? "" : StringUtil.replaceUmlautsAndAccentsWithoutCodings(20, name));

        return json;
    }

    /**
     * Sends the raw name with no "" fallback or StringUtil processing; Gson stores a null name as
     * JsonNull.
     */
    public JsonObject createEditJson() {
        final JsonObject data = new JsonObject();
        data.addProperty("name", name);

        return data;
    }

    /**
     * Differs from createJsonForBeMA only in the key used for paymentIdOriginal.
     */
    public JsonObject createJson() {
        final JsonObject json = createCommonJson();
        json.addProperty("paymentIdOriginal", paymentIdOriginal);

        return json;
    }

    /**
     * Same fields as createJson, but paymentIdOriginal goes under "origPayId".
     */
    public JsonObject createJsonForBeMA() {
        final JsonObject json = createCommonJson();
        json.addProperty("origPayId", paymentIdOriginal);

        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A leading "4" or "5" in longMaskedCln picks one of two brand icons. Any other first
     * character, or an empty or null number, falls back to ic_identifier_unknown, so "4111…"
     * yields the first resource.
     */
    public int getBigIconResId() {
        if (!TextUtils.isEmpty(longMaskedCln)) {
            final String firstLetter = longMaskedCln.substring(0, 1);
            if (firstLetter.equals("4")) {
                return DrawableResources2.ic_identifier_visa;
            } else if (firstLetter.equals("5")) {
                return DrawableResources2.ic_identifier_mastercard;
            }
        }

        return DrawableResources2.ic_identifier_unknown;
    }

    public String getExpiration() {
        return expiration;
    }

    /**
     * Same first-digit rule as getBigIconResId but with the _ropid resource set; keep the two
     * mappings in step.
     */
    public int getIconResId() {
        if (!TextUtils.isEmpty(longMaskedCln)) {
            final String firstLetter = longMaskedCln.substring(0, 1);
            if (firstLetter.equals("4")) {
                return DrawableResources2.ic_visa_ropid;
            } else if (firstLetter.equals("5")) {
                return DrawableResources2.ic_mastercard_ropid;
            }
        }

        return DrawableResources2.ic_unknown_card_ropid;
    }

    public int getId() {
        return id;
    }

    public String getLongMaskedCln() {
        return longMaskedCln;
    }

    public String getMaskedCln() {
        return maskedCln;
    }

    public String getName() {
        return name;
    }

    /**
     * An empty name returns maskedCln, which may itself be null or empty. With both present, name
     * "Work" and "**1234" give "Work - **1234", and with no masked number only the name is
     * returned.
     */
    public String getNameForView() {
        if (TextUtils.isEmpty(name)) {
            return maskedCln;
        }
        return TextUtils.isEmpty(maskedCln) ? name : StringFormat.concat(name, " - ", maskedCln);
    }

    public String getPaymentIdOriginal() {
        return paymentIdOriginal;
    }

    /**
     * Compares the five string fields but not id, so cards with different ids and equal data count
     * as the same; a null argument gives false.
     */
    public boolean isSame(final PaymentCard paymentCard) {
        if (paymentCard == null) {
            return false;
        }

        return areValuesSame(name, paymentCard.getName())
                && areValuesSame(paymentIdOriginal, paymentCard.getPaymentIdOriginal())
                && areValuesSame(longMaskedCln, paymentCard.getLongMaskedCln())
                && areValuesSame(maskedCln, paymentCard.getMaskedCln())
                && areValuesSame(expiration, paymentCard.getExpiration());
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLongMaskedCln(String longMaskedCln) {
        this.longMaskedCln = longMaskedCln;
    }

    public void setMaskedCln(String maskedCln) {
        this.maskedCln = maskedCln;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaymentIdOriginal(String paymentIdOriginal) {
        this.paymentIdOriginal = paymentIdOriginal;
    }

    /**
     * Order must match the Parcel constructor: id, name, paymentIdOriginal, longMaskedCln,
     * maskedCln, expiration.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(paymentIdOriginal);
        dest.writeString(longMaskedCln);
        dest.writeString(maskedCln);
        dest.writeString(expiration);
    }

    public static final Parcelable.Creator<PaymentCard> CREATOR = new Parcelable.Creator<PaymentCard>() {
        @Override
        public PaymentCard createFromParcel(Parcel in) {
            return new PaymentCard(in);
        }

        @Override
        public PaymentCard[] newArray(int size) {
            return new PaymentCard[size];
        }
    };
}
