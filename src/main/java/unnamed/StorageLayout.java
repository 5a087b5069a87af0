/*
 * Four layout kinds whose ordinal follows declaration order, from SCALAR at 0 to MAP at 3.
 */
package unnamed;

public enum StorageLayout {
    SCALAR,
    VECTOR,
    PACKED_VECTOR,
    MAP;
}
