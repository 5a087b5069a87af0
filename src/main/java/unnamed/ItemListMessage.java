/*
 * Holds a repeated list of ParkingItemsMessage entries as a protobuf-lite message, with one shared
 * default instance registered when the class loads. Framework requests all go through j(int),
 * which returns a new instance, a builder, the message layout, the default instance or a lazily
 * built parser. The items are read through getItemsCount and getItemsList.
 */
package unnamed;

import java.util.List;

public final class ItemListMessage extends GeneratedMessageLite<ItemListMessage, ItemListMessage.Builder> implements ValueProvider {
    private static final ItemListMessage defaultInstance;

    public static ItemListMessage getDefaultInstance() {
        return defaultInstance;
    }

    static {
        ItemListMessage instance = new ItemListMessage();
        defaultInstance = instance;
        GeneratedMessageLite.registerDefaultInstance(ItemListMessage.class, instance);
    }

    /**
     * methodToInvoke is one-based: it is shifted down by one to index methodCases, so a value
     * outside that table throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public final Object j(int methodToInvoke) {
        // The requested operation is mapped through the switch table before dispatching
        switch(ItemListMessageSwitchMap.methodCases[methodToInvoke - 1]) {
            case 1: {
                return new ItemListMessage();
            }
            case 2: {
                return new Builder(ItemListMessage.defaultInstance);
            }
            case 3: {
                Object[] objects = new Object[]{"", ParkingItemsMessage.class};
                return new RawMessageInfo(ItemListMessage.defaultInstance, "", objects);
            }
            case 4: {
                return ItemListMessage.defaultInstance;
            }
            case 5: {
                // Built at most once: the volatile field is read, then rechecked under the class
                // lock so two threads can't each create a parser.
                MessageSource result = ItemListMessage.parser;
                if(result == null) {
                    synchronized(ItemListMessage.class) {
                        result = ItemListMessage.parser;
                        if(result == null) {
                            result = new GeneratedMessageLite.DefaultInstanceCache<>(5);
                            ItemListMessage.parser = result;
                        }
                    }
                }
                return result;
            }
            case 6: {
                // Answers 1 for this request without checking any field.
                return (byte)1;
            }
            case 7: {
                return null;
            }
            // Any other mapped value goes to ThrowHelper.unsupportedOperation; the trailing return
            // null is reached only if that call returns.
            default: {
                ThrowHelper.unsupportedOperation();
                break;
            }
        }
        return null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ItemListMessage, ItemListMessage.Builder> implements ValueProvider {
        public Builder(GeneratedMessageLite defaultInstance) {
            super(defaultInstance);
        }
    }

    /**
     * Starts as the shared empty list; getItemsList hands out this field itself, not a copy.
     */
    private ProtobufList<ParkingItemsMessage> items;
    private static volatile MessageSource<ItemListMessage> parser;

    public ItemListMessage() {
        this.items = (ProtobufList<ParkingItemsMessage>) (ProtobufList) ProtobufArrayList.EMPTY_LIST;
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    public final List<ParkingItemsMessage> getItemsList() {
        return this.items;
    }
}
