package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$ApiParcelable;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArraySearch;
import unnamed.BarcodeEncoder;
import unnamed.ConnectionIterator;
import unnamed.HeaderValueFormatter;
import unnamed.ImmutableCollection;
import unnamed.ImmutableList2;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.RegularImmutableList;

/**
 * Price for the span between two stations, split into subsection prices. The JSON keys station1
 * and station2 fill fromStation and toStation.
 */
public class CrwsConnections$CrwsSectionPriceInfo extends ApiBase$ApiParcelable {
    public static final ParcelCreator<CrwsConnections$CrwsSectionPriceInfo> CREATOR = new ParcelCreator() {
        @Override
        public final CrwsConnections$CrwsSectionPriceInfo createFromReader(PrimitiveDataInput reader) {
            return new CrwsConnections$CrwsSectionPriceInfo(reader);
        }

        @Override
        public final CrwsConnections$CrwsSectionPriceInfo[] newArray(int size) {
            return new CrwsConnections$CrwsSectionPriceInfo[size];
        }
    };
    public final String fromStation;
    public final ImmutableList2<CrwsConnections$CrwsSubsectionPriceInfo> prices;
    public final String toStation;

    public CrwsConnections$CrwsSectionPriceInfo(String fromStation, String toStation, RegularImmutableList prices) {
        this.fromStation = fromStation;
        this.toStation = toStation;
        this.prices = prices;
    }

    public CrwsConnections$CrwsSectionPriceInfo(PrimitiveDataInput parcel) {
        ParcelReader reader = (ParcelReader) parcel;
        this.fromStation = reader.readString();
        this.toStation = reader.readString();
        this.prices = reader.readParcelableList(CrwsConnections$CrwsSubsectionPriceInfo.CREATOR);
    }

    /**
     * Deep copy: each subsection is rebuilt, so the new list shares no subsection objects with
     * this one. The station strings are shared, which is harmless for immutable strings. The same
     * 4-slot, grow-on-demand buffer is used.
     */
    @Override
    public final CrwsConnections$CrwsSectionPriceInfo clone() {
        HeaderValueFormatter.checkNonNegative(4, "initialCapacity");
        Object[] objectArray = new Object[4];
        int index = 0;
        ConnectionIterator iterator = this.prices.listIterator(0);
        while (iterator.hasNext()) {
            CrwsConnections$CrwsSubsectionPriceInfo info = (CrwsConnections$CrwsSubsectionPriceInfo) iterator.next();
            // The arguments follow the constructor's parameter order: value, dest, info.
            CrwsConnections$CrwsSubsectionPriceInfo clone = new CrwsConnections$CrwsSubsectionPriceInfo(info.priceValue, info.priceDest, info.priceInfo);
            int index2 = index + 1;
            // Grows only when the next size exceeds the buffer; a fifth price on 4 slots triggers
            // a copy.
            if (objectArray.length < index2) {
                objectArray = Arrays.copyOf(objectArray, ImmutableCollection.growth.calculateCapacity(objectArray.length, index2));
            }
            objectArray[index] = clone;
            index = index2;
        }
        return new CrwsConnections$CrwsSectionPriceInfo(this.fromStation, this.toStation, ImmutableList2.ofArray(index, objectArray));
    }

    /**
     * The write order fromStation, toStation, prices must match the parcel constructor.
     */
    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        BarcodeEncoder encoder = (BarcodeEncoder) writer;
        encoder.writeString(this.fromStation);
        encoder.writeString(this.toStation);
        encoder.writeParcelableList(flags, this.prices);
    }

    /**
     * An empty "prices" array gives an empty list. A non-object element throws and aborts the
     * parse.
     */
    public CrwsConnections$CrwsSectionPriceInfo(JSONObject json) throws JSONException {
        this.fromStation = ArraySearch.getString(json, "station1");
        this.toStation = ArraySearch.getString(json, "station2");
        HeaderValueFormatter.checkNonNegative(4, "initialCapacity");
        Object[] objectArray = new Object[4];
        int index = 0;
        JSONArray array = ArraySearch.getArray(json, "prices");
        for (int i = 0; i < array.length(); i++) {
            CrwsConnections$CrwsSubsectionPriceInfo subsectionPriceInfo = new CrwsConnections$CrwsSubsectionPriceInfo(array.getJSONObject(i));
            int i2 = index + 1;
            if (objectArray.length < i2) {
                objectArray = Arrays.copyOf(objectArray, ImmutableCollection.growth.calculateCapacity(objectArray.length, i2));
            }
            objectArray[index] = subsectionPriceInfo;
            index = i2;
        }
        this.prices = ImmutableList2.ofArray(index, objectArray);
    }
}
