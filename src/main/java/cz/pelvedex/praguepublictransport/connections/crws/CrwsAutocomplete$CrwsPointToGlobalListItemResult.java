package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors$ITaskError;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ParcelCreator;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;

/**
 * Result of a point lookup. info stays null for an error result, and also for a valid response
 * without a "data" object.
 */
public class CrwsAutocomplete$CrwsPointToGlobalListItemResult
        extends CrwsBase.CrwsResult<CrwsAutocomplete$CrwsPointToGlobalListItemParam>
{
    public static final ParcelCreator<CrwsAutocomplete$CrwsPointToGlobalListItemResult> CREATOR = new ParcelCreator()
    {
        @Override
        public final Object create(PrimitiveDataInput reader)
        {
            return new CrwsAutocomplete$CrwsPointToGlobalListItemResult(reader);
        }

        @Override
        public final Object[] newArray(int size)
        {
            return new CrwsAutocomplete$CrwsPointToGlobalListItemResult[size];
        }
    };

    public final CrwsPlaces$CrwsGlobalListItemInfo info;

    public CrwsAutocomplete$CrwsPointToGlobalListItemResult(CrwsAutocomplete$CrwsPointToGlobalListItemParam param,
                                                            JSONObject json) throws JSONException
    {
        // The error state is parsed first; the payload is read only when isValidResult() holds.
        super(param, CrwsBase.CrwsError.fromJson(json));
        if (isValidResult())
        {
            JSONObject data = json.optJSONObject("data");
            // A missing "data" object gives a valid result with null info.
            info = data != null ? new CrwsPlaces$CrwsGlobalListItemInfo(data) : null;
        }
        else
        {
            info = null;
        }
    }

    public CrwsAutocomplete$CrwsPointToGlobalListItemResult(CrwsAutocomplete$CrwsPointToGlobalListItemParam param,
                                                            TaskErrors$ITaskError error)
    {
        super(param, error);
        info = null;
    }

    public CrwsAutocomplete$CrwsPointToGlobalListItemResult(PrimitiveDataInput reader)
    {
        super(reader);
        if (isValidResult())
        {
            // Mirrors save(): the info block follows the base fields only for a valid result.
            info = CrwsPlaces$CrwsGlobalListItemInfo.CREATOR.create(reader);
        }
        else
        {
            info = null;
        }
    }

    @Override
    public final void save(PrimitiveWriter writer, int flags)
    {
        super.save(writer, flags);
        if (isValidResult())
        {
            // Must be written after super.save() so the reading constructor finds it in the same
            // place.
            info.save(writer, flags);
        }
    }
}
