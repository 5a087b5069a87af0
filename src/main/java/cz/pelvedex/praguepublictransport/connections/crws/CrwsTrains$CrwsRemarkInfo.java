package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$ApiParcelable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArraySearch;
import unnamed.BarcodeEncoder;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;

/**
 * Remark with a numeric type and a text. A missing "type" parses as 0 through optInt.
 */
public class CrwsTrains$CrwsRemarkInfo extends ApiBase$ApiParcelable {
    public final int type;
    public final String text;

    public CrwsTrains$CrwsRemarkInfo(JSONObject obj) throws JSONException {
        type = obj.optInt("type");
        text = ArraySearch.getString(obj, "text");
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return new CrwsTrains$CrwsRemarkInfo(type, text);
    }

    public CrwsTrains$CrwsRemarkInfo(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public CrwsTrains$CrwsRemarkInfo(PrimitiveDataInput input) {
        type = input.readInt();
        text = ((ParcelReader) input).readString();
    }

    /**
     * type is written before text, which is the order the input constructor reads them.
     */
    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        writer.write(type);
        ((BarcodeEncoder) writer).writeString(text);
    }

    public static final ParcelCreator<CrwsTrains$CrwsRemarkInfo> CREATOR = new ParcelCreator<CrwsTrains$CrwsRemarkInfo>() {
        @Override
        public CrwsTrains$CrwsRemarkInfo createInstance(PrimitiveDataInput input) {
            return new CrwsTrains$CrwsRemarkInfo(input);
        }

        @Override
        public CrwsTrains$CrwsRemarkInfo[] newArray(int size) {
            return new CrwsTrains$CrwsRemarkInfo[size];
        }
    };
}
