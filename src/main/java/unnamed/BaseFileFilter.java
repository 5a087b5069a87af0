/*
 * Base filter that routes directory-plus-name checks into the single-File accept and uses the
 * concrete subclass's simple name as its string form.
 */
package unnamed;

import java.io.File;

public abstract class BaseFileFilter implements PathNameFilter {
    public BaseFileFilter() {}

    @Override
    public boolean accept(File dir, String name) {
        return accept(new File(dir, name));
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    public BaseFileFilter(int i) {}
}
