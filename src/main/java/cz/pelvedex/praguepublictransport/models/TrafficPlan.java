/*
 * Describes one traffic plan entry (name, description, type, subtype, url, date, term order) for a
 * list and for parcel transfer, with Gson filling fields from JSON. Names are compared using Czech
 * collation. A search-friendly normalized name is built lazily from name and cached in
 * normalizedName, which is also parcelled so the cache survives transfer.
 */
package cz.pelvedex.praguepublictransport.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.text.Collator;
import java.util.Locale;

import unnamed.StringNormalizer;

public class TrafficPlan extends ListItem implements Parcelable, Comparable<TrafficPlan>
{
    private String name;
    private String desc;
    private String type;
    private String subtype;
    private String url;
    private String date;
    /**
     * Gson maps the JSON key term_order to this camel-case field.
     */
    @SerializedName("term_order")
    private int termOrder;
    private String normalizedName;

    /**
     * Field order here must match writeToParcel exactly.
     */
    public TrafficPlan(Parcel in)
    {
        name = in.readString();
        desc = in.readString();
        type = in.readString();
        subtype = in.readString();
        url = in.readString();
        date = in.readString();
        termOrder = in.readInt();
        normalizedName = in.readString();
    }

    public TrafficPlan()
    {
    }

    /**
     * Reports view type 1 to ListItem consumers, which distinguishes it from other item kinds such
     * as WarningListItem, which reports 6.
     */
    @Override
    public int getViewType()
    {
        return 1;
    }

    @Override
    public int compareTo(TrafficPlan o)
    {
        String t1 = name;
        String t2 = o.name;

        // A new Czech collator is created on each call, so letters sort by Czech rules. PRIMARY
        // strength ignores case, so "Metro" and "metro" compare as 0.
        Collator collator = Collator.getInstance(Locale.forLanguageTag("cs"));
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(t1, t2);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(type);
        dest.writeString(subtype);
        dest.writeString(url);
        dest.writeString(date);
        dest.writeInt(termOrder);
        dest.writeString(normalizedName);
    }

    public static final Creator<TrafficPlan> CREATOR = new Creator<TrafficPlan>()
    {
        @Override
        public TrafficPlan createFromParcel(Parcel in)
        {
            return new TrafficPlan(in);
        }

        @Override
        public TrafficPlan[] newArray(int size)
        {
            return new TrafficPlan[size];
        }
    };

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getSubtype()
    {
        return subtype;
    }

    public void setSubtype(String subtype)
    {
        this.subtype = subtype;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public int getTermOrder()
    {
        return termOrder;
    }

    public void setTermOrder(int termOrder)
    {
        this.termOrder = termOrder;
    }

    public String getNormalizedName()
    {
        // Computes the value and caches it on first use. An empty result (from an empty or null
        // name) is recomputed on every call. setName does not clear the cache, so a renamed plan
        // keeps its old normalized name until setNormalizedName is called.
        if (TextUtils.isEmpty(normalizedName))
        {
            normalizedName = normalizeName();
        }
        return normalizedName;
    }

    public void setNormalizedName(String name)
    {
        this.normalizedName = name;
    }

    private String normalizeName()
    {
        if (TextUtils.isEmpty(name))
        {
            return "";
        }
        // For a name whose diacritic-free form is "Night/Tram  22!", replacement gives "Night Tram
        // 22 ", trimming gives "Night Tram  22", collapsing gives "Night Tram 22", and lowercasing
        // gives "night tram 22". Any character outside a-z, A-Z and 0-9 that is left after
        // removeDiacritics becomes a space.
        return StringNormalizer.removeDiacritics(name)
                // Replace all non-alphanumeric characters with space
                .replaceAll("[^a-zA-Z0-9]", " ")
                // Trim leading and trailing spaces
                .trim()
                // Replace multiple spaces with single space
                .replaceAll(" +", " ")
                // All in lowercase
                .toLowerCase()
                ;
    }
}
