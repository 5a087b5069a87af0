/*
 * Holds an announcement with per-language text, link and banner text kept as maps keyed by
 * language code, an optional validity window and an audience string whose known values are the
 * VALID_FOR_ constants. Instances come from the full constructor, from a push notification via
 * createFromNotification, or from a Parcel. createFromNotification fills only the
 * already-localized text and link. The language-code getters for description and URL pick a value
 * from the map once and cache it in a localized field, and those cached fields also travel through
 * the Parcel. writeToParcel and the Parcel constructor must keep the same field order.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.HashMap;

import unnamed.AppLogger;

public class Announcement implements Parcelable {

    /**
     * Known values for validFor; the class only stores validFor and never checks it against these.
     */
    public static final String VALID_FOR_ALL = "all";
    public static final String VALID_FOR_ANONYMOUS = "anonymous";
    public static final String VALID_FOR_SIGNED_UP = "signedUp";
    public static final String VALID_FOR_WITH_REGISTERED_IDENTIFIER_AND_UNUSED_TICKET = "withRegisteredIdentifierAndUnusedTicket";
    public static final String VALID_FOR_WITH_PASS_ON_THIS_DEVICE = "withValidPassOnThisDevice";
    public static final String VALID_FOR_WITH_REGISTERED_IDENTIFIER = "withRegisteredIdentifier";
    public static final String VALID_FOR_WITH_UNUSED_TICKET = "withUnusedTicket";

    public static final Parcelable.Creator<Announcement> CREATOR = new Parcelable.Creator<Announcement>() {
        @Override
        public Announcement createFromParcel(Parcel source) {
            return new Announcement(source);
        }

        @Override
        public Announcement[] newArray(int size) {
            return new Announcement[size];
        }
    };

    private int id;
    /**
     * Maps a language code to text; may be null, in which case the language-code getters return
     * null unless a localized value was already set.
     */
    private HashMap<String, String> description;
    private HashMap<String, String> url;
    private boolean showBanner;
    private HashMap<String, String> bannerDescription;
    /**
     * Either date may be null; in a Parcel a null date is written as -1.
     */
    private Date validSince;
    private Date validUntil;
    private String validFor;

    // Fields here are optional and may be set in runtime.
    private String localizedDescription;
    /**
     * Once set, either by createFromNotification or by the first successful lookup in
     * getDescription or getUrl, these take precedence over the maps for every later language code.
     */
    private String localizedUrl;

    public Announcement(int id, HashMap<String, String> description, HashMap<String, String> url, boolean showBanner, HashMap<String, String> bannerDescription, Date validSince, Date validUntil, String validFor) {
        this.id = id;
        this.description = description;
        this.url = url;
        this.showBanner = showBanner;
        this.bannerDescription = bannerDescription;
        this.validSince = validSince;
        this.validUntil = validUntil;
        this.validFor = validFor;
    }

    /**
     * Leaves every map and date null, so only the localized fields carry content.
     */
    private Announcement() {
        // Empty constructor for createFromNotification
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to one must be
     * mirrored in the other, or later fields are read from the wrong position. The casts rely on
     * writeSerializable having stored HashMap instances.
     */
    public Announcement(Parcel in) {
        id = in.readInt();
        description = (HashMap<String, String>) in.readSerializable();
        localizedDescription = in.readString();
        url = (HashMap<String, String>) in.readSerializable();
        localizedUrl = in.readString();
        showBanner = in.readByte() != 0;
        bannerDescription = (HashMap<String, String>) in.readSerializable();
        long validSinceTime = in.readLong();
        // -1 is the marker writeToParcel uses for a missing date.
        validSince = validSinceTime == -1 ? null : new Date(validSinceTime);
        long validUntilTime = in.readLong();
        validUntil = validUntilTime == -1 ? null : new Date(validUntilTime);
        validFor = in.readString();
    }

    /**
     * Notification strings are already in one language, so they go straight into the localized
     * fields and the maps stay null.
     */
    public static Announcement createFromNotification(String internalId, String description, String url) {
        Announcement ann = new Announcement();
        try {
            // A non-numeric id such as "abc" throws NumberFormatException; the id becomes -1 and
            // the exception is logged, not rethrown, so a bad id still yields an announcement.
            ann.id = Integer.parseInt(internalId);
        } catch (NumberFormatException ex) {
            ann.id = -1;
            AppLogger.logException(ex);
        }
        ann.localizedUrl = url;
        ann.localizedDescription = description;
        return ann;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unlike getDescription and getUrl, this looks into the map on every call and caches nothing;
     * it returns null when the map is missing or lacks the code.
     */
    public String getBannerDescription(String langCode) {
        if (bannerDescription != null && bannerDescription.containsKey(langCode)) {
            return bannerDescription.get(langCode);
        }
        return null;
    }

    public HashMap<String, String> getBannerDescription() {
        return bannerDescription;
    }

    /**
     * Caches the first match in localizedDescription, so once getDescription("cs") succeeds,
     * getDescription("en") returns the "cs" text too; a miss leaves the cache null so a later call
     * can still fill it.
     */
    public String getDescription(String langCode) {
        if (localizedDescription == null) {
            if (description != null && description.containsKey(langCode)) {
                localizedDescription = description.get(langCode);
            }
        }
        return localizedDescription;
    }

    public HashMap<String, String> getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    /**
     * Same caching as getDescription: the first language present fixes localizedUrl for all later
     * calls.
     */
    public String getUrl(String langCode) {
        if (localizedUrl == null) {
            if (url != null && url.containsKey(langCode)) {
                localizedUrl = url.get(langCode);
            }
        }
        return localizedUrl;
    }

    public HashMap<String, String> getUrl() {
        return url;
    }

    public String getValidFor() {
        return validFor;
    }

    public Date getValidSince() {
        return validSince;
    }

    public Date getValidUntil() {
        return validUntil;
    }

    public boolean isShowBanner() {
        return showBanner;
    }

    public void setBannerDescription(HashMap<String, String> bannerDescription) {
        this.bannerDescription = bannerDescription;
    }

    /**
     * Replacing the map does not clear localizedDescription, so a value already cached keeps being
     * returned.
     */
    public void setDescription(HashMap<String, String> description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    /**
     * Replacing the map does not clear localizedUrl, so a cached link keeps being returned.
     */
    public void setUrl(HashMap<String, String> url) {
        this.url = url;
    }

    public void setValidFor(String validFor) {
        this.validFor = validFor;
    }

    public void setValidSince(Date validSince) {
        this.validSince = validSince;
    }

    public void setValidUntil(Date validUntil) {
        this.validUntil = validUntil;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeSerializable(description);
        dest.writeString(localizedDescription);
        dest.writeSerializable(url);
        dest.writeString(localizedUrl);
        dest.writeByte((byte) (showBanner ? 1 : 0));
        dest.writeSerializable(bannerDescription);
        // -1 encodes a null date and is turned back into null by the Parcel constructor.
        dest.writeLong(validSince != null ? validSince.getTime() : -1);
        dest.writeLong(validUntil != null ? validUntil.getTime() : -1);
        dest.writeString(validFor);
    }
}
