/*
 * Holds a map item's id, coordinates, description and comma-separated line list, exposed through
 * BaseModel overrides. The list is split from metroLines only on first request and then cached in
 * lineNames, and getLineName returns its first entry.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public abstract class AbstractLocatedItem extends BaseModel {
    public long id;
    public long stopId;
    public Double latitude;
    public Double longitude;
    public String description;
    public String metroLines;
    public List<String> lineNames;

    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final Double getLatitude() {
        return this.latitude;
    }

    @Override
    public final Double getLongitude() {
        return this.longitude;
    }

    @Override
    public final String getLineName() {
        List<String> values = getLineNames();
        // Null when metroLines is empty and no list was ever cached, in which case no line name is
        // returned.
        if (values != null) {
            return values.get(0);
        }
        return null;
    }

    public final List<String> getLineNames() {
        // Splits only when metroLines has text and nothing is cached yet, so later changes to
        // metroLines are not picked up.
        if (!TextUtils.isEmpty(this.metroLines) && this.lineNames == null) {
            this.lineNames = Arrays.asList(this.metroLines.split(","));
        }
        return this.lineNames;
    }
}
