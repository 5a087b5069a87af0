/*
 * Runs the stored block with the ValueRef's connection as receiver; the TaskScope argument is
 * ignored.
 */
package unnamed

class UseConnectionSuspendLambda(
    @JvmField val function: suspend PooledConnection.() -> Any?,
    @JvmField val connection: ValueRef<ConnectionWrapper>
) : suspend (TaskScope) -> Any? {
    override suspend fun invoke(scope: TaskScope): Any? {
        return this.function.invoke(connection.value)
    }
}
