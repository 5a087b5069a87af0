package unnamed

/**
 * Declares no members, adding nothing beyond SqlStatement.
 */
class EmptyFetchCallback : SqlStatement
