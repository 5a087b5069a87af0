package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors$ITaskError;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ParcelCreator;
import unnamed.ParcelReader;
import unnamed.ParcelWriter;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.TaskContext;

/**
 * Request for global list items matching a text mask, capped at maxCount entries.
 */
public class CrwsAutocomplete$CrwsSearchGlobalListItemsParam extends CrwsBase.CrwsParam
{
    public static final ParcelCreator<CrwsAutocomplete$CrwsSearchGlobalListItemsParam> CREATOR = new ParcelCreator()
    {
        @Override
        public final Object create(PrimitiveDataInput reader)
        {
            return new CrwsAutocomplete$CrwsSearchGlobalListItemsParam(reader);
        }

        @Override
        public final Object[] newArray(int size)
        {
            return new CrwsAutocomplete$CrwsSearchGlobalListItemsParam[size];
        }
    };

    public final int listIndex;
    public final String mask;
    public final int maxCount;

    public CrwsAutocomplete$CrwsSearchGlobalListItemsParam(PrimitiveDataInput reader)
    {
        // The read order listIndex, mask, maxCount must match save().
        listIndex = reader.readInt();
        // The reader must be a ParcelReader, or the cast throws ClassCastException.
        mask = ((ParcelReader)reader).readString();
        maxCount = reader.readInt();
    }

    @Override
    public final void addPathSegments(CrwsBase.CrwsContext context, TaskContext taskContext, List<String> segments)
    {
        segments.add("globalListItems");
        // List index 0 adds no segment, so the path ends at "globalListItems".
        if (listIndex != 0)
        {
            segments.add(String.valueOf(listIndex));
        }
    }

    @Override
    public final void addQueryParams(CrwsBase.CrwsContext context, TaskContext taskContext, Map<String, String> params)
    {
        params.put("mask", mask);
        // maxCount is always sent, including 0 or negative values; this request has no -1 value
        // that leaves it out.
        params.put("maxCount", String.valueOf(maxCount));
    }

    @Override
    public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext context, TaskContext taskContext,
                                                       TaskErrors$ITaskError error)
    {
        return new CrwsAutocomplete$CrwsSearchGlobalListItemsResult(this, error);
    }

    @Override
    public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext context, TaskContext taskContext,
                                                  JSONObject json) throws JSONException
    {
        return new CrwsAutocomplete$CrwsSearchGlobalListItemsResult(this, json);
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
            return true;
        // The class check means instances of a subclass are never equal to this class.
        if (o == null || getClass() != o.getClass())
            return false;

        CrwsAutocomplete$CrwsSearchGlobalListItemsParam param = (CrwsAutocomplete$CrwsSearchGlobalListItemsParam)o;
        if (listIndex != param.listIndex)
            return false;
        if (maxCount != param.maxCount)
            return false;
        return mask != null ? mask.equals(param.mask) : param.mask == null;
    }

    @Override
    public final int hashCode()
    {
        // Combines exactly the fields compared in equals(); a null mask contributes 0.
        int result = listIndex;
        result = 31 * result + (mask != null ? mask.hashCode() : 0);
        result = 31 * result + maxCount;
        return result;
    }

    @Override
    public final void save(PrimitiveWriter writer, int flags)
    {
        // The write order must match the reading constructor; the writer must be a ParcelWriter.
        writer.write(listIndex);
        ((ParcelWriter)writer).writeString(mask);
        writer.write(maxCount);
    }
}
