/*
 * Message with a name, an enabled flag and two nested sub-messages, with each field's presence
 * recorded as one bit of bitField. dynamicMethod answers the LiteMessage runtime's requests for a
 * new instance, a builder, schema info, the default instance and the parser. A static block
 * registers the shared default instance when the class loads.
 */
package unnamed;

public final class ProtoMessage extends LiteMessage<ProtoMessage, ProtoMessage.Builder> implements ValueProvider {
	private static final ProtoMessage DEFAULT_INSTANCE;
	private static volatile MessageSource<ProtoMessage> PARSER;
	/**
	 * Bit 1 marks primaryInfo, 2 secondaryInfo, 4 enabled and 8 name. For example, setName on a
	 * fresh message makes bitField 8, so hasName is true and the other has-methods are false.
	 */
	private int bitField;
	private String name = "";
	private boolean enabled;
	private ProtoDataMessage primaryInfo;
	private IdentifierMessage secondaryInfo;

	@Override
	public final Object dynamicMethod(int methodToInvoke) {
		// The incoming code is first translated through DispatchTable.ordinals, so the case
		// numbers are that table's values, not the raw argument.
		switch (DispatchTable.ordinals[methodToInvoke - 1]) {
			case 1:
				return new ProtoMessage();
			case 2:
				return new Builder();
			case 3:
				return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
			case 4:
				return DEFAULT_INSTANCE;
			case 5:
				MessageSource localPARSER;
				// The volatile field is read once into a local; only a null result takes the class
				// lock and checks again, so at most one parser is ever stored.
				localPARSER = PARSER;
				if (localPARSER == null) {
					synchronized (ProtoMessage.class) {
						localPARSER = PARSER;
						if (localPARSER == null) {
							localPARSER = new LiteMessage.DefaultInstanceCache<>(5);
							PARSER = localPARSER;
						}
					}
				}
				return localPARSER;

			case 6:
				return (byte) 1;

			case 7:
				break;

			default:
				Assertions.fail();
				break;
		}

		return null;
	}

	static {
		DEFAULT_INSTANCE = new ProtoMessage();
		LiteMessage.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
	}

	public static ProtoMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static void setName(ProtoMessage stationMessage, String str2) {
		stationMessage.bitField |= 8;
		stationMessage.name = str2;
	}

	public static ProtoMessage getDefaultValue() {
		return DEFAULT_INSTANCE;
	}

	public static final class Builder extends LiteMessage.BaseBuilder<ProtoMessage, Builder> implements ValueProvider {
		public Builder() {
			super(ProtoMessage.getDefaultInstance());
		}
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final boolean hasEnabled() {
		return (this.bitField & 4) != 0;
	}

	public final boolean hasSecondaryInfo() {
		return (this.bitField & 2) != 0;
	}

	public final boolean hasName() {
		return (this.bitField & 8) != 0;
	}

	public final boolean hasPrimaryInfo() {
		return (this.bitField & 1) != 0;
	}

	public final IdentifierMessage getSecondaryInfo() {
		IdentifierMessage locationIdentifier = this.secondaryInfo;
		// An unset nested message reads as its type's default instance, never null.
		return locationIdentifier == null ? IdentifierMessage.getDefaultInstance() : locationIdentifier;
	}

	public final ProtoDataMessage getPrimaryInfo() {
		ProtoDataMessage stationDataMessage = this.primaryInfo;
		return stationDataMessage == null ? ProtoDataMessage.getDefaultInstance() : stationDataMessage;
	}

	public final String getName() {
		return this.name;
	}
}
