/*
 * Holds an id, an int array and two Event segments, one for y0 and one for y1, both given the same
 * y. Equality and hash depend only on id, so specs with equal ids count as the same map key.
 */
package unnamed;

public final class GradientSpec {
    public final int id;
    public final int[] values;
    public final Event[] segments;

    public GradientSpec(int id, int[] values, int y0, int y1, int y) {
        this.id = id;
        this.values = values;
        float sharedY;
        this.segments = new Event[]{new Event(y0, sharedY = y), new Event(y1, sharedY)};
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof GradientSpec)) {
            return false;
        } else {
            GradientSpec other = (GradientSpec)o;
            return this.id == other.id;
        }
    }

    @Override
    public final int hashCode() {
        return this.id;
    }
}
