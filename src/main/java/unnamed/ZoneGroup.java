/*
 * Protocol-buffer lite message holding a name, a code and a repeated list of Zone messages, with
 * bitField0 recording which of the two strings has been set. Static helpers change a given
 * instance directly: the setters check for null and set a presence bit, and the zone helpers swap
 * the shared empty list for a mutable copy before the first write. The method j serves the
 * runtime's generic operations, returning a new instance, a builder, the schema description, the
 * default instance or a lazily built parser. A single default instance is created and registered
 * when the class loads, and Builder starts from it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ZoneGroup extends GeneratedMessageLite<ZoneGroup, ZoneGroup.Builder> implements MessageLiteOrBuilder {
    private static final ZoneGroup DEFAULT_INSTANCE;
    private static volatile MessageSource<ZoneGroup> PARSER;
    /**
     * Presence bits: 1 marks name as set and 2 marks code as set, so after setName and then
     * setCode the value is 3.
     */
    private int bitField0;
    private String code_ = "";
    private String name_ = "";
    private int reserved_;
    /**
     * Starts as the shared empty list; writers replace it with a mutable copy before adding, so
     * the shared list itself is never changed here.
     */
    private ProtobufList<Zone> zones_ = (ProtobufList<Zone>) (ProtobufList) ArrayProtoList.EMPTY;

    static {
        ZoneGroup instance;
        DEFAULT_INSTANCE = instance = new ZoneGroup();
        // Registration happens once, at class load, so the default instance exists before any
        // builder or parser is requested.
        GeneratedMessageLite.registerDefaultInstance(ZoneGroup.class, instance);
    }

    public static void clearZones(ZoneGroup zoneGroup) {
        // Replaces the list instead of clearing it, so a list obtained earlier from getZonesList
        // keeps its elements.
        zoneGroup.zones_ = (ProtobufList<Zone>) (ProtobufList) ArrayProtoList.EMPTY;
    }

    public static void setCode(ZoneGroup zoneGroup, String code) {
        // Fails with NullPointerException on null before any field or presence bit changes.
        code.getClass();
        zoneGroup.bitField0 |= 2;
        zoneGroup.code_ = code;
    }

    public static Builder newBuilder() {
        return (Builder)DEFAULT_INSTANCE.p();
    }

    public static ZoneGroup getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder(ZoneGroup zoneGroup) {
        GeneratedMessageLite.Builder builder = DEFAULT_INSTANCE.p();
        builder.e(zoneGroup);
        return (Builder)builder;
    }

    public static void setName(ZoneGroup zoneGroup, String name) {
        name.getClass();
        zoneGroup.bitField0 |= 1;
        zoneGroup.name_ = name;
    }

    public static void addAllZones(ZoneGroup zoneGroup, ArrayList zones) {
        ProtobufList<Zone> current = zoneGroup.zones_;
        // Copy on first write: an unmodifiable list, such as the shared empty one, is copied so
        // the addition never touches it.
        if (!current.isModifiable()) {
            zoneGroup.zones_ = GeneratedMessageLite.mutableCopy(current);
        }
        AbstractMessageHelper.addAll(zones, zoneGroup.zones_);
    }

    public static void addZones(ZoneGroup zoneGroup, Zone zone) {
        ProtobufList<Zone> current = zoneGroup.zones_;
        if (!current.isModifiable()) {
            zoneGroup.zones_ = GeneratedMessageLite.mutableCopy(current);
        }
        zoneGroup.zones_.add(zone);
    }

    public final String getCode() {
        return this.code_;
    }

    public final String getName() {
        return this.name_;
    }

    public final List<Zone> getZonesList() {
        return this.zones_;
    }

    public final boolean hasCode() {
        int bits = this.bitField0;
        return (bits & 2) != 0;
    }

    public final boolean hasName() {
        int bits = this.bitField0;
        boolean present = true;
        // Example: a bitField0 of 2 (code only) gives false here, while 1 or 3 gives true.
        if ((bits & 1) == 0) {
            present = false;
        }
        return present;
    }

    // Dispatches the message operation selected by the mapped ordinal.
    @Override
    public final Object j(int method) {
        Object result;
        // The method number is one-based, so method 1 reads index 0 of the ordinal table; ordinals
        // 1 to 7 pick one of the results below, and any other value is unreachable.
        int ordinal = EnumOrdinalMap.transferTypeOrdinals[method + -1];
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        MessageSource parser;
                        if (ordinal != 5) {
                            if (ordinal != 6) {
                                if (ordinal != 7) {
                                    Assertions.unreachable();
                                    result = null;
                                } else {
                                    result = null;
                                }
                            } else {
                                // Returned as a constant byte, independent of the message's
                                // fields.
                                result = (byte) 1;
                            }
                        } else {
                            // Double-checked locking: the volatile read skips the lock once a
                            // parser exists, and the second read inside the lock keeps two threads
                            // from each publishing their own parser.
                            parser = PARSER;
                            if (parser == null) {
                                synchronized (ZoneGroup.class) {
                                    parser = PARSER;
                                    if (parser == null) {
                                        parser = new GeneratedMessageLite.a<>(5);
                                        PARSER = parser;
                                    }
                                }
                                result = parser;
                            } else {
                                result = parser;
                            }
                        }
                    } else {
                        result = DEFAULT_INSTANCE;
                    }
                } else {
                    // Schema description for RawMessageInfo, pairing the Zone element class and a
                    // type filter with the default instance.
                    Object[] objects = new Object[7];
                    objects[0] = "";
                    objects[1] = "";
                    objects[2] = Zone.class;
                    objects[3] = "";
                    objects[4] = "";
                    objects[5] = "";
                    objects[6] = ValidTypeFilter.INSTANCE;
                    result = new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
                }
            } else {
                result = new Builder();
            }
        } else {
            result = new ZoneGroup();
        }
        return result;
    }

    public final int getZonesCount() {
        return this.zones_.size();
    }

    public final Zone getZones() {
        // Returns only the element at index 0, whatever the count, so callers need getZonesCount
        // above zero.
        return this.zones_.get(0);
    }

    /**
     * Builder whose starting message is the registered default instance.
     */
    public static final class Builder
    extends GeneratedMessageLite.Builder<ZoneGroup, ZoneGroup.Builder>
    implements MessageLiteOrBuilder {
        public Builder() {
            super(ZoneGroup.getDefaultInstance());
        }
    }

}
