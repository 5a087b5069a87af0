package unnamed;

import java.util.function.Function;

/**
 * One item of a string list setting, without surrounding blanks.
 */
public final class SettingStringMapper implements Function<String, String> {

    @Override
    public final String apply(String item) {
        return item.trim();
    }
}
