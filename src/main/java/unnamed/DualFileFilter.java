/*
 * Combines both java.io filter interfaces so one object can be passed to either listFiles
 * overload.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

public interface DualFileFilter extends FileFilter, FilenameFilter {
    @Override  // java.io.FileFilter
    boolean accept(File file);

    @Override  // java.io.FilenameFilter
    boolean accept(File directory, String name);
}
