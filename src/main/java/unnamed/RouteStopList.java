/*
 * A protobuf-lite message with a name, start and end times, a count and a repeated list of
 * ValueMessage items. Presence of the scalar fields is tracked as bits in bitField0_. Static
 * mutators change a message in place, and the Builder calls copyOnWrite before each one so built
 * or default instances are left alone. The items list starts as the shared empty list and is
 * copied into a mutable one on its first change. dynamicMethod is the hook through which the
 * runtime gets new instances, builders, schema info, the default instance and the parser.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class RouteStopList extends GeneratedMessageLite<RouteStopList, RouteStopList.Builder> implements ValueProvider {
   private static final RouteStopList DEFAULT_INSTANCE;
   private static volatile MessageSource<RouteStopList> PARSER;
   /**
    * Bit 1 means name is set, 2 start time, 4 end time and 8 count. For example, setName followed
    * by setEndTime gives 5, so hasEndTime is true and hasStartTime is false.
    */
   private int bitField0_;
   private int count_;
   private long endTime_;
   private ProtobufList<ValueMessage> items;
   private String name_;
   private long startTime_;

   static {
      RouteStopList defaultInstance = new RouteStopList();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(RouteStopList.class, defaultInstance);
   }

   public RouteStopList() {
      // Starts as the shared read-only empty list, and ensureItemsIsMutable swaps in a private
      // copy before any change.
      this.items = (ProtobufList<ValueMessage>) (ProtobufList) ArrayProtobufList.EMPTY_LIST;
      this.name_ = "";
   }

   public static void addAllItems(RouteStopList message, Iterable values) {
      message.ensureItemsIsMutable();
      AbstractMessageHelper.addAll(values, message.items);
   }

   public static void setName(RouteStopList message, String name) {
      // getClass() throws NullPointerException for a null name before any field changes.
      name.getClass();
      message.bitField0_ |= 1;
      message.name_ = name;
   }

   public static void addItems(RouteStopList message, ValueMessage item) {
      item.getClass();
      message.ensureItemsIsMutable();
      message.items.add(item);
   }

   /**
    * The argument order here (value, message) is the reverse of setName (message, value), as it is
    * in setEndTime and removeItems.
    */
   public static void setStartTime(long startTime, RouteStopList message) {
      message.bitField0_ |= 2;
      message.startTime_ = startTime;
   }

   public static RouteStopList.Builder newBuilder() {
      return (RouteStopList.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static RouteStopList getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static void removeItems(int index, RouteStopList message) {
      message.ensureItemsIsMutable();
      message.items.remove(index);
   }

   public static void setEndTime(long endTime, RouteStopList message) {
      message.bitField0_ |= 4;
      message.endTime_ = endTime;
   }

   /**
    * Replaces the list with the shared empty list rather than clearing it in place, so a list
    * returned earlier keeps its contents.
    */
   public static void clearItems(RouteStopList message) {
      message.items = (ProtobufList<ValueMessage>) (ProtobufList) ArrayProtobufList.EMPTY_LIST;
   }

   public static void setItems(RouteStopList message, int index, ValueMessage item) {
      message.ensureItemsIsMutable();
      message.items.set(index, item);
   }

   public final int getItemsCount() {
      return this.items.size();
   }

   public final long getEndTime() {
      return this.endTime_;
   }

   public final long getStartTime() {
      return this.startTime_;
   }

   public final String getName() {
      return this.name_;
   }

   /**
    * Returns the live list, not a copy; Builder.getItemsList wraps it as unmodifiable.
    */
   public final ProtobufList getItemsList() {
      return this.items;
   }

   public final boolean hasCount() {
      return (this.bitField0_ & 8) != 0;
   }

   public final boolean hasEndTime() {
      return (this.bitField0_ & 4) != 0;
   }

   public final boolean hasStartTime() {
      return (this.bitField0_ & 2) != 0;
   }

   public final void ensureItemsIsMutable() {
      ProtobufList<ValueMessage> currentItems = this.items;
      // Copies only while the list is read-only, so later edits reuse the same mutable list.
      if (!currentItems.isModifiable()) {
         this.items = GeneratedMessageLite.mutableCopy(currentItems);
      }

   }

   @Override
   public final Object dynamicMethod(int method) {
      // The argument is shifted down by one and mapped through a lookup table, so the case labels
      // are table values, not raw arguments.
      switch (EnumOrdinalMap.methodOrdinals[method - 1]) {
         case 1:
            return new RouteStopList();
         case 2:
            return new RouteStopList.Builder();
         case 3:
            Object[] objects = new Object[]{"", "", ValueMessage.class, "", "", "", ""};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
         case 4:
            return DEFAULT_INSTANCE;
         case 5:
            // Double-checked locking. PARSER is volatile, so a thread that sees a non-null value
            // sees a fully built parser, and the lock makes sure only one parser is created.
            MessageSource parser = PARSER;
            if (parser == null) {
               synchronized(RouteStopList.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new GeneratedMessageLite.DefaultInstanceCache<>(5);
                     PARSER = parser;
                  }
               }

               return parser;
            }

            return parser;
         case 6:
            // Returns byte 1 for every instance, whatever its field values.
            return (byte)1;
         case 7:
            return null;
         default:
            // An unmapped value fails through Assertions; the null return is only there for the
            // compiler.
            Assertions.fail();
            return null;
      }
   }

   public final int getCount() {
      return this.count_;
   }

   public final ValueMessage getItems(int index) {
      return this.items.get(index);
   }

   public static final class Builder extends GeneratedMessageLite.Builder<RouteStopList, RouteStopList.Builder> implements ValueProvider {
      public Builder() {
         // Starts from the shared default instance, which copyOnWrite keeps unchanged when the
         // builder is first edited.
         super(RouteStopList.getDefaultInstance());
      }

      public final void addItemsFromBuilder(ValueMessage.StopItemBuilder itemBuilder) {
         this.copyOnWrite();
         // Builds the item first and then appends it through the same path as addItems.
         RouteStopList.addItems(this.instance, (ValueMessage)itemBuilder.build());
      }

      public final void addItems(ValueMessage item) {
         this.copyOnWrite();
         RouteStopList.addItems(this.instance, item);
      }

      public final ValueMessage getItems(int index) {
         return this.instance.getItems(index);
      }

      public final long getStartTime() {
         return this.instance.getStartTime();
      }

      public final String getName() {
         return this.instance.getName();
      }

      public final List<ValueMessage> getItemsList() {
         return Collections.unmodifiableList(this.instance.getItemsList());
      }
   }
}
