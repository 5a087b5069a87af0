/*
 * Abstract type exposing a name and a list of string labels.
 */
package unnamed;

import java.util.List;

public abstract class NamedStrings {
    public abstract List<String> getLabels();

    public abstract String getName();
}
