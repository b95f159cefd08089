/*
 * Implements AppDatabase for Room. It builds each DAO lazily on first request, lists the tracked
 * tables so Flow queries re-emit when those tables change, wires the open helper that creates and
 * checks the schema, and wipes every table on request. Each DAO getter follows one pattern: a
 * volatile field is read without a lock, then re-checked inside a block synchronized on this
 * instance, so concurrent callers share one DAO object.
 */
package bo.run.doudou.timer.data.local

import app.db.dao.DatabaseHolder
import app.db.DaoHolder
import app.prefs.StoreSchemaOpenHelper
import app.db.tasks.ChargeItemDaoImpl
import app.db.tasks.DeleteStatement
import app.db.tasks.MultiEntityInsertAdapter
import app.db.tasks.OrderDaoImpl
import app.db.tasks.TableDaoImpl
import app.chargeitem.ChargeItemTypeConverter
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import bo.run.doudou.timer.data.local.dao.ChargeItemDao
import bo.run.doudou.timer.data.local.dao.EventDao
import bo.run.doudou.timer.data.local.dao.OrderDao
import bo.run.doudou.timer.data.local.dao.OrderLogDao
import bo.run.doudou.timer.data.local.dao.PrinterConfigDao
import bo.run.doudou.timer.data.local.dao.StoreDao
import bo.run.doudou.timer.data.local.dao.SubscriptionDao
import bo.run.doudou.timer.data.local.dao.TableDao

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class AppDatabase_Impl : AppDatabase() {
  @Volatile
  private var _eventDao: DatabaseHolder? = null

  @Volatile
  private var _printerConfigDao: DatabaseHolder? = null

  @Volatile
  private var _storeDao: DatabaseHolder? = null

  @Volatile
  private var _tableDao: TableDaoImpl? = null

  @Volatile
  private var _chargeItemDao: ChargeItemDaoImpl? = null

  @Volatile
  private var _subscriptionDao: DaoHolder? = null

  @Volatile
  private var _orderDao: OrderDaoImpl? = null

  @Volatile
  private var _orderLogDao: DatabaseHolder? = null

  public override fun getChargeItemDao(): ChargeItemDao {
    // This is the fast path, taken without a lock once the DAO exists. The synchronized block
    // re-checks because another thread may create the DAO between this check and taking the lock.
    if (_chargeItemDao != null) {
      return _chargeItemDao!!
    } else {
      synchronized(this) {
        if(_chargeItemDao == null) {
          _chargeItemDao = ChargeItemDaoImpl(this)
        }
        return _chargeItemDao!!
      }
    }
  }

  public override fun getEventDao(): EventDao {
    if (_eventDao != null) {
      return _eventDao!!
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = DatabaseHolder(this, 4)
        }
        return _eventDao!!
      }
    }
  }

  public override fun getOrderDao(): OrderDao {
    if (_orderDao != null) {
      return _orderDao!!
    } else {
      synchronized(this) {
        if(_orderDao == null) {
          _orderDao = OrderDaoImpl(this)
        }
        return _orderDao!!
      }
    }
  }

  public override fun clearAllTables() {
    // Throws when called on the main thread, because deleting every table blocks.
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Foreign key checks wait until commit, so the deletes below can run in this fixed order,
      // store first, without failing partway through on child rows.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      _db.execSQL("DELETE FROM `store`")
      _db.execSQL("DELETE FROM `table`")
      _db.execSQL("DELETE FROM `charge_item`")
      _db.execSQL("DELETE FROM `subscription`")
      _db.execSQL("DELETE FROM `order`")
      _db.execSQL("DELETE FROM `order_item`")
      _db.execSQL("DELETE FROM `order_payment`")
      _db.execSQL("DELETE FROM `order_log`")
      _db.execSQL("DELETE FROM `event`")
      _db.execSQL("DELETE FROM `printer_config`")
      super.setTransactionSuccessful()
    } finally {
      // This runs even after an exception. If setTransactionSuccessful was not reached, the
      // deletes are rolled back.
      super.endTransaction()
      // Copies the write-ahead log into the main database file, so the VACUUM below works on all
      // committed data.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM fails inside a transaction. It is skipped when a caller's outer transaction is
      // still open after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Names every entity table. A table left out of this list would not notify the Flow queries
    // that read it.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "store", "table", "charge_item",
        "subscription", "order", "order_item", "order_payment", "order_log", "event", "printer_config")
  }

  /**
   * StoreSchemaOpenHelper calls this once the database is open, so Room can track table changes
   * for Flow queries.
   */
  internal fun onDatabaseOpened(db: SupportSQLiteDatabase) {
    mDatabase = db
    internalInitInvalidationTracker(db)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // RoomOpenHelper hands table creation and upgrades to StoreSchemaOpenHelper. It compares the
    // schema identity stored in the file with these two hashes, which must stay in step with the
    // entity schema.
    val _openCallback = RoomOpenHelper(config, StoreSchemaOpenHelper(this),
        "37d4ef877ce24ab3e7475ab0fb642086", "3ff6524cc30a3ff85290928752ffa41e")
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build()
    // The factory in the Room configuration picks the actual SQLite helper, and config.name
    // supplies the database file name.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  public override fun getOrderLogDao(): OrderLogDao {
    if (_orderLogDao != null) {
      return _orderLogDao!!
    } else {
      synchronized(this) {
        if(_orderLogDao == null) {
          _orderLogDao = DatabaseHolder(this, 5)
        }
        return _orderLogDao!!
      }
    }
  }

  public override fun getPrinterConfigDao(): PrinterConfigDao {
    if (_printerConfigDao != null) {
      return _printerConfigDao!!
    } else {
      synchronized(this) {
        if(_printerConfigDao == null) {
          _printerConfigDao = DatabaseHolder(this, 6)
        }
        return _printerConfigDao!!
      }
    }
  }

  public override fun getStoreDao(): StoreDao {
    if (_storeDao != null) {
      return _storeDao!!
    } else {
      synchronized(this) {
        if(_storeDao == null) {
          _storeDao = DatabaseHolder(this, 7)
        }
        return _storeDao!!
      }
    }
  }

  public override fun getSubscriptionDao(): SubscriptionDao {
    if (_subscriptionDao != null) {
      return _subscriptionDao!!
    } else {
      synchronized(this) {
        if(_subscriptionDao == null) {
          // Unlike the other DAOs, this one is assembled field by field: its converter, this
          // database, an insert adapter that receives the holder itself, and a delete statement.
          _subscriptionDao = DaoHolder().apply {
              typeConverter = ChargeItemTypeConverter()
              database = this@AppDatabase_Impl
              insertAdapter = MultiEntityInsertAdapter(this@apply, this@AppDatabase_Impl, 2)
              deleteStatement = DeleteStatement(this@AppDatabase_Impl, 11)
          }
        }
        return _subscriptionDao!!
      }
    }
  }

  /**
   * Returns an empty list, so Room applies no auto-migration. Upgrades depend only on the
   * migrations supplied when the database is built.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Each DAO maps to an empty list, so Room has no converter instances to supply to any DAO.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = mutableMapOf()
    _typeConvertersMap.put(StoreDao::class.java, emptyList())
    _typeConvertersMap.put(TableDao::class.java, emptyList())
    _typeConvertersMap.put(ChargeItemDao::class.java, emptyList())
    _typeConvertersMap.put(SubscriptionDao::class.java, emptyList())
    _typeConvertersMap.put(OrderDao::class.java, emptyList())
    _typeConvertersMap.put(OrderLogDao::class.java, emptyList())
    _typeConvertersMap.put(EventDao::class.java, emptyList())
    _typeConvertersMap.put(PrinterConfigDao::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun getTableDao(): TableDao {
    if (_tableDao != null) {
      return _tableDao!!
    } else {
      synchronized(this) {
        if(_tableDao == null) {
          _tableDao = TableDaoImpl(this)
        }
        return _tableDao!!
      }
    }
  }
}
