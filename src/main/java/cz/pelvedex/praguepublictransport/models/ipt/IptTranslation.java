/*
 * Holds one translated text and its language, read from the JSON keys text and language. It is
 * parcelled as two strings, text first.
 */
package cz.pelvedex.praguepublictransport.models.ipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A single translation with its text and language.
 */
public class IptTranslation implements Parcelable {

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("language")
    private String language;

    /**
     * The reads take text and then language, the same order writeToParcel uses. Swapping either
     * side would exchange the two values.
     */
    public IptTranslation(Parcel in) {
        text = in.readString();
        language = in.readString();
    }

    /**
     * Translated text
     * @return translated text
     */
    public String getText() {
        return text;
    }

    /**
     * The language of the translated text
     * @return the language of the translated text
     */
    public String getLanguage() {
        return language;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(language);
    }

    public static final Creator<IptTranslation> CREATOR = new Creator<IptTranslation>() {
        @Override
        public IptTranslation createFromParcel(Parcel in) {
            return new IptTranslation(in);
        }

        @Override
        public IptTranslation[] newArray(int size) {
            return new IptTranslation[size];
        }
    };

    /**
     * This constructor leaves both strings null until Gson fills them.
     */
    public IptTranslation() {
    }
}
