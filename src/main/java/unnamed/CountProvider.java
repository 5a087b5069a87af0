/*
 * Reports a size from whichever of two volatile sources is set. primarySource's size() wins over
 * fallbackSource's serialized size, and 0 is returned when neither is set.
 */
package unnamed;

public final class CountProvider {

    public volatile ProtoMessage2 fallbackSource;
    public volatile ByteSequence primarySource;

    public final int getCount() {
        if (primarySource != null) {
            return this.primarySource.size();
        } else if (this.fallbackSource != null) {
            return this.fallbackSource.getSerializedSize();
        } else
            return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        // equals, hashCode and toString all throw NoSuchMethodError, so instances cannot be
        // compared, hashed or printed.
        throw new NoSuchMethodError();
    }

    @Override
    public final int hashCode() {
        throw new NoSuchMethodError();
    }

    @Override
    public final String toString() {
        throw new NoSuchMethodError();
    }
}
