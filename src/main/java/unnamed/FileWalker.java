package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.Collection;

public final class FileWalker {
    /**
     * Adds the files under directory that the filter accepts, descending into the accepted
     * directories.
     */
    public static void collectFiles(Collection files, File directory, FileFilter filter) {
        File[] found = directory.listFiles(filter);
        if (found == null) return;
        for (File file : found) {
            if (file.isDirectory()) {
                collectFiles(files, file, filter);
            } else {
                files.add(file);
            }
        }
    }
}
