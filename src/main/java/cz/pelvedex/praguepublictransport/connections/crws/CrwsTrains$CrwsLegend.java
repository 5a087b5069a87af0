package cz.pelvedex.praguepublictransport.connections.crws;

import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$ApiParcelable;

import java.nio.charset.Charset;

import unnamed.BarcodeEncoder;
import unnamed.DateTimeComparator;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;

/**
 * Legend entry. Equality, hashing and ordering key on ttText when it is non-empty, otherwise on
 * text, and then on description, so a HashSet keeps one entry per symbol and meaning.
 */
public class CrwsTrains$CrwsLegend extends ApiBase$ApiParcelable implements Comparable {
    public final String text;
    public final String ttText;
    public final String description;

    /**
     * Filled lazily by compareTo, which may also fill the other object's cache. It is never
     * parcelled or cloned.
     */
    public byte[] cp1250Bytes; // cache

    public CrwsTrains$CrwsLegend(String text, String ttText, String description) {
        this.text = text;
        this.ttText = ttText;
        this.description = description;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return new CrwsTrains$CrwsLegend(this.text, this.ttText, this.description);
    }

    @Override
    public final int compareTo(Object other) {
        CrwsTrains$CrwsLegend casted = (CrwsTrains$CrwsLegend)other;

        // sort by ttText bytes
        if (!TextUtils.isEmpty(ttText) || !TextUtils.isEmpty(casted.ttText)) {
            // An empty ttText sorts before any non-empty one.
            if (TextUtils.isEmpty(ttText)) {
                return -1;
            }
            if (TextUtils.isEmpty(casted.ttText)) {
                return 1;
            }

            if (cp1250Bytes == null)
                cp1250Bytes = ttText.getBytes(Charset.forName("Cp1250"));
            if (casted.cp1250Bytes == null)
                casted.cp1250Bytes = casted.ttText.getBytes(Charset.forName("Cp1250"));

            // This is an unsigned byte-wise lexicographic compare of the Cp1250 encodings. t2 is
            // always the shorter array, and multiplier flips the sign when this one is shorter.
            // Example: "ab" against "abc" matches for two bytes, the lengths differ, this is
            // shorter, so the result is -1.
            int multiplier = 1;

            byte[] t1 = cp1250Bytes;
            byte[] t2 = casted.cp1250Bytes;

            if (cp1250Bytes.length < casted.cp1250Bytes.length) {
                t1 = casted.cp1250Bytes;
                t2 = cp1250Bytes;
                multiplier = -1;
            }

            for (int i = 0; i < t2.length; i++) {
                // Masking with 0xff makes bytes at 0x80 and above sort after ASCII instead of as
                // negative values.
                int b1 = t2[i] & 0xff;
                int b2 = t1[i] & 0xff;
                if (b1 == b2)
                    continue;
                if (b1 < b2)
                    return multiplier;
                else
                    return -multiplier;
            }

            if (cp1250Bytes.length != casted.cp1250Bytes.length)
                return multiplier;
        } else {
            // sort by text
            int c = text.compareTo(casted.text);
            if (c != 0)
                return c;
        }

        // sort by description
        return description.compareTo(casted.description);
    }

    @Override
    public final boolean equals(Object other) {
        // Uses the same key choice as hashCode so that set deduplication stays consistent.
        if (this == other) return true;
        if (!(other instanceof CrwsTrains$CrwsLegend))
            return false;

        CrwsTrains$CrwsLegend leg = (CrwsTrains$CrwsLegend)other;
        return (TextUtils.isEmpty(ttText)
            ? DateTimeComparator.equalsNullable(text, leg.text)
            : DateTimeComparator.equalsNullable(ttText, leg.ttText))
        && DateTimeComparator.equalsNullable(description, leg.description);
    }

    @Override
    public final int hashCode() {
        // Example: the result is 29 * (493 + hash(key)) + hash(description), where the key is
        // ttText or text.
        return 29 * (17 * 29
            + (TextUtils.isEmpty(ttText) ? DateTimeComparator.hashNullable(text) : DateTimeComparator.hashNullable(ttText)))
            + DateTimeComparator.hashNullable(description);
    }

    /**
     * Parcel order is text, ttText, description, and it must match the input constructor. The byte
     * cache is not written.
     */
    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        BarcodeEncoder encoder = (BarcodeEncoder) writer;
        encoder.writeString(text);
        encoder.writeString(ttText);
        encoder.writeString(description);
    }

    public CrwsTrains$CrwsLegend(PrimitiveDataInput input) {
        ParcelReader reader = (ParcelReader) input;
        text = reader.readString();
        ttText = reader.readString();
        description = reader.readString();
    }

    public static final ParcelCreator<CrwsTrains$CrwsLegend> CREATOR = new ParcelCreator<CrwsTrains$CrwsLegend>() {
        @Override
        public CrwsTrains$CrwsLegend createInstance(PrimitiveDataInput input) {
            return new CrwsTrains$CrwsLegend(input);
        }

        @Override
        public CrwsTrains$CrwsLegend[] newArray(int size) {
            return new CrwsTrains$CrwsLegend[size];
        }
    };
}
