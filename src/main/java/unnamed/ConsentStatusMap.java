/*
 * Keeps a ConsentSource for each ConsentSettings.ConsentType and converts it to and from a compact
 * string: the character '1' followed by one source-code character per type, in the enum's declared
 * order. fromString reads the same layout that toString writes, and a type with no entry is
 * written as UNSET's code. setStatusFromCode maps integer codes onto sources.
 */
package unnamed;

import java.util.EnumMap;

public final class ConsentStatusMap {
    /**
     * May lack entries for some types; toString treats a missing one as UNSET.
     */
    public final EnumMap<ConsentSettings.ConsentType, ConsentSource> statusByType;
    
    public ConsentStatusMap() {
        super();
        this.statusByType = new EnumMap<>(ConsentSettings.ConsentType.class);
    }
    
    public ConsentStatusMap(EnumMap<ConsentSettings.ConsentType, ConsentSource> statuses) {
        this();
        // Copies the entries, so later changes to the passed map do not reach this one.
        this.statusByType.putAll(statuses);
    }
    
    public static ConsentStatusMap fromString(String s) {
        EnumMap<ConsentSettings.ConsentType, ConsentSource> statuses = new EnumMap<>(ConsentSettings.ConsentType.class);
        // A null s throws. A string that does not start with '1', or is shorter than the type
        // count plus one, yields an empty map.
        if(s.length() > ConsentSettings.ConsentType.values().length && s.charAt(0) == '1') {
            // Position 0 holds the '1' marker, so type codes start at index 1. Characters after
            // the last type are ignored.
            int index = 1;
            ConsentSettings.ConsentType[] types = ConsentSettings.ConsentType.values();
            for(ConsentSettings.ConsentType type : types) {
                int nextIndex = index + 1;
                char code = s.charAt(index);
                ConsentSource[] sources = ConsentSource.values();
                int sourceIndex = 0;
                ConsentSource source;
                // Linear search for the first source whose code matches; an unmatched character
                // maps to UNSET.
                while(true) {
                    if(sourceIndex >= sources.length) {
                        source = ConsentSource.UNSET;
                        break;
                    }
                    else if(sources[sourceIndex].code != code) {
                        ++sourceIndex;
                    }
                    else {
                        source = sources[sourceIndex];
                        break;
                    }
                }
                statuses.put(type, source);
                index = nextIndex;
            }
            return new ConsentStatusMap(statuses);
        }
        return new ConsentStatusMap();
    }
    
    public final void setStatus(ConsentSettings.ConsentType type, ConsentSource source) {
        this.statusByType.put(type, source);
    }
    
    public final void setStatusFromCode(ConsentSettings.ConsentType type, int code) {
        ConsentSource source;
        // -20 and 0 both map to API. Any code not listed, including positive codes other than 30,
        // maps to UNSET.
        switch(code) {
            case -30: {
                source = ConsentSource.TCF;
                break;
            }
            case -20: {
                source = ConsentSource.API;
                break;
            }
            case -10: {
                source = ConsentSource.MANIFEST;
                break;
            }
            case 0: {
                source = ConsentSource.API;
                break;
            }
            case 30: {
                source = ConsentSource.INITIALIZATION;
                break;
            }
            default: {
                source = ConsentSource.UNSET;
            }
        }
        this.statusByType.put(type, source);
    }
    
    @Override
    public final String toString() {
        // The output is always the type count plus one characters long, which is exactly the
        // shortest length fromString accepts.
        StringBuilder builder = new StringBuilder("1");
        for(ConsentSettings.ConsentType type : ConsentSettings.ConsentType.values()) {
            ConsentSource source = this.statusByType.get(type);
            if(source == null) {
                source = ConsentSource.UNSET;
            }
            builder.append(source.code);
        }
        return builder.toString();
    }
}
