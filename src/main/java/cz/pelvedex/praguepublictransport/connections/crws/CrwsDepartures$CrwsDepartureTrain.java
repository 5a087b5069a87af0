package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$ApiParcelable;

import java.util.Arrays;
import java.util.Iterator;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArraySearch;
import unnamed.BarcodeEncoder;
import unnamed.MapRouteUtils;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.h71;
import unnamed.ig;
import unnamed.j71;
import unnamed.pm2;

/**
 * A single departure row. "info" and "dateTime" are required, and every other field falls back to
 * a default when absent.
 */
public class CrwsDepartures$CrwsDepartureTrain extends ApiBase$ApiParcelable {
  public static final ParcelCreator<CrwsDepartures$CrwsDepartureTrain> CREATOR = new ParcelCreator<CrwsDepartures$CrwsDepartureTrain>() {
    @Override
    public CrwsDepartures$CrwsDepartureTrain fromReader(PrimitiveDataInput input) {
      return new CrwsDepartures$CrwsDepartureTrain(input);
    }

    @Override
    public CrwsDepartures$CrwsDepartureTrain[] newArray(int size) {
      return new CrwsDepartures$CrwsDepartureTrain[size];
    }
  };

  public final String text;
  public final CrwsTrains$CrwsTrainInfo trainInfo; // info
  public final String owner;
  public final DateTime dateTime;
  public final boolean blink;
  public final int delay;
  public final String delayText; // delayTxt
  public final boolean fromTable;
  public final String delayQuery;

  public final String destination;
  public final pm2 directions;
  public final String stand;
  public final String track;

  public final String idsLine;
  public final int flags;

  public final long key;
  public final int station;

  public CrwsDepartures$CrwsDepartureTrain(JSONObject obj) throws JSONException {
    text = ArraySearch.getString(obj, "text");
    // The table only builds trains for records that have a non-null "info", so this lookup is
    // expected to find it.
    trainInfo = new CrwsTrains$CrwsTrainInfo(ArraySearch.getJsonObject(obj, "info"));
    owner = ArraySearch.getString(obj, "owner");
    // Unlike the opt* reads, getString throws JSONException when "dateTime" is missing, and that
    // aborts parsing of the whole table.
    dateTime = DateTime.parse(obj.getString("dateTime"), MapRouteUtils.PRAGUE_DATE_TIME_FORMAT);
    blink = obj.optBoolean("blink");
    delay = obj.optInt("delay");
    delayText = ArraySearch.getString(obj, "delayTxt");
    fromTable = obj.optBoolean("fromTable");
    delayQuery = ArraySearch.getString(obj, "delayQuery");
    destination = ArraySearch.getString(obj, "destination");

    // directions are collected into a growing array before being wrapped as a list
    ig.d(4, "initialCapacity");
    Object[] directionItems = new Object[4];
    // An empty "direction" array gives an empty list.
    JSONArray directionArr = ArraySearch.getJsonArray(obj, "direction");
    int directionCount = 0;
    for (int i = 0; i < directionArr.length(); i++) {
      String direction = directionArr.getString(i);
      int newCount = directionCount + 1;
      if (directionItems.length < newCount) {
        directionItems = Arrays.copyOf(directionItems, h71.b.a(directionItems.length, newCount));
      }
      directionItems[directionCount] = direction;
      directionCount = newCount;
    }

    directions = j71.k(directionCount, directionItems);
    stand = ArraySearch.getString(obj, "stand");
    track = ArraySearch.getString(obj, "track");
    idsLine = ArraySearch.getString(obj, "idsLine");
    flags = obj.optInt("flags");
    // An absent "key" or "station" reads as 0, so 0 cannot be told apart from a missing value.
    key = obj.optLong("key");
    station = obj.optInt("station");
  }

  @Override
  public final void save(PrimitiveWriter output, int version) {
    BarcodeEncoder writer = (BarcodeEncoder) output;
    writer.writeString(text);
    trainInfo.save(writer, version);
    writer.writeString(owner);
    writer.writeDateTime(dateTime);
    writer.writeBoolean(blink);
    writer.write(delay);
    writer.writeString(delayText);
    writer.writeBoolean(fromTable);
    writer.writeString(delayQuery);
    writer.writeString(destination);
    // Directions are written as a count followed by each string. The constructor reads them back
    // with readStringList, so the two must stay in step.
    writer.write(directions.size());
    Iterator iterator = directions.iterator();
    while (iterator.hasNext()) {
      writer.writeString((String) iterator.next());
    }
    writer.writeString(stand);
    writer.writeString(track);
    writer.writeString(idsLine);
    writer.write(flags);
    writer.writeLong(key);
    writer.write(station);
  }

  /**
   * Reads fields in exactly the order save() writes them. trainInfo is nested between text and
   * owner.
   */
  public CrwsDepartures$CrwsDepartureTrain(PrimitiveDataInput input) {
    ParcelReader reader = (ParcelReader) input;
    text = reader.readString();
    trainInfo = CrwsTrains$CrwsTrainInfo.CREATOR.fromReader(reader);
    owner = reader.readString();
    dateTime = reader.readDateTime();
    blink = reader.readBoolean();
    delay = reader.readInt();
    delayText = reader.readString();
    fromTable = reader.readBoolean();
    delayQuery = reader.readString();
    destination = reader.readString();
    directions = reader.readStringList();
    stand = reader.readString();
    track = reader.readString();
    idsLine = reader.readString();
    flags = reader.readInt();
    key = reader.readLong();
    station = reader.readInt();
  }
}
