package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The common base of the stops database's map items (Stop, Stand, Entrance): what the map and the
 * departures screens read of any of them, and the lines that serve it, loaded when its marker is
 * prepared.
 */
public abstract class BaseModel {
    public List<StopRecord> lines;
    public boolean accessible;

    public abstract long getId();

    public abstract String getName();

    public abstract Double getLatitude();

    public abstract Double getLongitude();

    public abstract int getType();

    public abstract String getLineName();

    /**
     * The lines of one stop or stand as its marker and sheet show them: by transport type, then by
     * name (lettered lines first, numbered ones in numeric order), each name once. Null gives an
     * empty list.
     */
    public static List<StopRecord> prepareLines(List<StopRecord> lines) {
        ArrayList<StopRecord> prepared = new ArrayList<>();
        if (lines == null) {
            return prepared;
        }
        ArrayList<String> seen = new ArrayList<>();
        for (StopRecord line : lines) {
            if (!seen.contains(line.type + ":" + line.name)) {
                seen.add(line.type + ":" + line.name);
                prepared.add(line);
            }
        }
        Collections.sort(prepared, (a, b) -> a.type != b.type ? Integer.compare(a.type, b.type) : compareNames(a.name, b.name));
        return prepared;
    }

    private static int compareNames(String a, String b) {
        boolean aNumber = a != null && a.matches("\\d+");
        boolean bNumber = b != null && b.matches("\\d+");
        if (aNumber && bNumber) {
            return Long.compare(Long.parseLong(a), Long.parseLong(b));
        }
        if (aNumber != bNumber) {
            return aNumber ? 1 : -1;
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
