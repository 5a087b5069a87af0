/*
 * Sets index 1, PROTO3's ordinal, to 1; PROTO2 and EDITIONS keep 0.
 */
package unnamed;

// Switch lookup table for ProtoSyntax2.
public final class ProtoSyntaxSwitchMap {
    public static final int[] $SwitchMap$unnamed$ProtoSyntax2 = new int[ProtoSyntax2.values().length];

    static {
        try {
            $SwitchMap$unnamed$ProtoSyntax2[1] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
