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
 * A connection leg with its earlier and later alternatives. selectedTrainIndex picks which one is
 * current, and it starts at 0, meaning thisTrain.
 */
public class CrwsConnections$CrwsConnectionTrainAlternativesInfo extends ApiBase$ApiParcelable {

  private ImmutableList2<CrwsConnections$CrwsConnectionTrainInfo> nextTrains;

  private ImmutableList2<CrwsConnections$CrwsConnectionTrainInfo> prevTrains;

  private CrwsConnections$CrwsConnectionTrainInfo thisTrain;

  private int selectedTrainIndex = 0;

  /**
   * Reads from the nested "data" object. thisTrain stays null until setThisTrain is called, so
   * getCurrentTrain returns null at index 0, and save needs thisTrain set first.
   */
  public CrwsConnections$CrwsConnectionTrainAlternativesInfo(JSONObject json) throws JSONException {
    json = ArraySearch.getObject(json, "data");

    this.thisTrain = null;

    HeaderValueFormatter.checkNonnegative(4, "initialCapacity");
    Object[] nextItems = new Object[4];
    int nextCount = 0;
    JSONArray nextArr = ArraySearch.getArray(json, "next");
    for (int i = 0; i < nextArr.length(); i++) {
      CrwsConnections$CrwsConnectionTrainInfo info = new CrwsConnections$CrwsConnectionTrainInfo(nextArr.getJSONObject(i), true);
      if (nextItems.length < nextCount + 1) {
        nextItems = Arrays.copyOf(nextItems, ImmutableCollection.Builder.expandedCapacity(nextItems.length, nextCount + 1));
      }
      nextItems[nextCount++] = info;
    }
    this.nextTrains = ImmutableList2.asImmutableList(nextCount, nextItems);

    HeaderValueFormatter.checkNonnegative(4, "initialCapacity");
    Object[] prevItems = new Object[4];
    int prevCount = 0;
    JSONArray prevArr = ArraySearch.getArray(json, "prev");
    for (int i = 0; i < prevArr.length(); i++) {
      CrwsConnections$CrwsConnectionTrainInfo info = new CrwsConnections$CrwsConnectionTrainInfo(prevArr.getJSONObject(i), true);
      if (prevItems.length < prevCount + 1) {
        prevItems = Arrays.copyOf(prevItems, ImmutableCollection.Builder.expandedCapacity(prevItems.length, prevCount + 1));
      }
      prevItems[prevCount++] = info;
    }
    this.prevTrains = ImmutableList2.asImmutableList(prevCount, prevItems);
  }

  public CrwsConnections$CrwsConnectionTrainAlternativesInfo(
      CrwsConnections$CrwsConnectionTrainInfo thisTrain,
      ImmutableList2<CrwsConnections$CrwsConnectionTrainInfo> nextTrains,
      ImmutableList2<CrwsConnections$CrwsConnectionTrainInfo> prevTrains
  ) {
    this.thisTrain = thisTrain;
    this.nextTrains = nextTrains;
    this.prevTrains = prevTrains;
  }

  /**
   * Index mapping: 0 is thisTrain, a positive n is nextTrains[n-1], and a negative n is
   * prevTrains[-n-1]. For example, -1 gives prevTrains[0], -2 gives prevTrains[1] and 2 gives
   * nextTrains[1]. An out-of-range index throws from get.
   */
  public CrwsConnections$CrwsConnectionTrainInfo getCurrentTrain() {
    if (selectedTrainIndex < 0) {
      return prevTrains.get(-selectedTrainIndex - 1);
    } else if (selectedTrainIndex > 0) {
      return nextTrains.get(selectedTrainIndex - 1);
    } else {
      return thisTrain;
    }
  }

  public CrwsConnections$CrwsConnectionTrainInfo getThisTrain() {
    return thisTrain;
  }

  public void setThisTrain (CrwsConnections$CrwsConnectionTrainInfo thisTrain) {
    this.thisTrain = thisTrain;
  }

  public ImmutableList2<CrwsConnections$CrwsConnectionTrainInfo> getNextTrains() {
    return nextTrains;
  }

  public void setNextTrains (ImmutableList2<CrwsConnections$CrwsConnectionTrainInfo> nextTrains) {
    this.nextTrains = nextTrains;
  }

  public ImmutableList2<CrwsConnections$CrwsConnectionTrainInfo> getPrevTrains() {
    return prevTrains;
  }

  public void setPrevTrains (ImmutableList2<CrwsConnections$CrwsConnectionTrainInfo> prevTrains) {
    this.prevTrains = prevTrains;
  }

  public int getSelectedTrainIndex() {
    return selectedTrainIndex;
  }

  /**
   * There is no range check here. The index is only checked when getCurrentTrain reads the lists.
   */
  public void setSelectedTrainIndex (int selectedTrainIndex) {
    this.selectedTrainIndex = selectedTrainIndex;
  }

  @Override
  public void save (PrimitiveWriter out, int flags) {
    BarcodeEncoder parcel = (BarcodeEncoder) out;
    this.thisTrain.save(parcel, flags);
    parcel.writeParcelableList(flags, this.nextTrains);
    parcel.writeParcelableList(flags, this.prevTrains);
  }

  public static final ParcelCreator<CrwsConnections$CrwsConnectionTrainAlternativesInfo> CREATOR = new ParcelCreator<CrwsConnections$CrwsConnectionTrainAlternativesInfo>() {
    @Override
    public CrwsConnections$CrwsConnectionTrainAlternativesInfo fromReader(PrimitiveDataInput parcel) {
      return new CrwsConnections$CrwsConnectionTrainAlternativesInfo(parcel);
    }
    @Override
    public CrwsConnections$CrwsConnectionTrainAlternativesInfo[] newArray (int size) {
      return new CrwsConnections$CrwsConnectionTrainAlternativesInfo[size];
    }
  };

  public CrwsConnections$CrwsConnectionTrainAlternativesInfo(PrimitiveDataInput parcel) {
    this.thisTrain = (CrwsConnections$CrwsConnectionTrainInfo) CrwsConnections$CrwsConnectionTrainInfo.CREATOR.fromReader((ParcelReader) parcel);
    this.nextTrains = ((ParcelReader) parcel).readParcelableList(CrwsConnections$CrwsConnectionTrainInfo.CREATOR);
    this.prevTrains = ((ParcelReader) parcel).readParcelableList(CrwsConnections$CrwsConnectionTrainInfo.CREATOR);
  }
}
