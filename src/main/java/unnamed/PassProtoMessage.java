/*
 * GeneratedMessageLite message holding a pass's id, type, name, validity text, zone names, owner
 * name and two long timestamps, each tracked by a presence bit in bitField0_. The static set and
 * clear helpers change a given message in place and set or clear its bit, and the has methods test
 * those bits. newMessageType is the dispatch the base class calls to obtain new instances,
 * builders, message info, the default instance and the lazily created parser.
 */
package unnamed;

public final class PassProtoMessage extends
		GeneratedMessageLite<PassProtoMessage, PassProtoMessage.Builder> implements
		ValueProvider {
	private static final PassProtoMessage DEFAULT_INSTANCE = new PassProtoMessage();
	private static volatile MessageSource<PassProtoMessage> PARSER;
	/**
	 * Presence bits: name 1, type 2, id 4, timestampA 8, zone names 16, validity text 32, owner
	 * name 64, timestampB 128.
	 */
	private int bitField0_;
	private long timestampA;
	private long timestampB;
	private String passId_ = "";
	private String passType_ = "";
	private String passName_ = "";
	private String validityText_ = "";
	private String zoneNames_ = "";
	private String ownerName_ = "";

	static {
		GeneratedMessageLite.registerDefaultInstance(
				PassProtoMessage.class, DEFAULT_INSTANCE);
	}

	public static void clearOwnerName(PassProtoMessage message) {
		// -65 equals ~64, so the AND clears only the owner-name bit; the string returns to the
		// default instance's value.
		message.bitField0_ &= -65;
		message.ownerName_ = DEFAULT_INSTANCE.ownerName_;
	}

	public static void clearPassId(PassProtoMessage message) {
		// Each clear helper ANDs with the complement of its field's bit, for example -5 equals ~4,
		// and leaves the other bits unchanged.
		message.bitField0_ &= -5;
		message.passId_ = DEFAULT_INSTANCE.passId_;
	}

	public static void clearPassName(PassProtoMessage message) {
		message.bitField0_ &= -2;
		message.passName_ = DEFAULT_INSTANCE.passName_;
	}

	public static void clearPassType(PassProtoMessage message) {
		message.bitField0_ &= -3;
		message.passType_ = DEFAULT_INSTANCE.passType_;
	}

	public static void clearValidityText(PassProtoMessage message) {
		message.bitField0_ &= -33;
		message.validityText_ = DEFAULT_INSTANCE.validityText_;
	}

	public static void clearZoneNames(PassProtoMessage message) {
		message.bitField0_ &= -17;
		message.zoneNames_ = DEFAULT_INSTANCE.zoneNames_;
	}

	public static void setOwnerName(PassProtoMessage message, String str) {
		// Each setter ORs in its field's bit and stores the argument as given, without a null
		// check.
		message.bitField0_ |= 64;
		message.ownerName_ = str;
	}

	public static void setPassId(PassProtoMessage message, String str) {
		message.bitField0_ |= 4;
		message.passId_ = str;
	}

	public static void setPassName(PassProtoMessage message, String str) {
		message.bitField0_ |= 1;
		message.passName_ = str;
	}

	public static void setPassType(PassProtoMessage message, String str) {
		message.bitField0_ |= 2;
		message.passType_ = str;
	}

	/**
	 * The two timestamps have setters but no clear helpers, so their bits 8 and 128 are only ever
	 * set here.
	 */
	public static void setTimestampA(PassProtoMessage message, long j) {
		message.bitField0_ |= 8;
		message.timestampA = j;
	}

	public static void setTimestampB(PassProtoMessage message, long j) {
		message.bitField0_ |= 128;
		message.timestampB = j;
	}

	public static void setValidityText(PassProtoMessage message, String str) {
		message.bitField0_ |= 32;
		message.validityText_ = str;
	}

	public static void setZoneNames(PassProtoMessage message, String str) {
		message.bitField0_ |= 16;
		message.zoneNames_ = str;
	}

	public static PassProtoMessage.Builder newBuilder() {
		return (PassProtoMessage.Builder) DEFAULT_INSTANCE
				.createBuilder();
	}

	public static PassProtoMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static PassProtoMessage defaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public final String getPassId() {
		return passId_;
	}

	public final boolean hasPassId() {
		return (bitField0_ & 4) != 0;
	}

	public final String getPassType() {
		return passType_;
	}

	public final boolean hasPassType() {
		return (bitField0_ & 2) != 0;
	}

	public final String getPassName() {
		return passName_;
	}

	public final boolean hasPassName() {
		return (bitField0_ & 1) != 0;
	}

	public final boolean hasTimestampA() {
		return (bitField0_ & 8) != 0;
	}

	public final boolean hasTimestampB() {
		return (bitField0_ & 128) != 0;
	}

	public final String getOwnerName() {
		return ownerName_;
	}

	public final boolean hasOwnerName() {
		return (bitField0_ & 64) != 0;
	}

	public final String getValidityText() {
		return validityText_;
	}

	public final boolean hasValidityText() {
		return (bitField0_ & 32) != 0;
	}

	public final String getZoneNames() {
		return zoneNames_;
	}

	public final boolean hasZoneNames() {
		return (bitField0_ & 16) != 0;
	}

	@Override
	public final Object newMessageType(int methodToInvoke) {
		// methodToInvoke is one-based. It is shifted down by one and remapped through
		// EnumOrdinalMap.transferTypeOrdinals before a case is chosen, so an out-of-range value
		// throws ArrayIndexOutOfBoundsException.
		switch (EnumOrdinalMap.transferTypeOrdinals[methodToInvoke - 1]) {
			case 1:
				return new PassProtoMessage();
			case 2:
				return new PassProtoMessage.Builder();
			case 3:
				Object[] objects = new Object[]{
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						""
				};
				String info = "";
				return new RawMessageInfo(DEFAULT_INSTANCE, info, objects);
			case 4:
				return DEFAULT_INSTANCE;

			case 5:
				MessageSource<PassProtoMessage> parser = PARSER;
				// Double-checked locking. PARSER is volatile, so a thread that reads a non-null
				// value sees a fully built parser, and the class lock ensures at most one is
				// created.
				if (parser == null) {
					synchronized (PassProtoMessage.class) {
						parser = PARSER;
						if (parser == null) {
							parser = new DefaultInstanceCache<>(5);
							PARSER = parser;
						}
					}
				}
				return parser;

			case 6:
				byte b = 1;
				return b;
			case 7:
				return null;
			default:
				Assertions.unreachable();
				return null;
		}
	}

	public final long getTimestampA() {
		return timestampA;
	}

	public final long getTimestampB() {
		return timestampB;
	}

	public static final class Builder extends GeneratedMessageLiteBuilder<PassProtoMessage, PassProtoMessage.Builder> implements ValueProvider {
		/**
		 * A new builder starts from the shared default instance.
		 */
		public Builder() {
			super(PassProtoMessage.getDefaultInstance());
		}
	}
}
