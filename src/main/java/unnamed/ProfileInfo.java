/*
 * Lite generated-message type with seven string fields that all start empty, and one default
 * instance built at class load. Its dispatch method j maps a request code through MethodSwitchMap
 * to a fresh instance, a builder seeded from the default, raw message info, the default itself, a
 * lazily made shared parser, the byte 1, or null.
 */
package unnamed;

public final class ProfileInfo extends GeneratedMessageLite<ProfileInfo, ProfileInfo.Builder> implements ValueProvider {
    private static final ProfileInfo DEFAULT_INSTANCE;
    private static volatile MessageSource<ProfileInfo> parser;
    private int bitField0;
    private String text1_ = "";
    private String text2_ = "";
    private String text3_ = "";
    private String text4_ = "";
    private String text5_ = "";
    private String text6_ = "";
    private String text7_ = "";

    
    public static final class Builder extends GeneratedMessageLite.Builder<ProfileInfo, ProfileInfo.Builder> implements ValueProvider {
        
        public Builder(GeneratedMessageLite generatedMessageLite) {
            super(generatedMessageLite);
        }
    }

    @Override 
    public final Object j(int methodToInvoke) {
        // Codes are 1-based, hence the minus one; a mapped value outside 1 to 7 falls through to
        // Assertions.fail.
        switch (MethodSwitchMap.values[methodToInvoke - 1]) {
            case 1:
                return new ProfileInfo();
            case 2:
                return new Builder(DEFAULT_INSTANCE);
            case 3:
                Object[] objects = {"", "", "", "", "", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                MessageSource<ProfileInfo> messageSource = parser;
                if (messageSource == null) {
                    // The volatile field and the second read under the lock stop racing threads
                    // from each creating a parser.
                    synchronized (ProfileInfo.class) {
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
        }
        Assertions.fail();
        return null;
    }

    static {
        ProfileInfo generatedMessageLite = new ProfileInfo();
        DEFAULT_INSTANCE = generatedMessageLite;
        GeneratedMessageLite.o(ProfileInfo.class, generatedMessageLite);
    }
}
