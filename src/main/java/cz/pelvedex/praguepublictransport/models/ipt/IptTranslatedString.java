/*
 * Wraps the list of IptTranslation entries for one text. The list is parcelled as a typed list.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A string with its translations.
 */
public class IptTranslatedString implements Parcelable {

    @Expose
    @SerializedName("translations")
    private List<IptTranslation> translations;

    public IptTranslatedString(Parcel in) {
        // Each element is rebuilt through IptTranslation.CREATOR, which matches the writeTypedList
        // in writeToParcel.
        translations = in.createTypedArrayList(IptTranslation.CREATOR);
    }

    /**
     * This returns the stored list itself, so a caller's changes to it alter this object.
     */
    public List<IptTranslation> getTranslations() {
        return translations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(translations);
    }

    public static final Creator<IptTranslatedString> CREATOR = new Creator<IptTranslatedString>() {
        @Override
        public IptTranslatedString createFromParcel(Parcel in) {
            return new IptTranslatedString(in);
        }

        @Override
        public IptTranslatedString[] newArray(int size) {
            return new IptTranslatedString[size];
        }
    };

    public IptTranslatedString() {
    }
}
