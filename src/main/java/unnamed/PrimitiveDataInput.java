/*
 * Reads single primitive values and int arrays from some input source.
 */
package unnamed;

public interface PrimitiveDataInput {
    boolean readBoolean();

    double readDouble();

    float readFloat();

    int[] readIntArray();

    int readInt();

    long readLong();
}
