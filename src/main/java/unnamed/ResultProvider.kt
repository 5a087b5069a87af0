/*
 * Single-method interface for supplying a Scope2 result on demand.
 */
package unnamed

interface ResultProvider {
    fun provideResult(): Scope2
}
