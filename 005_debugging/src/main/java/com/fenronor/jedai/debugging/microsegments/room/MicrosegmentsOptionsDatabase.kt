/*
 * Provides one Room database with three option tables, built once per process through get and then
 * shared by every caller. get creates it under a lock via buildDatabase, which registers the
 * upgrade steps from version 1 to 4 and a callback that seeds the group options from
 * defaultTimeRanges. The seeding runs on short-lived background threads that fetch the DAO through
 * get, so it works on the same singleton as everything else.
 */
package com.fenronor.jedai.debugging.microsegments.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fenronor.jedai.debugging.takeDiff
import java.util.concurrent.Executors

/**
 * Room compares this version with the file on disk; raising it without registering a matching
 * Migration in buildDatabase makes opening the database fail.
 */
@Database(
    entities = [MicrosegmentGroupOption::class, UpToDateOption::class, PoiTypeOption::class],
    version = 4
)
@TypeConverters(MicrosegmentGroupOptionConverters::class)
abstract class MicrosegmentsOptionsDatabase : RoomDatabase() {
    abstract fun optionsDao(): MicrosegmentGroupOptionsDao
    abstract fun upToDateOptionDao(): UpToDateOptionDao
    abstract fun poiTypeOptionsDao(): PoiTypeOptionDao

    companion object {
        /**
         * Volatile so that a thread taking the unlocked fast path in get sees a fully assigned
         * instance.
         */
        @Volatile
        private var OPTIONS_INSTANCE: MicrosegmentsOptionsDatabase? = null
        private val LOCK = Any()

        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `UpToDateOption` (`key` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))")
            }
        }

        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `PoiTypeOption` (`index` TEXT NOT NULL, PRIMARY KEY(`index`))")
            }
        }

        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The tables are kept but emptied; on the next open the callback finds no stored
                // groups and inserts all eleven defaults again.
                database.execSQL("DELETE FROM `MicrosegmentGroupOption`")
                database.execSQL("DELETE FROM `UpToDateOption`")
                database.execSQL("DELETE FROM `PoiTypeOption`")
            }
        }

        fun get(context: Context): MicrosegmentsOptionsDatabase {
            // Checked twice: the outer read skips locking once the instance is set, and the inner
            // read stops two threads that both saw null from building two databases.
            return OPTIONS_INSTANCE ?: synchronized(LOCK) {
                OPTIONS_INSTANCE ?: buildDatabase(context).also { OPTIONS_INSTANCE = it }
            }
        }

        private fun buildDatabase(context: Context): MicrosegmentsOptionsDatabase {
            return Room.databaseBuilder(
                context,
                MicrosegmentsOptionsDatabase::class.java,
                "ms-options.db"
            ).addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                .addCallback(object : Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        // Seeding is handed to another thread instead of running inside the
                        // callback; shutdown then lets that single task finish and ends the
                        // thread.
                        val executor = Executors.newSingleThreadScheduledExecutor()
                        executor.execute {
                            (get(context)
                                .optionsDao()).insertOptions(defaultTimeRanges)
                        }
                        executor.shutdown()
                    }

                    override fun onOpen(db: SupportSQLiteDatabase) {
                        super.onOpen(db)
                        // Adds the default options that are not stored yet
                        val executor = Executors.newSingleThreadExecutor()
                        executor.execute {
                            val current = get(context).optionsDao().getAllOptions()
                            // The groups of the defaults that are not stored (a stored group keeps
                            // the time ranges chosen for it)
                            val missing = current.map { it.microsegmentGroup }.takeDiff(defaultTimeRanges.map { it.microsegmentGroup })
                            // For example, with only DRIVING_STATS and FLIGHTS stored, the other
                            // nine default entries are written and the two stored rows are left as
                            // they are.
                            defaultTimeRanges.filter { it.microsegmentGroup in missing }.let {
                                // Skipping the empty case avoids a write on every open once all
                                // groups are present.
                                if (it.isNotEmpty()) {
                                    get(context).optionsDao().insertOptions(it)
                                }
                            }
                        }
                        executor.shutdown()
                    }
                }).build()
        }
    }
}
