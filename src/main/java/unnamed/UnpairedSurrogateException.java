/*
 * IllegalArgumentException whose message MessageFormatter2 builds from two ints and the unpaired
 * surrogate text fragments.
 */
package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int i, int i2) {
        super(MessageFormatter2.format(i, i2, "Unpaired surrogate at index ", " of "));
    }
}
