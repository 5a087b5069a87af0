/*
 * Deprecated point type that passes both coordinates unchanged to WorldPoint.
 */
package unnamed;

@Deprecated
public final class LegacyLatLng extends WorldPoint {
    public LegacyLatLng(double d, double d2) {
        super(d, d2);
    }
}
