/*
 * A bodiless Holder subtype whose type parameter E is unused.
 */
package unnamed

class GenericMarker<E> : Holder
