package bo.run.doudou.timer.data.local

import android.database.sqlite.SQLiteDatabase
import app.prefs.DatabaseProvider
import bo.run.doudou.timer.domain.model.PaymentStage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MigrationTest {

    /** A version 18 file opens as version 19, and payments from before get the checkout stage. */
    @Test
    fun paymentsKeptWhenUpgradingFrom18() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val file = context.getDatabasePath("doudou_timer.db")
        file.parentFile?.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `order` (`id` TEXT NOT NULL, `orderNo` TEXT NOT NULL, `publicToken` TEXT NOT NULL, `clientOrderId` TEXT NOT NULL, `storeId` TEXT NOT NULL, `tableId` TEXT NOT NULL, `tableName` TEXT NOT NULL, `peopleCount` INTEGER NOT NULL, `packageItemId` TEXT NOT NULL, `packageName` TEXT NOT NULL, `status` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `expectedEndTime` INTEGER NOT NULL, `actualEndTime` INTEGER, `pausedAt` INTEGER, `pausedTotalMillis` INTEGER NOT NULL DEFAULT 0, `baseAmountCents` INTEGER NOT NULL, `extraAmountCents` INTEGER NOT NULL, `discountAmountCents` INTEGER NOT NULL, `totalAmountCents` INTEGER NOT NULL, `remark` TEXT NOT NULL, `syncStatus` TEXT NOT NULL, `lastSyncedAt` INTEGER, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            old.execSQL("CREATE TABLE `order_item` (`id` TEXT NOT NULL, `orderId` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `unitPriceCents` INTEGER NOT NULL, `amountCents` INTEGER NOT NULL, `extendMinutes` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            old.execSQL("CREATE TABLE `order_payment` (`id` TEXT NOT NULL, `orderId` TEXT NOT NULL, `method` TEXT NOT NULL, `amountCents` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            old.execSQL("INSERT INTO `order` VALUES ('o1', 'N1', 'tok', 'c1', 'local_store', 't1', 'A1', 1, 'p', 'P', 'FINISHED', 0, 0, 10, NULL, 0, 3000, 0, 0, 3000, '', 'SYNCED', NULL, 0, 0)")
            old.execSQL("INSERT INTO `order_payment` VALUES ('p1', 'o1', 'WECHAT', 3000, 0)")
            old.version = 18
        }

        val db = DatabaseProvider.buildDatabase(context)
        val payment = db.orderDao().getOrderWithItems("o1")!!.payments.single()
        assertEquals(PaymentStage.CHECKOUT, payment.stage)
        assertEquals("", payment.remark)
        assertEquals(19, db.openHelper.readableDatabase.version)
        db.close()
    }
}
