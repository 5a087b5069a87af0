package unnamed;

/**
 * Base of the file filters that serve both as FileFilter and FilenameFilter (CompositeFileFilter).
 */
public abstract class AbstractFileFilter implements DualFileFilter {
    public AbstractFileFilter(int unused) {
    }
}
