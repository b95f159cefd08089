/*
 * Builds the Room database file doudou_timer.db and registers eighteen migrations. When no chain
 * of registered migrations reaches the current version, Room wipes and recreates the database
 * instead of failing.
 */
package app.prefs

import android.content.Context
import androidx.room.Room
import bo.run.doudou.timer.data.local.AppDatabase

object DatabaseProvider {

    @JvmStatic
    fun buildDatabase(context: Context): AppDatabase {
        val appContext = context.applicationContext
        return Room.databaseBuilder(appContext, AppDatabase::class.java, "doudou_timer.db")
            .addMigrations(
                AppDatabase.migration1To2, AppDatabase.migration2To3, AppDatabase.migration3To4, AppDatabase.migration4To5,
                AppDatabase.migration5To6, AppDatabase.migration6To7, AppDatabase.migration7To8, AppDatabase.migration8To9,
                AppDatabase.migration9To10, AppDatabase.migration10To11, AppDatabase.migration11To12,
                AppDatabase.migration12To13, AppDatabase.migration13To14, AppDatabase.migration14To15, AppDatabase.migration15To16,
                AppDatabase.migration16To17, AppDatabase.migration17To18, AppDatabase.migration18To19
            )
            .fallbackToDestructiveMigration()
            .build()
    }
}
