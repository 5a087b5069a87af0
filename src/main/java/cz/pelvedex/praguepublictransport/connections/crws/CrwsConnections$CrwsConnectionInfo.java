package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$ApiParcelable;
import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$IApiParcelable;
import cz.pelvedex.praguepublictransport.models.CrwsStartEndWalkSegment;
import cz.pelvedex.praguepublictransport.models.RecommendedProducts;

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
import unnamed.HeaderValueFormatter;
import unnamed.ImmutableCollection;
import unnamed.ImmutableList2;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.RegularImmutableList;

/**
 * Parsed connection: its trains, prices and remarks, plus values derived from them (restrictions,
 * legend, validityStatus). recommendedProducts, the walk segments and anyTrainCache are neither
 * read from JSON nor parcelled, so every constructor leaves them at their defaults.
 */
public class CrwsConnections$CrwsConnectionInfo extends ApiBase$ApiParcelable {

  public final String combinationId;
  public final int connectionId;

  public final String distance;

  public final String timeLength;

  public final String price;

  public final RegularImmutableList prices;

  public final CrwsTrains$CrwsRemarksInfo remarks;

  public final RegularImmutableList trains;

  public final String priceText;

  public final RegularImmutableList restrictions;

  public RecommendedProducts recommendedProducts = null;

  public final ImmutableList2<CrwsTrains$CrwsLegend> legend;

  public CrwsStartEndWalkSegment startWalkSegment = null;

  public CrwsStartEndWalkSegment endWalkSegment = null;

  public final int validityStatus;
  /**
   * Tri-state cache for hasFlaggedTrain: -1 not computed yet, 0 false, 1 true. It is not
   * parcelled, so a restored instance computes it again.
   */
  public int anyTrainCache = -1;

  public CrwsConnections$CrwsConnectionInfo(JSONObject json) throws JSONException {
    this.combinationId = ArraySearch.getString(json, "combId");
    this.connectionId = json.optInt("id");
    this.distance = ArraySearch.getString(json, "distance");
    this.timeLength = ArraySearch.getString(json, "timeLength");
    this.price = ArraySearch.getString(json, "price");

    // Growable array that starts with 4 slots. expandedCapacity enlarges it only when the next
    // item would not fit, and asImmutableList keeps just the first priceCount entries. An empty
    // "prices" array gives an empty list.
    HeaderValueFormatter.checkNonnegative(4, "initialCapacity");
    Object[] priceItems = new Object[4];
    int priceCount = 0;
    JSONArray pricesArr = ArraySearch.getArray(json, "prices");
    for (int i = 0; i < pricesArr.length(); i++) {
      CrwsConnections$CrwsPriceInfo info = new CrwsConnections$CrwsPriceInfo(pricesArr.getJSONObject(i));
      if (priceItems.length < priceCount + 1) {
        priceItems = Arrays.copyOf(priceItems, ImmutableCollection.Builder.expandedCapacity(priceItems.length, priceCount + 1));
      }
      priceItems[priceCount++] = info;
    }
    this.prices = ImmutableList2.asImmutableList(priceCount, priceItems);

    this.remarks = new CrwsTrains$CrwsRemarksInfo(ArraySearch.getObject(json, "remarks"));

    HeaderValueFormatter.checkNonnegative(4, "initialCapacity");
    Object[] trainItems = new Object[4];
    int trainCount = 0;
    JSONArray trainsArr = ArraySearch.getArray(json, "trains");
    for (int i = 0; i < trainsArr.length(); i++) {
      CrwsConnections$CrwsConnectionTrainInfo info = new CrwsConnections$CrwsConnectionTrainInfo(trainsArr.getJSONObject(i), false);
      if (trainItems.length < trainCount + 1) {
        trainItems = Arrays.copyOf(trainItems, ImmutableCollection.Builder.expandedCapacity(trainItems.length, trainCount + 1));
      }
      trainItems[trainCount++] = info;
    }
    this.trains = ImmutableList2.asImmutableList(trainCount, trainItems);

    this.priceText = ArraySearch.getString(json, "priceText");

    // Remarks are split here: type 8388608 only sets containsChangeText, and every other type
    // becomes a restriction unless fromRemarkInfo returns null.
    boolean containsChangeText = false;
    HeaderValueFormatter.checkNonnegative(4, "initialCapacity");
    Object[] restrictionItems = new Object[4];
    int restrictionCount = 0;
    for (Object remarkItem : this.remarks.remarks) {
      CrwsTrains$CrwsRemarkInfo remark = (CrwsTrains$CrwsRemarkInfo) remarkItem;
      if (remark.type == 8388608) {
        containsChangeText = true;
      } else {
        CrwsRestrictions$CrwsRestriction restriction = CrwsRestrictions$CrwsRestriction.fromRemarkInfo(remark);
        if (restriction != null) {
          if (restrictionItems.length < restrictionCount + 1) {
            restrictionItems = Arrays.copyOf(restrictionItems, ImmutableCollection.Builder.expandedCapacity(restrictionItems.length, restrictionCount + 1));
          }
          restrictionItems[restrictionCount++] = restriction;
        }
      }
    }
    this.restrictions = ImmutableList2.asImmutableList(restrictionCount, restrictionItems);

    // Build legend
    HashSet<CrwsTrains$CrwsLegend> legendSet = new HashSet<>();
    // The set drops legends that several trains share. Each train adds only the legends for its
    // fromIndex..toIndex span.
    for (Object trainItem : this.trains) {
      CrwsConnections$CrwsConnectionTrainInfo train = (CrwsConnections$CrwsConnectionTrainInfo) trainItem;
      train.trainData.addLegends(legendSet, train.fromIndex, train.toIndex, true);
    }
    ArrayList<CrwsTrains$CrwsLegend> legendList = new ArrayList<>(legendSet);
    // The HashSet has no stable order, so sorting fixes one. CrwsLegend must be Comparable for
    // this call.
    Collections.sort(legendList);
    this.legend = ImmutableList2.copyOf(legendList);

    // Status 0 means no remark had type 8388608. With such a remark and an empty train list the
    // loop never runs, so the status stays 1.
    if (!containsChangeText) {
      this.validityStatus = 0;
    } else {
      // 1 when every current train carries the special fixed code, otherwise 2
      int status = 1;
      for (Object trainItem : this.trains) {
        CrwsTrains$CrwsTrainInfo trainInfo = ((CrwsConnections$CrwsConnectionTrainInfo) trainItem).getCurrentTrain().trainData.trainInfo;
        int specialState = trainInfo.specialTractionState;
        // specialTractionState is stored on the train data, so resolving it here caches it for
        // every later reader. A negative value means unresolved, and afterwards it is always 1 or
        // 0.
        if (specialState < 0) {
          // resolve the cached flag lazily from the fixed codes
          for (Object codeItem : trainInfo.fixedCodes) {
            if (((CrwsTrains$CrwsFixedCodeInfo) codeItem).code.equals("\u011b")) {
              trainInfo.specialTractionState = 1;
              break;
            }
          }
          specialState = trainInfo.specialTractionState;
          if (specialState < 0) {
            trainInfo.specialTractionState = 0;
            specialState = 0;
          }
        }
        if (specialState != 1) {
          status = 2;
          break;
        }
      }
      validityStatus = status;
    }
  }

  /**
   * Requires a non-empty train list, because get(0) throws otherwise. The other three first/last
   * accessors have the same precondition.
   */
  public final DateTime getDepartureTime() {
    return ((CrwsConnections$CrwsConnectionTrainInfo) this.trains.get(0)).startTime;
  }

  public final DateTime getArrivalTime() {
    return ((CrwsConnections$CrwsConnectionTrainInfo) this.trains.get(this.trains.size() - 1)).endTime;
  }

  public final CrwsTrains$CrwsTrainRouteInfo getFirstTrainRoute() {
    return ((CrwsConnections$CrwsConnectionTrainInfo) trains.get(0)).getFromRoute();
  }

  public final CrwsTrains$CrwsTrainRouteInfo getLastTrainRoute() {
    return ((CrwsConnections$CrwsConnectionTrainInfo) trains.get(trains.size() - 1)).getToRoute();
  }

  /**
   * Returns the text of the first remark of type 16777216, or null when there is none.
   */
  public final String getRemarkText() {
    for (Object remarkItem : remarks.remarks) {
      CrwsTrains$CrwsRemarkInfo remark = (CrwsTrains$CrwsRemarkInfo) remarkItem;
      if (remark.type == 16777216) {
        return remark.text;
      }
    }
    return null;
  }

  /**
   * The answer is computed once. Later changes to which train is current do not refresh it.
   */
  public final boolean hasFlaggedTrain() {
    if (anyTrainCache == -1) {
      anyTrainCache = 0;
      for (Object trainItem : trains) {
        CrwsConnections$CrwsConnectionTrainInfo train = (CrwsConnections$CrwsConnectionTrainInfo) trainItem;
        if (train.getCurrentTrain().trainData.trainInfo.hasZoneCode()) {
          anyTrainCache = 1;
          break;
        }
      }
    }
    return anyTrainCache == 1;
  }

  @Override
  public final int getViewType() {
    return 1;
  }

  @Override
  public final void save (PrimitiveWriter parcel, int flags) {
    BarcodeEncoder parcel2 = (BarcodeEncoder) parcel;
    parcel2.writeString(combinationId);
    parcel2.write(connectionId);
    parcel2.writeString(distance);
    parcel2.writeString(timeLength);
    parcel2.writeString(price);
    parcel2.writeParcelableList(flags, prices);
    remarks.save(parcel2, flags);
    parcel2.writeParcelableList(flags, trains);
    parcel2.writeString(priceText);
    // Restrictions are written as a count followed by each item. The parcel constructor reads them
    // back with readParcelableArray, so both sides must change together.
    parcel2.write(restrictions.size());
    for (Object item : restrictions) {
      parcel2.writeParcelable((ApiBase$IApiParcelable) item, flags);
    }
    parcel2.writeParcelableList(flags, legend);
    parcel2.write(validityStatus);
  }

  public static final ParcelCreator<CrwsConnections$CrwsConnectionInfo> CREATOR = new ParcelCreator<CrwsConnections$CrwsConnectionInfo>() {
    @Override
    public CrwsConnections$CrwsConnectionInfo fromReader (PrimitiveDataInput parcel) {
      return new CrwsConnections$CrwsConnectionInfo(parcel);
    }
    @Override
    public CrwsConnections$CrwsConnectionInfo[] newArray (int size) {
      return new CrwsConnections$CrwsConnectionInfo[size];
    }
  };

  @Override
  public final Object clone() throws CloneNotSupportedException {
    try {
      return new CrwsConnections$CrwsConnectionInfo(this.toJson());
    } catch (JSONException e) {
      return null;
    }
  }

  public CrwsConnections$CrwsConnectionInfo(PrimitiveDataInput parcel) {
    ParcelReader reader = (ParcelReader) parcel;
    this.combinationId = reader.readString();
    this.connectionId = reader.readInt();
    this.distance = reader.readString();
    this.timeLength = reader.readString();
    this.price = reader.readString();
    this.prices = reader.readParcelableList(CrwsConnections$CrwsPriceInfo.CREATOR);
    this.remarks = (CrwsTrains$CrwsRemarksInfo) CrwsTrains$CrwsRemarksInfo.CREATOR.fromReader(reader);
    this.trains = reader.readParcelableList(CrwsConnections$CrwsConnectionTrainInfo.CREATOR);
    this.priceText = reader.readString();
    this.restrictions = reader.readParcelableArray();
    this.legend = reader.readParcelableList(CrwsTrains$CrwsLegend.CREATOR);
    this.validityStatus = reader.readInt();
  }

  /**
   * Writes only the source fields. Restrictions, legend and validityStatus are left out because
   * the JSON constructor derives them again.
   */
  public final JSONObject toJson() throws JSONException {
    JSONObject result = new JSONObject();

    result.put("combId", combinationId);
    result.put("id", connectionId);
    result.put("distance", distance);
    result.put("timeLength", timeLength);
    result.put("price", price);

    JSONArray jsonArray = new JSONArray();
    for (Object priceItem : prices) {
      CrwsConnections$CrwsPriceInfo info = (CrwsConnections$CrwsPriceInfo) priceItem;
      JSONObject priceJson = new JSONObject();
      priceJson.put("reduction", info.reduction);
      priceJson.put("status", info.status);
      priceJson.put("price", info.price);
      JSONArray sectionsJson = new JSONArray();
      for (Object sectionItem : info.sections) {
        CrwsConnections$CrwsSectionPriceInfo section = (CrwsConnections$CrwsSectionPriceInfo) sectionItem;
        JSONObject sectionJson = new JSONObject();
        sectionJson.put("station1", section.station1);
        sectionJson.put("station2", section.station2);
        JSONArray subsectionsJson = new JSONArray();
        for (Object subsectionItem : section.prices) {
          CrwsConnections$CrwsSubsectionPriceInfo subsection = (CrwsConnections$CrwsSubsectionPriceInfo) subsectionItem;
          JSONObject subsectionJson = new JSONObject();
          subsectionJson.put("price", subsection.price);
          subsectionJson.put("priceDest", subsection.priceDest);
          subsectionJson.put("priceInfo", subsection.priceInfo);
          subsectionsJson.put(subsectionJson);
        }
        sectionJson.put("prices", subsectionsJson);
        sectionsJson.put(sectionJson);
      }
      priceJson.put("sections", sectionsJson);
      jsonArray.put(priceJson);
    }
    result.put("prices", jsonArray);

    result.put("remarks", this.remarks.toJson());

    jsonArray = new JSONArray();
    for (Object trainItem : this.trains) {
      jsonArray.put(((CrwsConnections$CrwsConnectionTrainInfo) trainItem).toJson());
    }
    result.put("trains", jsonArray);

    result.put("priceText", priceText);

    return result;
  }
}
