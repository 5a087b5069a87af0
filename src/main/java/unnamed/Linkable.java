/*
 * Single-method contract through which an implementer is given the next Linkable to link to.
 */
package unnamed;

public interface Linkable {
    void link(Linkable nextMarker);
}
