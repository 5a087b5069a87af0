/*
 * Accepts only directories in both accept forms; the name form resolves the name against the
 * parent directory and checks the resulting path.
 */
package unnamed;

import java.io.File;

/**
 * DEFAULT accepts directories only.
 */
public final class FileFilters implements DualFileFilter {
    public static final FileFilters DEFAULT = new FileFilters();

    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }

    @Override
    public boolean accept(File directory, String name) {
        return accept(new File(directory, name));
    }
}
