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
 * Result of a delay query. trainPositionInfo is set only when isValidResult() holds and is null
 * otherwise.
 */
public class CrwsDelay$CrwsDelayQueryResult
        extends CrwsBase.CrwsResult<CrwsDelay$CrwsDelayQueryParam> {
    public static final ParcelCreator<CrwsDelay$CrwsDelayQueryResult> CREATOR =
            new ParcelCreator<CrwsDelay$CrwsDelayQueryResult>() {
                @Override
                public final CrwsDelay$CrwsDelayQueryResult fromReader(
                        PrimitiveDataInput input) {
                    return new CrwsDelay$CrwsDelayQueryResult(
                            input);
                }

                @Override
                public final CrwsDelay$CrwsDelayQueryResult[] newArray(int size) {
                    return new CrwsDelay$CrwsDelayQueryResult[size];
                }
            };
    public final CrwsDelay$CrwsTrainPositionInfo trainPositionInfo;

    public CrwsDelay$CrwsDelayQueryResult(PrimitiveDataInput input) {
        super(input);
        // The base fields are read first by super. Position info follows in the stream only for a
        // valid result, mirroring save. isValidResult() must therefore give the same answer after
        // restore as it did when the result was written.
        if (isValidResult()) {
            this.trainPositionInfo = ((CrwsDelay$CrwsTrainPositionInfo) CrwsDelay$CrwsTrainPositionInfo.CREATOR
                    .fromReader((ParcelReader) input));
            return;
        }
        this.trainPositionInfo = null;
    }

    public CrwsDelay$CrwsDelayQueryResult(CrwsDelay$CrwsDelayQueryParam param,
            JSONObject json) throws JSONException {
        super(param, json);
        // An invalid response body is not parsed for position info.
        if (isValidResult()) {
            this.trainPositionInfo = new CrwsDelay$CrwsTrainPositionInfo(json);
            return;
        }
        this.trainPositionInfo = null;
    }

    /**
     * Error results never carry position info.
     */
    public CrwsDelay$CrwsDelayQueryResult(CrwsDelay$CrwsDelayQueryParam param, TaskErrors$ITaskError error) {
        super(param, error);
        this.trainPositionInfo = null;
    }

    @Override
    public final void save(PrimitiveWriter output, int flags) {
        super.save(output, flags);
        // Written only for valid results, because the reading constructor skips it otherwise.
        if (isValidResult()) {
            this.trainPositionInfo.save((BarcodeEncoder) output, flags);
        }
    }
}
