/*
 * Holds one notice in English, Ukrainian and Czech, and parcels the three strings in the order en,
 * uk, cs. getNoticeForLocale picks one by locale code, with Czech as the fallback.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeLocalizations implements Parcelable {

    public static final Creator<NoticeLocalizations> CREATOR = new Creator<NoticeLocalizations>() {
        @Override
        public NoticeLocalizations createFromParcel(Parcel in) {
            return new NoticeLocalizations(in);
        }

        @Override
        public NoticeLocalizations[] newArray(int size) {
            return new NoticeLocalizations[size];
        }
    };
    private String en;
    private String uk;
    private String cs;

    public NoticeLocalizations(String en, String uk, String cs) {
        this.en = en;
        this.uk = uk;
        this.cs = cs;
    }

    public NoticeLocalizations(Parcel in) {
        en = in.readString();
        uk = in.readString();
        cs = in.readString();
    }

    public String getCs() {
        return cs;
    }

    public String getEn() {
        return en;
    }

    public String getUk() {
        return uk;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setUk(String uk) {
        this.uk = uk;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(en);
        dest.writeString(uk);
        dest.writeString(cs);
    }

    /**
     * Matches exact lowercase codes only: "cs", "en" and "uk" map to their fields, while null,
     * "en-GB", "EN" or any other code returns cs. A matching locale can still yield null if that
     * translation was never set.
     */
    public String getNoticeForLocale(String locale) {
        if (locale == null) return cs;
        if (locale.equals("cs")) {
            return cs;
        } else if (locale.equals("en")) {
            return en;
        } else if (locale.equals("uk")) {
            return uk;
        } else {
            return cs;
        }
    }
}
