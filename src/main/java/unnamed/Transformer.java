package unnamed;

/**
 * Performs a transformation of an element of type I to an element of type O.
 */
public interface Transformer<I, O> {

    /**
     * Apply the transformation on input.
     */
    O apply(I input);
}
