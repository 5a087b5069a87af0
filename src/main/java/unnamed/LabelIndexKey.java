/*
 * Immutable key made of a label and an index. Two keys are equal only when both fields match, and
 * the hash mixes both fields. A null label makes equals and hashCode throw.
 */
package unnamed;

public final class LabelIndexKey {
    public final String label;
    public final int index;

    public LabelIndexKey (String label, int index) {
        this.label = label;
        this.index = index;
    }

    @Override public boolean equals (Object o) {
        if (this == o) return true;
        if (!(o instanceof LabelIndexKey)) return false;
        LabelIndexKey that = (LabelIndexKey) o;
        return index == that.index && label.equals(that.label);
    }

    @Override public int hashCode() {
        int result = label.hashCode();
        result = 31 * result + index;
        return result;
    }
}
