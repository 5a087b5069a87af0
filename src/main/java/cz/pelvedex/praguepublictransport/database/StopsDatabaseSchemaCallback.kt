/*
 * Supplies OfflineDbFiles with the schema of the stops database as raw SQL. onCreateSchema creates
 * eight tables, onOpenSchema adds single-column indices on them, and getTableSqlMap lists each
 * table's columns. All three describe the same tables and columns, so a column added to a CREATE
 * TABLE also needs its entry in the column list, and an index if one is wanted. Every statement
 * uses IF NOT EXISTS, so running either schema method again on a database that already has these
 * objects changes nothing.
 */
package cz.pelvedex.praguepublictransport.database

import androidx.sqlite.db.SupportSQLiteDatabase
import cz.pelvedex.praguepublictransport.database.base.OfflineRoomDatabase

/**
 * Factory for creating schema callback for stops database
 */
object StopsDatabaseSchemaCallback {
    /**
     * Returns a new stateless object on each call, so separate instances behave the same.
     */
    fun getCallback() = object : OfflineRoomDatabase.OfflineDbFiles.SchemaCallback {
        override fun onCreateSchema(db: SupportSQLiteDatabase) {
            // Create tables
            db.execSQL("CREATE TABLE IF NOT EXISTS `stop` (`id` INTEGER NOT NULL, `name` TEXT, `lat` REAL, `lon` REAL, `zone` TEXT, `type` INTEGER NOT NULL, `main_line_name` TEXT, `name_norm` TEXT, `priority` INTEGER NOT NULL, `crws_list_id` INTEGER, `cis_id` INTEGER NOT NULL, `metro_lines` TEXT, `district_code` TEXT, `node` INTEGER, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `stand` (`id` INTEGER NOT NULL, `stop_id` INTEGER, `name` TEXT, `lat` REAL, `lon` REAL, `type` INTEGER NOT NULL, `main_line_name` TEXT, `wheelchair_access` INTEGER, `gtfs_ids` TEXT, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `line` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `color` TEXT, `geometry` TEXT, PRIMARY KEY(`id`))")
            // With SQLite foreign key enforcement on, NO ACTION rejects deleting or re-keying a
            // line or stand still referenced here, so stand_line rows must go first; with
            // enforcement off, nothing is checked.
            db.execSQL("CREATE TABLE IF NOT EXISTS `stand_line` (`id` INTEGER NOT NULL, `stand_id` INTEGER NOT NULL, `line_id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`line_id`) REFERENCES `line`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`stand_id`) REFERENCES `stand`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
            db.execSQL("CREATE TABLE IF NOT EXISTS `entrance` (`id` INTEGER NOT NULL, `stop_id` INTEGER NOT NULL, `lat` REAL, `lon` REAL, `description` TEXT, `metro_lines` TEXT, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `zone_exception` (`id` INTEGER NOT NULL, `from_cis_id` INTEGER NOT NULL, `to_cis_id` INTEGER NOT NULL, `add_zones` TEXT, PRIMARY KEY(`id`))")
            // municipality is the only table whose lat and lon are NOT NULL, so an insert without
            // coordinates fails here but not in stop, stand or entrance.
            db.execSQL("CREATE TABLE IF NOT EXISTS `municipality` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `name_norm` TEXT NOT NULL, `district` TEXT NOT NULL, `municipality` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `icon` TEXT, PRIMARY KEY(`id`))")
            // No foreign keys are declared, so municipality_id and stand_id are not checked
            // against municipality or stand.
            db.execSQL("CREATE TABLE IF NOT EXISTS `municipality_stand` (`id` INTEGER NOT NULL, `municipality_id` INTEGER NOT NULL, `stand_id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        }

        // Kept apart from table creation, so these statements can run on a database whose tables
        // already exist; IF NOT EXISTS makes repeated runs harmless.
        override fun onOpenSchema(db: SupportSQLiteDatabase) {
            // Create indices
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_stop_id` ON `stop` (`id`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_stop_priority` ON `stop` (`priority`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_stop_lat` ON `stop` (`lat`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_stop_lon` ON `stop` (`lon`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_stop_name_norm` ON `stop` (`name_norm`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_stop_cis_id` ON `stop` (`cis_id`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_stop_node` ON `stop` (`node`)")
            // Each coordinate has its own single-column index, so a range on lat or on lon can be
            // served by one of them.
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_stand_lat` ON `stand` (`lat`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_stand_lon` ON `stand` (`lon`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_stand_stop_id` ON `stand` (`stop_id`)")
            // Indices on both columns of the link table let lookups run from a stand to its lines
            // and from a line to its stands.
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_stand_line_stand_id` ON `stand_line` (`stand_id`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_stand_line_line_id` ON `stand_line` (`line_id`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_entrance_lat` ON `entrance` (`lat`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_entrance_lon` ON `entrance` (`lon`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_entrance_stop_id` ON `entrance` (`stop_id`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_municipality_name_norm` ON `municipality` (`name_norm`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_municipality_lat` ON `municipality` (`lat`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_municipality_lon` ON `municipality` (`lon`)")
            // Same two-way indexing for municipality_stand, which has no foreign keys of its own.
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_municipality_stand_municipality_id` ON `municipality_stand` (`municipality_id`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_municipality_stand_stand_id` ON `municipality_stand` (`stand_id`)")
        }

        // Keys are the eight table names from onCreateSchema, and each value is that table's full
        // column list as one comma-separated string in CREATE TABLE order; for example, "line"
        // maps to its five columns id, name, type, color, geometry.
        override fun getTableSqlMap(): HashMap<String, String> {
            // Builds a new HashMap on each call, so a caller may change it without affecting later
            // calls.
            return hashMapOf(
                "stop" to "id, name, lat, lon, zone, type, main_line_name, name_norm, priority, crws_list_id, cis_id, metro_lines, district_code, node",
                "stand" to "id, stop_id, name, lat, lon, type, main_line_name, wheelchair_access, gtfs_ids",
                "line" to "id, name, type, color, geometry",
                "stand_line" to "id, stand_id, line_id",
                "entrance" to "id, stop_id, lat, lon, description, metro_lines",
                "zone_exception" to "id, from_cis_id, to_cis_id, add_zones",
                "municipality" to "id, name, name_norm, district, municipality, lat, lon, icon",
                "municipality_stand" to "id, municipality_id, stand_id"
            )
        }
    }
}
