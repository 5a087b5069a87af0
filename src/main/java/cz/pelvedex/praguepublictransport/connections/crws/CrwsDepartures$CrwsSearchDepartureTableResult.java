package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors$ITaskError;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BarcodeEncoder;
import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;

/**
 * Wraps a parsed departure table. tableInfo is null for error replies and invalid results, so
 * callers must check isValidResult or test for null.
 */
public class CrwsDepartures$CrwsSearchDepartureTableResult extends CrwsBase.CrwsResult<CrwsDepartures$CrwsSearchDepartureTableParam> {
  public static final ParcelCreator<CrwsDepartures$CrwsSearchDepartureTableResult> CREATOR = new ParcelCreator<CrwsDepartures$CrwsSearchDepartureTableResult>() {
    @Override
    public CrwsDepartures$CrwsSearchDepartureTableResult fromReader(PrimitiveDataInput input) {
      return new CrwsDepartures$CrwsSearchDepartureTableResult(input);
    }

    @Override
    public CrwsDepartures$CrwsSearchDepartureTableResult[] newArray(int size) {
      return new CrwsDepartures$CrwsSearchDepartureTableResult[size];
    }
  };
  public final CrwsDepartures$CrwsDepartureTableInfo tableInfo;

  public CrwsDepartures$CrwsSearchDepartureTableResult(CrwsDepartures$CrwsSearchDepartureTableParam param, JSONObject data) throws JSONException {
    super(param, data);
    // The table is parsed only when the base result is valid. A JSONException from parsing
    // propagates out of this constructor.
    if (isValidResult()) {
      tableInfo = new CrwsDepartures$CrwsDepartureTableInfo(data);
    } else {
      tableInfo = null;
    }
  }

  public CrwsDepartures$CrwsSearchDepartureTableResult(CrwsDepartures$CrwsSearchDepartureTableParam param, TaskErrors$ITaskError error) {
    super(param, error);
    tableInfo = null;
  }

  public CrwsDepartures$CrwsSearchDepartureTableResult(PrimitiveDataInput input) {
    super(input);
    // The table follows the base data only for valid results. This must match the condition in
    // save().
    if (isValidResult()) {
      tableInfo = CrwsDepartures$CrwsDepartureTableInfo.CREATOR.fromReader((ParcelReader) input);
    } else {
      tableInfo = null;
    }
  }

  @Override
  public final void save(PrimitiveWriter output, int version) {
    super.save(output, version);
    // Writes the table only when valid, which keeps this layout in step with the reading
    // constructor.
    if (isValidResult()) {
      BarcodeEncoder writer = (BarcodeEncoder) output;
      tableInfo.save(writer, version);
    }
  }
}
