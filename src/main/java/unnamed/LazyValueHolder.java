/*
 * Stores a value the first time initOnce gets a non-null one, and returns that same value on later
 * calls whatever their argument.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

public class LazyValueHolder {
    public volatile SchemaFields protoValue;
    public volatile ByteData bytes;

    static {
        androidx.datastore.preferences.protobuf.i.a();
    }

    /**
     * Double-checked locking: the unlocked check skips the monitor once a value is set, and the
     * check inside the lock stops two racing threads from both storing. Because protoValue is
     * volatile, threads that skip the lock still see the stored value. Passing null leaves the
     * holder unset, so a later call can still store a value.
     */
    public final SchemaFields initOnce(SchemaFields value) {
        if (this.protoValue == null) {
            synchronized (this) {
                if (this.protoValue == null) {
                    try {
                        // keeps the checked exception reachable for the catch below
                        if (false) {
                            throw (InvalidProtocolBufferException) null;
                        }
                        this.protoValue = value;
                        this.bytes = ByteData.EMPTY;
                    } catch (InvalidProtocolBufferException unused) {
                        this.protoValue = value;
                        this.bytes = ByteData.EMPTY;
                    }
                }
            }
        }
        return this.protoValue;
    }
}
