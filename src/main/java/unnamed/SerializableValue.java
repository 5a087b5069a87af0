/*
 * Serializable holder for one mutable value; toString prints the value, or "null" when unset.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableValue<T> implements Serializable {
    public T value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
