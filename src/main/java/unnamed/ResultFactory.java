/*
 * Builds a ParsedResult by reading from a ByteInputStream.
 */
package unnamed;

public interface ResultFactory<T extends ParamStore> {
    ParsedResult create(ByteInputStream stream);
}
