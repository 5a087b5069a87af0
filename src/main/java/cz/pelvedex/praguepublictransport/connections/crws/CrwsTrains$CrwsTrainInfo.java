package cz.pelvedex.praguepublictransport.connections.crws;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$ApiParcelable;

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
import unnamed.StringRes;

/**
 * Train header: timetable numbers, type, flags, display colour, type id and fixed codes.
 */
public class CrwsTrains$CrwsTrainInfo extends ApiBase$ApiParcelable {
    public final int ttIndex;
    public final int train;
    public final String num1;
    public final String num2;
    public final String type;
    public final String typeName;
    public final int flags;
    public final int color;
    public final int id;
    public final ImmutableList2<CrwsTrains$CrwsFixedCodeInfo> fixedCodes;
    public final String info;

    public CrwsTrains$CrwsTrainInfo(JSONObject obj) throws JSONException {
        ttIndex = obj.optInt("ttIndex");
        train = obj.optInt("train");
        num1 = ArraySearch.getString(obj, "num1");
        num2 = ArraySearch.getString(obj, "num2");
        type = ArraySearch.getString(obj, "type");
        typeName = ArraySearch.getString(obj, "typeName");
        flags = obj.optInt("flags");
        int colorSwap = obj.optInt("color");
        // The stored value keeps red in the low byte, green next, blue in the third byte, and 255
        // minus alpha on top. Example: 0x000000FF becomes opaque red, and 0x80000000 becomes black
        // with alpha 127.
        color = Color.argb(255 - ((colorSwap >> 24) & 0xff), colorSwap & 0xff, (colorSwap >> 8) & 0xff, (colorSwap >> 16) & 0xff);
        id = obj.optInt("id");

        ImmutableList2.ImmutableListBuilder<CrwsTrains$CrwsFixedCodeInfo> fixedCodesBuilder = new ImmutableList2.ImmutableListBuilder<>();
        JSONArray fixedCodesArray = ArraySearch.getJsonArray(obj, "fixedCodes");
        for (int i = 0; i < fixedCodesArray.length(); i++) {
            CrwsTrains$CrwsFixedCodeInfo fixedcode = new CrwsTrains$CrwsFixedCodeInfo(fixedCodesArray.getJSONObject(i));
            fixedCodesBuilder.append(fixedcode);
        }
        this.fixedCodes = fixedCodesBuilder.build();

        this.info = ArraySearch.getString(obj, "info");
    }

    @Override
    public final CrwsTrains$CrwsTrainInfo clone() {
        ImmutableList2.ImmutableListBuilder<CrwsTrains$CrwsFixedCodeInfo> fixedCodesBuilder = new ImmutableList2.ImmutableListBuilder<>();
        for (CrwsTrains$CrwsFixedCodeInfo fixedcode: this.fixedCodes)
            fixedCodesBuilder.append(fixedcode.clone());

        return new CrwsTrains$CrwsTrainInfo(ttIndex, train, num1, num2, type, typeName, flags, color, id, fixedCodesBuilder.build(), info);
    }

    public CrwsTrains$CrwsTrainInfo(int ttIndex, int train, String num1, String num2, String type, String typeName, int flags, int color, int id, RegularImmutableList fixedCodes, String info) {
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

    /**
     * Read order must mirror save().
     */
    public CrwsTrains$CrwsTrainInfo(PrimitiveDataInput input) {
        ttIndex = input.readInt();
        train = input.readInt();
        ParcelReader reader = (ParcelReader) input;
        num1 = reader.readString();
        num2 = reader.readString();
        type = reader.readString();
        typeName = reader.readString();
        flags = input.readInt();
        color = input.readInt();
        id = input.readInt();
        fixedCodes = reader.readParcelableList(CrwsTrains$CrwsFixedCodeInfo.CREATOR);
        info = reader.readString();
    }

    /**
     * The flags parameter shadows the field. this.flags is what gets written, and the parameter is
     * only passed to the nested list.
     */
    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        writer.write(ttIndex);
        writer.write(train);
        BarcodeEncoder encoder = (BarcodeEncoder) writer;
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

    public static final ParcelCreator<CrwsTrains$CrwsTrainInfo> CREATOR = new ParcelCreator<CrwsTrains$CrwsTrainInfo>() {
        @Override
        public CrwsTrains$CrwsTrainInfo createInstance(PrimitiveDataInput input) {
            return new CrwsTrains$CrwsTrainInfo(input);
        }

        @Override
        public CrwsTrains$CrwsTrainInfo[] newArray(int size) {
            return new CrwsTrains$CrwsTrainInfo[size];
        }
    };

    /**
     * Tri-state cache, not parcelled.
     */
    public int categoryCache = -1;
    public int zoneCodeFlag = -1;

    // maps a train type id to its category; ids below 10 are categories already
    public static int getTrainCategory(long id) {
        // Negative ids are also returned unchanged.
        if (id < 10) {
            return (int) id;
        }

        // category 1
        long[] category1 = { 100, 101, 102, 103, 104, 105, 106, 107, 108, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 150, 151, 152, 153, 156, 315, 0 };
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

        // Any unlisted id falls back to category 2. Examples: 315 gives 1, 500 gives 2, 7 gives 7.
        return 2;
    }

    /**
     * Cached by buildDisplayName. It is not parcelled.
     */
    public String displayName;

    /**
     * With a zone code, the string resource gets "Origin (num1)", or num1 alone when the origin is
     * empty. originStationName must be non-null.
     */
    public final String getConnectionName(Context context, String originStationName) {
        String trainName = CrwsTrains$CrwsTrainInfo.this.buildDisplayName();
        if (hasZoneCode()) {
            String st = originStationName.isEmpty()
                ? num1
                : originStationName + " (" + num1 + ")";
            return context.getString(StringRes.pid_halo_connection_name_hint, st);
        } else {
            return trainName;
        }
    }

    /**
     * type and num1 must be non-null. The space appears only when both are non-empty: "S" and "7"
     * give "S 7", while "" and "7" give "7".
     */
    public final String buildDisplayName() {
        if (displayName == null) {
            StringBuilder str = new StringBuilder(this.type);
            if (this.num1.length() > 0) {
                if (str.length() > 0) str.append(' ');
                str.append(this.num1);
            }
            displayName = str.toString();
        }
        return displayName;
    }

    /**
     * True if any fixed code's ttText is exactly "Z". Each checked code's zoneMarkerFlag is cached
     * as a side effect.
     */
    public final boolean hasZoneCode() {
        if (zoneCodeFlag == -1) {
            zoneCodeFlag = 0;
            for (CrwsTrains$CrwsFixedCodeInfo code: this.fixedCodes) {
                String ttText = code.ttText;
                if (code.zoneMarkerFlag == -1) {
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
