package unnamed;

import java.util.function.Function;

/**
 * One error of a parking answer as a line of the error dialog: the text without surrounding
 * blanks, an absent error as an empty line.
 */
public final class ErrorMessageMapper implements Function<String, String> {

    @Override
    public String apply(String error) {
        return error == null ? "" : error.trim();
    }
}
