package unnamed;

public final class ClassLoaderHolder {
    /**
     * Always 0, set in the static block.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // The class loader is looked up here, but the result is not kept.
        ClassLoaderHolder.class.getClassLoader();
    }
}
