/*
 * Protobuf-lite message with a type code, a label, a repeated string field and a boolean, read
 * through getters. The static block creates the shared default instance and registers it with
 * GeneratedMessageLite. j(int) answers the runtime's requests through DispatchTable: a new
 * message, a builder, the message info, the default instance or the parser.
 */
package unnamed;

import java.util.List;

public final class ProtoDataMessage extends GeneratedMessageLite<ProtoDataMessage, ProtoDataMessage.Builder> implements ValueProvider {
	private static final ProtoDataMessage DEFAULT_INSTANCE;
	private static volatile MessageSource<ProtoDataMessage> parser;
	private int bitField;
	private int typeCode;
	private String label = "";
	/**
	 * Starts as the shared empty list, so getItemsCount is 0 and getItemsList is empty until items
	 * are set.
	 */
	private ProtobufList<String> items = (ProtobufList<String>) (ProtobufList) EmptyProtobufList.EMPTY;
	private boolean enabled;

	static {
		ProtoDataMessage instance = new ProtoDataMessage();
		DEFAULT_INSTANCE = instance;
		GeneratedMessageLite.o(ProtoDataMessage.class, instance);
	}

	public static ProtoDataMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public boolean getEnabled() {
		return this.enabled;
	}

	@Override
	public final Object j(int i) {
		switch (DispatchTable.ordinals[i - 1]) {
			case 1:
				return new ProtoDataMessage();
			case 2:
				return new Builder(DEFAULT_INSTANCE);
			case 3:
				return new RawMessageInfo(
						DEFAULT_INSTANCE,
						"",
						new Object[]{"", "", Syntax.INSTANCE, "", "", ""});
			case 4:
				return DEFAULT_INSTANCE;
			case 5:
				// The volatile field is read, then rechecked under the class lock, so concurrent
				// first calls create one parser and share it.
				MessageSource<ProtoDataMessage> messageSource = parser;
				if (messageSource == null) {
					synchronized (ProtoDataMessage.class) {
						messageSource = parser;
						if (messageSource == null) {
							messageSource = new GeneratedMessageLite.a<>(5);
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
				Assertions.fail();
				return null;
		}
	}

	public static final class Builder extends GeneratedMessageLite.Builder<ProtoDataMessage, ProtoDataMessage.Builder> implements ValueProvider {
		public Builder(GeneratedMessageLite generatedMessageLite) {
			super(generatedMessageLite);
		}
	}

	public int getItemsCount() {
		return this.items.size();
	}

	public int getTypeNumber() {
		int number;
		// Stored codes 0 to 6 map to 1 to 7. Any other code yields 0, which is then returned as 1:
		// typeCode 3 gives 4, and typeCode 9 gives 1.
		switch (this.typeCode) {
			case 0:
				number = 1;
				break;
			case 1:
				number = 2;
				break;
			case 2:
				number = 3;
				break;
			case 3:
				number = 4;
				break;
			case 4:
				number = 5;
				break;
			case 5:
				number = 6;
				break;
			case 6:
				number = 7;
				break;
			default:
				number = 0;
				break;
		}
		if (number == 0) {
			return 1;
		}
		return number;
	}

	public String getLabel() {
		return this.label;
	}

	public List<String> getItemsList() {
		return this.items;
	}

	/**
	 * Each hasBit method tests a single bit of bitField: 4, 2 or 1.
	 */
	public boolean hasBit4() {
		return (this.bitField & 4) != 0;
	}

	public boolean hasBit2() {
		return (this.bitField & 2) != 0;
	}

	public boolean hasBit1() {
		return (this.bitField & 1) != 0;
	}
}
