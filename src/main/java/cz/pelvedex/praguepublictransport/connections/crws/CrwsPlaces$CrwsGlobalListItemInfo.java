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
 * An item of a global list: list id, item number, name and coordinates. Missing numbers become 0
 * and missing coordinates become 0.0.
 */
public class CrwsPlaces$CrwsGlobalListItemInfo extends ApiBase$ApiParcelable {
    public static final ParcelCreator<CrwsPlaces$CrwsGlobalListItemInfo> CREATOR =
            new ParcelCreator<CrwsPlaces$CrwsGlobalListItemInfo>() {
                @Override
                public final CrwsPlaces$CrwsGlobalListItemInfo fromReader(
                        PrimitiveDataInput input) {
                    return new CrwsPlaces$CrwsGlobalListItemInfo(input);
                }

                @Override
                public final CrwsPlaces$CrwsGlobalListItemInfo[] newArray(int size) {
                    return new CrwsPlaces$CrwsGlobalListItemInfo[size];
                }
            };
    public final double coorX;
    public final double coorY;
    public final int item;
    public final int listId;
    public final String name;

    public CrwsPlaces$CrwsGlobalListItemInfo(JSONObject jsonObject) throws JSONException {
        this.listId = jsonObject.optInt("listId");
        this.item = jsonObject.optInt("item");
        this.name = ArraySearch.optString(jsonObject, "name");
        // A missing coordinate becomes 0.0, which cannot be told apart from a real zero.
        this.coorX = jsonObject.optDouble("coorX", 0.0D);
        this.coorY = jsonObject.optDouble("coorY", 0.0D);
    }

    public CrwsPlaces$CrwsGlobalListItemInfo(PrimitiveDataInput dataInput) {
        // Stream sequence: listId, item, name, coorX, coorY. It must match save.
        this.listId = dataInput.readInt();
        this.item = dataInput.readInt();
        this.name = ((ParcelReader) dataInput).readString();
        this.coorX = dataInput.readDouble();
        this.coorY = dataInput.readDouble();
    }

    @Override
    public final void save(PrimitiveWriter output, int flags) {
        output.write(this.listId);
        output.write(this.item);
        ((BarcodeEncoder) output).writeString(this.name);
        output.writeDouble(this.coorX);
        output.writeDouble(this.coorY);
    }
}
