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
 * Request for timetable objects matching a text mask. searchMode, infoDetails and maxCount are
 * optional, with -1 meaning not set.
 */
public class CrwsAutocomplete$CrwsSearchTimetableObjectParam extends CrwsBase.CrwsParam
{
    public static final ParcelCreator<CrwsAutocomplete$CrwsSearchTimetableObjectParam> CREATOR = new ParcelCreator()
    {
        @Override
        public final Object create(PrimitiveDataInput reader)
        {
            return new CrwsAutocomplete$CrwsSearchTimetableObjectParam(reader);
        }

        @Override
        public final Object[] newArray(int size)
        {
            return new CrwsAutocomplete$CrwsSearchTimetableObjectParam[size];
        }
    };

    public final int listIndex;
    public final String mask;
    public final int searchMode;
    public final int infoDetails;
    public final int maxCount;

    public CrwsAutocomplete$CrwsSearchTimetableObjectParam(PrimitiveDataInput reader)
    {
        // The read order listIndex, mask, searchMode, infoDetails, maxCount must match save().
        listIndex = reader.readInt();
        mask = ((ParcelReader)reader).readString();
        searchMode = reader.readInt();
        infoDetails = reader.readInt();
        maxCount = reader.readInt();
    }

    @Override
    public final void addPathSegments(CrwsBase.CrwsContext context, TaskContext taskContext, List<String> segments)
    {
        segments.add("timetableObjects");
        // List index 0 adds no segment, so the path ends at "timetableObjects".
        if (listIndex != 0)
        {
            segments.add(String.valueOf(listIndex));
        }
    }

    @Override
    public final void addQueryParams(CrwsBase.CrwsContext context, TaskContext taskContext, Map<String, String> params)
    {
        params.put("mask", mask);
        // -1 leaves the parameter out of the query; any other value, including 0, is sent.
        if (searchMode != -1)
        {
            params.put("searchMode", String.valueOf(searchMode));
        }
        if (infoDetails != -1)
        {
            // The query name "ttInfoDetails" differs from the field name.
            params.put("ttInfoDetails", String.valueOf(infoDetails));
        }
        if (maxCount != -1)
        {
            // Unlike the global list search, maxCount here can be left out with -1.
            params.put("maxCount", String.valueOf(maxCount));
        }
    }

    @Override
    public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext context, TaskContext taskContext,
                                                       TaskErrors$ITaskError error)
    {
        return new CrwsAutocomplete$CrwsSearchTimetableObjectResult(this, error);
    }

    @Override
    public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext context, TaskContext taskContext,
                                                  JSONObject json) throws JSONException
    {
        return new CrwsAutocomplete$CrwsSearchTimetableObjectResult(this, json);
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
            return true;
        // The class check means instances of a subclass are never equal to this class.
        if (o == null || getClass() != o.getClass())
            return false;

        CrwsAutocomplete$CrwsSearchTimetableObjectParam param = (CrwsAutocomplete$CrwsSearchTimetableObjectParam)o;
        if (listIndex != param.listIndex)
            return false;
        if (searchMode != param.searchMode)
            return false;
        if (infoDetails != param.infoDetails)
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
        result = 31 * result + searchMode;
        result = 31 * result + infoDetails;
        result = 31 * result + maxCount;
        return result;
    }

    @Override
    public final void save(PrimitiveWriter writer, int flags)
    {
        // The write order must match the reading constructor; -1 values are saved as they are, so
        // "not set" survives a round trip.
        writer.write(listIndex);
        ((ParcelWriter)writer).writeString(mask);
        writer.write(searchMode);
        writer.write(infoDetails);
        writer.write(maxCount);
    }
}
