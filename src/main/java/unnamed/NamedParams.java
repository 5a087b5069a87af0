/*
 * Adds nothing to StringBodyEntity; the constructor passes origin and cachable straight through.
 */
package unnamed;

public final class NamedParams extends StringBodyEntity {
    public NamedParams(String origin, ParamsBundle cachable) {
        super(origin, cachable);
    }
}
