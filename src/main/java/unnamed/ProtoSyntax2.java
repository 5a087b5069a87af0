package unnamed;

/**
 * Indicates which syntax is being used for a {@code .proto} file.
 */
public enum ProtoSyntax2 {

    /**
     * Ordinals are PROTO2 0, PROTO3 1 and EDITIONS 2. ProtoSyntaxSwitchMap indexes by ordinal, so
     * the order matters.
     */
    PROTO2,
    PROTO3,
    EDITIONS;

    ProtoSyntax2() {}
};
