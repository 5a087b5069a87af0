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
 * A single price entry kept as three strings. Nothing here parses numbers, so priceValue holds the
 * server's text unchanged.
 */
public class CrwsConnections$CrwsSubsectionPriceInfo extends ApiBase$ApiParcelable {
    public static final ParcelCreator<CrwsConnections$CrwsSubsectionPriceInfo> CREATOR = new ParcelCreator() {
        @Override
        public final CrwsConnections$CrwsSubsectionPriceInfo createFromReader(PrimitiveDataInput reader) {
            return new CrwsConnections$CrwsSubsectionPriceInfo(reader);
        }

        @Override
        public final CrwsConnections$CrwsSubsectionPriceInfo[] newArray(int size) {
            return new CrwsConnections$CrwsSubsectionPriceInfo[size];
        }
    };
    public final String priceDest;
    public final String priceInfo;
    public final String priceValue;

    public CrwsConnections$CrwsSubsectionPriceInfo(String priceValue, String priceDest, String priceInfo) {
        this.priceValue = priceValue;
        this.priceDest = priceDest;
        this.priceInfo = priceInfo;
    }

    public CrwsConnections$CrwsSubsectionPriceInfo(PrimitiveDataInput parcel) {
        ParcelReader reader = (ParcelReader) parcel;
        this.priceValue = reader.readString();
        this.priceDest = reader.readString();
        this.priceInfo = reader.readString();
    }

    /**
     * Builds a new instance directly without super.clone, so this never actually throws
     * CloneNotSupportedException.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return new CrwsConnections$CrwsSubsectionPriceInfo(this.priceValue, this.priceDest, this.priceInfo);
    }

    /**
     * The write order value, dest, info must match the parcel constructor's read order.
     */
    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        BarcodeEncoder encoder = (BarcodeEncoder) writer;
        encoder.writeString(this.priceValue);
        encoder.writeString(this.priceDest);
        encoder.writeString(this.priceInfo);
    }

    public CrwsConnections$CrwsSubsectionPriceInfo(JSONObject json) throws JSONException {
        // The JSON key "price" fills priceValue; the other two keys match their field names.
        this.priceValue = ArraySearch.getString(json, "price");
        this.priceDest = ArraySearch.getString(json, "priceDest");
        this.priceInfo = ArraySearch.getString(json, "priceInfo");
    }
}
