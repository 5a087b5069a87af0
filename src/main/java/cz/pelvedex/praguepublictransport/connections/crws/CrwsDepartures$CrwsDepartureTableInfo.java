package cz.pelvedex.praguepublictransport.connections.crws;

import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$ApiParcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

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
import unnamed.TimeFormatter;
import unnamed.h71;
import unnamed.ig;
import unnamed.j71;
import unnamed.l0;
import unnamed.pm2;

/**
 * A departure table built either from a CRWS JSON reply or from a parcel. The parcel layout is the
 * field order in save(), and the reading constructor must follow that same order.
 */
public class CrwsDepartures$CrwsDepartureTableInfo extends ApiBase$ApiParcelable {
  public static final ParcelCreator<CrwsDepartures$CrwsDepartureTableInfo> CREATOR = new ParcelCreator<CrwsDepartures$CrwsDepartureTableInfo>() {
    @Override
    public CrwsDepartures$CrwsDepartureTableInfo fromReader(PrimitiveDataInput input) {
      return new CrwsDepartures$CrwsDepartureTableInfo(input);
    }

    @Override
    public CrwsDepartures$CrwsDepartureTableInfo[] newArray(int size) {
      return new CrwsDepartures$CrwsDepartureTableInfo[size];
    }
  };

  public final String combId;
  public final int result;
  public final int flags;

  public final DateTime referenceTime;
  public final CrwsPlaces$CrwsObjectsInfo fromObjects;
  public final pm2 trains; // records
  public final int addedCount; // countAdded
  public final j71<CrwsTrains$CrwsLegend> legends;

  public CrwsDepartures$CrwsDepartureTableInfo(JSONObject obj) throws JSONException {
    combId = ArraySearch.getString(obj, "combId");
    result = obj.optInt("result");
    flags = obj.optInt("flags");
    String ref = ArraySearch.getString(obj, "ref");
    // A missing or empty "ref" becomes TimeFormatter.EPOCH instead of being passed to the parser.
    if (TextUtils.isEmpty(ref)) {
      referenceTime = TimeFormatter.EPOCH;
    } else {
      referenceTime = DateTime.parse(ref, MapRouteUtils.PRAGUE_DATE_TIME_SECONDS_FORMAT);
    }
    fromObjects = new CrwsPlaces$CrwsObjectsInfo(ArraySearch.getJsonObject(obj, "fromObjects"));

    // records without "info" are skipped; the rest are collected into a growing array
    ig.d(4, "initialCapacity");
    Object[] trainItems = new Object[4];
    JSONArray recordsArr = ArraySearch.getJsonArray(obj, "records");
    int trainCount = 0;
    for (int i = 0; i < recordsArr.length(); i++) {
      JSONObject trainObj = recordsArr.getJSONObject(i);
      // isNull is true both for an absent key and for JSON null. Such records are dropped because
      // the train constructor requires an "info" object.
      if (!trainObj.isNull("info")) {
        CrwsDepartures$CrwsDepartureTrain train = new CrwsDepartures$CrwsDepartureTrain(recordsArr.getJSONObject(i));
        int newCount = trainCount + 1;
        // The array is only copied when it is full, so the count, not the array length, tells how
        // many trains there are.
        if (trainItems.length < newCount) {
          trainItems = Arrays.copyOf(trainItems, h71.b.a(trainItems.length, newCount));
        }
        trainItems[trainCount] = train;
        trainCount = newCount;
      }
    }

    trains = j71.k(trainCount, trainItems);
    addedCount = obj.optInt("countAdded");

    // The HashSet keeps each legend once even when many trains share it. Sorting afterwards fixes
    // the order, so it does not depend on hash iteration.
    HashSet<CrwsTrains$CrwsLegend> legendSet = new HashSet<>();
    l0 trainIterator = trains.listIterator(0);
    while (trainIterator.hasNext()) {
      l0 codeIterator = ((CrwsDepartures$CrwsDepartureTrain) trainIterator.next()).trainInfo.fixedCodes.listIterator(0);
      while (codeIterator.hasNext()) {
        ((CrwsTrains$CrwsFixedCodeInfo) codeIterator.next()).addLegend(legendSet);
      }
    }
    ArrayList<CrwsTrains$CrwsLegend> legendList = new ArrayList<>(legendSet);
    Collections.sort(legendList);
    legends = j71.l(legendList);
  }

  @Override
  public final void save(PrimitiveWriter output, int version) {
    BarcodeEncoder writer = (BarcodeEncoder) output;
    writer.writeString(combId);
    writer.write(result);
    writer.write(flags);
    writer.writeDateTime(referenceTime);
    fromObjects.save(writer, version);
    writer.writeParcelableList(version, trains);
    writer.write(addedCount);
    writer.writeParcelableList(version, legends);
  }

  public CrwsDepartures$CrwsDepartureTableInfo(PrimitiveDataInput input) {
    ParcelReader reader = (ParcelReader) input;
    combId = reader.readString();
    result = reader.readInt();
    flags = reader.readInt();
    referenceTime = reader.readDateTime();
    fromObjects = CrwsPlaces$CrwsObjectsInfo.CREATOR.fromReader(reader);
    trains = reader.readParcelableList(CrwsDepartures$CrwsDepartureTrain.CREATOR);
    addedCount = reader.readInt();
    legends = reader.readParcelableList(CrwsTrains$CrwsLegend.CREATOR);
  }
}
