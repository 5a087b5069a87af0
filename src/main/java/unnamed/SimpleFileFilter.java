/*
 * Both accept forms return true without reading their arguments, null included, so the one shared
 * INSTANCE serves every caller.
 */
package unnamed;

import java.io.File;

/**
 * Accepts every file and name.
 */
public final class SimpleFileFilter implements DualFileFilter {
    public static final SimpleFileFilter INSTANCE = new SimpleFileFilter();

    @Override
    public boolean accept(File file) {
        return true;
    }

    @Override
    public boolean accept(File directory, String name) {
        return true;
    }
}
