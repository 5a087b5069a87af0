/*
 * Protobuf-lite message holding a number, two flags, a presence bit field and repeated identifier
 * and zone entries. Both lists start as the shared immutable empty list. The static setters copy a
 * list to a mutable one on its first write. The runtime reaches the message through j, which
 * builds instances, builders, the parser and the schema description. The static initializer
 * registers the default instance that the Builder starts from.
 */
package unnamed;

import java.util.List;

public final class TicketListMessage extends GeneratedMessageLite<TicketListMessage, TicketListMessage.Builder> implements MessageLiteOrBuilder {
   private static volatile Parser<TicketListMessage> PARSER;
   private static final TicketListMessage DEFAULT_INSTANCE;
   private int bitField0;
   private int number;
   private boolean active;
   private boolean enabled;
   /**
    * Starts as the shared immutable empty list; setIdentifierAt swaps in a mutable copy before
    * writing.
    */
   private ProtobufList<IdentifierMessage> identifierList = (ProtobufList<IdentifierMessage>) (ProtobufList) ProtobufArrayList.EMPTY_LIST;
   private ProtobufList<ZoneMessage> zoneList = (ProtobufList<ZoneMessage>) (ProtobufList) ProtobufArrayList.EMPTY_LIST;

   public static TicketListMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static void setIdentifierAt(TicketListMessage ticketListMessage, int i, IdentifierMessage identifierMessage) {
      ProtobufList<IdentifierMessage> list = ticketListMessage.identifierList;
      // Copy-on-write: an immutable list is replaced by a mutable copy before set. set still only
      // replaces an existing index, so i must be within the current size.
      if (!list.isModifiable()) {
         ticketListMessage.identifierList = GeneratedMessageLite.mutableCopy(list);
      }
      ticketListMessage.identifierList.set(i, identifierMessage);
   }

   public static void setZoneAt(TicketListMessage ticketListMessage, int i, ZoneMessage zoneMessage) {
      ProtobufList<ZoneMessage> list = ticketListMessage.zoneList;
      if (!list.isModifiable()) {
         ticketListMessage.zoneList = GeneratedMessageLite.mutableCopy(list);
      }
      ticketListMessage.zoneList.set(i, zoneMessage);
   }

   public final int getZoneCount() {
      return this.zoneList.size();
   }

   /**
    * Returns the message's own list object, not a copy; it may be the unmodifiable empty list.
    */
   public final List<IdentifierMessage> getIdentifierList() {
      return this.identifierList;
   }

   public final List<ZoneMessage> getZoneList() {
      return this.zoneList;
   }

   public final boolean hasBitField() {
      return (this.bitField0 & 1) != 0;
   }

   // Dispatches the operations the protobuf runtime requests for this message type.
   @Override
   public final Object j(int i) {
      // The runtime's operation number is translated through MessageMethodSwitchMap.cases at index
      // i - 1, so i starts at 1.
      switch (MessageMethodSwitchMap.cases[i - 1]) {
      case 1:
         return new TicketListMessage();
      case 2:
         return new Builder();
      case 3:
         return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ZoneMessage.class, "", IdentifierMessage.class, "", ""});
      case 4:
         return DEFAULT_INSTANCE;
      case 5:
         // Double-checked creation: the volatile read avoids locking once the parser exists, and
         // the second read inside the lock stops two threads from each creating one.
         Parser<TicketListMessage> parser = PARSER;
         if (parser != null) {
            return parser;
         } else {
            Parser created;
            synchronized (TicketListMessage.class) {
               created = PARSER;
               if (created == null) {
                  created = new GeneratedMessageLite.a<>(5);
                  PARSER = created;
               }
            }
            return created;
         }
      case 6:
         return (byte) 1;
      case 7:
         // This operation and any unrecognised one both end in the null return below; the default
         // case first calls SwitchGuard.unreachable.
         break;
      default:
         SwitchGuard.unreachable();
         break;
      }
      return null;
   }

   public final int getNumber() {
      return this.number;
   }

   public final IdentifierMessage getIdentifierAt(int i) {
      return this.identifierList.get(i);
   }

   public final int getIdentifierCount() {
      return this.identifierList.size();
   }

   public final ZoneMessage getZoneAt(int i) {
      return this.zoneList.get(i);
   }

   static {
      // Creates and registers the default instance when the class loads, before getDefaultInstance
      // or the Builder can use it.
      TicketListMessage ticketListMessage = new TicketListMessage();
      DEFAULT_INSTANCE = ticketListMessage;
      GeneratedMessageLite.registerDefaultInstance(TicketListMessage.class, ticketListMessage);
   }

   public static final class Builder extends GeneratedMessageLite.Builder<TicketListMessage, TicketListMessage.Builder> implements MessageLiteOrBuilder {
      public Builder() {
         super(TicketListMessage.getDefaultInstance());
      }
   }
}
