package cz.pelvedex.praguepublictransport.database.data;

/**
 * One row of the intermodal planner's settings table. Each value is JSON text: the global value (read as
 * value and jsonValue), the initial and default values, and the bounds (the maximum is also read as
 * secondaryJsonValue, the minimum as tertiaryJsonValue).
 */
public class IptSettings {

    public final String id;
    public final String value;
    public final String jsonValue;
    public final String initialValue;
    public final String defaultValue;
    public final String minValue;
    public final String maxValue;
    public final String secondaryJsonValue;
    public final String tertiaryJsonValue;

    public IptSettings(String id, String globalValue, String initialValue, String defaultValue, String minValue, String maxValue) {
        this.id = id;
        this.value = globalValue;
        this.jsonValue = globalValue;
        this.initialValue = initialValue;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.secondaryJsonValue = maxValue;
        this.tertiaryJsonValue = minValue;
    }
}
