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
import unnamed.ImmutableList2;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.h71;
import unnamed.pm2;

/**
 * Price of a connection with a per-section breakdown.
 */
public class CrwsConnections$CrwsPriceInfo extends ApiBase$ApiParcelable {
    public static final ParcelCreator<CrwsConnections$CrwsPriceInfo> CREATOR = new ParcelCreator<CrwsConnections$CrwsPriceInfo>() {
        @Override
        public final CrwsConnections$CrwsPriceInfo fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections$CrwsPriceInfo(primitiveDataInput);
        }

        @Override
        public final CrwsConnections$CrwsPriceInfo[] newArray(int size) {
            return new CrwsConnections$CrwsPriceInfo[size];
        }
    };
    public final int reduction;
    public final int status;
    public final String price;
    public final ImmutableList2<CrwsConnections$CrwsSectionPriceInfo> sections;

    public CrwsConnections$CrwsPriceInfo(JSONObject json) throws JSONException {
        // optInt yields 0 when the key is absent or its value is not numeric.
        this.reduction = json.optInt("reduction");
        this.status = json.optInt("status");
        this.price = ArraySearch.getString(json, "price");
        // Collect the sections into a growing buffer, then wrap it as an immutable list
        HeaderValueFormatter.checkNonNegative(4, "initialCapacity");
        Object[] elements = new Object[4];
        JSONArray array = ArraySearch.getArray(json, "sections");
        // An empty sections array yields an empty list.
        int i = 0;
        int size = 0;
        while (i < array.length()) {
            CrwsConnections$CrwsSectionPriceInfo info = new CrwsConnections$CrwsSectionPriceInfo(array.getJSONObject(i));
            int newSize = size + 1;
            // When the next section does not fit, the array is copied to the length that h71.b.a
            // returns, before the write.
            if (elements.length < newSize) {
                elements = Arrays.copyOf(elements, h71.b.a(elements.length, newSize));
            }
            elements[size] = info;
            i++;
            size = newSize;
        }
        // size, not elements.length, tells how many slots are filled. For example, 3 sections fill
        // 3 of the 4 slots.
        this.sections = ImmutableList2.fromArray(size, elements);
    }

    /**
     * sections is stored as given, with no copy. clone passes in a freshly built list.
     */
    public CrwsConnections$CrwsPriceInfo(int reduction, int status, pm2 sections, String price) {
        this.reduction = reduction;
        this.status = status;
        this.price = price;
        this.sections = sections;
    }

    public CrwsConnections$CrwsPriceInfo(PrimitiveDataInput primitiveDataInput) {
        this.reduction = primitiveDataInput.readInt();
        this.status = primitiveDataInput.readInt();
        ParcelReader reader = (ParcelReader)primitiveDataInput;
        this.price = reader.readString();
        this.sections = reader.readParcelableList(CrwsConnections$CrwsSectionPriceInfo.CREATOR);
    }

    /**
     * Each section is replaced by its own clone(), while reduction, status and price are carried
     * over unchanged.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Deep-copy every section into a new immutable list
        HeaderValueFormatter.checkNonNegative(4, "initialCapacity");
        Object[] elements = new Object[4];
        int size = 0;
        ConnectionIterator iterator = this.sections.listIterator(0);
        while (iterator.hasNext()) {
            CrwsConnections$CrwsSectionPriceInfo info = ((CrwsConnections$CrwsSectionPriceInfo) iterator.next()).clone();
            int newSize = size + 1;
            if (elements.length < newSize) {
                elements = Arrays.copyOf(elements, h71.b.a(elements.length, newSize));
            }
            elements[size] = info;
            size = newSize;
        }
        pm2 sectionsCopy = ImmutableList2.fromArray(size, elements);
        return new CrwsConnections$CrwsPriceInfo(this.reduction, this.status, sectionsCopy, this.price);
    }

    /**
     * The order reduction, status, price, sections must match the reading constructor. The writer
     * must be a BarcodeEncoder.
     */
    @Override
    public final void save(PrimitiveWriter primitiveWriter, int flags) {
        primitiveWriter.write(this.reduction);
        primitiveWriter.write(this.status);
        ((BarcodeEncoder)primitiveWriter).writeString(this.price);
        ((BarcodeEncoder)primitiveWriter).writeParcelableList(flags, this.sections);
    }
}
