/*
 * Decides whether a schema upgrade can skip migrating, and finds a chain of migrations between two
 * versions. writeRange steps from version to version through the snapshot's entries, keeping one
 * migration per step.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.migration.Migration

internal object RangeQueries {

    @JvmStatic
    fun shouldSkip(s: DatabaseConfig, from: Int, to: Int): Boolean {
        // Going to a lower version while downgrades are allowed never counts as skippable.
        if (from > to && s.allowDowngrade) return false

        val migrationVersions = s.migrationVersions
        // A null version list counts as not containing from. For example, with requireMigration
        // true and versions {3}, from 2 gives true and from 3 gives false.
        return s.requireMigration && (migrationVersions == null || !migrationVersions.contains(from))
    }

    @JvmStatic
    fun writeRange(snapshot: RoomDatabase.IndexSnapshot, from: Int, to: Int): List<Migration>? {
        if (from == to) return emptyList()
        
        // The name is inverted: this flag is true when walking upward.
        val descending = to > from
        val result = mutableListOf<Migration>()
        var curr = from

        while (if (descending) curr < to else curr > to) {
            // Upward walks try the highest target first, downward walks the lowest
            val group = if (descending) {
                snapshot.entries[curr]?.let { ValuePair(it, it.descendingKeySet()) }
            } else {
                snapshot.entries[curr]?.let { ValuePair(it, it.keys) }
            }
            // A version with no entries breaks the chain, so no path exists.
            if (group == null) return null

            // For example, going from 1 to 4 with keys {4,3,2} at 1 picks 4 in one step. If no key
            // lies strictly between curr and the target (target included), the result is null.
            val next = group.second.firstOrNull { key ->
                if (descending) key in (curr + 1)..to else key in to until curr
            } ?: return null

            result.add(group.first[next]!!)
            curr = next
        }

        return result
    }
}
