/*
 * Abstract base for a unit of work performed through one no-argument method.
 */
package unnamed;

public abstract class Action {
    public abstract void run();
}
