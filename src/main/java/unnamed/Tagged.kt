/*
 * An item with an optional tag and a test for selectors.
 */
package unnamed

interface Tagged<T> {
    fun getTag(): String?
    fun accepts(selector: Any?): Boolean
}
