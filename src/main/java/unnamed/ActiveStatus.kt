/*
 * Singleton Status value whose text form is the word Active.
 */
package unnamed

public object ActiveStatus : Status {
    override fun toString(): String = "Active"
}
