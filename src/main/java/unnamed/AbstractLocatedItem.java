package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public abstract class AbstractLocatedItem extends BaseModel {
    public long startTime;
    public long endTime;
    public Double latitude;
    public Double longitude;
    public String label;
    public String commaSeparatedValues;
    public List<String> parsedValues;

    @Override
    public final long getStartTime() {
        return this.startTime;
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
    public final String getFirstValue() {
        List<String> values = getValues();
        if (values != null) {
            return values.get(0);
        }
        return null;
    }

    public final List<String> getValues() {
        if (!TextUtils.isEmpty(this.commaSeparatedValues) && this.parsedValues == null) {
            this.parsedValues = Arrays.asList(this.commaSeparatedValues.split(","));
        }
        return this.parsedValues;
    }
}
