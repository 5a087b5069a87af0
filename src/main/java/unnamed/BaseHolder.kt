/*
 * Open holder base whose protected constructor always passes 0 upward.
 */
package unnamed

open class BaseHolder protected constructor() : AbstractHolder(0)
