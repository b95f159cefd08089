/*
 * Empties the order, order log, table, charge item, subscription and store data through their
 * DAOs, one after another within one suspend call.
 */
package app.prefs

import bo.run.doudou.timer.data.local.AppDatabase

class ClearAllTablesJob(
    private val database: AppDatabase
) {
    suspend operator fun invoke() {
        database.orderDao().clearAll()
        database.orderLogDao().clear()
        database.tableDao().clear()
        database.chargeItemDao().clear()
        database.subscriptionDao().clear()
        database.storeDao().clear()
    }
}
