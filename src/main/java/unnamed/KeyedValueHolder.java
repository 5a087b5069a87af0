/*
 * Mutable holder pairing a name with a count; its extras map is left null by every constructor.
 */
package unnamed;

import java.util.HashMap;

public final class KeyedValueHolder {

    public String name;
    public int count;
    public HashMap extras;

    public KeyedValueHolder(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public KeyedValueHolder() {
        throw null;
    }

    public KeyedValueHolder(int i) {
    }
}
