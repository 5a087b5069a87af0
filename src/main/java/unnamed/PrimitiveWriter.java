/*
 * Declares write methods for ints, booleans, doubles, floats, int arrays and longs.
 */
package unnamed;

public interface PrimitiveWriter {
    void write(int i);

    boolean writeBoolean(boolean value);

    void writeDouble(double d);

    void writeFloat(float f);

    void writeInts(int[] values);

    void writeLong(long value);
}
