package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Line lists of the stops map filter.
 */
public final class LineListUtils {

    /**
     * One record per type and name, ordered by type code and then by name, numbers by their value
     * ("2" before "10").
     */
    public static List<StopRecord> normalize(List<StopRecord> lines) {
        LinkedHashMap<String, StopRecord> unique = new LinkedHashMap<>();
        for (StopRecord line : lines) {
            unique.putIfAbsent(line.type + ":" + line.name, line);
        }
        ArrayList<StopRecord> result = new ArrayList<>(unique.values());
        result.sort(Comparator.<StopRecord>comparingInt(line -> line.type).thenComparing(line -> line.name, LineListUtils::compareNames));
        return result;
    }

    public static int compareNames(String a, String b) {
        String digitsA = a.replaceAll("\\D", "");
        String digitsB = b.replaceAll("\\D", "");
        if (!digitsA.isEmpty() && !digitsB.isEmpty() && digitsA.length() < 10 && digitsB.length() < 10) {
            int byNumber = Integer.compare(Integer.parseInt(digitsA), Integer.parseInt(digitsB));
            if (byNumber != 0) {
                return byNumber;
            }
        }
        return a.compareTo(b);
    }
}
