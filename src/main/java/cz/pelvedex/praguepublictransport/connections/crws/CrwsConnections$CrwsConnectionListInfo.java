package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$ApiParcelable;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArraySearch;
import unnamed.BarcodeEncoder;
import unnamed.HeaderValueFormatter;
import unnamed.ImmutableCollection;
import unnamed.ImmutableList2;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;

/**
 * One page of connection results. allowPrev and allowNext default to false when missing, through
 * optBoolean.
 */
public class CrwsConnections$CrwsConnectionListInfo extends ApiBase$ApiParcelable {

  public final boolean allowPrev;
  public final boolean allowNext;

  public final String destCity;

  public final ImmutableList2<CrwsConnections$CrwsConnectionInfo> connections;

  public final ImmutableList2<CrwsTrains$CrwsFixedCodeInfo> legend;

  public CrwsConnections$CrwsConnectionListInfo(JSONObject json) throws JSONException {
    this.allowPrev = json.optBoolean("allowPrev");
    this.allowNext = json.optBoolean("allowNext");
    this.destCity = ArraySearch.getString(json, "destCity");

    // Same growable-array pattern as in CrwsConnectionInfo: 4 initial slots, grown on demand,
    // trimmed to connectionCount. Each connection parses its own trains and prices, so one
    // malformed entry throws JSONException for the whole list.
    HeaderValueFormatter.checkNonnegative(4, "initialCapacity");
    Object[] connectionItems = new Object[4];
    int connectionCount = 0;
    JSONArray connectionsArr = ArraySearch.getArray(json, "connections");
    for (int i = 0; i < connectionsArr.length(); i++) {
      CrwsConnections$CrwsConnectionInfo info = new CrwsConnections$CrwsConnectionInfo(connectionsArr.getJSONObject(i));
      if (connectionItems.length < connectionCount + 1) {
        connectionItems = Arrays.copyOf(connectionItems, ImmutableCollection.Builder.expandedCapacity(connectionItems.length, connectionCount + 1));
      }
      connectionItems[connectionCount++] = info;
    }
    this.connections = ImmutableList2.asImmutableList(connectionCount, connectionItems);

    HeaderValueFormatter.checkNonnegative(4, "initialCapacity");
    Object[] legendItems = new Object[4];
    int legendCount = 0;
    JSONArray legendArr = ArraySearch.getArray(json, "legend");
    for (int i = 0; i < legendArr.length(); i++) {
      CrwsTrains$CrwsFixedCodeInfo info = new CrwsTrains$CrwsFixedCodeInfo(legendArr.getJSONObject(i));
      if (legendItems.length < legendCount + 1) {
        legendItems = Arrays.copyOf(legendItems, ImmutableCollection.Builder.expandedCapacity(legendItems.length, legendCount + 1));
      }
      legendItems[legendCount++] = info;
    }
    this.legend = ImmutableList2.asImmutableList(legendCount, legendItems);
  }

  public CrwsConnections$CrwsConnectionListInfo(
      boolean allowPrev, boolean allowNext,
      String destCity,
      ImmutableList2<CrwsConnections$CrwsConnectionInfo> connections,
      ImmutableList2<CrwsTrains$CrwsFixedCodeInfo> legend
  ) {
    this.allowPrev = allowPrev;
    this.allowNext = allowNext;
    this.destCity = destCity;
    this.connections = connections;
    this.legend = legend;
  }

  @Override
  public final void save(PrimitiveWriter out, int flags) {
    out.writeBoolean(allowPrev);
    out.writeBoolean(allowNext);
    BarcodeEncoder parcel = (BarcodeEncoder) out;
    parcel.writeString(destCity);
    parcel.writeParcelableList(flags, connections);
    parcel.writeParcelableList(flags, legend);
  }

  @Override
  public final Object clone() throws CloneNotSupportedException {
    // Passes the same immutable list instances rather than copies, so the clone shares them with
    // this object.
    return new CrwsConnections$CrwsConnectionListInfo(allowPrev, allowNext, destCity, connections, legend);
  }

  public static final ParcelCreator<CrwsConnections$CrwsConnectionListInfo> CREATOR = new ParcelCreator<CrwsConnections$CrwsConnectionListInfo>() {
    @Override
    public CrwsConnections$CrwsConnectionListInfo fromReader(PrimitiveDataInput parcel) {
      return new CrwsConnections$CrwsConnectionListInfo(parcel);
    }
    @Override
    public CrwsConnections$CrwsConnectionListInfo[] newArray (int size) {
      return new CrwsConnections$CrwsConnectionListInfo[size];
    }
  };

  public CrwsConnections$CrwsConnectionListInfo(PrimitiveDataInput parcel) {
    this.allowPrev = parcel.readBoolean();
    this.allowNext = parcel.readBoolean();
    ParcelReader parcel2 = (ParcelReader) parcel;
    this.destCity = parcel2.readString();
    this.connections = parcel2.readParcelableList(CrwsConnections$CrwsConnectionInfo.CREATOR);
    this.legend = parcel2.readParcelableList(CrwsTrains$CrwsFixedCodeInfo.CREATOR);
  }
}
