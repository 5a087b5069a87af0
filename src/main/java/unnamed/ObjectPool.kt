package unnamed

/**
 * LIFO pool bounded by maxSize; pop hands out the most recently pushed object.
 */
open class ObjectPool<T : Any>
/**
 * Initializes the pool.
 *
 * @param maxSize The max pool size.
 */
(maxSize: Int) {

    private val items: Array<Any?>

    private var size: Int = 0

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
        this.items = arrayOfNulls(maxSize)
    }

    /**
     * Returns an element from the pool if available.
     *
     * @return Element or `null` if there is none.
     */
    open fun pop(): T? {
        if (size > 0) {
            val lastIndex = size - 1
            val obj = items[lastIndex]
            // Clears the slot so the pool holds no reference to an object it has handed out.
            items[lastIndex] = null
            size--
            return obj as T
        }
        return null
    }

    /**
     * Pushes an element to the pool.
     *
     * @param obj The object.
     */
    open fun push(obj: T): Boolean {
        // Make sure the item is not already in the pool
        for (i in 0 until size) {
            // Identity check over all stored items; pushing the same instance twice throws
            // IllegalStateException.
            if (items[i] === obj) {
                error("Already in the pool!")
            }
        }
        // When full, returns false and the object is not kept.
        if (size < items.size) {
            items[size] = obj
            size++
            return true
        }
        return false
    }

}
