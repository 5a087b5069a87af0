package unnamed;

import java.io.File;
import java.util.function.Predicate;

/**
 * The feedback photos: the camera's and the picked ones are all saved as .jpeg files.
 */
public final class FileNamePredicate implements Predicate<File> {
    @Override
    public boolean test(File file) {
        return file.getName().endsWith(".jpeg");
    }
}
