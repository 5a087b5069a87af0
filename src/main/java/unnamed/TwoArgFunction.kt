/*
 * Function type taking two arguments and returning R, usable as a lambda.
 */
package unnamed

fun interface TwoArgFunction<P1, P2, R> : ResultFunction<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
