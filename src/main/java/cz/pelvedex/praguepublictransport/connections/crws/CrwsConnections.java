/*
 * Models and requests for finding public-transport connections through the CRWS service and
 * showing their rides in lists, details and on the map. Each Param builds URL path segments and
 * query parameters, and the search also a POST body; createResult or createErrorResult then wraps
 * a JSON reply or a task error in the matching Result, which parses its payload only while
 * isValidResult() holds. Parsed data nests: a search yields CrwsSearchConnectionInfo with a
 * CrwsConnectionListInfo, whose CrwsConnectionInfo entries hold CrwsConnectionTrainInfo rides,
 * prices and remarks. Every type is parcelled by save() and a reading constructor that must read
 * the same fields in the same order, mostly through the BaseParcelWriter and ParcelReader casts.
 * Some objects also carry mutable selections and caches, and save() leaves some of these out.
 */
package cz.pelvedex.praguepublictransport.connections.crws;

import com.google.common.collect.ImmutableList;

import android.text.TextUtils;

import cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase;
import cz.pelvedex.praguepublictransport.connections.lib.location.LocPoint;
import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors;
import cz.pelvedex.praguepublictransport.models.CrwsStartEndWalkSegment;
import cz.pelvedex.praguepublictransport.models.PlaceObject;
import cz.pelvedex.praguepublictransport.models.RecommendedProducts;


import java.util.Iterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.ArraySearch;
import unnamed.BaseParcelWriter;
import unnamed.DateTimeComparator;
import unnamed.MapRouteUtils;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.ListTransformer;
import unnamed.TaskContext;
import unnamed.TicketInfo;
import unnamed.TimeFormatter;
import unnamed.TrainQueryParams;

public class CrwsConnections {

/**
 * One found connection: summary strings, prices, remarks and its rides, plus values worked out
 * while parsing JSON (restrictions, legend, validityStatus) and fields that other code sets later.
 * The parcel form stores the worked-out values as they are; the JSON form from toJson stores only
 * source fields, and the JSON constructor derives the rest again.
 */
public static class CrwsConnectionInfo extends ApiBase.ApiParcelable {

  public final String combinationId;
  public final int connectionId;

  public final String distance;

  public final String timeLength;

  public final String price;

  /**
   * Price variants for the whole connection, one CrwsPriceInfo each, in reply order.
   */
  public final ImmutableList<CrwsConnections.CrwsPriceInfo> prices;

  public final CrwsTrains.CrwsRemarksInfo remarks;

  /**
   * The rides of the connection in travel order; the first and the last give the departure and
   * arrival getters.
   */
  public final ImmutableList<CrwsConnections.CrwsConnectionTrainInfo> trains;

  public final String priceText;

  /**
   * Built from the remarks in the JSON constructor; remarks that fromRemarkInfo maps to null are
   * left out.
   */
  public final ImmutableList<CrwsRestrictions.CrwsRestriction> restrictions;

  /**
   * Set by other code after construction; neither save nor toJson writes it, so a parcelled or
   * cloned copy starts with null here, as with the two walk segments below.
   */
  public RecommendedProducts recommendedProducts = null;
  /** The real-time delays loaded for its rides; dropped when the results are shown again. */
  public Object delayData;

  /**
   * Legends of all rides, one copy each, in sorted order.
   */
  public final ImmutableList<CrwsTrains.CrwsLegend> legend;

  public CrwsStartEndWalkSegment startWalkSegment = null;

  public CrwsStartEndWalkSegment endWalkSegment = null;

  /**
   * 0 when no remark has type 8388608; otherwise 1 or 2, worked out at the end of the JSON
   * constructor.
   */
  public final int validityStatus;
  /**
   * Tri-state cache for hasFlaggedTrain: -1 not computed, 0 no, 1 yes. The initializer runs for
   * every constructor and save does not write it, so each new or restored instance starts at -1.
   */
  public int anyTrainCache = -1;

  /**
   * Parses one connection from the reply. Order matters: remarks must be parsed before
   * restrictions, and trains before the legend and validityStatus, because those are derived from
   * them.
   */
  public CrwsConnectionInfo(JSONObject json) throws JSONException {
    this.combinationId = ArraySearch.getString(json, "combId");
    this.connectionId = json.optInt("id");
    this.distance = ArraySearch.getString(json, "distance");
    this.timeLength = ArraySearch.getString(json, "timeLength");
    this.price = ArraySearch.getString(json, "price");

    // An empty "prices" array gives an empty list.
    ImmutableList.Builder<CrwsConnections.CrwsPriceInfo> priceItems = ImmutableList.builder();
    JSONArray pricesArr = ArraySearch.getArray(json, "prices");
    for (int i = 0; i < pricesArr.length(); i++) {
      CrwsConnections.CrwsPriceInfo info = new CrwsConnections.CrwsPriceInfo(pricesArr.getJSONObject(i));
      priceItems.add(info);
    }
    this.prices = priceItems.build();

    this.remarks = new CrwsTrains.CrwsRemarksInfo(ArraySearch.getObject(json, "remarks"));

    ImmutableList.Builder<CrwsConnections.CrwsConnectionTrainInfo> trainItems = ImmutableList.builder();
    JSONArray trainsArr = ArraySearch.getArray(json, "trains");
    for (int i = 0; i < trainsArr.length(); i++) {
      // Top-level rides are parsed with child false; their nested alternatives get child true
      // inside CrwsConnectionTrainInfo.
      CrwsConnections.CrwsConnectionTrainInfo info = new CrwsConnections.CrwsConnectionTrainInfo(trainsArr.getJSONObject(i), false);
      trainItems.add(info);
    }
    this.trains = trainItems.build();

    this.priceText = ArraySearch.getString(json, "priceText");

    boolean containsChangeText = false;
    ImmutableList.Builder<CrwsRestrictions.CrwsRestriction> restrictionItems = ImmutableList.builder();
    // Remarks of type 8388608 only set containsChangeText and never become restrictions; every
    // other remark is offered to fromRemarkInfo and kept when it returns one.
    for (Object remarkItem : this.remarks.remarks) {
      CrwsTrains.CrwsRemarkInfo remark = (CrwsTrains.CrwsRemarkInfo) remarkItem;
      if (remark.type == 8388608) {
        containsChangeText = true;
      } else {
        CrwsRestrictions.CrwsRestriction restriction = CrwsRestrictions.CrwsRestriction.fromRemarkInfo(remark);
        if (restriction != null) {
          restrictionItems.add(restriction);
        }
      }
    }
    this.restrictions = restrictionItems.build();

    // Build legend
    HashSet<CrwsTrains.CrwsLegend> legendSet = new HashSet<>();
    // Each ride adds the legends for its own stop range, passing its fromIndex and toIndex; the
    // set keeps one copy of a legend shared by several rides.
    for (Object trainItem : this.trains) {
      CrwsConnections.CrwsConnectionTrainInfo train = (CrwsConnections.CrwsConnectionTrainInfo) trainItem;
      train.trainData.collectLegends(legendSet, train.fromIndex, train.toIndex, true);
    }
    // HashSet order is not defined, so the list is sorted by CrwsLegend's natural order to give a
    // stable legend.
    ArrayList<CrwsTrains.CrwsLegend> legendList = new ArrayList<>(legendSet);
    Collections.sort(legendList);
    this.legend = ImmutableList.copyOf(legendList);

    // With no change remark the status is 0. Otherwise the loop starts at 1 and drops to 2 at the
    // first ride whose current train resolves to 0; with no rides at all the status stays 1. E.g.
    // three rides resolving to 1, 0, 1 stop at the second and give 2.
    if (!containsChangeText) {
      this.validityStatus = 0;
    } else {
      // 1 when every current train carries the special fixed code, otherwise 2
      int status = 1;
      for (Object trainItem : this.trains) {
        // getCurrentTrain() follows the ride's selectedTrainIndex from the reply, so the chosen
        // alternative decides, not the ride as listed.
        CrwsTrains.CrwsTrainInfo trainInfo = ((CrwsConnections.CrwsConnectionTrainInfo) trainItem).getCurrentTrain().trainData.info;
        int specialState = trainInfo.specialTractionState;
        // A negative specialTractionState means not yet resolved. The scan stores 1 or 0 back into
        // the train info, so later reads of that same object skip the scan.
        if (specialState < 0) {
          // resolve the cached flag lazily from the fixed codes
          for (Object codeItem : trainInfo.fixedCodes) {
            if (((CrwsTrains.CrwsFixedCodeInfo) codeItem).text.equals("\u011b")) {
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
   * The first ride's own startTime, not its selected alternative's. trains must be non-empty: on
   * an empty list ImmutableList.get throws IndexOutOfBoundsException. getArrivalTime has the same
   * rule for the last ride's endTime.
   */
  public final DateTime getDepartureTime() {
    return ((CrwsConnections.CrwsConnectionTrainInfo) this.trains.get(0)).startTime;
  }

  public final DateTime getArrivalTime() {
    return ((CrwsConnections.CrwsConnectionTrainInfo) this.trains.get(this.trains.size() - 1)).endTime;
  }

  /**
   * Route entry at the first ride's fromIndex; getLastTrainRoute takes the last ride's toIndex
   * entry. Both read the ride's own trainData.
   */
  public final CrwsTrains.CrwsTrainRouteInfo getFirstTrainRoute() {
    return ((CrwsConnections.CrwsConnectionTrainInfo) trains.get(0)).getFromRoute();
  }

  public final CrwsTrains.CrwsTrainRouteInfo getLastTrainRoute() {
    return ((CrwsConnections.CrwsConnectionTrainInfo) trains.get(trains.size() - 1)).getToRoute();
  }

  /**
   * First remark of type 16777216 in remark order, or null when there is none.
   */
  public final String getRemarkText() {
    for (Object remarkItem : remarks.remarks) {
      CrwsTrains.CrwsRemarkInfo remark = (CrwsTrains.CrwsRemarkInfo) remarkItem;
      if (remark.type == 16777216) {
        return remark.text;
      }
    }
    return null;
  }

  /**
   * Computed on first call from the current train of each ride, stopping at the first whose info
   * reports hasZoneCode(), then served from anyTrainCache. Later changes to a ride's selection do
   * not change the answer unless anyTrainCache is set back to -1.
   */
  public final boolean hasFlaggedTrain() {
    if (anyTrainCache == -1) {
      anyTrainCache = 0;
      for (Object trainItem : trains) {
        CrwsConnections.CrwsConnectionTrainInfo train = (CrwsConnections.CrwsConnectionTrainInfo) trainItem;
        if (train.getCurrentTrain().trainData.info.hasZoneCode()) {
          anyTrainCache = 1;
          break;
        }
      }
    }
    return anyTrainCache == 1;
  }

  public final int getViewType() {
    return 1;
  }

  /**
   * Writes the parsed and derived fields in the order the reading constructor reads them.
   * Restrictions go out as a count followed by each item through writeParcelable, the form
   * readParcelableArray reads back. recommendedProducts, delayData, the walk segments and
   * anyTrainCache are not written.
   */
  @Override
  public final void save (PrimitiveWriter parcel, int flags) {
    BaseParcelWriter parcel2 = (BaseParcelWriter) parcel;
    parcel2.writeString(combinationId);
    parcel2.write(connectionId);
    parcel2.writeString(distance);
    parcel2.writeString(timeLength);
    parcel2.writeString(price);
    parcel2.writeParcelableList(flags, prices);
    remarks.save(parcel2, flags);
    parcel2.writeParcelableList(flags, trains);
    parcel2.writeString(priceText);
    parcel2.write(restrictions.size());
    for (Object item : restrictions) {
      parcel2.writeParcelable((ApiBase.IApiParcelable) item, flags);
    }
    parcel2.writeParcelableList(flags, legend);
    parcel2.write(validityStatus);
  }

  public static final ParcelCreator<CrwsConnections.CrwsConnectionInfo> CREATOR = new ParcelCreator<CrwsConnections.CrwsConnectionInfo>() {
    @Override
    public CrwsConnections.CrwsConnectionInfo fromReader (PrimitiveDataInput parcel) {
      return new CrwsConnections.CrwsConnectionInfo(parcel);
    }
    @Override
    public CrwsConnections.CrwsConnectionInfo[] newArray (int size) {
      return new CrwsConnections.CrwsConnectionInfo[size];
    }
  };

  /**
   * Copies by writing toJson and parsing it again, so the copy gets freshly parsed rides, prices
   * and remarks, re-derived restrictions, legend and validityStatus, and unset UI fields. A
   * JSONException during the round trip makes it return null.
   */
  @Override
  public final Object clone() throws CloneNotSupportedException {
    try {
      return new CrwsConnections.CrwsConnectionInfo(this.toJson());
    } catch (JSONException e) {
      return null;
    }
  }

  /**
   * Takes the derived fields from the parcel instead of deriving them again; the input must be a
   * ParcelReader.
   */
  public CrwsConnectionInfo(PrimitiveDataInput parcel) {
    ParcelReader reader = (ParcelReader) parcel;
    this.combinationId = reader.readString();
    this.connectionId = reader.readInt();
    this.distance = reader.readString();
    this.timeLength = reader.readString();
    this.price = reader.readString();
    this.prices = reader.readParcelableList(CrwsConnections.CrwsPriceInfo.CREATOR);
    this.remarks = (CrwsTrains.CrwsRemarksInfo) CrwsTrains.CrwsRemarksInfo.CREATOR.fromReader(reader);
    this.trains = reader.readParcelableList(CrwsConnections.CrwsConnectionTrainInfo.CREATOR);
    this.priceText = reader.readString();
    // Pairs with the count-then-writeParcelable form that save uses for restrictions.
    this.restrictions = reader.readParcelableArray();
    this.legend = reader.readParcelableList(CrwsTrains.CrwsLegend.CREATOR);
    this.validityStatus = reader.readInt();
  }

  /**
   * Rebuilds the reply form the JSON constructor reads, using the same keys for the summary,
   * prices, remarks and trains. Restrictions, legend and validityStatus are left out, since
   * parsing derives them again.
   */
  public final JSONObject toJson() throws JSONException {
    JSONObject result = new JSONObject();

    result.put("combId", combinationId);
    result.put("id", connectionId);
    result.put("distance", distance);
    result.put("timeLength", timeLength);
    result.put("price", price);

    // Each price nests price, sections and subsection prices under the keys CrwsPriceInfo,
    // CrwsSectionPriceInfo and CrwsSubsectionPriceInfo read; a subsection's priceValue goes out
    // under price.
    JSONArray jsonArray = new JSONArray();
    for (Object priceItem : prices) {
      CrwsConnections.CrwsPriceInfo info = (CrwsConnections.CrwsPriceInfo) priceItem;
      JSONObject priceJson = new JSONObject();
      priceJson.put("reduction", info.reduction);
      priceJson.put("status", info.status);
      priceJson.put("price", info.price);
      JSONArray sectionsJson = new JSONArray();
      for (Object sectionItem : info.sections) {
        CrwsConnections.CrwsSectionPriceInfo section = (CrwsConnections.CrwsSectionPriceInfo) sectionItem;
        JSONObject sectionJson = new JSONObject();
        sectionJson.put("station1", section.fromStation);
        sectionJson.put("station2", section.toStation);
        JSONArray subsectionsJson = new JSONArray();
        for (Object subsectionItem : section.prices) {
          CrwsConnections.CrwsSubsectionPriceInfo subsection = (CrwsConnections.CrwsSubsectionPriceInfo) subsectionItem;
          JSONObject subsectionJson = new JSONObject();
          subsectionJson.put("price", subsection.priceValue);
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

    // Each ride writes itself through its own toJson, alternatives included.
    jsonArray = new JSONArray();
    for (Object trainItem : this.trains) {
      jsonArray.put(((CrwsConnections.CrwsConnectionTrainInfo) trainItem).toJson());
    }
    result.put("trains", jsonArray);

    result.put("priceText", priceText);

    return result;
  }
}


/**
 * A page of connections: the paging flags, the destination city text, the connection entries and a
 * legend of fixed codes.
 */
public static class CrwsConnectionListInfo extends ApiBase.ApiParcelable {

  public final boolean allowPrev;
  public final boolean allowNext;

  public final String destCity;

  public final ImmutableList<CrwsConnections.CrwsConnectionInfo> connections;

  public final ImmutableList<CrwsTrains.CrwsFixedCodeInfo> legend;

  public CrwsConnectionListInfo(JSONObject json) throws JSONException {
    // optBoolean yields false for a missing key, so a reply without a flag reads as false.
    this.allowPrev = json.optBoolean("allowPrev");
    this.allowNext = json.optBoolean("allowNext");
    this.destCity = ArraySearch.getString(json, "destCity");

    // Each connection parses its own trains and prices, so one malformed entry throws
    // JSONException for the whole list.
    ImmutableList.Builder<CrwsConnections.CrwsConnectionInfo> connectionItems = ImmutableList.builder();
    JSONArray connectionsArr = ArraySearch.getArray(json, "connections");
    for (int i = 0; i < connectionsArr.length(); i++) {
      CrwsConnections.CrwsConnectionInfo info = new CrwsConnections.CrwsConnectionInfo(connectionsArr.getJSONObject(i));
      connectionItems.add(info);
    }
    this.connections = connectionItems.build();

    // Legend entries come from the page's own legend array, separate from the legends each
    // connection derives from its rides.
    ImmutableList.Builder<CrwsTrains.CrwsFixedCodeInfo> legendItems = ImmutableList.builder();
    JSONArray legendArr = ArraySearch.getArray(json, "legend");
    for (int i = 0; i < legendArr.length(); i++) {
      CrwsTrains.CrwsFixedCodeInfo info = new CrwsTrains.CrwsFixedCodeInfo(legendArr.getJSONObject(i));
      legendItems.add(info);
    }
    this.legend = legendItems.build();
  }

  /**
   * Takes the lists as given; clone() passes this instance's lists, so the copy shares them and
   * their elements.
   */
  public CrwsConnectionListInfo(
      boolean allowPrev, boolean allowNext,
      String destCity,
      ImmutableList<CrwsConnections.CrwsConnectionInfo> connections,
      ImmutableList<CrwsTrains.CrwsFixedCodeInfo> legend
  ) {
    this.allowPrev = allowPrev;
    this.allowNext = allowNext;
    this.destCity = destCity;
    this.connections = connections;
    this.legend = legend;
  }

  /**
   * Order allowPrev, allowNext, destCity, connections, legend, matching the reading constructor.
   * The booleans go through PrimitiveWriter; the rest needs the BaseParcelWriter cast.
   */
  @Override
  public final void save(PrimitiveWriter out, int flags) {
    out.writeBoolean(allowPrev);
    out.writeBoolean(allowNext);
    BaseParcelWriter parcel = (BaseParcelWriter) out;
    parcel.writeString(destCity);
    parcel.writeParcelableList(flags, connections);
    parcel.writeParcelableList(flags, legend);
  }

  /**
   * Shallow copy: the same immutable lists and the same connection objects are shared, so mutable
   * fields on a connection, such as delayData, show in both.
   */
  @Override
  public final Object clone() throws CloneNotSupportedException {
    return new CrwsConnections.CrwsConnectionListInfo(allowPrev, allowNext, destCity, connections, legend);
  }

  public static final ParcelCreator<CrwsConnections.CrwsConnectionListInfo> CREATOR = new ParcelCreator<CrwsConnections.CrwsConnectionListInfo>() {
    @Override
    public CrwsConnections.CrwsConnectionListInfo fromReader(PrimitiveDataInput parcel) {
      return new CrwsConnections.CrwsConnectionListInfo(parcel);
    }
    @Override
    public CrwsConnections.CrwsConnectionListInfo[] newArray (int size) {
      return new CrwsConnections.CrwsConnectionListInfo[size];
    }
  };

  /**
   * Reads in save order; the input must be a ParcelReader for the string and list reads.
   */
  public CrwsConnectionListInfo(PrimitiveDataInput parcel) {
    this.allowPrev = parcel.readBoolean();
    this.allowNext = parcel.readBoolean();
    ParcelReader parcel2 = (ParcelReader) parcel;
    this.destCity = parcel2.readString();
    this.connections = parcel2.readParcelableList(CrwsConnections.CrwsConnectionInfo.CREATOR);
    this.legend = parcel2.readParcelableList(CrwsTrains.CrwsFixedCodeInfo.CREATOR);
  }
}


/**
 * A ride together with its earlier and later alternatives and which one is selected:
 * selectedTrainIndex 0 means thisTrain, -n means prevTrains element n-1, +n means nextTrains
 * element n-1. All fields change through the setters.
 */
public static class CrwsConnectionTrainAlternativesInfo extends ApiBase.ApiParcelable {

  private ImmutableList<CrwsConnections.CrwsConnectionTrainInfo> nextTrains;

  private ImmutableList<CrwsConnections.CrwsConnectionTrainInfo> prevTrains;

  private CrwsConnections.CrwsConnectionTrainInfo thisTrain;

  private int selectedTrainIndex = 0;

  /**
   * Parses the data object's next and prev arrays as child rides. thisTrain stays null, so the
   * caller sets it with setThisTrain before selecting index 0 or calling save, which calls
   * thisTrain.save.
   */
  public CrwsConnectionTrainAlternativesInfo(JSONObject json) throws JSONException {
    json = ArraySearch.getObject(json, "data");

    this.thisTrain = null;

    ImmutableList.Builder<CrwsConnections.CrwsConnectionTrainInfo> nextItems = ImmutableList.builder();
    JSONArray nextArr = ArraySearch.getArray(json, "next");
    for (int i = 0; i < nextArr.length(); i++) {
      CrwsConnections.CrwsConnectionTrainInfo info = new CrwsConnections.CrwsConnectionTrainInfo(nextArr.getJSONObject(i), true);
      nextItems.add(info);
    }
    this.nextTrains = nextItems.build();

    ImmutableList.Builder<CrwsConnections.CrwsConnectionTrainInfo> prevItems = ImmutableList.builder();
    JSONArray prevArr = ArraySearch.getArray(json, "prev");
    for (int i = 0; i < prevArr.length(); i++) {
      CrwsConnections.CrwsConnectionTrainInfo info = new CrwsConnections.CrwsConnectionTrainInfo(prevArr.getJSONObject(i), true);
      prevItems.add(info);
    }
    this.prevTrains = prevItems.build();
  }

  public CrwsConnectionTrainAlternativesInfo(
      CrwsConnections.CrwsConnectionTrainInfo thisTrain,
      ImmutableList<CrwsConnections.CrwsConnectionTrainInfo> nextTrains,
      ImmutableList<CrwsConnections.CrwsConnectionTrainInfo> prevTrains
  ) {
    this.thisTrain = thisTrain;
    this.nextTrains = nextTrains;
    this.prevTrains = prevTrains;
  }

  /**
   * E.g. -1 gives prevTrains.get(0), -2 gives prevTrains.get(1), 3 gives nextTrains.get(2). The
   * lists are not checked first, so an index past a list's end makes get throw
   * IndexOutOfBoundsException.
   */
  public CrwsConnections.CrwsConnectionTrainInfo getCurrentTrain() {
    if (selectedTrainIndex < 0) {
      return prevTrains.get(-selectedTrainIndex - 1);
    } else if (selectedTrainIndex > 0) {
      return nextTrains.get(selectedTrainIndex - 1);
    } else {
      return thisTrain;
    }
  }

  public CrwsConnections.CrwsConnectionTrainInfo getThisTrain() {
    return thisTrain;
  }

  public void setThisTrain (CrwsConnections.CrwsConnectionTrainInfo thisTrain) {
    this.thisTrain = thisTrain;
  }

  public ImmutableList<CrwsConnections.CrwsConnectionTrainInfo> getNextTrains() {
    return nextTrains;
  }

  public void setNextTrains (ImmutableList<CrwsConnections.CrwsConnectionTrainInfo> nextTrains) {
    this.nextTrains = nextTrains;
  }

  public ImmutableList<CrwsConnections.CrwsConnectionTrainInfo> getPrevTrains() {
    return prevTrains;
  }

  public void setPrevTrains (ImmutableList<CrwsConnections.CrwsConnectionTrainInfo> prevTrains) {
    this.prevTrains = prevTrains;
  }

  public int getSelectedTrainIndex() {
    return selectedTrainIndex;
  }

  public void setSelectedTrainIndex (int selectedTrainIndex) {
    this.selectedTrainIndex = selectedTrainIndex;
  }

  /**
   * Writes thisTrain, nextTrains, prevTrains; selectedTrainIndex is not written, so a restored
   * instance selects index 0.
   */
  @Override
  public void save (PrimitiveWriter out, int flags) {
    BaseParcelWriter parcel = (BaseParcelWriter) out;
    this.thisTrain.save(parcel, flags);
    parcel.writeParcelableList(flags, this.nextTrains);
    parcel.writeParcelableList(flags, this.prevTrains);
  }

  public static final ParcelCreator<CrwsConnections.CrwsConnectionTrainAlternativesInfo> CREATOR = new ParcelCreator<CrwsConnections.CrwsConnectionTrainAlternativesInfo>() {
    @Override
    public CrwsConnections.CrwsConnectionTrainAlternativesInfo fromReader(PrimitiveDataInput parcel) {
      return new CrwsConnections.CrwsConnectionTrainAlternativesInfo(parcel);
    }
    @Override
    public CrwsConnections.CrwsConnectionTrainAlternativesInfo[] newArray (int size) {
      return new CrwsConnections.CrwsConnectionTrainAlternativesInfo[size];
    }
  };

  /**
   * Reads thisTrain and then the next and previous lists, in save order.
   */
  public CrwsConnectionTrainAlternativesInfo(PrimitiveDataInput parcel) {
    this.thisTrain = (CrwsConnections.CrwsConnectionTrainInfo) CrwsConnections.CrwsConnectionTrainInfo.CREATOR.fromReader((ParcelReader) parcel);
    this.nextTrains = ((ParcelReader) parcel).readParcelableList(CrwsConnections.CrwsConnectionTrainInfo.CREATOR);
    this.prevTrains = ((ParcelReader) parcel).readParcelableList(CrwsConnections.CrwsConnectionTrainInfo.CREATOR);
  }
}


/**
 * One ride within a connection: its train data, the indexes of the boarding and leaving stops in
 * trainData.routes, times, delay and link info, and alternative rides with the selected one. As a
 * TrainQueryParams it can be handed directly to code that asks for a trip's data, from and to
 * indexes and delay query.
 */
public static class CrwsConnectionTrainInfo extends ApiBase.ApiParcelable implements TrainQueryParams {
    public static final ParcelCreator<CrwsConnections.CrwsConnectionTrainInfo> CREATOR = new ParcelCreator() {
        @Override
        public final Object fromReader(PrimitiveDataInput input) {
            return new CrwsConnections.CrwsConnectionTrainInfo(input);
        }

        @Override
        public final Object[] newArray(int size) {
            return new CrwsConnections.CrwsConnectionTrainInfo[size];
        }
    };
    public final int delay;
    public final String delayText;
    public final String distance;
    public final DateTime endTime;
    public final boolean fromTable;
    /**
     * fromIndex and toIndex index trainData.routes; getFromRoute and getToRoute read those
     * entries.
     */
    public final int fromIndex;
    /**
     * Minutes: getTimeStatus multiplies it by 60000 to get milliseconds.
     */
    public final int linkDistance;
    public final CrwsTrains.CrwsTrainDataInfo trainData;
    public final DateTime startTime;
    public final int toIndex;
    public final String timeLength;
    public final String delayQuery;
    public final boolean hasPreReservation;
    /**
     * Alternatives and the selection are mutable. selectedTrainIndex uses the same scheme as
     * getCurrentTrain: negative picks from prevTrains, positive from nextTrains, 0 this ride.
     */
    public ImmutableList<CrwsConnections.CrwsConnectionTrainInfo> prevTrains;
    public ImmutableList<CrwsConnections.CrwsConnectionTrainInfo> nextTrains;
    public int selectedTrainIndex;
    public final String linkDesc;

    /**
     * child is passed on to CrwsTrainDataInfo; nested alternatives are always parsed with child
     * true.
     */
    public CrwsConnectionTrainInfo(JSONObject json, boolean child) throws JSONException {
        super();
        this.selectedTrainIndex = 0;
        this.fromIndex = json.optInt("from");
        this.toIndex = json.optInt("to");
        // dateTime1 and dateTime2 are required: getString throws JSONException when a key is
        // missing, and DateTime.parse throws IllegalArgumentException for text that does not fit
        // PRAGUE_DATE_TIME_FORMAT.
        String startText = json.getString("dateTime1");
        DateTimeFormatter parseFormat = MapRouteUtils.PRAGUE_DATE_TIME_FORMAT;
        this.startTime = DateTime.parse(startText, parseFormat);
        this.endTime = DateTime.parse(json.getString("dateTime2"), parseFormat);
        this.linkDistance = json.optInt("linkDist");
        this.distance = ArraySearch.optString(json, "distance");
        this.timeLength = ArraySearch.optString(json, "timeLength");
        this.delay = json.optInt("delay");
        this.delayText = ArraySearch.optString(json, "delayText");
        this.fromTable = json.optBoolean("fromTable");
        this.delayQuery = ArraySearch.optString(json, "delayQuery");
        this.hasPreReservation = json.optBoolean("hasPreReservation");
        // fromIndex and startTime are assigned above, so both are set if the transformer runs
        // inside the CrwsTrainDataInfo constructor; it reads them through the owner reference.
        this.trainData = new CrwsTrains.CrwsTrainDataInfo(ArraySearch.optObject(json, "trainData"), new ListTransformer() {
            // Shifts the dates of each stop by its day cycle relative to the departure stop.
            @Override
            public final ImmutableList<CrwsTrains.CrwsTrainRouteInfo> transform(ImmutableList<CrwsTrains.CrwsTrainRouteInfo> routes) {
                CrwsConnections.CrwsConnectionTrainInfo owner = CrwsConnections.CrwsConnectionTrainInfo.this;
                // Worked example: if the boarding stop has depCycle 2 and startDate is day D, a
                // stop with arrCycle 3 gets D+1, a stop with cycle 1 gets D-1 through plusDays
                // with a negative count, and a stop with cycle 2 keeps D. routes must have an
                // entry at fromIndex.
                int startCycle = ((CrwsTrains.CrwsTrainRouteInfo) routes.get(owner.fromIndex)).depCycle;
                LocalDate startDate = owner.startTime.toLocalDate();
                ImmutableList.Builder<CrwsTrains.CrwsTrainRouteInfo> items = ImmutableList.builder();
                Iterator<?> routeIterator = routes.listIterator(0);
                while (routeIterator.hasNext()) {
                    CrwsTrains.CrwsTrainRouteInfo route = (CrwsTrains.CrwsTrainRouteInfo) routeIterator.next();
                    int arrCycle = route.arrCycle;
                    LocalDate arrDate = arrCycle == startCycle ? startDate : startDate.plusDays(arrCycle - startCycle);
                    int depCycle = route.depCycle;
                    CrwsTrains.CrwsTrainRouteInfo shifted = route.withDates(arrDate,
                            depCycle == startCycle ? startDate : startDate.plusDays(depCycle - startCycle));
                    items.add(shifted);
                }
                return items.build();
            }
        }, child);
        // Optional alternative rides; each is parsed as a child ride with its own prev and next
        // lists.
        ImmutableList.Builder<CrwsConnections.CrwsConnectionTrainInfo> prevItems = ImmutableList.builder();
        JSONArray prevArray = ArraySearch.optArray(json, "prevTrains");

        for (int index = 0; index < prevArray.length(); ++index) {
            CrwsConnections.CrwsConnectionTrainInfo train = new CrwsConnections.CrwsConnectionTrainInfo(prevArray.getJSONObject(index), true);
            prevItems.add(train);
        }

        this.prevTrains = prevItems.build();
        ImmutableList.Builder<CrwsConnections.CrwsConnectionTrainInfo> nextItems = ImmutableList.builder();
        JSONArray nextArray = ArraySearch.optArray(json, "nextTrains");

        for (int index = 0; index < nextArray.length(); ++index) {
            CrwsConnections.CrwsConnectionTrainInfo train = new CrwsConnections.CrwsConnectionTrainInfo(nextArray.getJSONObject(index), true);
            nextItems.add(train);
        }

        this.nextTrains = nextItems.build();
        // Overwrites the 0 set at the start; optInt yields 0 when the key is missing, so this ride
        // stays selected.
        this.selectedTrainIndex = json.optInt("selectedTrainIndex");
        this.linkDesc = ArraySearch.optString(json, "linkDesc");
    }

    @Override
    public final CrwsTrains.CrwsTrainDataInfo getTrainDataInfo() {
        return this.trainData;
    }

    /**
     * True when either alternative list is non-null and non-empty.
     */
    public final boolean hasTrains() {
        return this.prevTrains != null && !this.prevTrains.isEmpty() || this.nextTrains != null && !this.nextTrains.isEmpty();
    }

    /**
     * Returns 1 when time is after the start, 2 when time is at or before the start but within
     * linkDistance minutes of it, else 0. With a start of 10:00 and linkDistance 5: 10:01 gives 1,
     * 9:57 gives 2 because 9:57 plus 5 minutes passes 10:00, and 9:50 gives 0 because 9:55 does
     * not. With linkDistance 0 the result is never 2.
     */
    public final int getTimeStatus(DateTime time) {
        long timeMillis = time.getMillis();
        long startMillis = this.startTime.getMillis();
        if (timeMillis > startMillis) {
            return 1;
        } else if (time.getMillis() <= this.startTime.getMillis() && time.getMillis() + (long) this.linkDistance * 60000L > this.startTime.getMillis()) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Same index scheme as the alternatives info, with a fallback: -1 gives prevTrains.get(0), 2
     * gives nextTrains.get(1), and 0 or an index whose list is null or empty gives this ride. An
     * index past a non-empty list's end still throws IndexOutOfBoundsException.
     */
    public final CrwsConnections.CrwsConnectionTrainInfo getCurrentTrain() {
        if (this.prevTrains != null && !this.prevTrains.isEmpty() && this.selectedTrainIndex < 0) {
            return this.prevTrains.get(Math.abs(this.selectedTrainIndex) - 1);
        } else {
            return this.nextTrains != null && !this.nextTrains.isEmpty() && this.selectedTrainIndex > 0 ? this.nextTrains.get(this.selectedTrainIndex - 1) : this;
        }
    }

    @Override
    public final String getDelayQuery() {
        return this.delayQuery;
    }

    @Override
    public final int getFrom() {
        return this.fromIndex;
    }

    @Override
    public final int getTo() {
        return this.toIndex;
    }

    /**
     * Deep copy: each alternative is cloned recursively and trainData is cloned; times and strings
     * are shared, which is harmless for immutable Joda DateTime and String values. prevTrains and
     * nextTrains must be non-null, since both are iterated.
     */
    @Override
    public final CrwsConnections.CrwsConnectionTrainInfo clone() {
        ImmutableList.Builder<CrwsConnections.CrwsConnectionTrainInfo> nextItems = ImmutableList.builder();
        ImmutableList.Builder<CrwsConnections.CrwsConnectionTrainInfo> prevItems = ImmutableList.builder();
        Iterator<?> nextIterator = this.nextTrains.listIterator(0);

        while (nextIterator.hasNext()) {
            CrwsConnections.CrwsConnectionTrainInfo copy = ((CrwsConnections.CrwsConnectionTrainInfo) nextIterator.next()).clone();
            nextItems.add(copy);
        }

        Iterator<?> prevIterator = this.prevTrains.listIterator(0);

        while (prevIterator.hasNext()) {
            CrwsConnections.CrwsConnectionTrainInfo copy = ((CrwsConnections.CrwsConnectionTrainInfo) prevIterator.next()).clone();
            prevItems.add(copy);
        }

        CrwsTrains.CrwsTrainDataInfo trainDataCopy = this.trainData.clone();
        ImmutableList<CrwsConnections.CrwsConnectionTrainInfo> prevCopies = prevItems.build();
        ImmutableList<CrwsConnections.CrwsConnectionTrainInfo> nextCopies = nextItems.build();
        int selectedIndex = this.selectedTrainIndex;
        String linkDesc = this.linkDesc;
        return new CrwsConnections.CrwsConnectionTrainInfo(trainDataCopy, this.fromIndex, this.toIndex, this.startTime, this.endTime, this.linkDistance, this.distance, this.timeLength, this.delay, this.delayText, this.fromTable, this.delayQuery, this.hasPreReservation, prevCopies, nextCopies, selectedIndex, linkDesc);
    }

    /**
     * Rebuilds the JSON shape that the constructor and CrwsTrainDataInfo read: trainData with
     * info, remarks and route, then the ride fields and the alternatives, each through its own
     * toJson.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        CrwsTrains.CrwsTrainDataInfo trainData = this.trainData;
        JSONObject trainDataJson = new JSONObject();
        CrwsTrains.CrwsTrainInfo info = trainData.info;
        JSONObject infoJson = new JSONObject();
        infoJson.put("ttIndex", info.ttIndex);
        infoJson.put("train", info.train);
        infoJson.put("num1", info.num1);
        infoJson.put("num2", info.num2);
        infoJson.put("type", info.type);
        infoJson.put("typeName", info.typeName);
        infoJson.put("flags", info.flags);
        // E.g. 0x112233 is written as 0x332211; the top byte is masked off, so 0xFF112233 also
        // gives 0x332211.
        int color = info.color;
        // Swaps the red and blue bytes of the color.
        infoJson.put("color", (color & 0xff0000) >> 16 | ((color & 0xff) << 16 | 0xff00 & color));
        infoJson.put("id", info.id);
        JSONArray infoCodes = new JSONArray();
        Iterator<?> infoCodeIterator = info.fixedCodes.listIterator(0);

        while (infoCodeIterator.hasNext()) {
            infoCodes.put(((CrwsTrains.CrwsFixedCodeInfo) infoCodeIterator.next()).toJson());
        }

        infoJson.put("fixedCodes", infoCodes);
        infoJson.put("info", info.info);
        trainDataJson.put("info", infoJson);
        trainDataJson.put("remarks", trainData.remarks.toJson());
        JSONArray routesJson = new JSONArray();
        // Each route entry writes its station with codes, keys, info file, coordinates and train
        // types, then its own codes, times, cycles, flags, distance and shape points.
        Iterator<?> routeIterator = trainData.routes.listIterator(0);

        while (routeIterator.hasNext()) {
            CrwsTrains.CrwsTrainRouteInfo route = (CrwsTrains.CrwsTrainRouteInfo) routeIterator.next();
            JSONObject routeJson = new JSONObject();
            CrwsTrains.CrwsStationInfo station = route.station;
            LocPoint stationPoint = station.location;
            JSONObject stationJson = new JSONObject();
            stationJson.put("station", station.stationId);
            stationJson.put("name", station.name);
            JSONArray stationCodes = new JSONArray();
            Iterator<?> stationCodeIterator = station.fixedCodes.listIterator(0);
            while (stationCodeIterator.hasNext()) {
                stationCodes.put(((CrwsTrains.CrwsFixedCodeInfo) stationCodeIterator.next()).toJson());
            }
            stationJson.put("fixedCodes", stationCodes);
            stationJson.put("key", station.key);
            stationJson.put("reservKey", station.reservKey);
            stationJson.put("infoFile", station.infoFile);
            // lat is written as coorX and lon as coorY; a station with either value NaN gets no
            // coordinates at all.
            double stationX = stationPoint.lat;
            double stationY = stationPoint.lon;
            if (!Double.isNaN(stationX) && !Double.isNaN(stationY)) {
                stationJson.put("coorX", stationPoint.lat);
                stationJson.put("coorY", stationY);
            }
            JSONArray trTypes = new JSONArray();
            Iterator<?> trTypeIterator = station.trainTypeIds.listIterator(0);
            while (trTypeIterator.hasNext()) {
                trTypes.put((Integer) trTypeIterator.next());
            }
            stationJson.put("trTypeId", trTypes);
            routeJson.put("station", stationJson);
            JSONArray routeCodes = new JSONArray();
            Iterator<?> routeCodeIterator = route.fixedCodes.listIterator(0);
            while (routeCodeIterator.hasNext()) {
                routeCodes.put(((CrwsTrains.CrwsFixedCodeInfo) routeCodeIterator.next()).toJson());
            }
            routeJson.put("fixedCodes", routeCodes);
            // Arrival and departure are written only when present, printed with ROUTE_TIME_FORMAT;
            // the cycles that the constructor's transformer turns into day shifts are written
            // separately.
            DateTime arrTime = route.arrival;
            if (arrTime != null) {
                routeJson.put("arrTime", MapRouteUtils.ROUTE_TIME_FORMAT.print(arrTime));
            }
            DateTime depTime = route.departure;
            if (depTime != null) {
                routeJson.put("depTime", MapRouteUtils.ROUTE_TIME_FORMAT.print(depTime));
            }
            routeJson.put("arrCycle", route.arrCycle);
            routeJson.put("depCycle", route.depCycle);
            routeJson.put("flags", route.flags);
            routeJson.put("dist", route.distance);
            JSONArray coorsX = new JSONArray();
            JSONArray coorsY = new JSONArray();
            Iterator<?> pointIterator = route.coordinates.listIterator(0);
            while (pointIterator.hasNext()) {
                LocPoint point = (LocPoint) pointIterator.next();
                double pointX = point.lat;
                double pointY = point.lon;
                // Points with a NaN component are skipped in both arrays at once, so coorX and
                // coorY keep the same length and stay paired by index.
                if (!Double.isNaN(pointX) && !Double.isNaN(pointY)) {
                    coorsX.put(point.lat);
                    coorsY.put(pointY);
                }
            }
            routeJson.put("coorX", coorsX);
            routeJson.put("coorY", coorsY);
            routesJson.put(routeJson);
        }

        trainDataJson.put("route", routesJson);
        result.put("trainData", trainDataJson);
        result.put("from", this.fromIndex);
        result.put("to", this.toIndex);
        DateTimeFormatter printFormat = MapRouteUtils.DATE_TIME_FORMAT;
        // Start and end times are printed with DATE_TIME_FORMAT.
        result.put("dateTime1", printFormat.print(this.startTime));
        result.put("dateTime2", printFormat.print(this.endTime));
        result.put("linkDist", this.linkDistance);
        result.put("distance", this.distance);
        result.put("timeLength", this.timeLength);
        result.put("delay", this.delay);
        result.put("delayText", this.delayText);
        result.put("fromTable", this.fromTable);
        result.put("delayQuery", this.delayQuery);
        result.put("hasPreReservation", this.hasPreReservation);
        // Alternatives recurse through toJson, so each nested ride carries its own alternatives
        // and selection.
        JSONArray prevJson = new JSONArray();
        Iterator<?> prevIterator = this.prevTrains.listIterator(0);

        while (prevIterator.hasNext()) {
            prevJson.put(((CrwsConnections.CrwsConnectionTrainInfo) prevIterator.next()).toJson());
        }

        result.put("prevTrains", prevJson);
        JSONArray nextJson = new JSONArray();
        Iterator<?> nextIterator = this.nextTrains.listIterator(0);

        while (nextIterator.hasNext()) {
            nextJson.put(((CrwsConnections.CrwsConnectionTrainInfo) nextIterator.next()).toJson());
        }

        result.put("nextTrains", nextJson);
        result.put("selectedTrainIndex", this.selectedTrainIndex);
        result.put("linkDesc", this.linkDesc);
        return result;
    }

    /**
     * Entries of this ride's own trainData, not the selected alternative's; the index must lie
     * inside routes.
     */
    public final CrwsTrains.CrwsTrainRouteInfo getToRoute() {
        return this.trainData.routes.get(this.toIndex);
    }

    public final CrwsTrains.CrwsTrainRouteInfo getFromRoute() {
        return this.trainData.routes.get(this.fromIndex);
    }

    /**
     * The write order must match the PrimitiveDataInput constructor field for field. The writer
     * must be a BaseParcelWriter, or the casts fail.
     */
    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        BaseParcelWriter encoder = (BaseParcelWriter) writer;
        this.trainData.save(encoder, flags);
        writer.write(this.fromIndex);
        writer.write(this.toIndex);
        BaseParcelWriter output = (BaseParcelWriter) writer;
        output.writeDateTime(this.startTime);
        output.writeDateTime(this.endTime);
        writer.write(this.linkDistance);
        output.writeString(this.distance);
        output.writeString(this.timeLength);
        writer.write(this.delay);
        output.writeString(this.delayText);
        writer.writeBoolean(this.fromTable);
        output.writeString(this.delayQuery);
        writer.writeBoolean(this.hasPreReservation);
        output.writeParcelableList(flags, this.prevTrains);
        output.writeParcelableList(flags, this.nextTrains);
        // selectedTrainIndex is written, so a restored ride keeps its selected alternative, unlike
        // CrwsConnectionTrainAlternativesInfo.
        writer.write(this.selectedTrainIndex);
        output.writeString(this.linkDesc);
    }

    /**
     * All-field constructor used by clone(); stores every argument as given.
     */
    public CrwsConnectionTrainInfo(CrwsTrains.CrwsTrainDataInfo trainData, int fromIndex, int toIndex, DateTime startTime, DateTime endTime, int linkDistance, String distance, String timeLength, int delay, String delayText, boolean fromTable, String delayQuery, boolean hasPreReservation, ImmutableList<CrwsConnections.CrwsConnectionTrainInfo> prevTrains, ImmutableList<CrwsConnections.CrwsConnectionTrainInfo> nextTrains, int selectedTrainIndex, String linkDesc) {
        this.trainData = trainData;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.startTime = startTime;
        this.endTime = endTime;
        this.linkDistance = linkDistance;
        this.distance = distance;
        this.timeLength = timeLength;
        this.delay = delay;
        this.delayText = delayText;
        this.fromTable = fromTable;
        this.delayQuery = delayQuery;
        this.hasPreReservation = hasPreReservation;
        this.prevTrains = prevTrains;
        this.nextTrains = nextTrains;
        this.selectedTrainIndex = selectedTrainIndex;
        this.linkDesc = linkDesc;
    }

    /**
     * Reads in save's order. The 0 assigned first is overwritten by the value read near the end;
     * nested alternatives go through this class's CREATOR recursively.
     */
    public CrwsConnectionTrainInfo(PrimitiveDataInput input) {
        this.selectedTrainIndex = 0;
        ParcelReader reader = (ParcelReader) input;
        this.trainData = (CrwsTrains.CrwsTrainDataInfo) CrwsTrains.CrwsTrainDataInfo.CREATOR.fromReader(reader);
        this.fromIndex = input.readInt();
        this.toIndex = input.readInt();
        this.startTime = reader.readDateTime();
        this.endTime = reader.readDateTime();
        this.linkDistance = input.readInt();
        this.distance = reader.readString();
        this.timeLength = reader.readString();
        this.delay = input.readInt();
        this.delayText = reader.readString();
        this.fromTable = input.readBoolean();
        this.delayQuery = reader.readString();
        this.hasPreReservation = input.readBoolean();
        this.prevTrains = reader.readParcelableList(CREATOR);
        this.nextTrains = reader.readParcelableList(CREATOR);
        this.selectedTrainIndex = input.readInt();
        this.linkDesc = reader.readString();
    }

}


/**
 * Request for the text description of one found connection: connections/{handle}/{connId}/desc.
 */
public static class CrwsGetConnectionAuxDescParam extends CrwsBase.CrwsParam {
    /**
     * handle and connId are read inline; Java evaluates arguments left to right, so the first
     * readInt becomes handle, matching save.
     */
    public static final ParcelCreator<CrwsConnections.CrwsGetConnectionAuxDescParam> CREATOR = new ParcelCreator<CrwsConnections.CrwsGetConnectionAuxDescParam>() {
        @Override
        public final CrwsConnections.CrwsGetConnectionAuxDescParam fromReader(PrimitiveDataInput input) {
            return new CrwsConnections.CrwsGetConnectionAuxDescParam(input.readInt(), input.readInt());
        }

        @Override
        public final CrwsConnections.CrwsGetConnectionAuxDescParam[] newArray(int size) {
            return new CrwsConnections.CrwsGetConnectionAuxDescParam[size];
        }
    };
    public final int handle;
    public final int connId;

    public CrwsGetConnectionAuxDescParam(int handle, int connId) {
        this.handle = handle;
        this.connId = connId;
    }

    @Override
    public final void addPathSegments(CrwsBase.CrwsContext context, TaskContext taskContext, List<String> segments) {
        segments.add("connections");
        segments.add(String.valueOf(this.handle));
        segments.add(String.valueOf(this.connId));
        segments.add("desc");
    }

    /**
     * No query parameters; everything this request needs is in the path.
     */
    @Override
    public final void addQueryParams(CrwsBase.CrwsContext context, TaskContext taskContext, Map<String, String> params) {
    }

    @Override
    public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext context, TaskContext taskContext, TaskErrors.ITaskError error) {
        return new CrwsConnections.CrwsGetConnectionAuxDescResult(this, error);
    }

    @Override
    public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext context, TaskContext taskContext, JSONObject json) throws JSONException {
        return new CrwsConnections.CrwsGetConnectionAuxDescResult(this, json);
    }

    /**
     * Equal when both handle and connId match; a non-matching type or null gives false through
     * instanceof.
     */
    @Override
    public final boolean equals(Object other) {
        return other instanceof CrwsConnections.CrwsGetConnectionAuxDescParam
                && this.handle == ((CrwsConnections.CrwsGetConnectionAuxDescParam) other).handle
                && this.connId == ((CrwsConnections.CrwsGetConnectionAuxDescParam) other).connId;
    }

    /**
     * E.g. handle 3 and connId 5 give 3*29+5 = 92; equals uses the same two fields.
     */
    @Override
    public final int hashCode() {
        return this.handle * 29 + this.connId;
    }

    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        writer.write(this.handle);
        writer.write(this.connId);
    }
}


/**
 * Reply holding the text description of a connection.
 */
public static class CrwsGetConnectionAuxDescResult extends CrwsBase.CrwsResult<CrwsConnections.CrwsGetConnectionAuxDescParam> {
    public static final ParcelCreator<CrwsConnections.CrwsGetConnectionAuxDescResult> CREATOR = new ParcelCreator() {
        @Override
        public final Object fromReader(PrimitiveDataInput input) {
            return new CrwsConnections.CrwsGetConnectionAuxDescResult(input);
        }

        @Override
        public final Object[] newArray(int size) {
            return new CrwsConnections.CrwsGetConnectionAuxDescResult[size];
        }
    };
    public final String data;

    /**
     * The base constructor gets the whole JSON; data is read with optString only for a valid
     * result.
     */
    public CrwsGetConnectionAuxDescResult(CrwsConnections.CrwsGetConnectionAuxDescParam param, JSONObject json) throws JSONException {
        super(param, json);
        if (this.isValidResult()) {
            this.data = ArraySearch.optString(json, "data");
        } else {
            this.data = null;
        }

    }

    /**
     * Writes data after the base fields only for a valid result, matching the reading constructor.
     */
    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        super.save(writer, flags);
        if (this.isValidResult()) {
            ((BaseParcelWriter) writer).writeString(this.data);
        }

    }

    public CrwsGetConnectionAuxDescResult(CrwsConnections.CrwsGetConnectionAuxDescParam param, TaskErrors.ITaskError error) {
        super(param, error);
        this.data = null;
    }

    public CrwsGetConnectionAuxDescResult(PrimitiveDataInput input) {
        super(input);
        if (this.isValidResult()) {
            this.data = ((ParcelReader) input).readString();
        } else {
            this.data = null;
        }

    }

}


/**
 * Request for one connection at connections/fromId/toId, with fixed remark and detail masks in the
 * query.
 */
public static class CrwsGetConnectionParam extends CrwsBase.CrwsParam implements CrwsTrains.ICrwsGetJourneyForMapParam {
    public static final ParcelCreator<CrwsConnections.CrwsGetConnectionParam> CREATOR = new ParcelCreator() {
        @Override
        public final Object fromReader(PrimitiveDataInput input) {
            return new CrwsConnections.CrwsGetConnectionParam(input);
        }

        @Override
        public final Object[] newArray(int size) {
            return new CrwsConnections.CrwsGetConnectionParam[size];
        }
    };
    public final boolean allowTransfers;
    public final int fromId;
    public final boolean fullDetails;
    public final int toId;
    public final String token;

    /**
     * Reads fromId, toId, token, allowTransfers, fullDetails, the order save writes.
     */
    public CrwsGetConnectionParam(PrimitiveDataInput input) {
        this.fromId = input.readInt();
        this.toId = input.readInt();
        this.token = ((ParcelReader) input).readString();
        this.allowTransfers = input.readBoolean();
        this.fullDetails = input.readBoolean();
    }

    /**
     * fullDetails is fixed to true here; a param with false can come only from a parcel.
     */
    public CrwsGetConnectionParam(String token, int fromId, int toId, boolean allowTransfers) {
        this.fromId = fromId;
        this.toId = toId;
        this.token = token;
        this.allowTransfers = allowTransfers;
        this.fullDetails = true;
    }

    @Override
    public final void addPathSegments(CrwsBase.CrwsContext context, TaskContext taskContext, List<String> segments) {
        segments.add("connections");
        segments.add(String.valueOf(this.fromId));
        segments.add(String.valueOf(this.toId));
    }

    @Override
    public final void addQueryParams(CrwsBase.CrwsContext context, TaskContext taskContext, Map<String, String> params) {
        // Fixed values passed as decimal text; fullDetails picks between two ttDetails masks.
        params.put("remMask", String.valueOf(25780224L));
        if (this.fullDetails) {
            params.put("ttDetails", String.valueOf(576461302061373729L));
        } else {
            params.put("ttDetails", String.valueOf(549775546401L));
        }

    }

    @Override
    public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext context, TaskContext taskContext, TaskErrors.ITaskError error) {
        return new CrwsConnections.CrwsGetConnectionResult(this, error);
    }

    @Override
    public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext context, TaskContext taskContext, JSONObject json) throws JSONException {
        return new CrwsConnections.CrwsGetConnectionResult(this, json);
    }

    /**
     * All five fields must match; Objects.equals lets a null token equal another null token.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CrwsConnections.CrwsGetConnectionParam)) {
            return false;
        } else {
            CrwsConnections.CrwsGetConnectionParam param = (CrwsConnections.CrwsGetConnectionParam) other;
            if (this.fromId == param.fromId && this.toId == param.toId && Objects.equals(this.token, param.token) && this.allowTransfers == param.allowTransfers && this.fullDetails == param.fullDetails) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 493 is 17*29, the seed 17 already multiplied once, then each field is folded in with 29;
     * booleans add 1 or 0 and a null token adds 0.
     */
    @Override
    public final int hashCode() {
        int hash = ((493 + this.fromId) * 29 + this.toId) * 29;
        String token = this.token;
        return ((hash + (token != null ? token.hashCode() : 0)) * 29 + (this.allowTransfers ? 1 : 0)) * 29 + (this.fullDetails ? 1 : 0);
    }

    /**
     * Order fromId, toId, token, allowTransfers, fullDetails must match the reading constructor;
     * token needs the BaseParcelWriter cast.
     */
    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        writer.write(this.fromId);
        writer.write(this.toId);
        String token = this.token;
        ((BaseParcelWriter) writer).writeString(token);
        writer.writeBoolean(this.allowTransfers);
        writer.writeBoolean(this.fullDetails);
    }

}


/**
 * Reply with one connection; it serves the map through the rides of that connection.
 */
public static class CrwsGetConnectionResult extends CrwsBase.CrwsResult<CrwsConnections.CrwsGetConnectionParam> implements CrwsTrains.ICrwsGetJourneyForMapResult {
    public static final ParcelCreator<CrwsConnections.CrwsGetConnectionResult> CREATOR = new ParcelCreator() {
        @Override
        public final Object fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections.CrwsGetConnectionResult(primitiveDataInput);
        }

        @Override
        public final Object[] newArray(int size) {
            return new CrwsConnections.CrwsGetConnectionResult[size];
        }
    };
    public final CrwsConnections.CrwsConnectionInfo info;
    /**
     * Lazy cache for getTripsForMap; not parcelled, so a restored result builds it again.
     */
    public ImmutableList<TrainQueryParams> tripsForMap;

    /**
     * True when any stop between fromIndex and toIndex, inclusive, of any ride's current train has
     * a location that LocPoint.isValid accepts. getClass() throws NullPointerException for a null
     * location. The break leaves only the stop loop; the ride loop goes on but found stays true.
     * info is null for an error result, so this needs a valid one.
     */
    @Override
    public final boolean canShowOnMap() {
        Iterator<?> listIterator = this.info.trains.listIterator(0);
        boolean found = false;
        while (listIterator.hasNext()) {
            CrwsConnections.CrwsConnectionTrainInfo trainInfo = (CrwsConnections.CrwsConnectionTrainInfo) listIterator.next();
            for (int i = trainInfo.fromIndex; i <= trainInfo.toIndex; i++) {
                LocPoint locPoint = trainInfo.getCurrentTrain().trainData.routes.get(i).station.location;
                locPoint.getClass();
                if (LocPoint.isValid(locPoint)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Builds once the list of the connection's rides, each used directly as TrainQueryParams, in
     * travel order, and keeps it in tripsForMap.
     */
    @Override
    public final ImmutableList<TrainQueryParams> getTripsForMap() {
        ImmutableList<TrainQueryParams> trips = this.tripsForMap;
        if (trips == null) {
            ImmutableList.Builder<TrainQueryParams> elements = ImmutableList.builder();
            ImmutableList<CrwsConnections.CrwsConnectionTrainInfo> trains = this.info.trains;
            Iterator<?> listIterator = trains.listIterator(0);
            while (listIterator.hasNext()) {
                CrwsConnections.CrwsConnectionTrainInfo trainInfo = (CrwsConnections.CrwsConnectionTrainInfo) listIterator.next();
                Objects.requireNonNull(trainInfo);
                elements.add(trainInfo);
            }
            trips = elements.build();
            this.tripsForMap = trips;
        }
        return trips;
    }

    /**
     * Writes the connection after the base fields only for a valid result, matching the reading
     * constructor.
     */
    @Override
    public final void save(PrimitiveWriter primitiveWriter, int i) {
        super.save(primitiveWriter, i);
        if (isValidResult()) {
            this.info.save((BaseParcelWriter) primitiveWriter, i);
        }
    }

    public CrwsGetConnectionResult(CrwsConnections.CrwsGetConnectionParam param, TaskErrors.ITaskError error) {
        super(param, error);
        this.info = null;
    }

    /**
     * The connection is parsed from the reply object itself, not from a nested data key.
     */
    public CrwsGetConnectionResult(CrwsConnections.CrwsGetConnectionParam param, JSONObject json) throws JSONException {
        super(param, json);
        if (isValidResult()) {
            this.info = new CrwsConnections.CrwsConnectionInfo(json);
        } else {
            this.info = null;
        }
    }

    public CrwsGetConnectionResult(PrimitiveDataInput primitiveDataInput) {
        super(primitiveDataInput);
        if (isValidResult()) {
            this.info = (CrwsConnections.CrwsConnectionInfo) CrwsConnections.CrwsConnectionInfo.CREATOR.fromReader((ParcelReader) primitiveDataInput);
        } else {
            this.info = null;
        }
    }
}


/**
 * Request for alternatives to one ride of a found connection at
 * connections/handle/connId/index/next.
 */
public static class CrwsGetConnectionTrainAlternativesParam extends CrwsBase.CrwsParam implements CrwsTrains.ICrwsGetTripDetailParam, CrwsTrains.ICrwsGetJourneyForMapParam {
    public static final ParcelCreator<CrwsConnections.CrwsGetConnectionTrainAlternativesParam> CREATOR = new ParcelCreator() {
        @Override
        public final Object fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections.CrwsGetConnectionTrainAlternativesParam(primitiveDataInput);
        }

        @Override
        public final Object[] newArray(int size) {
            return new CrwsConnections.CrwsGetConnectionTrainAlternativesParam[size];
        }
    };
    private static final int LOAD_ALTERNATIVES_TIMEOUT = 15000;
    private final int connId;
    private final String delayQuery;
    private final int handle;
    private final int index;

    @Override
    public void addPathSegments(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, List<String> list) {
        list.add("connections");
        list.add(String.valueOf(this.handle));
        list.add(String.valueOf(this.connId));
        list.add(String.valueOf(this.index));
        list.add("next");
    }

    @Override
    public void addQueryParams(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, Map<String, String> map) {
        DateTimeFormatter dateTimeFormatter = MapRouteUtils.DATE_FORMAT;
        // Fixed query values: the masks, getThis 0, and four later and four earlier trains.
        map.put("remMask", String.valueOf(17391616));
        map.put("ttDetails", String.valueOf(1126449664760097L));
        map.put("getThis", String.valueOf(0));
        map.put("countNext", String.valueOf(4));
        map.put("countPrev", String.valueOf(4));
    }

    public CrwsConnections.CrwsGetConnectionTrainAlternativesParam cloneWithCoors(boolean z) {
        return new CrwsConnections.CrwsGetConnectionTrainAlternativesParam(this.handle, this.connId, this.index, this.delayQuery);
    }

    /**
     * Error results carry no alternatives info.
     */
    @Override
    public CrwsConnections.CrwsGetConnectionTrainAlternativesResult createErrorResult(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, TaskErrors.ITaskError error) {
        return new CrwsConnections.CrwsGetConnectionTrainAlternativesResult(this, error, null);
    }

    @Override
    public CrwsConnections.CrwsGetConnectionTrainAlternativesResult createResult(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, JSONObject json) throws JSONException {
        return new CrwsConnections.CrwsGetConnectionTrainAlternativesResult(this, json);
    }

    /**
     * handle, connId and index must match, and the delay queries are compared with
     * DateTimeComparator.areEqual.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CrwsConnections.CrwsGetConnectionTrainAlternativesParam)) {
            return false;
        }
        CrwsConnections.CrwsGetConnectionTrainAlternativesParam other = (CrwsConnections.CrwsGetConnectionTrainAlternativesParam) obj;
        if (this.handle == other.handle && this.connId == other.connId && this.index == other.index) {
            return DateTimeComparator.areEqual(this.delayQuery, other.delayQuery);
        }
        return false;
    }

    public int getConnId() {
        return this.connId;
    }

    @Override
    public String getDelayQuery() {
        return this.delayQuery;
    }

    public int getHandle() {
        return this.handle;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean getIsArr() {
        return false;
    }

    @Override
    public int getTimeout() {
        return 15000;
    }

    /**
     * ((handle+493)*29+connId)*29+index, times 29, plus the delayQuery hash: the same shape as
     * CrwsGetConnectionTrainParam.hashCode without isArr.
     */
    @Override
    public int hashCode() {
        int hashCode = this.connId + ((this.handle + 493) * 29);
        return DateTimeComparator.hashOf(this.delayQuery) + ((this.index + (hashCode * 29)) * 29);
    }

    /**
     * Order handle, connId, index, delayQuery, the same as the reading constructor.
     */
    @Override
    public void save(PrimitiveWriter primitiveWriter, int i) {
        primitiveWriter.write(this.handle);
        primitiveWriter.write(this.connId);
        primitiveWriter.write(this.index);
        ((BaseParcelWriter) primitiveWriter).writeString(this.delayQuery);
    }

    public CrwsGetConnectionTrainAlternativesParam(PrimitiveDataInput primitiveDataInput) {
        this.handle = primitiveDataInput.readInt();
        this.connId = primitiveDataInput.readInt();
        this.index = primitiveDataInput.readInt();
        this.delayQuery = ((ParcelReader) primitiveDataInput).readString();
    }

    public CrwsGetConnectionTrainAlternativesParam(int handle, int connId, int index, String delayQuery) {
        this.handle = handle;
        this.connId = connId;
        this.index = index;
        this.delayQuery = delayQuery;
    }
}


/**
 * Reply listing the alternatives around one ride; map and detail views read the currently selected
 * one.
 */
public static class CrwsGetConnectionTrainAlternativesResult extends CrwsBase.CrwsResult<CrwsConnections.CrwsGetConnectionTrainAlternativesParam> implements CrwsTrains.ICrwsGetTripDetailResult, CrwsTrains.ICrwsGetJourneyForMapResult {
    public static final ParcelCreator<CrwsConnections.CrwsGetConnectionTrainAlternativesResult> CREATOR = new ParcelCreator() {
        @Override
        public final Object fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections.CrwsGetConnectionTrainAlternativesResult(primitiveDataInput);
        }

        @Override
        public final Object[] newArray(int size) {
            return new CrwsConnections.CrwsGetConnectionTrainAlternativesResult[size];
        }
    };
    /**
     * Null for an error result unless one is passed to the error constructor.
     */
    private final CrwsConnections.CrwsConnectionTrainAlternativesInfo info;
    private ImmutableList<TrainQueryParams> tripsForMap;

    /**
     * True only when both the first and the last stop of the selected train have valid locations;
     * routes must be non-empty, and a null location makes getClass() throw NullPointerException.
     */
    @Override
    public boolean canShowOnMap() {
        LocPoint locPoint = getInfo().routes.get(0).station.location;
        locPoint.getClass();
        if (LocPoint.isValid(locPoint)) {
            LocPoint locPoint2 = getInfo().routes.get(getInfo().routes.size() - 1).station.location;
            locPoint2.getClass();
            if (LocPoint.isValid(locPoint2)) {
                return true;
            }
        }
        return false;
    }

    public ImmutableList<CrwsTrains.CrwsLegend> getFirstConnLegends() {
        return getInfo().legend;
    }

    /**
     * fromIndex of the alternative chosen in info, not of that ride's own selected alternative,
     * while getInfo goes one level further.
     */
    @Override
    public int getFrom() {
        return this.info.getCurrentTrain().fromIndex;
    }

    /**
     * Two levels of selection: info picks a ride by its selectedTrainIndex, then that ride's
     * getCurrentTrain picks among its own alternatives, and the train data of the final pick is
     * returned.
     */
    @Override
    public CrwsTrains.CrwsTrainDataInfo getInfo() {
        return this.info.getCurrentTrain().getCurrentTrain().trainData;
    }

    @Override
    public int getTo() {
        return this.info.getCurrentTrain().toIndex;
    }

    public CrwsConnections.CrwsConnectionTrainAlternativesInfo getTrainInfo() {
        return this.info;
    }

    /**
     * Builds one TrainQueryParams whose methods call back into this result on every call, so the
     * cached object follows later changes to the selection.
     */
    @Override
    public ImmutableList<TrainQueryParams> getTripsForMap() {
        ImmutableList<TrainQueryParams> trips = this.tripsForMap;
        if (trips != null) {
            return trips;
        }
        ImmutableList<TrainQueryParams> newTrips = ImmutableList.of(new TrainQueryParams() {
            @Override
            public String getDelayQuery() {
                return CrwsConnections.CrwsGetConnectionTrainAlternativesResult.this.getParam().getDelayQuery();
            }

            @Override
            public int getFrom() {
                return CrwsConnections.CrwsGetConnectionTrainAlternativesResult.this.getFrom();
            }

            @Override
            public CrwsTrains.CrwsTrainDataInfo getTrainDataInfo() {
                return CrwsConnections.CrwsGetConnectionTrainAlternativesResult.this.getInfo();
            }

            @Override
            public int getTo() {
                return CrwsConnections.CrwsGetConnectionTrainAlternativesResult.this.getTo();
            }
        });
        this.tripsForMap = newTrips;
        return newTrips;
    }

    @Override
    public void save(PrimitiveWriter primitiveWriter, int i) {
        super.save(primitiveWriter, i);
        if (isValidResult()) {
            this.info.save((BaseParcelWriter) primitiveWriter, i);
        }
    }

    /**
     * Lets the caller attach alternatives even to an error; createErrorResult passes null.
     */
    public CrwsGetConnectionTrainAlternativesResult(CrwsConnections.CrwsGetConnectionTrainAlternativesParam param, TaskErrors.ITaskError error, CrwsConnections.CrwsConnectionTrainAlternativesInfo info) {
        super(param, error);
        this.info = info;
    }

    /**
     * Parses the alternatives from the reply's data object through
     * CrwsConnectionTrainAlternativesInfo, which leaves thisTrain unset.
     */
    public CrwsGetConnectionTrainAlternativesResult(CrwsConnections.CrwsGetConnectionTrainAlternativesParam param, JSONObject json) throws JSONException {
        super(param, json);
        if (isValidResult()) {
            this.info = new CrwsConnections.CrwsConnectionTrainAlternativesInfo(json);
        } else {
            this.info = null;
        }
    }

    public CrwsGetConnectionTrainAlternativesResult(PrimitiveDataInput primitiveDataInput) {
        super(primitiveDataInput);
        if (isValidResult()) {
            this.info = (CrwsConnections.CrwsConnectionTrainAlternativesInfo) CrwsConnections.CrwsConnectionTrainAlternativesInfo.CREATOR.fromReader((ParcelReader) primitiveDataInput);
        } else {
            this.info = null;
        }
    }
}


/**
 * Request for one ride of a found connection at connections/handle/connId/index, with a fixed
 * remark mask and a ttDetails mask picked by isArr.
 */
public static class CrwsGetConnectionTrainParam extends CrwsBase.CrwsParam implements CrwsTrains.ICrwsGetTripDetailParam, CrwsTrains.ICrwsGetJourneyForMapParam {
    public static final ParcelCreator<CrwsConnections.CrwsGetConnectionTrainParam> CREATOR = new ParcelCreator() {
        @Override
        public final Object fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections.CrwsGetConnectionTrainParam(primitiveDataInput);
        }

        @Override
        public final Object[] newArray(int size) {
            return new CrwsConnections.CrwsGetConnectionTrainParam[size];
        }
    };
    public final int connId;
    public final String delayQuery;
    public final int handle;
    public final int index;
    public final boolean isArr;

    @Override
    public final void addPathSegments(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, List<String> list) {
        list.add("connections");
        list.add(String.valueOf(this.handle));
        list.add(String.valueOf(this.connId));
        list.add(String.valueOf(this.index));
    }

    @Override
    public final void addQueryParams(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, Map<String, String> map) {
        map.put("remMask", String.valueOf(586239));
        if (this.isArr) {
            map.put("ttDetails", String.valueOf(576461302061373729L));
        } else {
            map.put("ttDetails", String.valueOf(9007336693702691L));
        }
    }

    @Override
    public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, TaskErrors.ITaskError error) {
        return new CrwsConnections.CrwsGetConnectionTrainResult(this, error);
    }

    @Override
    public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, JSONObject json) throws JSONException {
        return new CrwsConnections.CrwsGetConnectionTrainResult(this, json);
    }

    /**
     * All five fields must match; delayQuery is compared through DateTimeComparator.areEqual.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CrwsConnections.CrwsGetConnectionTrainParam)) {
            return false;
        }
        CrwsConnections.CrwsGetConnectionTrainParam other = (CrwsConnections.CrwsGetConnectionTrainParam) obj;
        if (this.handle == other.handle && this.connId == other.connId && this.index == other.index && DateTimeComparator.areEqual(this.delayQuery, other.delayQuery) && this.isArr == other.isArr) {
            return true;
        }
        return false;
    }

    @Override
    public final String getDelayQuery() {
        return this.delayQuery;
    }

    /**
     * ((handle+493)*29+connId)*29+index, times 29, plus the delayQuery hash, times 29, plus 1 when
     * isArr is true.
     */
    @Override
    public final int hashCode() {
        int hashCode = this.connId + ((this.handle + 493) * 29);
        return ((DateTimeComparator.hashOf(this.delayQuery) + ((this.index + (hashCode * 29)) * 29)) * 29) + (this.isArr ? 1 : 0);
    }

    /**
     * Order handle, connId, index, delayQuery, isArr, matching the reading constructor.
     */
    @Override
    public final void save(PrimitiveWriter primitiveWriter, int i) {
        primitiveWriter.write(this.handle);
        primitiveWriter.write(this.connId);
        primitiveWriter.write(this.index);
        ((BaseParcelWriter) primitiveWriter).writeString(this.delayQuery);
        primitiveWriter.writeBoolean(this.isArr);
    }

    public CrwsGetConnectionTrainParam(PrimitiveDataInput primitiveDataInput) {
        this.handle = primitiveDataInput.readInt();
        this.connId = primitiveDataInput.readInt();
        this.index = primitiveDataInput.readInt();
        this.delayQuery = ((ParcelReader) primitiveDataInput).readString();
        this.isArr = primitiveDataInput.readBoolean();
    }

    /**
     * isArr is false here; the other ttDetails mask is reached only through a parcelled param with
     * true.
     */
    public CrwsGetConnectionTrainParam(int handle, int connId, int index, String delayQuery) {
        this.handle = handle;
        this.connId = connId;
        this.index = index;
        this.delayQuery = delayQuery;
        this.isArr = false;
    }
}


/**
 * Reply with the ride's data as a list; the first entry supplies the from and to indexes and the
 * train data for map and detail views.
 */
public static class CrwsGetConnectionTrainResult extends CrwsBase.CrwsResult<CrwsConnections.CrwsGetConnectionTrainParam> implements CrwsTrains.ICrwsGetTripDetailResult, CrwsTrains.ICrwsGetJourneyForMapResult {
    public static final ParcelCreator<CrwsConnections.CrwsGetConnectionTrainResult> CREATOR = new ParcelCreator() {
        @Override
        public final Object fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections.CrwsGetConnectionTrainResult(primitiveDataInput);
        }

        @Override
        public final Object[] newArray(int size) {
            return new CrwsConnections.CrwsGetConnectionTrainResult[size];
        }
    };
    public ImmutableList<TrainQueryParams> tripsForMap;
    /**
     * Null for an error or invalid result; getFrom, getInfo and getTo need it non-empty.
     */
    public final ImmutableList<CrwsConnections.CrwsConnectionTrainInfo> trains;

    /**
     * True when any stop of the first ride's current train has a valid location; a null location
     * makes getClass() throw NullPointerException.
     */
    @Override
    public final boolean canShowOnMap() {
        int i = 0;
        while (i < getInfo().routes.size()) {
            LocPoint locPoint = getInfo().routes.get(i).station.location;
            locPoint.getClass();
            if (LocPoint.isValid(locPoint)) {
                return true;
            }
            i++;
        }
        return false;
    }

    /**
     * fromIndex and toIndex come from the first listed ride itself, while getInfo uses that ride's
     * selected alternative.
     */
    @Override
    public final int getFrom() {
        return ((CrwsConnections.CrwsConnectionTrainInfo) this.trains.get(0)).fromIndex;
    }

    @Override
    public final CrwsTrains.CrwsTrainDataInfo getInfo() {
        return ((CrwsConnections.CrwsConnectionTrainInfo) this.trains.get(0)).getCurrentTrain().trainData;
    }

    @Override
    public final int getTo() {
        return ((CrwsConnections.CrwsConnectionTrainInfo) this.trains.get(0)).toIndex;
    }

    /**
     * Like the alternatives result: one TrainQueryParams that delegates each call to this result,
     * cached after the first call, with the delay query taken from the param.
     */
    @Override
    public final ImmutableList<TrainQueryParams> getTripsForMap() {
        ImmutableList<TrainQueryParams> trips = this.tripsForMap;
        if (trips != null) {
            return trips;
        }
        ImmutableList<TrainQueryParams> newTrips = ImmutableList.of(new TrainQueryParams() {
            @Override
            public String getDelayQuery() {
                return ((CrwsConnections.CrwsGetConnectionTrainParam) CrwsConnections.CrwsGetConnectionTrainResult.this.getParam()).delayQuery;
            }

            @Override
            public int getFrom() {
                return CrwsConnections.CrwsGetConnectionTrainResult.this.getFrom();
            }

            @Override
            public CrwsTrains.CrwsTrainDataInfo getTrainDataInfo() {
                return CrwsConnections.CrwsGetConnectionTrainResult.this.getInfo();
            }

            @Override
            public int getTo() {
                return CrwsConnections.CrwsGetConnectionTrainResult.this.getTo();
            }
        });
        this.tripsForMap = newTrips;
        return newTrips;
    }

    /**
     * Writes the ride list after the base fields only for a valid result.
     */
    @Override
    public final void save(PrimitiveWriter primitiveWriter, int i) {
        super.save(primitiveWriter, i);
        if (isValidResult()) {
            ((BaseParcelWriter) primitiveWriter).writeList(i, this.trains);
        }
    }

    public CrwsGetConnectionTrainResult(CrwsConnections.CrwsGetConnectionTrainParam param, TaskErrors.ITaskError error) {
        super(param, error);
        this.trains = null;
    }

    /**
     * Each element of the data array is parsed as a child ride; the early return keeps trains from
     * being assigned twice, so null is set only for an invalid result.
     */
    public CrwsGetConnectionTrainResult(CrwsConnections.CrwsGetConnectionTrainParam param, JSONObject json) throws JSONException {
        super(param, json);
        if (isValidResult()) {
            ImmutableList.Builder<CrwsConnections.CrwsConnectionTrainInfo> elements = ImmutableList.builder();
            JSONArray data = ArraySearch.getJsonArray(json, "data");
            int i = 0;
            while (i < data.length()) {
                CrwsConnections.CrwsConnectionTrainInfo trainInfo = new CrwsConnections.CrwsConnectionTrainInfo(data.getJSONObject(i), true);
                elements.add(trainInfo);
                i++;
            }
            this.trains = elements.build();
            return;
        }
        this.trains = null;
    }

    public CrwsGetConnectionTrainResult(PrimitiveDataInput primitiveDataInput) {
        super(primitiveDataInput);
        if (isValidResult()) {
            this.trains = ((ParcelReader) primitiveDataInput).readParcelableList(CrwsConnections.CrwsConnectionTrainInfo.CREATOR);
        } else {
            this.trains = null;
        }
    }
}


/**
 * Request for another page of connections from the result set named by handle, moving from
 * connection connId in a direction.
 */
public static class CrwsGetConnectionsPageParam extends CrwsBase.CrwsParam {
    public static final ParcelCreator<CrwsConnections.CrwsGetConnectionsPageParam> CREATOR = new ParcelCreator<CrwsConnections.CrwsGetConnectionsPageParam>() {
        @Override
        public final CrwsConnections.CrwsGetConnectionsPageParam fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections.CrwsGetConnectionsPageParam(primitiveDataInput);
        }

        @Override
        public final CrwsConnections.CrwsGetConnectionsPageParam[] newArray(int size) {
            return new CrwsConnections.CrwsGetConnectionsPageParam[size];
        }
    };
    /**
     * 0 from the public constructor; any value of 0 or less is sent as 6.
     */
    public final int maxCount;
    public final int direction;
    public final int connId;
    public final int handle;

    /**
     * maxCount is fixed to 0 here, so params built this way ask for 6 connections.
     */
    public CrwsGetConnectionsPageParam(int handle, int connId, int direction) {
        this.handle = handle;
        this.connId = connId;
        this.direction = direction;
        this.maxCount = 0;
    }

    public CrwsGetConnectionsPageParam(PrimitiveDataInput primitiveDataInput) {
        this.handle = primitiveDataInput.readInt();
        this.connId = primitiveDataInput.readInt();
        this.direction = primitiveDataInput.readInt();
        this.maxCount = primitiveDataInput.readInt();
    }

    @Override
    public final void addPathSegments(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, List<String> list) {
        list.add("connections");
        list.add(String.valueOf(this.handle));
    }

    /**
     * connId is always sent. direction 0 adds listedConnCount=1, 1 adds prevConn=true, 2 adds
     * prevConn=false, and any other value adds neither. The masks are fixed. A maxCount of 0 or -3
     * sends 6, and 10 sends 10.
     */
    @Override
    public final void addQueryParams(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, Map<String, String> map) {
        map.put("connId", String.valueOf(this.connId));
        switch (this.direction) {
            case 0: {
                map.put("listedConnCount", "1");
                break;
            }
            case 1: {
                map.put("prevConn", "true");
                break;
            }
            case 2: {
                map.put("prevConn", "false");
            }
        }
        // Reading the formatter makes sure MapRouteUtils is initialized
        DateTimeFormatter formatter = MapRouteUtils.DATE_TIME_FORMAT;
        map.put("ttDetails", String.valueOf(1126449664760097L));
        map.put("maxCount", String.valueOf(this.maxCount <= 0 ? 6 : this.maxCount));
        map.put("remMask", String.valueOf(17391616));
    }

    @Override
    public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, TaskErrors.ITaskError error) {
        return new CrwsConnections.CrwsGetConnectionsPageResult(this, error);
    }

    @Override
    public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, JSONObject json) throws JSONException {
        return new CrwsConnections.CrwsGetConnectionsPageResult(this, json);
    }

    /**
     * getClass() equality over all four fields.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && this.getClass() == object.getClass()) {
            CrwsConnections.CrwsGetConnectionsPageParam param = (CrwsConnections.CrwsGetConnectionsPageParam)object;
            if (this.handle != param.handle) {
                return false;
            }
            if (this.connId != param.connId) {
                return false;
            }
            if (this.direction != param.direction) {
                return false;
            }
            if (this.maxCount != param.maxCount) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * E.g. handle 1, connId 2, direction 1, maxCount 0: ((1*31+2)*31+1)*31+0 = 31744.
     */
    @Override
    public final int hashCode() {
        return ((this.handle * 31 + this.connId) * 31 + this.direction) * 31 + this.maxCount;
    }

    /**
     * Order handle, connId, direction, maxCount, as the reading constructor reads them.
     */
    @Override
    public final void save(PrimitiveWriter primitiveWriter, int flags) {
        primitiveWriter.write(this.handle);
        primitiveWriter.write(this.connId);
        primitiveWriter.write(this.direction);
        primitiveWriter.write(this.maxCount);
    }
}


/**
 * Reply with one page of connections, parsed from the reply object itself.
 */
public static class CrwsGetConnectionsPageResult extends CrwsBase.CrwsResult<CrwsConnections.CrwsGetConnectionsPageParam> {
    public static final ParcelCreator<CrwsConnections.CrwsGetConnectionsPageResult> CREATOR = new ParcelCreator<CrwsConnections.CrwsGetConnectionsPageResult>() {
        @Override
        public final CrwsConnections.CrwsGetConnectionsPageResult fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections.CrwsGetConnectionsPageResult(primitiveDataInput);
        }

        @Override
        public final CrwsConnections.CrwsGetConnectionsPageResult[] newArray(int size) {
            return new CrwsConnections.CrwsGetConnectionsPageResult[size];
        }
    };
    public final CrwsConnections.CrwsConnectionListInfo info;

    public CrwsGetConnectionsPageResult(CrwsConnections.CrwsGetConnectionsPageParam param, JSONObject json) throws JSONException {
        super(param, json);
        this.info = this.isValidResult() ? new CrwsConnections.CrwsConnectionListInfo(json) : null;
    }

    public CrwsGetConnectionsPageResult(CrwsConnections.CrwsGetConnectionsPageParam param, TaskErrors.ITaskError error) {
        super(param, error);
        this.info = null;
    }

    public CrwsGetConnectionsPageResult(PrimitiveDataInput primitiveDataInput) {
        super(primitiveDataInput);
        // The raw input goes to CrwsConnectionListInfo's CREATOR, whose constructor casts it to
        // ParcelReader, so it must be one.
        this.info = this.isValidResult() ? CrwsConnections.CrwsConnectionListInfo.CREATOR.fromReader(primitiveDataInput) : null;
    }

    @Override
    public final void save(PrimitiveWriter primitiveWriter, int flags) {
        super.save(primitiveWriter, flags);
        if (this.isValidResult()) {
            this.info.save(primitiveWriter, flags);
        }
    }
}


/**
 * Request that sends a connection description as the desc query parameter to connections/desc,
 * with destHandle 0 and a fixed remark mask.
 */
public static class CrwsMapConnectionAuxDescParam extends CrwsBase.CrwsParam {
    public static final ParcelCreator<CrwsConnections.CrwsMapConnectionAuxDescParam> CREATOR = new ParcelCreator<CrwsConnections.CrwsMapConnectionAuxDescParam>() {
        @Override
        public final CrwsConnections.CrwsMapConnectionAuxDescParam fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections.CrwsMapConnectionAuxDescParam(primitiveDataInput);
        }

        @Override
        public final CrwsConnections.CrwsMapConnectionAuxDescParam[] newArray(int size) {
            return new CrwsConnections.CrwsMapConnectionAuxDescParam[size];
        }
    };
    public final String desc;

    /**
     * The only constructor, reading desc from a parcel; the input must be a ParcelReader.
     */
    public CrwsMapConnectionAuxDescParam(PrimitiveDataInput primitiveDataInput) {
        this.desc = ((ParcelReader)primitiveDataInput).readString();
    }

    @Override
    public final void addPathSegments(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, List<String> list) {
        list.add("connections");
        list.add("desc");
    }

    @Override
    public final void addQueryParams(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, Map<String, String> map) {
        map.put("desc", this.desc);
        map.put("remMask", String.valueOf(24576));
        map.put("destHandle", "0");
    }

    @Override
    public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, TaskErrors.ITaskError error) {
        return new CrwsConnections.CrwsMapConnectionAuxDescResult(this, error);
    }

    @Override
    public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, JSONObject json) throws JSONException {
        return new CrwsConnections.CrwsMapConnectionAuxDescResult(this, json);
    }

    /**
     * Equal when the descriptions match by DateTimeComparator.areEqual; hashCode adds
     * DateTimeComparator.hash(desc) to the fixed 17*29.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CrwsConnections.CrwsMapConnectionAuxDescParam)) {
            return false;
        }
        CrwsConnections.CrwsMapConnectionAuxDescParam param = (CrwsConnections.CrwsMapConnectionAuxDescParam)object;
        return DateTimeComparator.areEqual(this.desc, param.desc);
    }

    @Override
    public final int hashCode() {
        return 17 * 29 + DateTimeComparator.hash(this.desc);
    }

    /**
     * Writes only desc, to match the single readString in the reading constructor. The writer must
     * be a BaseParcelWriter.
     */
    @Override
    public final void save(PrimitiveWriter primitiveWriter, int flags) {
        ((BaseParcelWriter)primitiveWriter).writeString(this.desc);
    }
}


/**
 * Reply with a page of connections and its destCity text read as an int.
 */
public static class CrwsMapConnectionAuxDescResult extends CrwsBase.CrwsResult<CrwsConnections.CrwsMapConnectionAuxDescParam> {
    public static final ParcelCreator<CrwsConnections.CrwsMapConnectionAuxDescResult> CREATOR = new ParcelCreator<CrwsConnections.CrwsMapConnectionAuxDescResult>() {
        @Override
        public final CrwsConnections.CrwsMapConnectionAuxDescResult fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections.CrwsMapConnectionAuxDescResult(primitiveDataInput);
        }

        @Override
        public final CrwsConnections.CrwsMapConnectionAuxDescResult[] newArray(int size) {
            return new CrwsConnections.CrwsMapConnectionAuxDescResult[size];
        }
    };
    public final CrwsConnections.CrwsConnectionListInfo info;
    public final int parsedCode;

    public CrwsMapConnectionAuxDescResult(CrwsConnections.CrwsMapConnectionAuxDescParam param, JSONObject json) throws JSONException {
        super(param, json);
        json.toString();
        if (this.isValidResult()) {
            this.info = new CrwsConnections.CrwsConnectionListInfo(json);
            // Integer.parseInt throws NumberFormatException when destCity is null or not a decimal
            // int: "42" gives 42, "abc" throws.
            this.parsedCode = Integer.parseInt(this.info.destCity);
            return;
        }
        this.info = null;
        this.parsedCode = 0;
    }

    public CrwsMapConnectionAuxDescResult(CrwsConnections.CrwsMapConnectionAuxDescParam param, TaskErrors.ITaskError error) {
        super(param, error);
        this.info = null;
        this.parsedCode = 0;
    }

    /**
     * Reads the list, then parsedCode, the order save writes them.
     */
    public CrwsMapConnectionAuxDescResult(PrimitiveDataInput primitiveDataInput) {
        super(primitiveDataInput);
        if (this.isValidResult()) {
            this.info = CrwsConnections.CrwsConnectionListInfo.CREATOR.fromReader(primitiveDataInput);
            this.parsedCode = primitiveDataInput.readInt();
            return;
        }
        this.info = null;
        this.parsedCode = 0;
    }

    @Override
    public final void save(PrimitiveWriter primitiveWriter, int flags) {
        super.save(primitiveWriter, flags);
        if (this.isValidResult()) {
            this.info.save(primitiveWriter, flags);
            primitiveWriter.write(this.parsedCode);
        }
    }
}


/**
 * Request for a ride's description at connections/handle/connId/index/desc, with desc as a query
 * parameter plus fixed masks.
 */
public static class CrwsMapConnectionTrainAuxDescParam extends CrwsBase.CrwsParam {
    public static final ParcelCreator<CrwsConnections.CrwsMapConnectionTrainAuxDescParam> CREATOR = new ParcelCreator<CrwsConnections.CrwsMapConnectionTrainAuxDescParam>() {
        @Override
        public final CrwsConnections.CrwsMapConnectionTrainAuxDescParam fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections.CrwsMapConnectionTrainAuxDescParam(primitiveDataInput);
        }

        @Override
        public final CrwsConnections.CrwsMapConnectionTrainAuxDescParam[] newArray(int size) {
            return new CrwsConnections.CrwsMapConnectionTrainAuxDescParam[size];
        }
    };
    private final String desc;
    private final int connId;
    private final int index;
    private final int handle;

    public CrwsMapConnectionTrainAuxDescParam(int handle, int connId, int index, String desc) {
        this.handle = handle;
        this.connId = connId;
        this.index = index;
        this.desc = desc;
    }

    public CrwsMapConnectionTrainAuxDescParam(PrimitiveDataInput primitiveDataInput) {
        this.handle = primitiveDataInput.readInt();
        this.connId = primitiveDataInput.readInt();
        this.index = primitiveDataInput.readInt();
        this.desc = ((ParcelReader)primitiveDataInput).readString();
    }

    @Override
    public void addPathSegments(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, List<String> list) {
        list.add("connections");
        list.add(String.valueOf(this.handle));
        list.add(String.valueOf(this.connId));
        list.add(String.valueOf(this.index));
        list.add("desc");
    }

    @Override
    public void addQueryParams(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, Map<String, String> map) {
        map.put("desc", this.desc);
        // Reading the formatter makes sure MapRouteUtils is initialized
        DateTimeFormatter formatter = MapRouteUtils.DATE_TIME_FORMAT;
        map.put("remMask", String.valueOf(17391616));
        map.put("ttDetails", String.valueOf(1126449664760097L));
    }

    /**
     * Error results carry no connection list.
     */
    @Override
    public CrwsConnections.CrwsMapConnectionTrainAuxDescResult createErrorResult(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, TaskErrors.ITaskError error) {
        return new CrwsConnections.CrwsMapConnectionTrainAuxDescResult(this, error, null);
    }

    @Override
    public CrwsConnections.CrwsMapConnectionTrainAuxDescResult createResult(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, JSONObject json) throws JSONException {
        return new CrwsConnections.CrwsMapConnectionTrainAuxDescResult(this, json);
    }

    public int getConnId() {
        return this.connId;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getHandle() {
        return this.handle;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * desc is written last, after the three ints. The writer must be a BaseParcelWriter.
     */
    @Override
    public void save(PrimitiveWriter primitiveWriter, int flags) {
        primitiveWriter.write(this.handle);
        primitiveWriter.write(this.connId);
        primitiveWriter.write(this.index);
        ((BaseParcelWriter)primitiveWriter).writeString(this.desc);
    }
}


/**
 * Reply with a page of connections for a ride description.
 */
public static class CrwsMapConnectionTrainAuxDescResult extends CrwsBase.CrwsResult<CrwsConnections.CrwsMapConnectionTrainAuxDescParam> {
    public static final ParcelCreator<CrwsConnections.CrwsMapConnectionTrainAuxDescResult> CREATOR = new ParcelCreator<CrwsConnections.CrwsMapConnectionTrainAuxDescResult>() {
        @Override
        public final CrwsConnections.CrwsMapConnectionTrainAuxDescResult fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections.CrwsMapConnectionTrainAuxDescResult(primitiveDataInput);
        }

        @Override
        public final CrwsConnections.CrwsMapConnectionTrainAuxDescResult[] newArray(int size) {
            return new CrwsConnections.CrwsMapConnectionTrainAuxDescResult[size];
        }
    };
    private final CrwsConnections.CrwsConnectionListInfo info;

    public CrwsMapConnectionTrainAuxDescResult(CrwsConnections.CrwsMapConnectionTrainAuxDescParam param, JSONObject json) throws JSONException {
        super(param, json);
        this.info = this.isValidResult() ? new CrwsConnections.CrwsConnectionListInfo(json) : null;
    }

    /**
     * Stores whatever info is passed; createErrorResult passes null.
     */
    public CrwsMapConnectionTrainAuxDescResult(CrwsConnections.CrwsMapConnectionTrainAuxDescParam param, TaskErrors.ITaskError error, CrwsConnections.CrwsConnectionListInfo info) {
        super(param, error);
        this.info = info;
    }

    public CrwsMapConnectionTrainAuxDescResult(PrimitiveDataInput primitiveDataInput) {
        super(primitiveDataInput);
        this.info = this.isValidResult() ? CrwsConnections.CrwsConnectionListInfo.CREATOR.fromReader(primitiveDataInput) : null;
    }

    public CrwsConnections.CrwsConnectionListInfo getInfo() {
        return this.info;
    }

    @Override
    public void save(PrimitiveWriter primitiveWriter, int flags) {
        super.save(primitiveWriter, flags);
        if (this.isValidResult()) {
            this.info.save(primitiveWriter, flags);
        }
    }
}


/**
 * One price variant of a connection: a reduction value, a status, the total price text and
 * per-section prices.
 */
public static class CrwsPriceInfo extends ApiBase.ApiParcelable {
    public static final ParcelCreator<CrwsConnections.CrwsPriceInfo> CREATOR = new ParcelCreator<CrwsConnections.CrwsPriceInfo>() {
        @Override
        public final CrwsConnections.CrwsPriceInfo fromReader(PrimitiveDataInput primitiveDataInput) {
            return new CrwsConnections.CrwsPriceInfo(primitiveDataInput);
        }

        @Override
        public final CrwsConnections.CrwsPriceInfo[] newArray(int size) {
            return new CrwsConnections.CrwsPriceInfo[size];
        }
    };
    public final int reduction;
    public final int status;
    public final String price;
    public final ImmutableList<CrwsConnections.CrwsSectionPriceInfo> sections;

    /**
     * optInt gives 0 for a missing reduction or status; sections are built in reply order.
     */
    public CrwsPriceInfo(JSONObject json) throws JSONException {
        this.reduction = json.optInt("reduction");
        this.status = json.optInt("status");
        this.price = ArraySearch.getString(json, "price");
        ImmutableList.Builder<CrwsConnections.CrwsSectionPriceInfo> elements = ImmutableList.builder();
        JSONArray array = ArraySearch.getArray(json, "sections");
        int i = 0;
        while (i < array.length()) {
            CrwsConnections.CrwsSectionPriceInfo info = new CrwsConnections.CrwsSectionPriceInfo(array.getJSONObject(i));
            elements.add(info);
            i++;
        }
        this.sections = elements.build();
    }

    /**
     * Argument order is reduction, status, sections, price, which differs from the parcel order
     * reduction, status, price, sections.
     */
    public CrwsPriceInfo(int reduction, int status, ImmutableList<CrwsConnections.CrwsSectionPriceInfo> sections, String price) {
        this.reduction = reduction;
        this.status = status;
        this.price = price;
        this.sections = sections;
    }

    /**
     * Reads in save order; the ParcelReader cast gives the string and list reads.
     */
    public CrwsPriceInfo(PrimitiveDataInput primitiveDataInput) {
        this.reduction = primitiveDataInput.readInt();
        this.status = primitiveDataInput.readInt();
        ParcelReader reader = (ParcelReader)primitiveDataInput;
        this.price = reader.readString();
        this.sections = reader.readParcelableList(CrwsConnections.CrwsSectionPriceInfo.CREATOR);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Deep-copy every section into a new immutable list
        ImmutableList.Builder<CrwsConnections.CrwsSectionPriceInfo> elements = ImmutableList.builder();
        Iterator<?> iterator = this.sections.listIterator(0);
        while (iterator.hasNext()) {
            CrwsConnections.CrwsSectionPriceInfo info = ((CrwsConnections.CrwsSectionPriceInfo) iterator.next()).clone();
            elements.add(info);
        }
        ImmutableList<CrwsConnections.CrwsSectionPriceInfo> sectionsCopy = elements.build();
        // The copy shares the price string and takes the cloned sections.
        return new CrwsConnections.CrwsPriceInfo(this.reduction, this.status, sectionsCopy, this.price);
    }

    /**
     * The order reduction, status, price, sections must match the reading constructor. The writer
     * must be a BaseParcelWriter.
     */
    @Override
    public final void save(PrimitiveWriter primitiveWriter, int flags) {
        primitiveWriter.write(this.reduction);
        primitiveWriter.write(this.status);
        ((BaseParcelWriter)primitiveWriter).writeString(this.price);
        ((BaseParcelWriter)primitiveWriter).writeParcelableList(flags, this.sections);
    }
}


/**
 * Full reply of a connection search: the combId, result and handle values, the places matched for
 * from, to and via, and the first page of connections.
 */
public static class CrwsSearchConnectionInfo extends ApiBase.ApiParcelable {
    public static final ParcelCreator<CrwsConnections.CrwsSearchConnectionInfo> CREATOR = new ParcelCreator() {
        @Override
        public final CrwsConnections.CrwsSearchConnectionInfo fromReader(PrimitiveDataInput reader) {
            return new CrwsConnections.CrwsSearchConnectionInfo(reader);
        }

        @Override
        public final CrwsConnections.CrwsSearchConnectionInfo[] newArray(int size) {
            return new CrwsConnections.CrwsSearchConnectionInfo[size];
        }
    };
    public final String combId;
    public final CrwsConnections.CrwsConnectionListInfo connectionList;
    public final ImmutableList<CrwsPlaces.CrwsObjectsInfo> fromObjects;
    public final int handle;
    public final int result;
    public final ImmutableList<CrwsPlaces.CrwsObjectsInfo> toObjects;
    public final ImmutableList<CrwsPlaces.CrwsObjectsInfo> viaObjects;

    /**
     * Builds from a search response. An empty array gives an empty list. An element that is not a
     * JSON object makes getJSONObject throw, which aborts the whole parse.
     */
    public CrwsSearchConnectionInfo(JSONObject json) throws JSONException {
        this.combId = ArraySearch.getString(json, "combId");
        this.result = json.optInt("result");
        this.handle = json.optInt("handle");
        ImmutableList.Builder<CrwsPlaces.CrwsObjectsInfo> fromObjectsArray = ImmutableList.builder();
        JSONArray fromArray = ArraySearch.getArray(json, "fromObjects");
        for (int index = 0; index < fromArray.length(); index++) {
            CrwsPlaces.CrwsObjectsInfo crwsObjectsInfo = new CrwsPlaces.CrwsObjectsInfo(fromArray.getJSONObject(index));
            fromObjectsArray.add(crwsObjectsInfo);
        }
        this.fromObjects = fromObjectsArray.build();
        ImmutableList.Builder<CrwsPlaces.CrwsObjectsInfo> toObjectsArray = ImmutableList.builder();
        JSONArray toArray = ArraySearch.getArray(json, "toObjects");
        for (int index = 0; index < toArray.length(); index++) {
            CrwsPlaces.CrwsObjectsInfo crwsObjectsInfo2 = new CrwsPlaces.CrwsObjectsInfo(toArray.getJSONObject(index));
            toObjectsArray.add(crwsObjectsInfo2);
        }
        this.toObjects = toObjectsArray.build();
        ImmutableList.Builder<CrwsPlaces.CrwsObjectsInfo> viaObjectsArray = ImmutableList.builder();
        JSONArray viaArray = ArraySearch.getArray(json, "viaObjects");
        for (int index = 0; index < viaArray.length(); index++) {
            CrwsPlaces.CrwsObjectsInfo crwsObjectsInfo3 = new CrwsPlaces.CrwsObjectsInfo(viaArray.getJSONObject(index));
            viaObjectsArray.add(crwsObjectsInfo3);
        }
        this.viaObjects = viaObjectsArray.build();
        // The connInfo object becomes the page of connections.
        this.connectionList = new CrwsConnections.CrwsConnectionListInfo(ArraySearch.getObject(json, "connInfo"));
    }

    /**
     * Order combId, result, handle, from, to and via lists, then the connection list, matching the
     * reading constructor.
     */
    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        BaseParcelWriter encoder = (BaseParcelWriter) writer;
        encoder.writeString(this.combId);
        encoder.write(this.result);
        encoder.write(this.handle);
        encoder.writeParcelableList(flags, this.fromObjects);
        encoder.writeParcelableList(flags, this.toObjects);
        encoder.writeParcelableList(flags, this.viaObjects);
        this.connectionList.save(encoder, flags);
    }

    /**
     * Reads in save order; the same CREATOR serves all three place lists.
     */
    public CrwsSearchConnectionInfo(PrimitiveDataInput parcel) {
        ParcelReader reader = (ParcelReader) parcel;
        this.combId = reader.readString();
        this.result = reader.readInt();
        this.handle = reader.readInt();
        ParcelCreator<CrwsPlaces.CrwsObjectsInfo> creator = CrwsPlaces.CrwsObjectsInfo.CREATOR;
        this.fromObjects = reader.readParcelableList(creator);
        this.toObjects = reader.readParcelableList(creator);
        this.viaObjects = reader.readParcelableList(creator);
        this.connectionList = CrwsConnections.CrwsConnectionListInfo.CREATOR.fromReader(reader);
    }
}


/**
 * Connection search: places, time, direction and filters, sent as a POST to connections, with the
 * time and direction in the query and the places and filters in the body.
 */
public static class CrwsSearchConnectionsParam extends CrwsBase.CrwsParam {
    public static final ParcelCreator<CrwsConnections.CrwsSearchConnectionsParam> CREATOR = new ParcelCreator() {
        @Override
        public final CrwsConnections.CrwsSearchConnectionsParam fromReader(PrimitiveDataInput reader) {
            return new CrwsConnections.CrwsSearchConnectionsParam(reader);
        }

        @Override
        public final CrwsConnections.CrwsSearchConnectionsParam[] newArray(int size) {
            return new CrwsConnections.CrwsSearchConnectionsParam[size];
        }
    };
    /**
     * When equal to TimeFormatter.EPOCH, no dateTime is sent.
     */
    public final DateTime dateTime;
    public final PlaceObject fromPlace;
    public final boolean isDeparture;
    /**
     * A maxChange below 0 and a minTime of -1 are left out of connParms; bits 1 and 2 of connFlags
     * add the two low-deck flags.
     */
    public final int maxChange;
    public final int minTime;
    public final ImmutableList<Integer> trTypeIds;
    public final int connFlags;
    public final PlaceObject toPlace;
    public final PlaceObject viaPlace;

    /**
     * trTypeIds must be non-null, since buildConnParamsJson and save call into it; viaPlace may be
     * null.
     */
    public CrwsSearchConnectionsParam(PlaceObject fromPlace, PlaceObject toPlace, DateTime dateTime, boolean isDeparture, int maxChange, int minTime, ImmutableList<Integer> trTypeIds, int connFlags, PlaceObject viaPlace) {
        this.fromPlace = fromPlace;
        this.toPlace = toPlace;
        this.dateTime = dateTime;
        this.isDeparture = isDeparture;
        this.maxChange = maxChange;
        this.minTime = minTime;
        this.trTypeIds = trTypeIds;
        this.connFlags = connFlags;
        this.viaPlace = viaPlace;
    }

    /**
     * The path is only connections; places and filters travel in the POST body.
     */
    @Override
    public final void addPathSegments(CrwsBase.CrwsContext params, TaskContext params2, List<String> segments) {
        segments.add("connections");
    }

    @Override
    public final void addQueryParams(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, Map<String, String> queryParams) {
        // dateTime is sent only when DateTimeComparator.isEqual finds it different from
        // TimeFormatter.EPOCH; isDep is always sent as true or false.
        if (!DateTimeComparator.isEqual(this.dateTime, TimeFormatter.EPOCH)) {
            queryParams.put("dateTime", MapRouteUtils.SLASH_DATE_TIME_FORMAT.print(this.dateTime));
        }
        queryParams.put("isDep", String.valueOf(this.isDeparture));
        // Read but not used further.
        DateTimeFormatter formatter = MapRouteUtils.DATE_TIME_FORMAT;
        queryParams.put("ttDetails", String.valueOf(1126449664760097L));
        queryParams.put("remMask", String.valueOf(17391616));
    }

    @Override
    public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext params, TaskContext params2, TaskErrors.ITaskError error) {
        return new CrwsConnections.CrwsSearchConnectionsResult(this, error);
    }

    @Override
    public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext crwsContext, TaskContext taskContext, JSONObject result) throws JSONException {
        return new CrwsConnections.CrwsSearchConnectionsResult(this, result);
    }

    /**
     * getClass() equality over all nine fields, with Objects.equals for the object ones so nulls
     * compare equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        CrwsConnections.CrwsSearchConnectionsParam connectionsParam = (CrwsConnections.CrwsSearchConnectionsParam) other;
        return this.isDeparture == connectionsParam.isDeparture && this.maxChange == connectionsParam.maxChange && this.minTime == connectionsParam.minTime && this.connFlags == connectionsParam.connFlags && Objects.equals(this.fromPlace, connectionsParam.fromPlace) && Objects.equals(this.toPlace, connectionsParam.toPlace) && Objects.equals(this.dateTime, connectionsParam.dateTime) && Objects.equals(this.trTypeIds, connectionsParam.trTypeIds) && Objects.equals(this.viaPlace, connectionsParam.viaPlace);
    }

    @Override
    public final String getHttpMethod() {
        return "POST";
    }

    /**
     * Builds the body: from and to, via only when it is set and has a non-empty CRWS name, and
     * connParms only when buildConnParamsJson added something. A JSONException is printed and the
     * body built so far is returned, so a failing via still leaves from and to.
     */
    @Override
    public final JSONObject getPostContent(TicketInfo cancellationSignal, TaskContext paramsVar) throws JSONException {
        JSONObject body = new JSONObject();
        try {
            body.put("from", this.fromPlace.createCrwsJson(false));
            body.put("to", this.toPlace.createCrwsJson(false));
            PlaceObject placeObject = this.viaPlace;
            if (placeObject != null && !TextUtils.isEmpty(placeObject.getNameForCRWSConnections())) {
                body.put("via", placeObject.createCrwsJson(true));
            }
            JSONObject connParams = buildConnParamsJson();
            if (connParams.length() > 0) {
                body.put("connParms", connParams);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Logs the body text at debug level before returning it.
        AppLogger.logger.debug("body: %s", new Object[]{body.toString()});
        return body;
    }

    /**
     * Boxed values for Objects.hash over the same nine fields equals compares.
     */
    @Override
    public final int hashCode() {
        Boolean isDepartureValue = this.isDeparture;
        Integer maxChangeValue = this.maxChange;
        return Objects.hash(this.fromPlace, this.toPlace, this.dateTime, isDepartureValue, maxChangeValue, Integer.valueOf(this.minTime), this.trTypeIds, Integer.valueOf(this.connFlags), this.viaPlace);
    }

    /**
     * Order from, to, dateTime, isDeparture, maxChange, minTime, trTypeIds, connFlags, then a
     * presence flag and viaPlace only when it is non-null; the reading constructor reads the same
     * sequence.
     */
    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        BaseParcelWriter encoder = (BaseParcelWriter) writer;
        this.fromPlace.save(encoder, flags);
        this.toPlace.save(encoder, flags);
        encoder.writeDateTime(this.dateTime);
        writer.writeBoolean(this.isDeparture);
        writer.write(this.maxChange);
        writer.write(this.minTime);
        encoder.writeIntegerList(this.trTypeIds);
        writer.write(this.connFlags);
        PlaceObject placeObject = this.viaPlace;
        if (encoder.writeBoolean(placeObject != null)) {
            placeObject.save(encoder, flags);
        }
    }

    /**
     * Reads in save order; viaPlace stays null when the presence flag is false.
     */
    public CrwsSearchConnectionsParam(PrimitiveDataInput parcel) {
        ParcelCreator<PlaceObject> creator = PlaceObject.CREATOR;
        ParcelReader reader = (ParcelReader) parcel;
        this.fromPlace = creator.fromReader(reader);
        this.toPlace = creator.fromReader(reader);
        this.dateTime = reader.readDateTime();
        this.isDeparture = parcel.readBoolean();
        this.maxChange = parcel.readInt();
        this.minTime = parcel.readInt();
        this.trTypeIds = reader.readIntegerList();
        this.connFlags = parcel.readInt();
        PlaceObject placeObject = null;
        if (reader.readBoolean()) {
            placeObject = creator.fromReader(reader);
        }
        this.viaPlace = placeObject;
    }

    /**
     * Worked example: maxChange -1, minTime 5, connFlags 3 and an empty trTypeIds give minTime
     * [5], lowDeckConn 1 and lowDeckConnTr 1; a maxChange of 0 is still sent, since only negative
     * values are left out.
     */
    public final JSONObject buildConnParamsJson() throws JSONException {
        JSONObject connectionsParamsJson = new JSONObject();
        int maxChange = this.maxChange;
        if (maxChange >= 0) {
            connectionsParamsJson.put("maxChange", maxChange);
        }
        JSONArray minTimeArray = new JSONArray();
        int minTime = this.minTime;
        if (minTime != -1) {
            minTimeArray.put(minTime);
        }
        if (minTimeArray.length() > 0) {
            connectionsParamsJson.put("minTime", minTimeArray);
        }
        int connFlags = this.connFlags;
        if ((connFlags & 1) != 0) {
            connectionsParamsJson.put("lowDeckConn", 1);
        }
        if ((connFlags & 2) != 0) {
            connectionsParamsJson.put("lowDeckConnTr", 1);
        }
        JSONArray typesJson = new JSONArray();
        ImmutableList<Integer> trTypeIds = this.trTypeIds;
        if (trTypeIds.size() > 0) {
            Iterator<?> listIterator = trTypeIds.listIterator(0);
            while (listIterator.hasNext()) {
                typesJson.put((Integer) listIterator.next());
            }
            connectionsParamsJson.put("trTypeId", typesJson);
        }
        return connectionsParamsJson;
    }
}


/**
 * Reply to the search, with the parsed search info for a valid result.
 */
public static class CrwsSearchConnectionsResult extends CrwsBase.CrwsResult<CrwsConnections.CrwsSearchConnectionsParam> {
    public static final ParcelCreator<CrwsConnections.CrwsSearchConnectionsResult> CREATOR = new ParcelCreator() {
        @Override
        public final CrwsConnections.CrwsSearchConnectionsResult fromReader(PrimitiveDataInput reader) {
            return new CrwsConnections.CrwsSearchConnectionsResult(reader);
        }

        @Override
        public final CrwsConnections.CrwsSearchConnectionsResult[] newArray(int size) {
            return new CrwsConnections.CrwsSearchConnectionsResult[size];
        }
    };
    public final CrwsConnections.CrwsSearchConnectionInfo connectionInfo;

    public CrwsSearchConnectionsResult(CrwsConnections.CrwsSearchConnectionsParam crwsSearchConnectionsParam, JSONObject json) throws JSONException {
        super(crwsSearchConnectionsParam, json);
        if (isValidResult()) {
            this.connectionInfo = new CrwsConnections.CrwsSearchConnectionInfo(json);
        } else {
            this.connectionInfo = null;
        }
    }

    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        super.save(writer, flags);
        if (isValidResult()) {
            BaseParcelWriter encoder = (BaseParcelWriter) writer;
            this.connectionInfo.save(encoder, flags);
        }
    }

    public CrwsSearchConnectionsResult(CrwsConnections.CrwsSearchConnectionsParam param, TaskErrors.ITaskError error) {
        super(param, error);
        this.connectionInfo = null;
    }

    public CrwsSearchConnectionsResult(PrimitiveDataInput parcel) {
        super(parcel);
        this.connectionInfo = isValidResult() ? CrwsConnections.CrwsSearchConnectionInfo.CREATOR.fromReader((ParcelReader) parcel) : null;
    }
}


/**
 * Price for one section between two stations, with its subsection prices.
 */
public static class CrwsSectionPriceInfo extends ApiBase.ApiParcelable {
    public static final ParcelCreator<CrwsConnections.CrwsSectionPriceInfo> CREATOR = new ParcelCreator() {
        @Override
        public final CrwsConnections.CrwsSectionPriceInfo fromReader(PrimitiveDataInput reader) {
            return new CrwsConnections.CrwsSectionPriceInfo(reader);
        }

        @Override
        public final CrwsConnections.CrwsSectionPriceInfo[] newArray(int size) {
            return new CrwsConnections.CrwsSectionPriceInfo[size];
        }
    };
    public final String fromStation;
    public final ImmutableList<CrwsConnections.CrwsSubsectionPriceInfo> prices;
    public final String toStation;

    /**
     * Stores the list as given; clone() passes a freshly built one.
     */
    public CrwsSectionPriceInfo(String fromStation, String toStation, ImmutableList<CrwsConnections.CrwsSubsectionPriceInfo> prices) {
        this.fromStation = fromStation;
        this.toStation = toStation;
        this.prices = prices;
    }

    public CrwsSectionPriceInfo(PrimitiveDataInput parcel) {
        ParcelReader reader = (ParcelReader) parcel;
        this.fromStation = reader.readString();
        this.toStation = reader.readString();
        this.prices = reader.readParcelableList(CrwsConnections.CrwsSubsectionPriceInfo.CREATOR);
    }

    /**
     * Deep copy: each subsection is rebuilt, so the new list shares no subsection objects with
     * this one. The station strings are shared, which is harmless for immutable strings.
     */
    @Override
    public final CrwsConnections.CrwsSectionPriceInfo clone() {
        ImmutableList.Builder<CrwsConnections.CrwsSubsectionPriceInfo> objectArray = ImmutableList.builder();
        Iterator<?> iterator = this.prices.listIterator(0);
        while (iterator.hasNext()) {
            CrwsConnections.CrwsSubsectionPriceInfo info = (CrwsConnections.CrwsSubsectionPriceInfo) iterator.next();
            CrwsConnections.CrwsSubsectionPriceInfo clone = new CrwsConnections.CrwsSubsectionPriceInfo(info.priceValue, info.priceDest, info.priceInfo);
            // a copy.
            objectArray.add(clone);
        }
        return new CrwsConnections.CrwsSectionPriceInfo(this.fromStation, this.toStation, objectArray.build());
    }

    /**
     * Order fromStation, toStation, prices, as the reading constructor reads them.
     */
    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        BaseParcelWriter encoder = (BaseParcelWriter) writer;
        encoder.writeString(this.fromStation);
        encoder.writeString(this.toStation);
        encoder.writeParcelableList(flags, this.prices);
    }

    /**
     * Keys station1, station2 and prices match what CrwsConnectionInfo.toJson writes.
     */
    public CrwsSectionPriceInfo(JSONObject json) throws JSONException {
        this.fromStation = ArraySearch.getString(json, "station1");
        this.toStation = ArraySearch.getString(json, "station2");
        ImmutableList.Builder<CrwsConnections.CrwsSubsectionPriceInfo> objectArray = ImmutableList.builder();
        JSONArray array = ArraySearch.getArray(json, "prices");
        for (int i = 0; i < array.length(); i++) {
            CrwsConnections.CrwsSubsectionPriceInfo subsectionPriceInfo = new CrwsConnections.CrwsSubsectionPriceInfo(array.getJSONObject(i));
            objectArray.add(subsectionPriceInfo);
        }
        this.prices = objectArray.build();
    }
}


/**
 * One subsection price entry: value, destination and info text.
 */
public static class CrwsSubsectionPriceInfo extends ApiBase.ApiParcelable {
    public static final ParcelCreator<CrwsConnections.CrwsSubsectionPriceInfo> CREATOR = new ParcelCreator() {
        @Override
        public final CrwsConnections.CrwsSubsectionPriceInfo fromReader(PrimitiveDataInput reader) {
            return new CrwsConnections.CrwsSubsectionPriceInfo(reader);
        }

        @Override
        public final CrwsConnections.CrwsSubsectionPriceInfo[] newArray(int size) {
            return new CrwsConnections.CrwsSubsectionPriceInfo[size];
        }
    };
    public final String priceDest;
    public final String priceInfo;
    public final String priceValue;

    public CrwsSubsectionPriceInfo(String priceValue, String priceDest, String priceInfo) {
        this.priceValue = priceValue;
        this.priceDest = priceDest;
        this.priceInfo = priceInfo;
    }

    public CrwsSubsectionPriceInfo(PrimitiveDataInput parcel) {
        ParcelReader reader = (ParcelReader) parcel;
        this.priceValue = reader.readString();
        this.priceDest = reader.readString();
        this.priceInfo = reader.readString();
    }

    /**
     * Copy holding the same three strings.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return new CrwsConnections.CrwsSubsectionPriceInfo(this.priceValue, this.priceDest, this.priceInfo);
    }

    @Override
    public final void save(PrimitiveWriter writer, int flags) {
        BaseParcelWriter encoder = (BaseParcelWriter) writer;
        encoder.writeString(this.priceValue);
        encoder.writeString(this.priceDest);
        encoder.writeString(this.priceInfo);
    }

    /**
     * The value is read from key price, the key toJson writes priceValue under.
     */
    public CrwsSubsectionPriceInfo(JSONObject json) throws JSONException {
        this.priceValue = ArraySearch.getString(json, "price");
        this.priceDest = ArraySearch.getString(json, "priceDest");
        this.priceInfo = ArraySearch.getString(json, "priceInfo");
    }
}
}
