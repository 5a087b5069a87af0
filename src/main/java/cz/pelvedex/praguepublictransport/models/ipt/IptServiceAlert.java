/*
 * Models a service alert read from IPT JSON by Gson and moves it between components as a
 * Parcelable. It holds cause and effect codes, active periods, affected entities, and translated
 * url, header and description texts. Text lookups go through getTranslationText, which picks the
 * first translation whose language code equals the requested one and falls back to Czech when none
 * matches. createTextHtml builds a display line from two app string resources and the translated
 * header. The Parcel constructor, readFromParcel and writeToParcel all use one field order, so a
 * new field must be added to all three.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

import unnamed.R;

/**
 * Model for ServiceAlert returned from IPT.
 */

@SuppressWarnings({"NullAway"})
public class IptServiceAlert implements Parcelable {
    @Expose
    private String id;
    @Expose
    private List<IptTimeRange> activePeriods;
    @Expose
    private List<IptEntitySelector> informedEntity;
    @Expose
    private String cause;
    @Expose
    private String effect;
    @Expose
    private IptTranslatedString url;
    @Expose
    private IptTranslatedString headerText;
    @Expose
    private IptTranslatedString descriptionText;

    public IptServiceAlert(Parcel in) {
        this.id = in.readString();
        this.activePeriods = in.createTypedArrayList(IptTimeRange.CREATOR);
        this.informedEntity = in.createTypedArrayList(IptEntitySelector.CREATOR);
        this.cause = in.readString();
        this.effect = in.readString();
        this.url = in.readParcelable(IptTranslatedString.class.getClassLoader());
        this.headerText = in.readParcelable(IptTranslatedString.class.getClassLoader());
        this.descriptionText = in.readParcelable(IptTranslatedString.class.getClassLoader());
    }

    public IptServiceAlert() {
    }

    public static final Creator<IptServiceAlert> CREATOR = new Creator<IptServiceAlert>() {
        @Override
        public IptServiceAlert createFromParcel(Parcel in) {
            return new IptServiceAlert(in);
        }

        @Override
        public IptServiceAlert[] newArray(int size) {
            return new IptServiceAlert[size];
        }
    };

    // Known values of the cause field; cause is stored as a plain string and is never checked
    // against these.
    public static final String ALERT_CAUSE_UNKNOWN_CAUSE = "UNKNOWN_CAUSE";
    public static final String ALERT_CAUSE_OTHER_CAUSE = "OTHER_CAUSE";
    public static final String ALERT_CAUSE_TECHNICAL_PROBLEM = "TECHNICAL_PROBLEM";
    public static final String ALERT_CAUSE_STRIKE = "STRIKE";
    public static final String ALERT_CAUSE_DEMONSTRATION = "DEMONSTRATION";
    public static final String ALERT_CAUSE_ACCIDENT = "ACCIDENT";
    public static final String ALERT_CAUSE_HOLIDAY = "HOLIDAY";
    public static final String ALERT_CAUSE_WEATHER = "WEATHER";
    public static final String ALERT_CAUSE_MAINTENANCE = "MAINTENANCE";
    public static final String ALERT_CAUSE_CONSTRUCTION = "CONSTRUCTION";
    public static final String ALERT_CAUSE_POLICE_ACTIVITY = "POLICE_ACTIVITY";
    public static final String ALERT_CAUSE_MEDICAL_EMERGENCY = "MEDICAL_EMERGENCY";


    // Known values of the effect field, also kept as plain strings and not checked against these.
    public static final String ALERT_EFFECT_NO_SERVICE = "NO_SERVICE";
    public static final String ALERT_EFFECT_REDUCED_SERVICE = "REDUCED_SERVICE";
    public static final String ALERT_EFFECT_SIGNIFICANT_DELAYS = "SIGNIFICANT_DELAYS";
    public static final String ALERT_EFFECT_DETOUR = "DETOUR";
    public static final String ALERT_EFFECT_ADDITIONAL_SERVICE = "ADDITIONAL_SERVICE";
    public static final String ALERT_EFFECT_MODIFIED_SERVICE = "MODIFIED_SERVICE";
    public static final String ALERT_EFFECT_OTHER_EFFECT = "OTHER_EFFECT";
    public static final String ALERT_EFFECT_UNKNOWN_EFFECT = "UNKNOWN_EFFECT";
    public static final String ALERT_EFFECT_STOP_MOVED = "STOP_MOVED";


    // Public form of the language match used for text lookups. language must not be null, since
    // the check calls equals on it.
    public static boolean matchesLanguage(String language, IptTranslation translation) {
        return isTranslationLanguage(language, translation);
    }

    public String getTranslatedHeaderText(String language) {
        return getTranslationText(headerText, language);
    }

    public String getTranslatedUrl(String language) {
        return getTranslationText(url, language);
    }

    /**
     * Returns the text in the given language, falling back to Czech.
     */
    private String getTranslationText(IptTranslatedString target, String language) {
        // An alert with no such text object, or one without a translation list, yields an empty
        // string rather than null.
        if (target == null || target.getTranslations() == null) {
            return "";
        }

        // Matching is an exact, case-sensitive string comparison, and when several entries share a
        // language only the first one is used.
        IptTranslation translation = target.getTranslations().stream().filter(tr -> matchesLanguage(language, tr)).findFirst().orElse(null);

        // Falls back to Czech once. A request for "en" with no English entry repeats the lookup
        // with "cs", and that second call cannot recurse again because its language is already
        // "cs".
        if (!"cs".equals(language) && translation == null) {
            return getTranslationText(target, "cs");
        }

        // Reached when Czech was requested, directly or through the fallback, and is also missing;
        // for example, a request for "en" against an alert with only a "de" entry tries "cs" and
        // then returns "".
        if (translation == null) {
            return "";
        }

        return translation.getText();
    }

    private static boolean isTranslationLanguage(String language, IptTranslation translation) {
        return language.equals(translation.getLanguage());
    }

    // The header language comes from the R.string.locale resource, so it follows the current
    // resource configuration. An alert without header text gives the first resource string
    // followed by a single space.
    public String createTextHtml(Context context) {
        return context.getString(R.string.crws_exception_in_section) + " " + getTranslatedHeaderText(context.getString(R.string.locale));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<IptTimeRange> getActivePeriods() {
        return activePeriods;
    }

    public String getCause() {
        return cause;
    }

    public IptTranslatedString getDescriptionText() {
        return descriptionText;
    }

    public String getEffect() {
        return effect;
    }

    public IptTranslatedString getHeaderText() {
        return headerText;
    }

    public String getId() {
        return id;
    }

    public List<IptEntitySelector> getInformedEntity() {
        return informedEntity;
    }

    public IptTranslatedString getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor and readFromParcel exactly; a
        // Parcel stores no field names, so any mismatch reads values into the wrong fields.
        dest.writeString(this.id);
        dest.writeTypedList(this.activePeriods);
        dest.writeTypedList(this.informedEntity);
        dest.writeString(this.cause);
        dest.writeString(this.effect);
        dest.writeParcelable(this.url, flags);
        dest.writeParcelable(this.headerText, flags);
        dest.writeParcelable(this.descriptionText, flags);
    }

    // Refills this existing object from a Parcel, in the same order as the Parcel constructor,
    // replacing every field.
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.activePeriods = source.createTypedArrayList(IptTimeRange.CREATOR);
        this.informedEntity = source.createTypedArrayList(IptEntitySelector.CREATOR);
        this.cause = source.readString();
        this.effect = source.readString();
        this.url = source.readParcelable(IptTranslatedString.class.getClassLoader());
        this.headerText = source.readParcelable(IptTranslatedString.class.getClassLoader());
        this.descriptionText = source.readParcelable(IptTranslatedString.class.getClassLoader());
    }
}
