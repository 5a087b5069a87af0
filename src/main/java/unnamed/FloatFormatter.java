package unnamed;

/**
 * Turns a float into display text; implementations decide the format.
 */
public interface FloatFormatter {
    String format(float number);
}
