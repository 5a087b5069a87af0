package cz.pelvedex.praguepublictransport.connections.crws;

import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$ApiParcelable;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArraySearch;
import unnamed.BarcodeEncoder;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;

/**
 * One fixed code with its symbol text, timetable symbol, descriptions and optional colour. Every
 * int flag field is a lazy tri-state cache: -1 means not computed yet, 0 false, 1 true.
 */
public class CrwsTrains$CrwsFixedCodeInfo extends ApiBase$ApiParcelable {
    public final String text;
    public final String ttText;
    public final String description;
    public final String descriptionExt;
    public Integer textColor;

    public int platformFlag;
    public int tariffZoneFlag;
    public int accessibleFlag;
    public int sectionFlag;
    public int extraFlag;
    public int zoneMarkerFlag;
    public int pendingFlag;

    /**
     * Builds the code through the JSON constructor so both paths parse the same way. descExt is
     * always empty, and any JSONException gives null, so callers must handle a null result.
     */
    public static CrwsTrains$CrwsFixedCodeInfo create(String text, String ttText, String description, Integer textColor) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("text", text);
            obj.put("ttText", ttText);
            obj.put("desc", description);
            obj.put("descExt", "");
            obj.put("textColor", textColor);
            return new CrwsTrains$CrwsFixedCodeInfo(obj);
        } catch (JSONException ex) {
            return null;
        }
    }
    public static CrwsTrains$CrwsFixedCodeInfo createLowFloor() {
        return create("NP", "H", "spoj je obsluhován nízkopodlažním vozidlem", null);
    }

    public CrwsTrains$CrwsFixedCodeInfo(JSONObject obj) throws JSONException {
        // All caches start at -1 so the first isX() call computes and stores the answer.
        platformFlag = -1;
        tariffZoneFlag = -1;
        accessibleFlag = -1;
        sectionFlag = -1;
        extraFlag = -1;
        zoneMarkerFlag = -1;
        pendingFlag = -1;

        this.text = ArraySearch.getString(obj, "text");
        this.ttText = ArraySearch.getString(obj, "ttText");
        this.description = ArraySearch.getString(obj, "desc");
        this.descriptionExt = ArraySearch.getString(obj, "descExt");
        // isNull is true both for a missing key and for an explicit JSON null, and either one
        // leaves textColor null.
        if (obj.isNull("textColor")) {
            this.textColor = null;
        } else {
            this.textColor = obj.getInt("textColor");
        }
    }

    public final void addLegend(Set<CrwsTrains$CrwsLegend> set) {
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(ttText)) {
            return;
        }
        set.add(new CrwsTrains$CrwsLegend(text, ttText, description));
    }

    @Override
    public final CrwsTrains$CrwsFixedCodeInfo clone() {
        return new CrwsTrains$CrwsFixedCodeInfo(this.text, this.ttText, this.description, this.descriptionExt, this.textColor);
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("text", text);
        obj.put("ttText", ttText);
        obj.put("desc", description);
        obj.put("descExt", descriptionExt);
        obj.put("textColor", textColor);
        return obj;
    }

    /**
     * Caches the first answer. description must be non-null. Only short descriptions of up to 20
     * characters count, so "kolej 2" matches but a longer sentence that mentions a platform does
     * not.
     */
    public final boolean isPlatform() {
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
    /**
     * Cached substring test on the lowercased description. description must be non-null.
     */
    public final boolean isTariffZone() {
        if (tariffZoneFlag == -1) {
            String lowerDescription = description.toLowerCase();
            tariffZoneFlag = lowerDescription.contains("tariff zone")
                || lowerDescription.contains("tar. pásmo") ? 1 : 0;
        }
        return tariffZoneFlag == 1;
    }
    public final boolean isAccessible() {
        if (accessibleFlag == -1) {
            // True only when ttText is exactly "¨". Null or empty gives 0.
            accessibleFlag = !TextUtils.isEmpty(ttText) && ttText.equals("¨") ? 1 : 0;
        }
        return accessibleFlag == 1;
    }

    /**
     * Writes exactly four strings, in the order the parcel constructor reads them. textColor and
     * the cached flags are not written, so a restored copy has textColor null and every flag at
     * -1.
     */
    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        BarcodeEncoder encoder = (BarcodeEncoder) writer;
        encoder.writeString(text);
        encoder.writeString(ttText);
        encoder.writeString(description);
        encoder.writeString(descriptionExt);
    }

    /**
     * Flags are reset here too, so clone() never carries cached answers over.
     */
    public CrwsTrains$CrwsFixedCodeInfo(String text, String ttText, String description, String descriptionExt, Integer textColor) {
        platformFlag = -1;
        tariffZoneFlag = -1;
        accessibleFlag = -1;
        sectionFlag = -1;
        extraFlag = -1;
        zoneMarkerFlag = -1;
        pendingFlag = -1;

        this.text = text;
        this.ttText = ttText;
        this.description = description;
        this.descriptionExt = descriptionExt;
        this.textColor = textColor;
    }

    /**
     * Reads the four strings in the same order save() writes them.
     */
    public CrwsTrains$CrwsFixedCodeInfo(PrimitiveDataInput input) {
        textColor = null;
        platformFlag = -1;
        tariffZoneFlag = -1;
        accessibleFlag = -1;
        sectionFlag = -1;
        extraFlag = -1;
        zoneMarkerFlag = -1;
        pendingFlag = -1;

        ParcelReader reader = (ParcelReader) input;
        text = reader.readString();
        ttText = reader.readString();
        description = reader.readString();
        descriptionExt = reader.readString();
    }

    public static final ParcelCreator<CrwsTrains$CrwsFixedCodeInfo> CREATOR
        = new ParcelCreator<CrwsTrains$CrwsFixedCodeInfo>() {
        @Override
        public CrwsTrains$CrwsFixedCodeInfo createInstance(PrimitiveDataInput input) {
            return new CrwsTrains$CrwsFixedCodeInfo(input);
        }
        @Override
        public CrwsTrains$CrwsFixedCodeInfo[] newArray(int size) {
            return new CrwsTrains$CrwsFixedCodeInfo[size];
        }
    };
}
