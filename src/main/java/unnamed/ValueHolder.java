/*
 * Holds a label, a flag and a timestamp unchanged; the constructor takes them in reverse order:
 * time, flag, label.
 */
package unnamed;

public final class ValueHolder {

    public final String text;
    public final boolean enabled;
    public final long timestamp;

    public ValueHolder(long time, boolean flag, String label) {
        this.text = label;
        this.enabled = flag;
        this.timestamp = time;
    }
}
