package cz.pelvedex.praguepublictransport.connections.crws;

import cz.pelvedex.praguepublictransport.connections.lib.task.TaskErrors$ITaskError;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ParcelCreator;
import unnamed.PrimitiveDataInput;
import unnamed.PrimitiveWriter;
import unnamed.TaskContext;

/**
 * Request that resolves a coordinate pair to a global list item. Fields are restored and saved in
 * the same order: pointIndex, coordinateX, coordinateY.
 */
public class CrwsAutocomplete$CrwsPointToGlobalListItemParam extends CrwsBase.CrwsParam
{
    public static final ParcelCreator<CrwsAutocomplete$CrwsPointToGlobalListItemParam> CREATOR = new ParcelCreator()
    {
        @Override
        public final Object create(PrimitiveDataInput reader)
        {
            return new CrwsAutocomplete$CrwsPointToGlobalListItemParam(reader);
        }

        @Override
        public final Object[] newArray(int size)
        {
            return new CrwsAutocomplete$CrwsPointToGlobalListItemParam[size];
        }
    };

    public final int pointIndex;

    public final double coordinateX;
    public final double coordinateY;

    public CrwsAutocomplete$CrwsPointToGlobalListItemParam(PrimitiveDataInput reader)
    {
        // The read order must stay in step with save(), or the doubles would be read from the
        // int's bytes.
        pointIndex = reader.readInt();
        coordinateX = reader.readDouble();
        coordinateY = reader.readDouble();
    }

    @Override
    public final void addPathSegments(CrwsBase.CrwsContext context, TaskContext taskContext, List<String> segments)
    {
        segments.add("pointToGlobalListItem");
        // Index 0 adds no segment, so the path ends at "pointToGlobalListItem".
        if (pointIndex != 0)
        {
            segments.add(String.valueOf(pointIndex));
        }
    }

    @Override
    public final void addQueryParams(CrwsBase.CrwsContext context, TaskContext taskContext, Map<String, String> params)
    {
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale; six
        // decimals, so 14.4378 is sent as "14.437800".
        params.put("coorX", String.format(Locale.ENGLISH, "%.06f", coordinateX));
        params.put("coorY", String.format(Locale.ENGLISH, "%.06f", coordinateY));
    }

    @Override
    public final CrwsBase.ICrwsResult createErrorResult(CrwsBase.CrwsContext context, TaskContext taskContext,
                                                       TaskErrors$ITaskError error)
    {
        return new CrwsAutocomplete$CrwsPointToGlobalListItemResult(this, error);
    }

    @Override
    public final CrwsBase.ICrwsResult createResult(CrwsBase.CrwsContext context, TaskContext taskContext,
                                                  JSONObject json) throws JSONException
    {
        return new CrwsAutocomplete$CrwsPointToGlobalListItemResult(this, json);
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof CrwsAutocomplete$CrwsPointToGlobalListItemParam))
            return false;

        CrwsAutocomplete$CrwsPointToGlobalListItemParam param = (CrwsAutocomplete$CrwsPointToGlobalListItemParam)o;
        return pointIndex == param.pointIndex &&
                coordinateX == param.coordinateX &&
                coordinateY == param.coordinateY;
    }

    @Override
    public final int hashCode()
    {
        int result = 17;
        result = 29 * result + pointIndex;
        // Coordinates are scaled by 10^7 and truncated, so 50.0875 adds 500875000. Values that
        // differ below 10^-7 hash alike, which equals() permits. Magnitudes above about 214.7
        // saturate at the int limit rather than wrap.
        result = 29 * result + ((int)(coordinateX * 10000000));
        result = 29 * result + ((int)(coordinateY * 10000000));
        return result;
    }

    @Override
    public final void save(PrimitiveWriter writer, int flags)
    {
        writer.write(pointIndex);
        writer.writeDouble(coordinateX);
        writer.writeDouble(coordinateY);
    }
}
