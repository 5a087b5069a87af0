package unnamed;

/** The same logger as {@link AppLogger}, under the name some callers use. */
public final class ErrorReporter extends AppLogger {
}
