/*
 * Message type with a name, description, numeric value, mode, enabled flag, nested list of the
 * same type and a presence bit field. One static default instance is built and registered with the
 * sg4 base at class load. j(int) is the dispatcher that returns a new instance, a builder, a
 * descriptor object, the default, the shared object held in parser, or a flag, and the getters
 * read fields directly.
 */
package unnamed;

import java.util.List;

public final class RoutePreferenceProto extends sg4<RoutePreferenceProto, RoutePreferenceProto.Builder> implements dj4 {
    private static final RoutePreferenceProto DEFAULT_INSTANCE;
    private static volatile kj4<RoutePreferenceProto> parser;
    private int bitField0;
    private boolean enabled;
    private jh4<RoutePreferenceProto> items = (jh4<RoutePreferenceProto>) (jh4) rj4.d;
    private int mode;
    private String description = "";
    private String name = "";
    private double value;

    static {
        RoutePreferenceProto routePreferenceProto = new RoutePreferenceProto();
        DEFAULT_INSTANCE = routePreferenceProto;
        sg4.o(RoutePreferenceProto.class, routePreferenceProto);
    }

    public static final class Builder extends sg4.b<RoutePreferenceProto, Builder> implements dj4 {
        public Builder(sg4 generatedMessageLite) {
            super(generatedMessageLite);
        }
    }

    @Override
    public final Object j(int i) {
        // The argument is first mapped through p94.a, so the cases follow that table's order
        // rather than the raw value.
        switch (p94.a[i - 1]) {
            case 1:
                return new RoutePreferenceProto();
            case 2:
                return new Builder(DEFAULT_INSTANCE);
            case 3:
                Object[] objArr = {"", "", w94.a, "", RoutePreferenceProto.class, "", "", "", ""};
                RoutePreferenceProto routePreferenceProto = DEFAULT_INSTANCE;
                return new ik4(routePreferenceProto, "", objArr);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking on the volatile parser field: it is read once without the
                // lock and again inside it, so racing threads create only one instance.
                kj4<RoutePreferenceProto> messageSource = parser;
                if (messageSource == null) {
                    kj4 messageSource2;
                    synchronized (RoutePreferenceProto.class) {
                        messageSource2 = parser;
                        if (messageSource2 == null) {
                            messageSource2 = new sg4.a<>(5);
                            parser = messageSource2;
                        }
                    }
                    return messageSource2;
                }
                return messageSource;
            case 6:
                return (byte) 1;
            case 7:
                // Case 7 and any unmapped case end by returning null; the default calls
                // Assertions.unreachable first.
                break;
            default:
                Assertions.unreachable();
                break;
        }
        return null;
    }

    public final double getValue() {
        return this.value;
    }

    public final int getMode() {
        // The raw mode goes through jh0.a, and a result of 0 is reported as 1, so callers never
        // get 0.
        int number = jh0.a(this.mode);
        return number == 0 ? 1 : number;
    }

    public final String getName() {
        return this.name;
    }

    public final String getDescription() {
        return this.description;
    }

    public final List<RoutePreferenceProto> getItemsList() {
        return this.items;
    }

    /**
     * hasCount, hasOffset and hasRadius each test one bit of bitField0: 4, 8 and 16 respectively.
     */
    public final boolean hasCount() {
        return (this.bitField0 & 4) != 0;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean hasOffset() {
        return (this.bitField0 & 8) != 0;
    }

    public final boolean hasRadius() {
        return (this.bitField0 & 16) != 0;
    }
}
