package cz.pelvedex.praguepublictransport.connections.crws;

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

/**
 * Remarks and legend codes parsed from one JSON object. Both lists keep the JSON array order.
 */
public class CrwsTrains$CrwsRemarksInfo extends ApiBase$ApiParcelable {
    public final ImmutableList2<CrwsTrains$CrwsRemarkInfo> remarks;
    public final ImmutableList2<CrwsTrains$CrwsFixedCodeInfo> legend;

    public CrwsTrains$CrwsRemarksInfo(JSONObject obj) throws JSONException {
        ImmutableList2.ImmutableListBuilder<CrwsTrains$CrwsRemarkInfo> remarksBuilder = new ImmutableList2.ImmutableListBuilder<>();
        JSONArray remarksArray = ArraySearch.getJsonArray(obj, "remarks");
        for (int i = 0; i < remarksArray.length(); i++) {
            CrwsTrains$CrwsRemarkInfo remark = new CrwsTrains$CrwsRemarkInfo(
                    remarksArray.getJSONObject(i));
            remarksBuilder.append(remark);
        }
        this.remarks = remarksBuilder.build();

        ImmutableList2.ImmutableListBuilder<CrwsTrains$CrwsFixedCodeInfo> legendBuilder = new ImmutableList2.ImmutableListBuilder<>();
        JSONArray legendArray = ArraySearch.getJsonArray(obj, "legend");
        for (int i = 0; i < legendArray.length(); i++) {
            CrwsTrains$CrwsFixedCodeInfo code = new CrwsTrains$CrwsFixedCodeInfo(
                    legendArray.getJSONObject(i));
            legendBuilder.append(code);
        }
        this.legend = legendBuilder.build();
    }

    /**
     * Deep copy. Remarks are rebuilt from their fields and fixed codes are cloned, so the copies
     * start with empty flag caches.
     */
    @Override
    public final CrwsTrains$CrwsRemarksInfo clone() {
        ImmutableList2.ImmutableListBuilder<CrwsTrains$CrwsRemarkInfo> remarksBuilder = new ImmutableList2.ImmutableListBuilder<>();
        ImmutableList2.ImmutableListBuilder<CrwsTrains$CrwsFixedCodeInfo> legendBuilder = new ImmutableList2.ImmutableListBuilder<>();
        for (CrwsTrains$CrwsRemarkInfo item: this.remarks)
            remarksBuilder.append(new CrwsTrains$CrwsRemarkInfo(item.type, item.text));

        for (CrwsTrains$CrwsFixedCodeInfo item: this.legend)
            legendBuilder.append(item.clone());

        return new CrwsTrains$CrwsRemarksInfo(remarksBuilder.build(), legendBuilder.build());
    }

    /**
     * Stores the given lists as they are, without copying.
     */
    public CrwsTrains$CrwsRemarksInfo(RegularImmutableList remarks, RegularImmutableList legend) {
        this.remarks = remarks;
        this.legend = legend;
    }

    public CrwsTrains$CrwsRemarksInfo(PrimitiveDataInput input) {
        ParcelReader reader = (ParcelReader) input;
        remarks = reader.readParcelableList(CrwsTrains$CrwsRemarkInfo.CREATOR);
        legend = reader.readParcelableList(CrwsTrains$CrwsFixedCodeInfo.CREATOR);
    }

    /**
     * Remarks are written before the legend, matching the input constructor.
     */
    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        BarcodeEncoder encoder = (BarcodeEncoder) writer;
        encoder.writeParcelableList(flags, remarks);
        encoder.writeParcelableList(flags, legend);
    }

    /**
     * Uses the same keys the JSON constructor reads, so the output can be parsed back. Each legend
     * entry includes its textColor.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject decompRemarks = new JSONObject();

        JSONArray remarks_arr = new JSONArray();
        for (CrwsTrains$CrwsRemarkInfo rem: remarks) {
            JSONObject obj = new JSONObject();
            obj.put("type", rem.type);
            obj.put("text", rem.text);
            remarks_arr.put(obj);
        }
        decompRemarks.put("remarks", remarks_arr);

        JSONArray legend_arr = new JSONArray();
        for (CrwsTrains$CrwsFixedCodeInfo rem: legend)
            legend_arr.put(rem.toJson());
        decompRemarks.put("legend", legend_arr);

        return decompRemarks;
    }
    
    /**
     * Returns the text before the first "|" of the first type-524288 remark whose split is
     * non-empty, for example "A|B" gives "A". A text of only "|" splits to nothing, so the search
     * moves on. If nothing matches, the result is "".
     */
    public final String getFirstRemarkPart() {
        for (CrwsTrains$CrwsRemarkInfo rem: remarks)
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

    public static final ParcelCreator<CrwsTrains$CrwsRemarksInfo> CREATOR = new ParcelCreator<CrwsTrains$CrwsRemarksInfo>() {
        @Override
        public CrwsTrains$CrwsRemarksInfo createInstance(PrimitiveDataInput input) {
            return new CrwsTrains$CrwsRemarksInfo(input);
        }

        @Override
        public CrwsTrains$CrwsRemarksInfo[] newArray(int size) {
            return new CrwsTrains$CrwsRemarksInfo[size];
        }
    };
}
