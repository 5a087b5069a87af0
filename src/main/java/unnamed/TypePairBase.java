package unnamed;

/**
 * Empty abstract base that carries two type parameters and no members.
 */
public abstract class TypePairBase<A, L> {
}
