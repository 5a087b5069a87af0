package cz.pelvedex.praguepublictransport.connections.crws;

import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$ApiParcelable;
import cz.pelvedex.praguepublictransport.connections.lib.location.LocPoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArraySearch;
import unnamed.BarcodeEncoder;
import unnamed.ImmutableList2;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.RegularImmutableList;

/**
 * Station of one route stop with its fixed codes, keys, location and train type ids.
 */
public class CrwsTrains$CrwsStationInfo extends ApiBase$ApiParcelable {
    public final int stationId;
    public final String name;
    public final ImmutableList2<CrwsTrains$CrwsFixedCodeInfo> fixedCodes;
    public final long key;
    public final long reservKey;
    public final String infoFile;
    public final LocPoint location;
    public final ImmutableList2<Integer> trainTypeIds;

    /**
     * Tri-state caches (-1, 0, 1). Unlike the fixed-code flags, these are parcelled and restored,
     * so a restored station keeps its computed answers.
     */
    public int accessibleFlag = -1;
    public int sectionFlag = -1;

    public CrwsTrains$CrwsStationInfo(JSONObject obj) throws JSONException {
        stationId = obj.optInt("station");
        name = ArraySearch.getString(obj, "name");

        ImmutableList2.ImmutableListBuilder<CrwsTrains$CrwsFixedCodeInfo> fixedCodesBuilder = new ImmutableList2.ImmutableListBuilder<>();
        JSONArray fixedCodesArray = ArraySearch.getJsonArray(obj, "fixedCodes");
        for (int i = 0; i < fixedCodesArray.length(); i++) {
            CrwsTrains$CrwsFixedCodeInfo rem = new CrwsTrains$CrwsFixedCodeInfo(fixedCodesArray.getJSONObject(i));
            fixedCodesBuilder.append(rem);
        }
        this.fixedCodes = fixedCodesBuilder.build();

        key = obj.optLong("key");
        reservKey = obj.optLong("reservKey");
        infoFile = ArraySearch.getString(obj, "infoFile");
        // Missing coordinates become 0.0, not an error.
        location = new LocPoint(obj.optDouble("coorX", 0.0d), obj.optDouble("coorY", 0.0d));

        ImmutableList2.ImmutableListBuilder<Integer> trTypeIdBuilder = new ImmutableList2.ImmutableListBuilder<>();
        JSONArray trTypeIdArray = ArraySearch.getJsonArray(obj, "trTypeId");
        for (int i = 0; i < trTypeIdArray.length(); i++) {
            trTypeIdBuilder.append(trTypeIdArray.getInt(i));
        }
        this.trainTypeIds = trTypeIdBuilder.build();
    }

    /**
     * Null lists stay null and fixed codes are cloned. location is shared, and the new instance
     * starts with both caches at -1.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        ImmutableList2.ImmutableListBuilder<CrwsTrains$CrwsFixedCodeInfo> fixedCodesBuilder = null;
        if (this.fixedCodes != null) {
            fixedCodesBuilder = new ImmutableList2.ImmutableListBuilder<>();
            for (CrwsTrains$CrwsFixedCodeInfo code: this.fixedCodes)
                fixedCodesBuilder.append(code.clone());
        }

        ImmutableList2.ImmutableListBuilder<Integer> trainTypeIdBuilder = null;
        if (this.trainTypeIds != null) {
            trainTypeIdBuilder = new ImmutableList2.ImmutableListBuilder<>();
            trainTypeIdBuilder.appendAll(this.trainTypeIds);
        }

        RegularImmutableList fixedCodes = fixedCodesBuilder == null ? null : fixedCodesBuilder.build();
        RegularImmutableList trainTypeIds = trainTypeIdBuilder == null ? null : trainTypeIdBuilder.build();
        return new CrwsTrains$CrwsStationInfo(stationId, name, fixedCodes, key, reservKey, infoFile, location, trainTypeIds);
    }

    public CrwsTrains$CrwsStationInfo(int stationId, String name, RegularImmutableList fixedCodes,
        long key, long reservKey, String infoFile, LocPoint location, RegularImmutableList trainTypeIds) {
        this.stationId = stationId;
        this.name = name;
        this.fixedCodes = fixedCodes;
        this.key = key;
        this.reservKey = reservKey;
        this.infoFile = infoFile;
        this.location = location;
        this.trainTypeIds = trainTypeIds;
    }

    /**
     * Field order must mirror save() exactly, including the two cache ints at the end.
     */
    public CrwsTrains$CrwsStationInfo(PrimitiveDataInput input) {
        stationId = input.readInt();
        ParcelReader reader = (ParcelReader) input;
        name = reader.readString();
        fixedCodes = reader.readParcelableList(CrwsTrains$CrwsFixedCodeInfo.CREATOR);
        key = input.readLong();
        reservKey = input.readLong();
        infoFile = reader.readString();
        location = LocPoint.CREATOR.createInstance(reader);
        trainTypeIds = reader.readIntegerList();
        accessibleFlag = input.readInt();
        sectionFlag = input.readInt();
    }

    /**
     * True if any fixed code is accessible. A null or empty list caches 0.
     */
    public final boolean hasAccessibleCode() {
        if (accessibleFlag == -1) {
            accessibleFlag = 0;
            if (fixedCodes != null && !fixedCodes.isEmpty()) {
                for (CrwsTrains$CrwsFixedCodeInfo info: fixedCodes)
                    if (info.isAccessible()) {
                        accessibleFlag = 1;
                        break;
                    }
            }
        }
        return accessibleFlag == 1;
    }

    /**
     * True if any fixed code's ttText is exactly "§". Each checked code's own sectionFlag is
     * filled along the way, and the loop stops at the first match.
     */
    public final boolean hasSectionCode() {
        if (sectionFlag == -1) {
            sectionFlag = 0;
            if (fixedCodes != null && !fixedCodes.isEmpty()) {
                for (CrwsTrains$CrwsFixedCodeInfo info: fixedCodes) {
                    String ttText = info.ttText;
                    if (info.sectionFlag == -1) {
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

    /**
     * Order is id, name, codes, key, reservKey, infoFile, location, type ids, then the two caches.
     * Reordering breaks stored parcels.
     */
    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        writer.write(stationId);
        BarcodeEncoder encoder = (BarcodeEncoder) writer;
        encoder.writeString(name);
        encoder.writeParcelableList(flags, fixedCodes);
        writer.writeLong(key);
        writer.writeLong(reservKey);
        encoder.writeString(infoFile);
        location.save(encoder, flags);
        encoder.writeIntegerList(trainTypeIds);
        writer.write(accessibleFlag);
        writer.write(sectionFlag);
    }

    public static final ParcelCreator<CrwsTrains$CrwsStationInfo> CREATOR = new ParcelCreator<CrwsTrains$CrwsStationInfo>() {
        @Override
        public CrwsTrains$CrwsStationInfo createInstance(PrimitiveDataInput input) {
            return new CrwsTrains$CrwsStationInfo(input);
        }

        @Override
        public CrwsTrains$CrwsStationInfo[] newArray(int size) {
            return new CrwsTrains$CrwsStationInfo[size];
        }
    };

    /**
     * Not parcelled or cloned.
     */
    public String cachedLabel;
}
