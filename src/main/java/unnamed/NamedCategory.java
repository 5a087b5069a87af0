/*
 * Immutable holder pairing an AppContext value with a name string.
 */
package unnamed;

public final class NamedCategory {

    public final AppContext category;
    public final String name;

    public NamedCategory(AppContext category, String name) {
        this.name = name;
        this.category = category;
    }
}
