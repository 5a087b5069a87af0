/*
 * Parses a train trip detail from JSON into a tree of parcelable values. CrwsTrainDataInfo holds
 * the train header (CrwsTrainInfo), its remarks and legend codes (CrwsRemarksInfo), and one
 * CrwsTrainRouteInfo per stop, each with a CrwsStationInfo, its own fixed codes, times placed on a
 * fixed base day, and coordinates. While parsing, remarks are turned into restrictions and, when
 * requested, fixed codes from the header and every stop are gathered into a sorted, deduplicated
 * list of CrwsLegend entries. Several classes cache derived booleans lazily in int fields, with -1
 * meaning not yet computed and 1 or 0 the answer; some of these caches are parcelled and some are
 * not. Each save method and its reading constructor must keep the same field order.
 */
package cz.pelvedex.praguepublictransport.connections.crws;

import com.google.common.collect.ImmutableList;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase;
import cz.pelvedex.praguepublictransport.connections.lib.location.LocPoint;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArraySearch;
import unnamed.BaseParcelWriter;
import unnamed.DateTimeComparator;
import unnamed.ListTransformer;
import unnamed.MapRouteUtils;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.StringRes;
import unnamed.TrainQueryParams;

public class CrwsTrains {

/**
 * A fixed code: short text, timetable symbol, description, extended description and optional
 * colour, with classification flags computed on demand.
 */
public static class CrwsFixedCodeInfo extends ApiBase.ApiParcelable {
    public final String text;
    public final String ttText;
    public final String description;
    public final String descriptionExt;
    public Integer textColor;

    /**
     * Each flag starts at -1 and becomes 1 or 0 on first use; none is written by save, so a
     * parcelled copy computes them again.
     */
    public int platformFlag;
    public int tariffZoneFlag;
    public int accessibleFlag;
    public int sectionFlag;
    public int hashMarkState;
    public int zoneMarkerFlag;
    public int exitIptState;

    /**
     * Goes through a JSONObject so the JSON constructor fills the fields; JSONObject.put with a
     * null colour removes the key, isNull then reports it, and textColor stays null. The result is
     * null only if building the JSON fails.
     */
    public static CrwsTrains.CrwsFixedCodeInfo create(String text, String ttText, String description, Integer textColor) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("text", text);
            obj.put("ttText", ttText);
            obj.put("desc", description);
            obj.put("descExt", "");
            obj.put("textColor", textColor);
            return new CrwsTrains.CrwsFixedCodeInfo(obj);
        } catch (JSONException ex) {
            return null;
        }
    }
    public static CrwsTrains.CrwsFixedCodeInfo createLowFloor() {
        return create("NP", "H", "spoj je obsluhován nízkopodlažním vozidlem", null);
    }

    public CrwsFixedCodeInfo(JSONObject obj) throws JSONException {
        platformFlag = -1;
        tariffZoneFlag = -1;
        accessibleFlag = -1;
        sectionFlag = -1;
        hashMarkState = -1;
        zoneMarkerFlag = -1;
        exitIptState = -1;

        this.text = ArraySearch.getString(obj, "text");
        this.ttText = ArraySearch.getString(obj, "ttText");
        this.description = ArraySearch.getString(obj, "desc");
        this.descriptionExt = ArraySearch.getString(obj, "descExt");
        // A missing key or JSON null gives a null textColor; otherwise getInt reads the value.
        if (obj.isNull("textColor")) {
            this.textColor = null;
        } else {
            this.textColor = obj.getInt("textColor");
        }
    }

    public final void addLegend(Set<CrwsTrains.CrwsLegend> set) {
        // A code with neither text adds nothing; otherwise an entry is added, and duplicates
        // collapse through CrwsLegend.equals and hashCode.
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(ttText)) {
            return;
        }
        set.add(new CrwsTrains.CrwsLegend(text, ttText, description));
    }

    @Override
    public final CrwsTrains.CrwsFixedCodeInfo clone() {
        // Copies the texts and colour but not the cached flags, which start again at -1 in the
        // copy.
        return new CrwsTrains.CrwsFixedCodeInfo(this.text, this.ttText, this.description, this.descriptionExt, this.textColor);
    }

    /**
     * Writes the same keys the JSON constructor reads, so the output parses back to the same texts
     * and colour; a null textColor is left out.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("text", text);
        obj.put("ttText", ttText);
        obj.put("desc", description);
        obj.put("descExt", descriptionExt);
        obj.put("textColor", textColor);
        return obj;
    }

    public final boolean isPlatform() {
        // Computed once: true for a description of at most 20 characters containing one of the
        // listed words, so "Kolej 3" (7 characters, contains "kolej") gives true while a longer
        // sentence with the same word gives false. description must be non-null.
        if (platformFlag == -1) {
            String lowerDescription = description.toLowerCase();
            platformFlag = lowerDescription.length() <= 20
                && (lowerDescription.contains("nástupiště")
                || lowerDescription.contains("platform")
                || lowerDescription.contains("kolej")
                || lowerDescription.contains("track")
                || lowerDescription.contains("stand")
                || lowerDescription.contains("stanoviště"))
                ? 1 : 0;
        }
        return platformFlag == 1;
    }
    public final boolean isTariffZone() {
        if (tariffZoneFlag == -1) {
            String lowerDescription = description.toLowerCase();
            // Matches either phrase anywhere in the lowercased description, with no length limit.
            tariffZoneFlag = lowerDescription.contains("tariff zone")
                || lowerDescription.contains("tar. pásmo") ? 1 : 0;
        }
        return tariffZoneFlag == 1;
    }
    public final boolean isAccessible() {
        if (accessibleFlag == -1) {
            // True only when ttText is exactly the one-character marker compared here.
            accessibleFlag = !TextUtils.isEmpty(ttText) && ttText.equals("¨") ? 1 : 0;
        }
        return accessibleFlag == 1;
    }

    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        // textColor is not written and the reading constructor sets it to null, so the colour does
        // not survive a parcel round trip.
        BaseParcelWriter encoder = (BaseParcelWriter) writer;
        encoder.writeString(text);
        encoder.writeString(ttText);
        encoder.writeString(description);
        encoder.writeString(descriptionExt);
    }

    public CrwsFixedCodeInfo(String text, String ttText, String description, String descriptionExt, Integer textColor) {
        platformFlag = -1;
        tariffZoneFlag = -1;
        accessibleFlag = -1;
        sectionFlag = -1;
        hashMarkState = -1;
        zoneMarkerFlag = -1;
        exitIptState = -1;

        this.text = text;
        this.ttText = ttText;
        this.description = description;
        this.descriptionExt = descriptionExt;
        this.textColor = textColor;
    }

    public CrwsFixedCodeInfo(PrimitiveDataInput input) {
        textColor = null;
        platformFlag = -1;
        tariffZoneFlag = -1;
        accessibleFlag = -1;
        sectionFlag = -1;
        hashMarkState = -1;
        zoneMarkerFlag = -1;
        exitIptState = -1;

        // Reads the four strings in save's order.
        ParcelReader reader = (ParcelReader) input;
        text = reader.readString();
        ttText = reader.readString();
        description = reader.readString();
        descriptionExt = reader.readString();
    }

    public static final ParcelCreator<CrwsTrains.CrwsFixedCodeInfo> CREATOR
        = new ParcelCreator<CrwsTrains.CrwsFixedCodeInfo>() {
        @Override
        public CrwsTrains.CrwsFixedCodeInfo fromReader(PrimitiveDataInput input) {
            return new CrwsTrains.CrwsFixedCodeInfo(input);
        }
        @Override
        public CrwsTrains.CrwsFixedCodeInfo[] newArray(int size) {
            return new CrwsTrains.CrwsFixedCodeInfo[size];
        }
    };
}


/**
 * One legend row: text or timetable symbol plus description, ordered for display by compareTo and
 * deduplicated by equals and hashCode.
 */
public static class CrwsLegend extends ApiBase.ApiParcelable implements Comparable {
    public final String text;
    public final String ttText;
    public final String description;

    /**
     * Filled with ttText encoded in Cp1250 the first time compareTo needs it; compareTo may also
     * fill it on the other instance.
     */
    public byte[] cp1250Bytes; // cache

    public CrwsLegend(String text, String ttText, String description) {
        this.text = text;
        this.ttText = ttText;
        this.description = description;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return new CrwsTrains.CrwsLegend(this.text, this.ttText, this.description);
    }

    @Override
    public final int compareTo(Object other) {
        CrwsTrains.CrwsLegend casted = (CrwsTrains.CrwsLegend)other;

        // sort by ttText bytes
        if (!TextUtils.isEmpty(ttText) || !TextUtils.isEmpty(casted.ttText)) {
            // An entry without ttText sorts before one that has it.
            if (TextUtils.isEmpty(ttText)) {
                return -1;
            }
            if (TextUtils.isEmpty(casted.ttText)) {
                return 1;
            }

            // Encodes each side at most once per instance; later comparisons reuse the cached
            // bytes.
            if (cp1250Bytes == null)
                cp1250Bytes = ttText.getBytes(Charset.forName("Cp1250"));
            if (casted.cp1250Bytes == null)
                casted.cp1250Bytes = casted.ttText.getBytes(Charset.forName("Cp1250"));

            int multiplier = 1;

            byte[] t1 = cp1250Bytes;
            byte[] t2 = casted.cp1250Bytes;

            // t1 holds the longer array and t2 the shorter; multiplier becomes -1 when this entry
            // is the shorter one, so the sign still describes this entry against the other.
            if (cp1250Bytes.length < casted.cp1250Bytes.length) {
                t1 = casted.cp1250Bytes;
                t2 = cp1250Bytes;
                multiplier = -1;
            }

            // Bytes are compared unsigned, so bytes above 0x7F sort after ASCII ones; the first
            // differing byte decides.
            for (int i = 0; i < t2.length; i++) {
                int b1 = t2[i] & 0xff;
                int b2 = t1[i] & 0xff;
                if (b1 == b2)
                    continue;
                if (b1 < b2)
                    return multiplier;
                else
                    return -multiplier;
            }

            // Equal up to the shorter length means the longer one sorts last: "A" against "AB"
            // gives multiplier -1 and returns -1. Equal byte arrays fall through to the
            // description comparison.
            if (cp1250Bytes.length != casted.cp1250Bytes.length)
                return multiplier;
        } else {
            // sort by text
            int c = text.compareTo(casted.text);
            // Reached only when neither entry has ttText; both text values must then be non-null.
            if (c != 0)
                return c;
        }

        // sort by description
        return description.compareTo(casted.description);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CrwsTrains.CrwsLegend))
            return false;

        CrwsTrains.CrwsLegend leg = (CrwsTrains.CrwsLegend)other;
        // The key is ttText when this entry has one, otherwise text, together with description;
        // nulls compare equal to nulls.
        return (TextUtils.isEmpty(ttText)
            ? DateTimeComparator.equalsNullable(text, leg.text)
            : DateTimeComparator.equalsNullable(ttText, leg.ttText))
        && DateTimeComparator.equalsNullable(description, leg.description);
    }

    @Override
    public final int hashCode() {
        // Picks the key the same way as equals and combines its hash with the description's hash
        // using the multipliers 17 and 29.
        return 29 * (17 * 29
            + (TextUtils.isEmpty(ttText) ? DateTimeComparator.hashNullable(text) : DateTimeComparator.hashNullable(ttText)))
            + DateTimeComparator.hashNullable(description);
    }

    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        BaseParcelWriter encoder = (BaseParcelWriter) writer;
        encoder.writeString(text);
        encoder.writeString(ttText);
        encoder.writeString(description);
    }

    public CrwsLegend(PrimitiveDataInput input) {
        ParcelReader reader = (ParcelReader) input;
        text = reader.readString();
        ttText = reader.readString();
        description = reader.readString();
    }

    public static final ParcelCreator<CrwsTrains.CrwsLegend> CREATOR = new ParcelCreator<CrwsTrains.CrwsLegend>() {
        @Override
        public CrwsTrains.CrwsLegend fromReader(PrimitiveDataInput input) {
            return new CrwsTrains.CrwsLegend(input);
        }

        @Override
        public CrwsTrains.CrwsLegend[] newArray(int size) {
            return new CrwsTrains.CrwsLegend[size];
        }
    };
}


/**
 * A raw remark: an integer type whose bits CrwsRestrictions.CrwsRestriction.fromRemarkInfo tests,
 * and its text.
 */
public static class CrwsRemarkInfo extends ApiBase.ApiParcelable {
    public final int type;
    public final String text;

    public CrwsRemarkInfo(JSONObject obj) throws JSONException {
        // A missing type reads as 0, which sets no bit and matches no special type.
        type = obj.optInt("type");
        text = ArraySearch.getString(obj, "text");
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return new CrwsTrains.CrwsRemarkInfo(type, text);
    }

    public CrwsRemarkInfo(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public CrwsRemarkInfo(PrimitiveDataInput input) {
        type = input.readInt();
        text = ((ParcelReader) input).readString();
    }

    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        // type first, then text, matching the reading constructor.
        writer.write(type);
        ((BaseParcelWriter) writer).writeString(text);
    }

    public static final ParcelCreator<CrwsTrains.CrwsRemarkInfo> CREATOR = new ParcelCreator<CrwsTrains.CrwsRemarkInfo>() {
        @Override
        public CrwsTrains.CrwsRemarkInfo fromReader(PrimitiveDataInput input) {
            return new CrwsTrains.CrwsRemarkInfo(input);
        }

        @Override
        public CrwsTrains.CrwsRemarkInfo[] newArray(int size) {
            return new CrwsTrains.CrwsRemarkInfo[size];
        }
    };
}


/**
 * Remarks and legend fixed codes of a train, convertible to and from JSON and a parcel.
 */
public static class CrwsRemarksInfo extends ApiBase.ApiParcelable {
    public final ImmutableList<CrwsTrains.CrwsRemarkInfo> remarks;
    public final ImmutableList<CrwsTrains.CrwsFixedCodeInfo> legend;

    public CrwsRemarksInfo(JSONObject obj) throws JSONException {
        ImmutableList.Builder<CrwsTrains.CrwsRemarkInfo> remarksBuilder = ImmutableList.builder();
        // Both arrays are required through getJsonArray, and an element that is not an object
        // throws JSONException.
        JSONArray remarksArray = ArraySearch.getJsonArray(obj, "remarks");
        for (int i = 0; i < remarksArray.length(); i++) {
            CrwsTrains.CrwsRemarkInfo remark = new CrwsTrains.CrwsRemarkInfo(
                    remarksArray.getJSONObject(i));
            remarksBuilder.add(remark);
        }
        this.remarks = remarksBuilder.build();

        ImmutableList.Builder<CrwsTrains.CrwsFixedCodeInfo> legendBuilder = ImmutableList.builder();
        JSONArray legendArray = ArraySearch.getJsonArray(obj, "legend");
        for (int i = 0; i < legendArray.length(); i++) {
            CrwsTrains.CrwsFixedCodeInfo code = new CrwsTrains.CrwsFixedCodeInfo(
                    legendArray.getJSONObject(i));
            legendBuilder.add(code);
        }
        this.legend = legendBuilder.build();
    }

    @Override
    public final CrwsTrains.CrwsRemarksInfo clone() {
        // Builds new remark objects and clones every legend code, so the copy shares no list
        // elements with this instance.
        ImmutableList.Builder<CrwsTrains.CrwsRemarkInfo> remarksBuilder = ImmutableList.builder();
        ImmutableList.Builder<CrwsTrains.CrwsFixedCodeInfo> legendBuilder = ImmutableList.builder();
        for (CrwsTrains.CrwsRemarkInfo item: this.remarks)
            remarksBuilder.add(new CrwsTrains.CrwsRemarkInfo(item.type, item.text));

        for (CrwsTrains.CrwsFixedCodeInfo item: this.legend)
            legendBuilder.add(item.clone());

        return new CrwsTrains.CrwsRemarksInfo(remarksBuilder.build(), legendBuilder.build());
    }

    public CrwsRemarksInfo(ImmutableList<CrwsTrains.CrwsRemarkInfo> remarks, ImmutableList<CrwsTrains.CrwsFixedCodeInfo> legend) {
        this.remarks = remarks;
        this.legend = legend;
    }

    public CrwsRemarksInfo(PrimitiveDataInput input) {
        ParcelReader reader = (ParcelReader) input;
        remarks = reader.readParcelableList(CrwsTrains.CrwsRemarkInfo.CREATOR);
        legend = reader.readParcelableList(CrwsTrains.CrwsFixedCodeInfo.CREATOR);
    }

    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        BaseParcelWriter encoder = (BaseParcelWriter) writer;
        encoder.writeParcelableList(flags, remarks);
        encoder.writeParcelableList(flags, legend);
    }

    /**
     * Writes the same keys the JSON constructor reads, so the result can be parsed back into an
     * equivalent object.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject decompRemarks = new JSONObject();

        JSONArray remarks_arr = new JSONArray();
        for (CrwsTrains.CrwsRemarkInfo rem: remarks) {
            JSONObject obj = new JSONObject();
            obj.put("type", rem.type);
            obj.put("text", rem.text);
            remarks_arr.put(obj);
        }
        decompRemarks.put("remarks", remarks_arr);

        JSONArray legend_arr = new JSONArray();
        for (CrwsTrains.CrwsFixedCodeInfo rem: legend)
            legend_arr.put(rem.toJson());
        decompRemarks.put("legend", legend_arr);

        return decompRemarks;
    }
    
    /**
     * Returns the part before the first '|' from the first remark of exactly one type: "a|b" gives
     * "a" and "|b" gives "". A text of only "|" splits into no parts, so the loop moves to the
     * next remark of that type; with none left the result is "".
     */
    public final String getFirstRemarkPart() {
        for (CrwsTrains.CrwsRemarkInfo rem: remarks)
            if (rem.type == 524288) {
                String[] parts = rem.text.split("\\|");
                if (parts.length > 0) {
                    try {
                        return parts[0];
                    } catch (Exception ignored) { }
                }
            }
        return "";
    }

    public static final ParcelCreator<CrwsTrains.CrwsRemarksInfo> CREATOR = new ParcelCreator<CrwsTrains.CrwsRemarksInfo>() {
        @Override
        public CrwsTrains.CrwsRemarksInfo fromReader(PrimitiveDataInput input) {
            return new CrwsTrains.CrwsRemarksInfo(input);
        }

        @Override
        public CrwsTrains.CrwsRemarksInfo[] newArray(int size) {
            return new CrwsTrains.CrwsRemarksInfo[size];
        }
    };
}


/**
 * A station on a route with its fixed codes, two keys, info file name, location and train type
 * ids, plus two flags computed from its codes.
 */
public static class CrwsStationInfo extends ApiBase.ApiParcelable {
    public final int stationId;
    public final String name;
    public final ImmutableList<CrwsTrains.CrwsFixedCodeInfo> fixedCodes;
    public final long key;
    public final long reservKey;
    public final String infoFile;
    public final LocPoint location;
    public final ImmutableList<Integer> trainTypeIds;

    /**
     * Unlike most caches in this file, these two are written by save and restored by the reading
     * constructor, so a restored station keeps its computed values.
     */
    public int accessibleFlag = -1;
    public int sectionFlag = -1;

    public CrwsStationInfo(JSONObject obj) throws JSONException {
        stationId = obj.optInt("station");
        name = ArraySearch.getString(obj, "name");

        ImmutableList.Builder<CrwsTrains.CrwsFixedCodeInfo> fixedCodesBuilder = ImmutableList.builder();
        JSONArray fixedCodesArray = ArraySearch.getJsonArray(obj, "fixedCodes");
        for (int i = 0; i < fixedCodesArray.length(); i++) {
            CrwsTrains.CrwsFixedCodeInfo rem = new CrwsTrains.CrwsFixedCodeInfo(fixedCodesArray.getJSONObject(i));
            fixedCodesBuilder.add(rem);
        }
        this.fixedCodes = fixedCodesBuilder.build();

        key = obj.optLong("key");
        reservKey = obj.optLong("reservKey");
        infoFile = ArraySearch.getString(obj, "infoFile");
        // location takes coorX then coorY, each defaulting to 0.0.
        location = new LocPoint(obj.optDouble("coorX", 0.0d), obj.optDouble("coorY", 0.0d));

        ImmutableList.Builder<Integer> trTypeIdBuilder = ImmutableList.builder();
        JSONArray trTypeIdArray = ArraySearch.getJsonArray(obj, "trTypeId");
        for (int i = 0; i < trTypeIdArray.length(); i++) {
            trTypeIdBuilder.add(trTypeIdArray.getInt(i));
        }
        this.trainTypeIds = trTypeIdBuilder.build();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Null lists stay null in the copy; otherwise fixed codes are cloned and type ids copied.
        // The cached flags are not copied and restart at -1.
        ImmutableList.Builder<CrwsTrains.CrwsFixedCodeInfo> fixedCodesBuilder = null;
        if (this.fixedCodes != null) {
            fixedCodesBuilder = ImmutableList.builder();
            for (CrwsTrains.CrwsFixedCodeInfo code: this.fixedCodes)
                fixedCodesBuilder.add(code.clone());
        }

        ImmutableList.Builder<Integer> trainTypeIdBuilder = null;
        if (this.trainTypeIds != null) {
            trainTypeIdBuilder = ImmutableList.builder();
            trainTypeIdBuilder.addAll(this.trainTypeIds);
        }

        ImmutableList<CrwsTrains.CrwsFixedCodeInfo> fixedCodes = fixedCodesBuilder == null ? null : fixedCodesBuilder.build();
        ImmutableList<Integer> trainTypeIds = trainTypeIdBuilder == null ? null : trainTypeIdBuilder.build();
        return new CrwsTrains.CrwsStationInfo(stationId, name, fixedCodes, key, reservKey, infoFile, location, trainTypeIds);
    }

    public CrwsStationInfo(int stationId, String name, ImmutableList<CrwsTrains.CrwsFixedCodeInfo> fixedCodes,
        long key, long reservKey, String infoFile, LocPoint location, ImmutableList<Integer> trainTypeIds) {
        this.stationId = stationId;
        this.name = name;
        this.fixedCodes = fixedCodes;
        this.key = key;
        this.reservKey = reservKey;
        this.infoFile = infoFile;
        this.location = location;
        this.trainTypeIds = trainTypeIds;
    }

    public CrwsStationInfo(PrimitiveDataInput input) {
        stationId = input.readInt();
        ParcelReader reader = (ParcelReader) input;
        name = reader.readString();
        fixedCodes = reader.readParcelableList(CrwsTrains.CrwsFixedCodeInfo.CREATOR);
        key = input.readLong();
        reservKey = input.readLong();
        infoFile = reader.readString();
        location = LocPoint.CREATOR.fromReader(reader);
        trainTypeIds = reader.readIntegerList();
        // The last two ints are the cached flags, matching the end of save.
        accessibleFlag = input.readInt();
        sectionFlag = input.readInt();
    }

    public final boolean hasAccessibleCode() {
        if (accessibleFlag == -1) {
            // Set to 0 before scanning, so a null or empty code list gives false and is not
            // scanned again.
            accessibleFlag = 0;
            if (fixedCodes != null && !fixedCodes.isEmpty()) {
                for (CrwsTrains.CrwsFixedCodeInfo info: fixedCodes)
                    if (info.isAccessible()) {
                        accessibleFlag = 1;
                        break;
                    }
            }
        }
        return accessibleFlag == 1;
    }

    public final boolean hasSectionCode() {
        if (sectionFlag == -1) {
            sectionFlag = 0;
            if (fixedCodes != null && !fixedCodes.isEmpty()) {
                for (CrwsTrains.CrwsFixedCodeInfo info: fixedCodes) {
                    String ttText = info.ttText;
                    // The section test is also cached on each code in its sectionFlag, so later
                    // checks reuse it.
                    if (info.sectionFlag == -1) {
                        // True only when ttText is exactly the section sign.
                        info.sectionFlag = !TextUtils.isEmpty(ttText) && ttText.equals("§") ? 1 : 0;
                    }
                    if (info.sectionFlag == 1) {
                        sectionFlag = 1;
                        break;
                    }
                }
            }
        }
        return sectionFlag == 1;
    }

    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        writer.write(stationId);
        BaseParcelWriter encoder = (BaseParcelWriter) writer;
        encoder.writeString(name);
        encoder.writeParcelableList(flags, fixedCodes);
        writer.writeLong(key);
        writer.writeLong(reservKey);
        encoder.writeString(infoFile);
        // location is written inline without a null marker, so it must be non-null.
        location.save(encoder, flags);
        encoder.writeIntegerList(trainTypeIds);
        writer.write(accessibleFlag);
        writer.write(sectionFlag);
    }

    public static final ParcelCreator<CrwsTrains.CrwsStationInfo> CREATOR = new ParcelCreator<CrwsTrains.CrwsStationInfo>() {
        @Override
        public CrwsTrains.CrwsStationInfo fromReader(PrimitiveDataInput input) {
            return new CrwsTrains.CrwsStationInfo(input);
        }

        @Override
        public CrwsTrains.CrwsStationInfo[] newArray(int size) {
            return new CrwsTrains.CrwsStationInfo[size];
        }
    };

    /**
     * Not parcelled and not copied by clone.
     */
    public String cachedLabel;
}


/**
 * A whole train trip: header, remarks, ordered stops, restrictions derived from the remarks and an
 * optional sorted legend.
 */
public static class CrwsTrainDataInfo extends ApiBase.ApiParcelable {
    public final CrwsTrains.CrwsTrainInfo info;
    public final CrwsTrains.CrwsRemarksInfo remarks;
    public final ImmutableList<CrwsTrains.CrwsTrainRouteInfo> routes;
    public final ImmutableList<CrwsRestrictions.CrwsRestriction> restrictions;
    public final ImmutableList<CrwsTrains.CrwsLegend> legend;

    /**
     * Lazy -1/0/1 caches for allRoutesValid and isSegmentValid; neither is parcelled, and a clone
     * starts them again at -1.
     */
    public int allRoutesCache = -1;
    public int segmentCache = -1;

    public CrwsTrainDataInfo(JSONObject obj, ListTransformer remap, boolean collectLegend) throws JSONException {
        this.info = new CrwsTrains.CrwsTrainInfo(ArraySearch.getJsonObject(obj, "info"));
        this.remarks = new CrwsTrains.CrwsRemarksInfo(ArraySearch.getJsonObject(obj, "remarks"));

        ImmutableList.Builder<CrwsTrains.CrwsTrainRouteInfo> routesBuilder = ImmutableList.builder();
        JSONArray routeArray = ArraySearch.getJsonArray(obj, "route");
        for (int i = 0; i < routeArray.length(); i++) {
            CrwsTrains.CrwsTrainRouteInfo rt = new CrwsTrains.CrwsTrainRouteInfo(routeArray.getJSONObject(i));
            routesBuilder.add(rt);
        }
        // The parsed stops pass through remap and its result is stored as routes; everything
        // below, including the legend, uses that transformed list.
        this.routes = remap.transform(routesBuilder.build());

        ImmutableList.Builder<CrwsRestrictions.CrwsRestriction> resBuilder = ImmutableList.builder();
        // Only remarks with an exclusion or exception bit whose text parses become restrictions;
        // the others yield null and are skipped.
        for (CrwsTrains.CrwsRemarkInfo rem: this.remarks.remarks) {
            CrwsRestrictions.CrwsRestriction val = CrwsRestrictions.CrwsRestriction.fromRemarkInfo(rem);
            if (val != null)
                resBuilder.add(val);
        }
        this.restrictions = resBuilder.build();

        if (collectLegend) {
            HashSet<CrwsTrains.CrwsLegend> legendBuilder = new HashSet<>();
            // Collects codes from the header and every stop; with no stops, to is -1 and the stop
            // loop does nothing.
            collectLegends(legendBuilder, 0, routes.size() - 1, false);

            // sort legend by ttText
            List<CrwsTrains.CrwsLegend> sorted = new ArrayList<>(legendBuilder);
            // Collections.sort uses CrwsLegend.compareTo: entries without ttText first, then by
            // Cp1250 bytes, then by description.
            Collections.sort(sorted);

            this.legend = ImmutableList.copyOf(sorted);
        } else {
            // Without collectLegend the legend is an empty list, never null.
            this.legend = ImmutableList.of();
        }
    }

    /**
     * Adds the header codes, then either only the stops at from and to, or every stop from from
     * through to inclusive; the indexes must be valid route positions whenever a stop is read, and
     * the set removes duplicates.
     */
    public final void collectLegends(HashSet<CrwsTrains.CrwsLegend> set, int from, int to, boolean collectOnlyEnds) {
        for (CrwsTrains.CrwsFixedCodeInfo code: info.fixedCodes)
            code.addLegend(set);
        if (collectOnlyEnds) {
            this.routes.get(from).addLegends(set);
            this.routes.get(to).addLegends(set);
        } else
            for (int i = from; i <= to; i++)
                this.routes.get(i).addLegends(set);
    }

    @Override
    public final CrwsTrains.CrwsTrainDataInfo clone() {
        ImmutableList.Builder<CrwsTrains.CrwsTrainRouteInfo> routesBuilder = ImmutableList.builder();
        for (CrwsTrains.CrwsTrainRouteInfo rt: this.routes)
            routesBuilder.add(rt.clone());
        // Header, remarks and stops are copied; restrictions and legend lists are shared with this
        // instance.
        return new CrwsTrains.CrwsTrainDataInfo(this.info.clone(), this.remarks.clone(), routesBuilder.build(), this.restrictions, this.legend);
    }

    /**
     * Text of the first remark of exactly one type, or null when there is none.
     */
    public final String getTrainNameRemark() {
        for (CrwsTrains.CrwsRemarkInfo rem: remarks.remarks)
            if (rem.type == 65536)
                return rem.text;
        return null;
    }

    public final boolean isSegmentValid(int from, int to) {
        // Checks only the stops at from and to and stores the outcome in segmentCache on the first
        // call; later calls return the stored value.
        if (segmentCache == -1)
            segmentCache = MapRouteUtils.hasOnlyMatchingStops(routes.get(from))
                && MapRouteUtils.hasOnlyMatchingStops(routes.get(to)) ? 1 : 0;

        return segmentCache == 1;
    }

    public final boolean isSpecialTrainType() {
        // True when the header id maps to category 5 in getTrainCategory, such as id 302 or id 5
        // itself.
        return CrwsTrains.CrwsTrainInfo.getTrainCategory(info.id) == 5;
    }

    public final boolean allRoutesValid() {
        if (allRoutesCache == -1) {
            allRoutesCache = 1;
            // Scans every stop without stopping early; one mismatching stop sets the cache to 0.
            for (CrwsTrains.CrwsTrainRouteInfo info: routes) {
                if (!MapRouteUtils.hasOnlyMatchingStops(info))
                    allRoutesCache = 0;
            }
        }
        return allRoutesCache == 1;
    }

    public CrwsTrainDataInfo(CrwsTrains.CrwsTrainInfo info, CrwsTrains.CrwsRemarksInfo remarks, ImmutableList<CrwsTrains.CrwsTrainRouteInfo> routes, ImmutableList<CrwsRestrictions.CrwsRestriction> restrictions, ImmutableList<CrwsTrains.CrwsLegend> legend) {
        this.info = info;
        this.remarks = remarks;
        this.routes = routes;
        this.restrictions = restrictions;
        this.legend = legend;
    }

    public CrwsTrainDataInfo(PrimitiveDataInput input) {
        ParcelReader reader = (ParcelReader) input;
        info = CrwsTrains.CrwsTrainInfo.CREATOR.fromReader(reader);
        remarks = CrwsTrains.CrwsRemarksInfo.CREATOR.fromReader(reader);
        routes = reader.readParcelableList(CrwsTrains.CrwsTrainRouteInfo.CREATOR);
        // Restrictions are read back as a counted list of parcelables, the form save writes,
        // between the routes and the legend.
        restrictions = reader.readParcelableArray();
        legend = reader.readParcelableList(CrwsTrains.CrwsLegend.CREATOR);
    }

    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        BaseParcelWriter encoder = (BaseParcelWriter) writer;
        info.save(encoder, flags);
        remarks.save(encoder, flags);
        encoder.writeParcelableList(flags, routes);
        // Written as the element count followed by each element through writeParcelable, which
        // readParcelableArray reads in the reading constructor.
        Collection items = restrictions;
        encoder.write(items.size());
        for (ApiBase.IApiParcelable parcelable : (Collection<ApiBase.IApiParcelable>) items) {
            encoder.writeParcelable(parcelable, flags);
        }
        encoder.writeParcelableList(flags, legend);
    }

    public static final ParcelCreator<CrwsTrains.CrwsTrainDataInfo> CREATOR = new ParcelCreator<CrwsTrains.CrwsTrainDataInfo>() {
        @Override
        public CrwsTrains.CrwsTrainDataInfo fromReader(PrimitiveDataInput input) {
            return new CrwsTrains.CrwsTrainDataInfo(input);
        }

        @Override
        public CrwsTrains.CrwsTrainDataInfo[] newArray(int size) {
            return new CrwsTrains.CrwsTrainDataInfo[size];
        }
    };
}


/**
 * Train header: timetable index, train number fields, type and type name, flags, colour, id, fixed
 * codes and info text, with a display name and a zone flag computed on demand.
 */
public static class CrwsTrainInfo extends ApiBase.ApiParcelable {
    public final int ttIndex;
    public final int train;
    public final String num1;
    public final String num2;
    public final String type;
    public final String typeName;
    public final int flags;
    public final int color;
    public final int id;
    public final ImmutableList<CrwsTrains.CrwsFixedCodeInfo> fixedCodes;
    public final String info;
    /** Whether a fixed code marks special traction: -1 until looked up, then 1 or 0. Not parcelled. */
    public int specialTractionState = -1;

    public CrwsTrainInfo(JSONObject obj) throws JSONException {
        ttIndex = obj.optInt("ttIndex");
        train = obj.optInt("train");
        num1 = ArraySearch.getString(obj, "num1");
        num2 = ArraySearch.getString(obj, "num2");
        type = ArraySearch.getString(obj, "type");
        typeName = ArraySearch.getString(obj, "typeName");
        flags = obj.optInt("flags");
        int colorSwap = obj.optInt("color");
        // The low byte becomes red, the next green, the next blue, and alpha is 255 minus the top
        // byte; for example 0x00FF8040 gives alpha 255, red 0x40, green 0x80, blue 0xFF.
        color = Color.argb(255 - ((colorSwap >> 24) & 0xff), colorSwap & 0xff, (colorSwap >> 8) & 0xff, (colorSwap >> 16) & 0xff);
        id = obj.optInt("id");

        ImmutableList.Builder<CrwsTrains.CrwsFixedCodeInfo> fixedCodesBuilder = ImmutableList.builder();
        JSONArray fixedCodesArray = ArraySearch.getJsonArray(obj, "fixedCodes");
        for (int i = 0; i < fixedCodesArray.length(); i++) {
            CrwsTrains.CrwsFixedCodeInfo fixedcode = new CrwsTrains.CrwsFixedCodeInfo(fixedCodesArray.getJSONObject(i));
            fixedCodesBuilder.add(fixedcode);
        }
        this.fixedCodes = fixedCodesBuilder.build();

        this.info = ArraySearch.getString(obj, "info");
    }

    @Override
    public final CrwsTrains.CrwsTrainInfo clone() {
        ImmutableList.Builder<CrwsTrains.CrwsFixedCodeInfo> fixedCodesBuilder = ImmutableList.builder();
        for (CrwsTrains.CrwsFixedCodeInfo fixedcode: this.fixedCodes)
            fixedCodesBuilder.add(fixedcode.clone());

        // Clones the fixed codes; the display name and the cached flags are not copied.
        return new CrwsTrains.CrwsTrainInfo(ttIndex, train, num1, num2, type, typeName, flags, color, id, fixedCodesBuilder.build(), info);
    }

    public CrwsTrainInfo(int ttIndex, int train, String num1, String num2, String type, String typeName, int flags, int color, int id, ImmutableList<CrwsTrains.CrwsFixedCodeInfo> fixedCodes, String info) {
        this.ttIndex = ttIndex;
        this.train = train;
        this.num1 = num1;
        this.num2 = num2;
        this.type = type;
        this.typeName = typeName;
        this.flags = flags;
        this.color = color;
        this.id = id;
        this.fixedCodes = fixedCodes;
        this.info = info;
    }

    public CrwsTrainInfo(PrimitiveDataInput input) {
        ttIndex = input.readInt();
        train = input.readInt();
        ParcelReader reader = (ParcelReader) input;
        num1 = reader.readString();
        num2 = reader.readString();
        type = reader.readString();
        typeName = reader.readString();
        flags = input.readInt();
        // color is read back in its converted ARGB form, so no conversion is applied again.
        color = input.readInt();
        id = input.readInt();
        fixedCodes = reader.readParcelableList(CrwsTrains.CrwsFixedCodeInfo.CREATOR);
        info = reader.readString();
    }

    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        writer.write(ttIndex);
        writer.write(train);
        BaseParcelWriter encoder = (BaseParcelWriter) writer;
        encoder.writeString(num1);
        encoder.writeString(num2);
        encoder.writeString(type);
        encoder.writeString(typeName);
        writer.write(this.flags);
        writer.write(color);
        writer.write(id);
        encoder.writeParcelableList(flags, fixedCodes);
        encoder.writeString(info);
    }

    public static final ParcelCreator<CrwsTrains.CrwsTrainInfo> CREATOR = new ParcelCreator<CrwsTrains.CrwsTrainInfo>() {
        @Override
        public CrwsTrains.CrwsTrainInfo fromReader(PrimitiveDataInput input) {
            return new CrwsTrains.CrwsTrainInfo(input);
        }

        @Override
        public CrwsTrains.CrwsTrainInfo[] newArray(int size) {
            return new CrwsTrains.CrwsTrainInfo[size];
        }
    };

    /**
     * zoneCodeFlag caches hasZoneCode as -1, 0 or 1; these ints are not parcelled and not copied
     * by clone.
     */
    public int categoryCache = -1;
    public int zoneCodeFlag = -1;

    // maps a train type id to its category; ids below 10 are categories already
    public static int getTrainCategory(long id) {
        if (id < 10) {
            return (int) id;
        }

        // category 1
        long[] category1 = { 100, 101, 102, 103, 104, 105, 106, 107, 108, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 150, 151, 152, 153, 156, 315, 0 };
        // The tables are tried in order 1 to 9 and the first hit wins; an id in none of them falls
        // back to category 2. For example 302 gives 5, 400 gives 7, 999 gives 2, and 7 is returned
        // at once.
        for (long i : category1) {
            if (i == id)
                return 1;
        }

        // category 2
        long[] category2 = { 109, 154, 200, 201, 202, 301, 304, 301, 304, 305, 308, 310, 311, 312, 313, 314, 318, 319, 0 };
        for (long i : category2) {
            if (i == id)
                return 2;
        }

        // category 3
        long[] category3 = { 300, 309, 317, 0 };
        for (long i : category3) {
            if (i == id)
                return 3;
        }

        // category 4
        long[] category4 = { 306, 0 };
        for (long i : category4) {
            if (i == id)
                return 4;
        }

        // category 5
        long[] category5 = { 302, 0 };
        for (long i : category5) {
            if (i == id)
                return 5;
        }

        // category 6
        long[] category6 = { 111, 155, 307, 507, 0 };
        for (long i : category6) {
            if (i == id)
                return 6;
        }

        // category 7
        long[] category7 = { 400, 0 };
        for (long i : category7) {
            if (i == id)
                return 7;
        }

        // category 8
        long[] category8 = { 316, 0 };
        for (long i : category8) {
            if (i == id)
                return 8;
        }

        // category 9
        long[] category9 = { 110, 303, 0 };
        for (long i : category9) {
            if (i == id)
                return 9;
        }

        return 2;
    }

    /**
     * Cached result of buildDisplayName; not parcelled or cloned.
     */
    public String displayName;

    /**
     * With a zone code, formats a resource around num1 or "origin (num1)", for example "Main
     * (123)"; otherwise returns the type and number. originStationName must be non-null, and the
     * display name is built and cached even when not returned.
     */
    public final String getConnectionName(Context context, String originStationName) {
        String trainName = CrwsTrains.CrwsTrainInfo.this.buildDisplayName();
        if (hasZoneCode()) {
            String st = originStationName.isEmpty()
                ? num1
                : originStationName + " (" + num1 + ")";
            return context.getString(StringRes.pid_halo_connection_name_hint, st);
        } else {
            return trainName;
        }
    }

    public final String buildDisplayName() {
        if (displayName == null) {
            // type, then a space and num1 when num1 is non-empty: type "R" and num1 "123" give "R
            // 123", while an empty type gives just "123"; computed once.
            StringBuilder str = new StringBuilder(this.type);
            if (this.num1.length() > 0) {
                if (str.length() > 0) str.append(' ');
                str.append(this.num1);
            }
            displayName = str.toString();
        }
        return displayName;
    }

    public final boolean hasZoneCode() {
        if (zoneCodeFlag == -1) {
            zoneCodeFlag = 0;
            for (CrwsTrains.CrwsFixedCodeInfo code: this.fixedCodes) {
                String ttText = code.ttText;
                if (code.zoneMarkerFlag == -1) {
                    // A code counts when its ttText is exactly "Z"; the per-code answer is cached
                    // in zoneMarkerFlag.
                    code.zoneMarkerFlag = !TextUtils.isEmpty(ttText) && ttText.equals(Character.toString('Z')) ? 1 : 0;
                }
                if (code.zoneMarkerFlag == 1) {
                    zoneCodeFlag = 1;
                    break;
                }
            }
        }
        return zoneCodeFlag == 1;
    }
}


/**
 * One stop on a train's route: station, stop-specific fixed codes, arrival and departure times,
 * cycle values, flags, distance and a list of coordinates.
 */
public static class CrwsTrainRouteInfo extends ApiBase.ApiParcelable {
    public final CrwsTrains.CrwsStationInfo station;
    public ImmutableList<CrwsTrains.CrwsFixedCodeInfo> fixedCodes;
    public final DateTime arrival;
    public final DateTime departure;
    public final int arrCycle;
    public final int depCycle;
    public final int flags;
    public final String distance;
    public final ImmutableList<LocPoint> coordinates;
    
    public CrwsTrainRouteInfo(JSONObject obj) throws JSONException {
        station = new CrwsTrains.CrwsStationInfo(ArraySearch.getJsonObject(obj, "station"));

        ImmutableList.Builder<CrwsTrains.CrwsFixedCodeInfo> fixedCodesBuilder = ImmutableList.builder();
        JSONArray fixedCodesArray = ArraySearch.getJsonArray(obj, "fixedCodes");
        for (int i = 0; i < fixedCodesArray.length(); i++) {
            CrwsTrains.CrwsFixedCodeInfo fixedcode = new CrwsTrains.CrwsFixedCodeInfo(fixedCodesArray.getJSONObject(i));
            fixedCodesBuilder.add(fixedcode);
        }
        this.fixedCodes = fixedCodesBuilder.build();

        String arrStr = ArraySearch.getString(obj, "arrTime");
        String depStr = ArraySearch.getString(obj, "depTime");
        // Times become minutes added to BASE_DATE, so if parseTimeToMinutes yields 90 the result
        // is 01:30 on that base day; an empty time string leaves the field null.
        if (TextUtils.isEmpty(arrStr)) {
            arrival = null;
        } else {
            arrival = BASE_DATE.plusMinutes(MapRouteUtils.parseTimeToMinutes(arrStr));
        }
        if (TextUtils.isEmpty(depStr)) {
            departure = null;
        } else {
            departure = BASE_DATE.plusMinutes(MapRouteUtils.parseTimeToMinutes(depStr));
        }

        arrCycle = obj.optInt("arrCycle");
        depCycle = obj.optInt("depCycle");
        flags = obj.optInt("flags");
        distance = ArraySearch.getString(obj, "dist");

        ImmutableList.Builder<LocPoint> coordsBuilder = ImmutableList.builder();
        JSONArray coorX = ArraySearch.getJsonArray(obj, "coorX");
        JSONArray coorY = ArraySearch.getJsonArray(obj, "coorY");

        // coorX and coorY are paired by index; coorY needs at least as many entries as coorX,
        // otherwise getDouble throws JSONException.
        for (int i = 0; i < coorX.length(); i++) {
            LocPoint pt = new LocPoint(coorX.getDouble(i), coorY.getDouble(i));
            coordsBuilder.add(pt);
        }
        this.coordinates = coordsBuilder.build();
    }

    /**
     * Adds the station's codes first, then the stop's own; the set removes duplicates.
     */
    public final void addLegends(Set<CrwsTrains.CrwsLegend> set) {
        for (CrwsTrains.CrwsFixedCodeInfo info : this.station.fixedCodes) {
            info.addLegend(set);
        }
        for (CrwsTrains.CrwsFixedCodeInfo info : this.fixedCodes) {
            info.addLegend(set);
        }
    }

    /**
     * sortKey and extraFixedCodes are not parcelled and are not carried over by clone or
     * withDates.
     */
    public int sortKey = 0;
    public List<CrwsTrains.CrwsFixedCodeInfo> extraFixedCodes = new ArrayList<>();

    @Override
    public final CrwsTrains.CrwsTrainRouteInfo clone() {
        ImmutableList.Builder<CrwsTrains.CrwsFixedCodeInfo> fixedCodesBuilder = ImmutableList.builder();
        for (CrwsTrains.CrwsFixedCodeInfo fixedcode: this.fixedCodes)
            fixedCodesBuilder.add(fixedcode.clone());

        // Clones only the stop's fixed codes; station and coordinates are shared with the
        // original.
        return new CrwsTrains.CrwsTrainRouteInfo(this.station, fixedCodesBuilder.build(), this.arrival, this.departure, arrCycle, depCycle, flags, distance, coordinates);
    }

    public final CrwsTrains.CrwsTrainRouteInfo withDates(LocalDate arrDate, LocalDate depDate) {
        ImmutableList<CrwsTrains.CrwsFixedCodeInfo> fixedCodes = this.fixedCodes;

        DateTime newArrival = null;
        if (this.arrival != null) {
            // same time of day and zone on the given date
            DateTime d = this.arrival;
            // Keeps hour, minute, second and zone from the stored time and places them on arrDate,
            // so a 01:30 arrival becomes 01:30 on the given date; milliseconds are dropped.
            newArrival = new DateTime(arrDate.getYear(), arrDate.getMonthOfYear(), arrDate.getDayOfMonth(), d.getHourOfDay(), d.getMinuteOfHour(), d.getSecondOfMinute(), d.getZone());
        }
        DateTime newDeparture = null;
        if (this.departure != null) {
            // same time of day and zone on the given date
            DateTime d = this.departure;
            newDeparture = new DateTime(depDate.getYear(), depDate.getMonthOfYear(), depDate.getDayOfMonth(), d.getHourOfDay(), d.getMinuteOfHour(), d.getSecondOfMinute(), d.getZone());
        }
        // The fixed-code list is shared with this instance rather than cloned.
        return new CrwsTrains.CrwsTrainRouteInfo(this.station, fixedCodes, newArrival, newDeparture, arrCycle, depCycle, flags, distance, coordinates);
    }

    public CrwsTrainRouteInfo(CrwsTrains.CrwsStationInfo station, ImmutableList<CrwsTrains.CrwsFixedCodeInfo> fixedCodes, DateTime arrival, DateTime departure, int arrCycle, int depCycle, int flags, String distance, ImmutableList<LocPoint> coordinates) {
        this.station = station;
        this.fixedCodes = fixedCodes;
        this.arrival = arrival;
        this.departure = departure;
        this.arrCycle = arrCycle;
        this.depCycle = depCycle;
        this.flags = flags;
        this.distance = distance;
        this.coordinates = coordinates;
    }

    public final DateTime getArrivalOrDeparture() {
        // Falls back to departure when there is no arrival; both may be null, giving null.
        return arrival == null ? departure : arrival;
    }
    public final DateTime getDepartureOrArrival() {
        return departure == null ? arrival : departure;
    }

    public CrwsTrainRouteInfo(PrimitiveDataInput input) {
        ParcelReader reader = (ParcelReader) input;
        station = CrwsTrains.CrwsStationInfo.CREATOR.fromReader(reader);
        fixedCodes = reader.readParcelableList(CrwsTrains.CrwsFixedCodeInfo.CREATOR);
        // A boolean tells whether a time follows, matching the presence flags written by save.
        arrival = reader.readBoolean() ? reader.readDateTime() : null;
        departure = reader.readBoolean() ? reader.readDateTime() : null;
        arrCycle = input.readInt();
        depCycle = input.readInt();
        flags = input.readInt();
        distance = reader.readString();
        coordinates = reader.readParcelableList(LocPoint.CREATOR);
    }

    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        BaseParcelWriter encoder = (BaseParcelWriter) writer;
        station.save(encoder, flags);

        encoder.writeParcelableList(flags, fixedCodes);

        if (encoder.writeBoolean(this.arrival != null))
            encoder.writeDateTime(arrival);
        if (encoder.writeBoolean(this.departure != null))
            encoder.writeDateTime(departure);

        writer.write(arrCycle);
        writer.write(depCycle);
        writer.write(this.flags);

        encoder.writeString(distance);

        encoder.writeParcelableList(flags, coordinates);
    }

    public static final ParcelCreator<CrwsTrains.CrwsTrainRouteInfo> CREATOR = new ParcelCreator<CrwsTrains.CrwsTrainRouteInfo>() {
        @Override
        public CrwsTrains.CrwsTrainRouteInfo fromReader(PrimitiveDataInput input) {
            return new CrwsTrains.CrwsTrainRouteInfo(input);
        }

        @Override
        public CrwsTrains.CrwsTrainRouteInfo[] newArray(int size) {
            return new CrwsTrains.CrwsTrainRouteInfo[size];
        }
    };

    /**
     * Reference midnight in the Europe/Prague zone to which parsed times are added, so all parsed
     * times share one day until withDates moves them.
     */
    public final static DateTime BASE_DATE  = new DateTime(2000, 1, 1, 0, 0, DateTimeZone.forID("Europe/Prague"));
}


/**
 * Marker for parameters of the journey-for-map request; it adds no members to CrwsBase.ICrwsParam.
 */
public interface ICrwsGetJourneyForMapParam extends CrwsBase.ICrwsParam {

}


/**
 * Result that reports whether a map view is possible and lists the trips to draw.
 */
public interface ICrwsGetJourneyForMapResult extends CrwsBase.ICrwsResult {
    boolean canShowOnMap();
    ImmutableList<TrainQueryParams> getTripsForMap();
}


public interface ICrwsGetTripDetailParam extends CrwsBase.ICrwsParam {
    String getDelayQuery();
}


public interface ICrwsGetTripDetailResult extends CrwsBase.ICrwsResult {
    CrwsTrains.CrwsTrainDataInfo getInfo();
    int getFrom();
    int getTo();
}
}
