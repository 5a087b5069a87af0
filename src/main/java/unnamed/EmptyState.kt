/*
 * State holding only an active flag; asSelf is always null, and toString gives Empty{Active} or
 * Empty{New}.
 */
package unnamed

class EmptyState(@JvmField val active: Boolean) : IncompleteState {
    override fun isEnabled(): Boolean {
        return active
    }

    override fun asSelf(): StateList? {
        return null
    }

    override fun toString(): String {
        return "Empty{${(if (active) "Active" else "New")}}"
    }
}
