/*
 * Serves the single subscription row: observe and get read it through SubscriptionLoader, while
 * upsert and clear hand write tasks to Room. Every method casts database to RoomDatabase, so the
 * fields must be set before the first call.
 */
package app.db

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.db.tasks.DatabaseWriteTask
import app.db.tasks.StatementUpdateTask
import app.db.tasks.SubscriptionLoader
import bo.run.doudou.timer.data.local.dao.SubscriptionDao
import bo.run.doudou.timer.data.local.entity.SubscriptionEntity
import kotlinx.coroutines.flow.Flow

/**
 * Subscription DAO. AppDatabase_Impl fills the fields before handing it out.
 */
class DaoHolder : SubscriptionDao {
    /**
     * Untyped, so a null or wrong value fails only when a method casts it, not when it is
     * assigned.
     */
    @JvmField var database: Any? = null
    @JvmField var typeConverter: Any? = null
    @JvmField var insertAdapter: Any? = null
    @JvmField var deleteStatement: Any? = null

    override fun observe(): Flow<SubscriptionEntity?> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM subscription LIMIT 1", 0)
        // The flow re-runs the query whenever Room reports a change to the subscription table;
        // loader mode 0 serves this flow, and get passes 1.
        return CoroutinesRoom.createFlow(database as RoomDatabase, false, arrayOf("subscription"), SubscriptionLoader(this, query, 0))
    }

    override suspend fun get(): SubscriptionEntity? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM subscription LIMIT 1", 0)
        return CoroutinesRoom.execute(database as RoomDatabase, false, createCancellationSignal(), SubscriptionLoader(this, query, 1))
    }

    override suspend fun upsert(subscription: SubscriptionEntity) {
        // The true flag runs the upsert inside a transaction, as clear below does.
        CoroutinesRoom.execute(database as RoomDatabase, true, DatabaseWriteTask(this, 11, subscription))
    }

    override suspend fun clear() {
        CoroutinesRoom.execute(database as RoomDatabase, true, StatementUpdateTask(4, this))
    }
}
