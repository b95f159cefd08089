/*
 * Runs one prepared Room query and maps its first row into a SubscriptionEntity, or returns null
 * when the query yields no rows. The DaoHolder supplies both the database and the converter used
 * for the plan column. The cursor is always closed after the read. The mode flag decides whether
 * the statement is released right after the read or later when the object is finalized.
 */
package app.db.tasks

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.chargeitem.ChargeItemTypeConverter
import app.db.DaoHolder
import bo.run.doudou.timer.data.local.entity.SubscriptionEntity
import bo.run.doudou.timer.domain.model.SubscriptionPlan
import bo.run.doudou.timer.domain.model.SubscriptionStatus
import java.util.concurrent.Callable

public class SubscriptionLoader(

  private val `__db`: DaoHolder,

  private val `_statement`: RoomSQLiteQuery,

  private val mode: Int

) : Callable<SubscriptionEntity?> {

  override fun call(): SubscriptionEntity? {

    // Both casts throw ClassCastException if the holder exposes other types.
    val database: RoomDatabase = __db.database as RoomDatabase

    val converter: ChargeItemTypeConverter = __db.typeConverter as ChargeItemTypeConverter

    // The false and null arguments ask for no cursor copy and no cancellation signal.
    val _cursor: Cursor = query(database, `_statement`, false, null)

    try {

      // Every index is resolved before any row is read, so a result set missing any of these nine
      // columns throws IllegalArgumentException even when it has no rows.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")

      val _cursorIndexOfStoreId: Int = getColumnIndexOrThrow(_cursor, "storeId")

      val _cursorIndexOfPlan: Int = getColumnIndexOrThrow(_cursor, "plan")

      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")

      val _cursorIndexOfStartedAt: Int = getColumnIndexOrThrow(_cursor, "startedAt")

      val _cursorIndexOfExpiredAt: Int = getColumnIndexOrThrow(_cursor, "expiredAt")

      val _cursorIndexOfMaxDevices: Int = getColumnIndexOrThrow(_cursor,
          "maxDevices")

      val _cursorIndexOfMaxTables: Int = getColumnIndexOrThrow(_cursor, "maxTables")

      val _cursorIndexOfCachedAt: Int = getColumnIndexOrThrow(_cursor, "cachedAt")

      // Only the first row is used; any extra rows are ignored.
      val _result: SubscriptionEntity?

      if (_cursor.moveToFirst()) {

        val _tmpId: String

        _tmpId = _cursor.getString(_cursorIndexOfId)

        val _tmpStoreId: String

        _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId)

        val _tmpPlan: SubscriptionPlan

        val _tmp: String

        _tmp = _cursor.getString(_cursorIndexOfPlan)

        _tmpPlan = converter.toSubscriptionPlan(_tmp)

        val _tmpStatus: SubscriptionStatus

        val _tmp_1: String

        _tmp_1 = _cursor.getString(_cursorIndexOfStatus)

        // Unlike the plan, status is matched by enum constant name, case-sensitively, and unknown
        // text throws IllegalArgumentException.
        _tmpStatus = SubscriptionStatus.valueOf(_tmp_1)

        val _tmpStartedAt: Long

        _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt)

        val _tmpExpiredAt: Long

        _tmpExpiredAt = _cursor.getLong(_cursorIndexOfExpiredAt)

        val _tmpMaxDevices: Int

        _tmpMaxDevices = _cursor.getInt(_cursorIndexOfMaxDevices)

        val _tmpMaxTables: Int

        _tmpMaxTables = _cursor.getInt(_cursorIndexOfMaxTables)

        val _tmpCachedAt: Long

        _tmpCachedAt = _cursor.getLong(_cursorIndexOfCachedAt)

        _result = SubscriptionEntity(_tmpId,_tmpStoreId,_tmpPlan,_tmpStatus,_tmpStartedAt,_tmpExpiredAt,_tmpMaxDevices,_tmpMaxTables,_tmpCachedAt)

      } else {

        _result = null

      }

      return _result

    } finally {

      // Because this runs in finally, the cursor is closed even when a column lookup or conversion
      // throws.
      _cursor.close()

      // Mode 0 keeps the statement until finalization; other modes release it after one run.
      if (mode != 0) {

        `_statement`.release()

      }

    }

  }

  /**
   * This covers mode 0, so the statement is released in only one of the two places for a given
   * mode.
   */
  protected fun finalize() {

    if (mode == 0) {

      `_statement`.release()

    }

  }

}
