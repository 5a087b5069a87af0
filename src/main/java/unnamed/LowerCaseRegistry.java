/*
 * Stores result converters in a concurrent map keyed by lower-cased name; lookup returns a
 * RegisteredProvider holding this registry and the name exactly as passed.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Locale;

@Deprecated
public final class LowerCaseRegistry implements NameLookup {
    public final ConcurrentHashMap<String, ResultConverter> entries = new ConcurrentHashMap<>();

    public void register(String str, ResultConverter resultConverter) {
        // Locale.ENGLISH keeps key casing independent of the device locale.
        this.entries.put(str.toLowerCase(Locale.ENGLISH), resultConverter);
    }

    @Override
    public Object lookup(String str) {
        return new RegisteredProvider(this, str);
    }
}
