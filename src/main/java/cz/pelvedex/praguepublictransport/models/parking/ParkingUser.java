/*
 * Holds a parking user's profile and preferences: names, favourite cars, payment cards and parking
 * sections, tax document and notification settings, a default card id and a client timestamp.
 * createUpdateJson builds a JSON object from the preferences. merge folds another instance into
 * this one, using the timestamps to decide which side's default card, notification settings and
 * sections are kept. The Parcel constructor and writeToParcel move the object between Android
 * components in one fixed field order.
 */
package cz.pelvedex.praguepublictransport.models.parking;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cz.pelvedex.praguepublictransport.models.Car;
import cz.pelvedex.praguepublictransport.models.PaymentCard;
import cz.pelvedex.praguepublictransport.models.TaxDocumentsSettings;

import java.util.ArrayList;
import java.util.List;

public class ParkingUser implements Parcelable {

    public final static int[] EXPIRATION_OPTIONS = {0, 1, 5, 10};

    private String userId;
    private String userName;
    private String firstName;
    private String lastName;
    private List<Car> favoriteCars;
    private List<PaymentCard> favoritePaymentCards;
    private TaxDocumentsSettings taxDocumentsSendingSettings;
    private List<ParkingSection> favoriteParkingSections;
    private ParkingNotificationSettings notificationSettings;
    private String defaultPaymentCardOriginalPaymentId;
    /**
     * merge compares against this value, and createUpdateJson includes it only when asked.
     */
    private long clientTimestamp;

    public ParkingUser() {

    }

    /**
     * Must read in writeToParcel's order. Cars and cards are rebuilt as typed lists through their
     * CREATORs, while sections are filled by readList into a new ArrayList, matching writeList.
     */
    public ParkingUser(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.favoriteCars = in.createTypedArrayList(Car.CREATOR);
        this.favoritePaymentCards = in.createTypedArrayList(PaymentCard.CREATOR);
        this.taxDocumentsSendingSettings = in.readParcelable(TaxDocumentsSettings.class.getClassLoader());
        this.favoriteParkingSections = new ArrayList<>();
        in.readList(this.favoriteParkingSections, ParkingUser.class.getClassLoader());
        this.notificationSettings = in.readParcelable(ParkingNotificationSettings.class.getClassLoader());
        this.defaultPaymentCardOriginalPaymentId = in.readString();
        this.clientTimestamp = in.readLong();
    }

    /**
     * Null car, card or section lists become empty arrays rather than being left out.
     * taxDocumentsSendingSettings and notificationSettings must be non-null, because createJson is
     * called on them directly. userId, userName and the first and last names are not included.
     */
    public JsonObject createUpdateJson(boolean includeClientTimestamp) {
        JsonObject json = new JsonObject();

        JsonArray cars = new JsonArray();
        JsonArray cards = new JsonArray();
        JsonArray parkingSections = new JsonArray();

        if (favoriteCars != null) {
            for (Car c : favoriteCars) {
                cars.add(c.createJson());
            }
        }

        if (favoritePaymentCards != null) {
            for (PaymentCard c : favoritePaymentCards) {
                cards.add(c.createJson());
            }
        }

        if (favoriteParkingSections != null) {
            for (ParkingSection s : favoriteParkingSections) {
                parkingSections.add(s.createJson());
            }
        }

        json.add("favoriteCars", cars);
        json.add("favoritePaymentCards", cards);
        json.add("taxDocumentsSendingSettings", taxDocumentsSendingSettings.createJson());
        json.add("notificationSettings", notificationSettings.createJson());
        json.add("favoriteParkingSections", parkingSections);
        // addProperty with a null String stores JSON null, so a missing default card id is still
        // present as an explicit null.
        json.addProperty("defaultPaymentCardOriginalPaymentId", defaultPaymentCardOriginalPaymentId);
        // When the flag is false, the key is left out entirely; otherwise the long is added as a
        // JSON number.
        if (includeClientTimestamp) json.addProperty("clientTimestamp", clientTimestamp);

        return json;
    }

    public long getClientTimestamp() {
        return clientTimestamp;
    }

    public String getDefaultPaymentCardOriginalPaymentId() {
        return defaultPaymentCardOriginalPaymentId;
    }

    public List<Car> getFavoriteCars() {
        return favoriteCars;
    }

    public List<ParkingSection> getFavoriteParkingSections() {
        return favoriteParkingSections;
    }

    public List<PaymentCard> getFavoritePaymentCards() {
        return favoritePaymentCards;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public ParkingNotificationSettings getNotificationSettings() {
        return notificationSettings;
    }

    public TaxDocumentsSettings getTaxDocumentsSendingSettings() {
        return taxDocumentsSendingSettings;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Copies the user name, first and last names, cars, cards and tax settings from user
     * unconditionally. The default card id, notification settings, favourite sections and
     * timestamp are copied only when this object's timestamp is not greater than user's. With 200
     * here and 150 in user, those four values are kept and the method returns true. With 150 and
     * 150, or 100 and 150, they are taken from user and it returns false. A null user changes
     * nothing and returns false. userId is never copied.
     */
    public boolean merge(ParkingUser user) {
        boolean retVal = false;

        if (user != null) {
            userName = user.getUserName();
            firstName = user.getFirstName();
            lastName = user.getLastName();
            // The lists are assigned by reference, so this object and user then share the same
            // list instances.
            favoriteCars = user.getFavoriteCars();
            favoritePaymentCards = user.getFavoritePaymentCards();
            taxDocumentsSendingSettings = user.getTaxDocumentsSendingSettings();

            if (clientTimestamp > user.getClientTimestamp()) {
                retVal = true;
            }

            if (retVal == false) {
                defaultPaymentCardOriginalPaymentId = user.getDefaultPaymentCardOriginalPaymentId();
                notificationSettings = user.getNotificationSettings();
                favoriteParkingSections = user.getFavoriteParkingSections();
                clientTimestamp = user.getClientTimestamp();
            }
        }

        return retVal;
    }

    public void setClientTimestamp(long clientTimestamp) {
        this.clientTimestamp = clientTimestamp;
    }

    public void setDefaultPaymentCardOriginalPaymentId(String defaultPaymentCardOriginalPaymentId) {
        this.defaultPaymentCardOriginalPaymentId = defaultPaymentCardOriginalPaymentId;
    }

    public void setFavoriteCars(List<Car> favoriteCars) {
        this.favoriteCars = favoriteCars;
    }

    public void setFavoriteParkingSections(List<ParkingSection> favoriteParkingSections) {
        this.favoriteParkingSections = favoriteParkingSections;
    }

    public void setFavoritePaymentCards(List<PaymentCard> favoritePaymentCards) {
        this.favoritePaymentCards = favoritePaymentCards;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNotificationSettings(ParkingNotificationSettings notificationSettings) {
        this.notificationSettings = notificationSettings;
    }

    public void setTaxDocumentsSendingSettings(TaxDocumentsSettings taxDocumentsSendingSettings) {
        this.taxDocumentsSendingSettings = taxDocumentsSendingSettings;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order defines the Parcel layout read by the Parcel constructor. writeTypedList
     * pairs with createTypedArrayList and writeList with readList, so changing one call means
     * changing its partner.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeTypedList(this.favoriteCars);
        dest.writeTypedList(this.favoritePaymentCards);
        dest.writeParcelable(this.taxDocumentsSendingSettings, flags);
        dest.writeList(this.favoriteParkingSections);
        dest.writeParcelable(this.notificationSettings, flags);
        dest.writeString(this.defaultPaymentCardOriginalPaymentId);
        dest.writeLong(this.clientTimestamp);
    }

    public static final Parcelable.Creator<ParkingUser> CREATOR = new Parcelable.Creator<ParkingUser>() {
        @Override
        public ParkingUser createFromParcel(Parcel source) {
            return new ParkingUser(source);
        }

        @Override
        public ParkingUser[] newArray(int size) {
            return new ParkingUser[size];
        }
    };
}
