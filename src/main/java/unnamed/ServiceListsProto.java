/*
 * Holds four repeated fields of a protobuf-lite message, two lists of longs and two lists of
 * sub-messages, and plugs into GeneratedMessageLite through dispatch. Static helpers mutate a
 * given instance: clear swaps in the shared empty list, and addAll first replaces a list that
 * cannot be changed with a mutable copy, then appends. Getters hand back the current internal
 * lists, and a class-wide default instance registered at load time backs the builder and the
 * parser.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ServiceListsProto extends GeneratedMessageLite<ServiceListsProto, ServiceListsProto.Builder> implements ValueProvider {
    private static final ServiceListsProto DEFAULT_INSTANCE;
    private static volatile MessageSource<ServiceListsProto> parser;
    private LongList zze;
    /**
     * Both long lists start as the same shared empty list object; the addAll helpers check its
     * mutability before appending.
     */
    private LongList zzf = zze = LongListImpl.EMPTY;
    private ProtobufList<TimestampsPlaceholder> zzg = (ProtobufList<TimestampsPlaceholder>) (ProtobufList) ObjectListImpl.EMPTY;
    private ProtobufList<LongListMessage> zzh = (ProtobufList<LongListMessage>) (ProtobufList) ObjectListImpl.EMPTY;

    public static void clearSecondItems(ServiceListsProto proto) {
        proto.zzh = (ProtobufList<LongListMessage>) (ProtobufList) ObjectListImpl.EMPTY;
    }

    public static void addAllSecondItems(ServiceListsProto proto, Iterable iterable) {
        ProtobufList<LongListMessage> zzh = proto.zzh;
        // A list that reports itself unmodifiable is replaced by a mutable copy first, so the
        // append never writes into the unmodifiable list.
        if (!zzh.isModifiable()) {
            proto.zzh = GeneratedMessageLite.mutableCopy(zzh);
        }
        AbstractMessageHelper.addAll(iterable, proto.zzh);
    }

    public static void clearFirstLongs(ServiceListsProto proto) {
        // Clearing assigns the shared empty list instead of emptying in place, so the list object
        // held before is not touched by this call.
        proto.zze = LongListImpl.EMPTY;
    }

    public static void addAllFirstLongs(ServiceListsProto proto, Iterable iterable) {
        LongList zze = proto.zze;
        if (!((MutableListBase) zze).isMutable) {
            zze = GeneratedMessageLite.mutableLongCopy(zze);
            proto.zze = zze;
        }
        AbstractMessageHelper.addAll(iterable, zze);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ServiceListsProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ServiceListsProto getDefaultInstanceRef() {
        return DEFAULT_INSTANCE;
    }

    public static void clearFirstItems(ServiceListsProto proto) {
        proto.zzg = (ProtobufList<TimestampsPlaceholder>) (ProtobufList) ObjectListImpl.EMPTY;
    }

    public static void addAllFirstItems(ServiceListsProto proto, ArrayList list) {
        ProtobufList<TimestampsPlaceholder> zzg = proto.zzg;
        if (!zzg.isModifiable()) {
            proto.zzg = GeneratedMessageLite.mutableCopy(zzg);
        }
        AbstractMessageHelper.addAll(list, proto.zzg);
    }

    public static void clearSecondLongs(ServiceListsProto proto) {
        proto.zzf = LongListImpl.EMPTY;
    }

    public static void addAllSecondLongs(ServiceListsProto proto, List list) {
        LongList zzf = proto.zzf;
        if (!((MutableListBase) zzf).isMutable) {
            zzf = GeneratedMessageLite.mutableLongCopy(zzf);
            proto.zzf = zzf;
        }
        AbstractMessageHelper.addAll(list, zzf);
    }

    public final int getSecondItemsCount() {
        return this.zzh.size();
    }

    public final int getFirstLongsCount() {
        return this.zze.size();
    }

    /**
     * Returns the live field, not a copy; after a clear or a copying addAll the field points at a
     * different list than one fetched earlier.
     */
    public final ProtobufList getFirstItemsList() {
        return this.zzg;
    }

    public final List<Long> getSecondLongsList() {
        return this.zzf;
    }

    public final ProtobufList getSecondItemsList() {
        return this.zzh;
    }

    public final List<Long> getFirstLongsList() {
        return this.zze;
    }

    @Override
    public final Object dispatch(int i) {
        // Dispatch codes start at 1, so i - 1 indexes the ordinal table; the resulting case picks
        // among a new message, a new builder, schema info, the default instance and the parser.
        switch (EnumOrdinalMap.transferTypeOrdinals[i - 1]) {
            case 1:
                return new ServiceListsProto();
            case 2:
                return new Builder();
            case 3:
                // Schema info names the sub-message classes of the two repeated message fields.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", TimestampsPlaceholder.class, "", LongListMessage.class});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile read skips the lock once a parser exists,
                // and the second read inside the lock keeps two threads from each creating one.
                MessageSource<ServiceListsProto> messageSource = parser;
                if (messageSource == null) {
                    synchronized (ServiceListsProto.class) {
                        messageSource = parser;
                        if (messageSource == null) {
                            messageSource = new GeneratedMessageLite.DefaultInstanceCache<>(5);
                            parser = messageSource;
                        }
                    }
                }
                return messageSource;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                Assertions.unsupported();
                return null;
        }
    }

    public final int getFirstItemsCount() {
        return this.zzg.size();
    }

    public final int getSecondLongsCount() {
        return this.zzf.size();
    }

    public static final class Builder extends GeneratedMessageLite.GeneratedMessageLiteBuilder<ServiceListsProto, Builder> implements ValueProvider {
        public Builder() {
            super(ServiceListsProto.getDefaultInstance());
        }
    }

    static {
        // Registered with GeneratedMessageLite at class load so generic code can find the default
        // instance by class.
        ServiceListsProto defaultInstance = new ServiceListsProto();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ServiceListsProto.class, defaultInstance);
    }
}
