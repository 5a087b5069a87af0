/*
 * Accepts anything that is not a directory in both accept forms, including paths that do not
 * exist, since isDirectory is false for them.
 */
package unnamed;

import java.io.File;

/**
 * Accepts what is not a directory.
 */
public final class FileTypeFilter implements DualFileFilter {
    @Override
    public boolean accept(File file) {
        return !file.isDirectory();
    }

    @Override
    public boolean accept(File directory, String name) {
        return accept(new File(directory, name));
    }
}
