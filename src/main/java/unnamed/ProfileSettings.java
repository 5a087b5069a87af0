/*
 * Message holding a name, two boolean flags and a count, with field presence tracked as bits in
 * one int. The static block creates the shared default instance and passes it with the class to
 * GeneratedMessageLite.o. The dispatcher j maps a method code to one of several results: a new
 * message, a builder, the message info, the default instance, a lazily created parser or a byte.
 */
package unnamed;

public final class ProfileSettings extends GeneratedMessageLite<ProfileSettings, ProfileSettings.Builder> implements ValueProvider {
    private static volatile MessageSource<ProfileSettings> PARSER;
    private final static ProfileSettings DEFAULT_INSTANCE;

    // Field names are resolved reflectively from the message info, so they must not change.
    private int zze;
    private boolean zzg;
    private boolean zzh;
    private int zzi;
    private String zzf;

    static {
        DEFAULT_INSTANCE = new ProfileSettings();
        GeneratedMessageLite.o(ProfileSettings.class, DEFAULT_INSTANCE);
    }

    public ProfileSettings() {
        super();
        // A fresh message starts with a non-null empty name rather than null.
        this.zzf = "";
    }

    public static void setName(ProfileSettings settings, String name) {
        // A null name is rejected before any state changes, so presence bit 1 is never set without
        // a string.
        if (name == null) {
            throw new NullPointerException();
        }

        settings.zze |= 1;
        settings.zzf = name;
    }

    public static ProfileSettings getDefaultInstance() {
        return ProfileSettings.DEFAULT_INSTANCE;
    }

    /**
     * Presence bits: 1 is set by setName, while 2, 4 and 8 back hasEnabled, hasVerified and
     * hasCount. For example, a bit field of 5 (1 plus 4) means a name was set and hasVerified is
     * true.
     */
    public final boolean hasEnabled() {
        return (this.zze & 2) != 0;
    }

    public final boolean hasVerified() {
        return (this.zze & 4) != 0;
    }

    public final boolean hasCount() {
        return (this.zze & 8) != 0;
    }

    @Override
    public final Object j(int method) {
        // The code is looked up in a table indexed from zero, so method code 1 reads table[0].
        // Table values 1 to 7 choose the cases below, and any other value calls
        // Assertions.unsupported and then returns null.
        switch (ProfileSettingsMethods.table[method - 1]) {
            case 1: {
                return new ProfileSettings();
            }
            case 2: {
                return new Builder();
            }
            case 3: {
                Object[] objects = {"", "", "", "", ""};
                return new RawMessageInfo(ProfileSettings.DEFAULT_INSTANCE, "", objects);
            }
            case 4: {
                return ProfileSettings.DEFAULT_INSTANCE;
            }
            case 5: {
                // The volatile field is read once without a lock, then checked again under the
                // class lock. This way only one parser is created and published, even when several
                // threads race.
                MessageSource<ProfileSettings> parser = PARSER;
                if (parser == null) {
                    MessageSource localParser;
                    synchronized (ProfileSettings.class) {
                        localParser = ProfileSettings.PARSER;
                        if (localParser == null) {
                            localParser = new GeneratedMessageLite.DefaultInstanceCache<>(5);
                            ProfileSettings.PARSER = localParser;
                        }
                    }
                    return localParser;
                }
                return parser;
            }
            case 6: {
                return (byte) 1;
            }
            case 7: {
                // Case 7 leaves the switch and returns null.
                break;
            }
            default: {
                Assertions.unsupported();
                break;
            }
        }
        return null;
    }

    public final int getCount() {
        return this.zzi;
    }

    public final String getName() {
        return this.zzf;
    }

    public final boolean isEnabled() {
        return this.zzg;
    }

    public final boolean isVerified() {
        return this.zzh;
    }

    public static final class Builder extends GeneratedMessageLite.GeneratedMessageLiteBuilder<ProfileSettings, Builder> implements ValueProvider {
        public Builder() {
            super(ProfileSettings.getDefaultInstance());
        }

        public final String getName() {
            return this.instance.getName();
        }

    }


}
