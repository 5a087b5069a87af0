package unnamed;

/**
 * Empty abstract base whose type parameter must be a Disposable of itself.
 */
public abstract class SelfBoundedBase<T extends Disposable<T>> {
}
