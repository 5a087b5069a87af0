/*
 * Protocol buffer lite message holding a text label and a repeated list of route preference items.
 * The runtime calls invoke with a method code to get a new instance, a builder, the schema info,
 * the shared default instance or the parser, and values are read through the getters. Fields start
 * as an empty string and the shared empty list, so on a fresh message neither getter returns null.
 */
package unnamed;

public final class ParkingItemsMessage extends GeneratedMessageLite<ParkingItemsMessage, ParkingItemsMessage.ParkingItemsBuilder> implements ValueProvider {
   private static final ParkingItemsMessage DEFAULT_INSTANCE = new ParkingItemsMessage();
   private static volatile MessageSource<ParkingItemsMessage> PARSER;
   private int bitField0;
   private ProtobufList<RoutePreferenceProto> items;
   private String label;

   public static final class ParkingItemsBuilder extends GeneratedMessageLite.GeneratedMessageLiteBuilder<ParkingItemsMessage, ParkingItemsMessage.ParkingItemsBuilder> implements ValueProvider {
      public ParkingItemsBuilder(GeneratedMessageLite message) {
         super(message);
      }
   }

   static {
      // Registers the default instance at class load so the runtime can look it up by class.
      GeneratedMessageLite.registerDefaultInstance(ParkingItemsMessage.class, DEFAULT_INSTANCE);
   }

   public ParkingItemsMessage() {
      this.label = "";
      this.items = (ProtobufList<RoutePreferenceProto>) (ProtobufList) ProtobufListImpl.EMPTY;
   }

   @Override
   public final Object invoke(int i) {
      // The argument is first mapped through an ordinal table, so case numbers are table values,
      // not the raw argument; an argument of 0 or past the table's end throws
      // ArrayIndexOutOfBoundsException.
      switch(EnumOrdinalMap2.ordinals[i - 1]) {
         case 1:
            return new ParkingItemsMessage();
         case 2:
            return new ParkingItemsMessage.ParkingItemsBuilder(DEFAULT_INSTANCE);
         case 3:
            Object[] objects = new Object[]{"", "", "", RoutePreferenceProto.class};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
         case 4:
            return DEFAULT_INSTANCE;
         case 5:
            // Double-checked locking on the class, with a volatile field, creates the parser at
            // most once even when threads race here.
            MessageSource<ParkingItemsMessage> parser = PARSER;
            if (parser == null) {
               MessageSource newParser;
               synchronized(ParkingItemsMessage.class) {
                  newParser = PARSER;
                  if (newParser == null) {
                     newParser = new GeneratedMessageLite.DefaultInstanceCache<>(5);
                     PARSER = newParser;
                  }
               }
               return newParser;
            }

            return parser;
         case 6:
            return Byte.valueOf((byte)1);
         case 7:
            return null;
         default:
            // Unknown codes fail here; the null return is reached only if fail returns normally.
            Assertions.fail();
            return null;
      }
   }

   public final String getLabel() {
      return this.label;
   }

   public final ProtobufList getItems() {
      return this.items;
   }
}
