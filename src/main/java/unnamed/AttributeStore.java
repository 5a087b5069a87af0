package unnamed;

/**
 * An interface representing a contextual container.
 * <p>
 * It stores arbitrary data as key-value pairs.
 */
public interface AttributeStore {

    /**
     * The method to set the attribute with the specified name (key) on the specified context.
     *
     * @param value the value of the attribute to be set
     * @param name  the name of the attribute being set.
     */
    void setAttribute(Object value, String name);

    /**
     * The method to get the attribute associated with the specified name (key), if any.
     *
     * @param name the name of the attribute being retrieved.
     * @return the value of the attribute (or {@code null})
     */
    Object getAttribute(String name);

}
