/*
 * Combines three unrelated roles in one class, chosen by the constructor that builds it and
 * recorded in kind; the generic fields first through fifth are reinterpreted for each role. Built
 * from an AppDatabase (kind 0), it is the Room DAO for the `table` table. Its writes go through
 * CoroutinesRoom.execute in a transaction, using task objects that receive this instance, and its
 * reads acquire a RoomSQLiteQuery and either run once or become a Flow. Built from provider
 * strings (kind 1), it only describes a font request for toString, and built from a class
 * reference plus producers (kind 2), it acts as a Lazy that creates a ViewModel on first access.
 * Members for one role cast the fields to that role's types, so calling them on another kind fails
 * with ClassCastException.
 */
package app.db.tasks

import android.os.CancellationSignal
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.withTransaction
import bo.run.doudou.timer.data.local.AppDatabase
import bo.run.doudou.timer.data.local.dao.TableDao
import bo.run.doudou.timer.data.local.entity.TableEntity
import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Shared holder whose fields depend on [kind]:
 * 0 - table DAO (database, insert adapter, update adapter, clear and delete statements),
 * 1 - font request (authority, package, query, certificates, identifier),
 * 2 - lazily created view model (model class, store, factory and extras producers, cached instance).
 */
@Suppress("UNCHECKED_CAST")
class TableDaoImpl : TableDao, Lazy<Any?> {
    /**
     * kind is 0, 1 or 2, fixed by the constructor used, and only toString reads it.
     */
    val kind: Int
    val first: Any
    val second: Any
    val third: Any?
    val fourth: Any
    /**
     * fifth starts out null only for kind 2, where it caches the created ViewModel. Kind 0 holds
     * its second delete statement here, and kind 1 holds its identifier string.
     */
    var fifth: Any? = null
    /** The database again, under the name the query and write tasks read; set for kind 0 only. */
    @JvmField var database: Any? = null

    constructor(
        modelClass: ClassReference,
        storeProducer: () -> Any?,
        factoryProducer: () -> Any?,
        extrasProducer: () -> Any?
    ) {
        kind = 2
        first = modelClass
        second = storeProducer
        third = factoryProducer
        fourth = extrasProducer
    }

    /**
     * The DAO kind keeps the database in first for every query and write. Its insert adapter,
     * update adapter and two DeleteStatement objects (codes 12 and 13) are built here, so they are
     * created once per DAO rather than once per call.
     */
    constructor(database: AppDatabase) {
        kind = 0
        first = database
        second = MultiEntityInsertAdapter2(database, 3)
        third = TableEntityUpdateAdapter(database)
        fourth = DeleteStatement(database, 12)
        fifth = DeleteStatement(database, 13)
        this.database = database
    }

    /**
     * For kind 1, the identifier joins the three strings with hyphens. Authority "a", package "b"
     * and a null query give "a-b-null", because a null inside a string template prints as null.
     */
    constructor(providerAuthority: String, providerPackage: String, query: String?, certificates: List<*>) {
        kind = 1
        first = providerAuthority
        second = providerPackage
        third = query
        fourth = certificates
        fifth = "$providerAuthority-$providerPackage-$query"
    }

    /**
     * Writes pass true to CoroutinesRoom.execute, so each one runs inside a database transaction.
     * upsert and update share TableEntityWriteCallable and differ only in the code, 0 or 1, passed
     * with the entity.
     */
    public override suspend fun upsert(table: TableEntity) {
        CoroutinesRoom.execute(first as RoomDatabase, true, TableEntityWriteCallable(this, table, 0))
    }

    public override suspend fun upsertAll(tables: List<TableEntity>) {
        CoroutinesRoom.execute(first as RoomDatabase, true, DatabaseWriteTask(this, 12, tables))
    }

    public override suspend fun update(table: TableEntity) {
        CoroutinesRoom.execute(first as RoomDatabase, true, TableEntityWriteCallable(this, table, 1))
    }

    public override suspend fun clear() {
        CoroutinesRoom.execute(first as RoomDatabase, true, StatementUpdateTask(5, this))
    }

    public override suspend fun deleteById(id: String) {
        CoroutinesRoom.execute(first as RoomDatabase, true, DatabaseWriteTask(this, 13, id))
    }

    /**
     * Reads pass false (no transaction) and a cancellation signal, so cancelling the calling
     * coroutine can cancel the running query. acquire takes the number of bound arguments, which
     * must match the ? count: 0 here, and 1 for getById and getByName. Rows with equal sortOrder
     * are ordered by name, so two rows with sortOrder 1 named B and A come back as A, then B.
     */
    public override suspend fun getAll(): List<TableEntity> {
        val _sql: String = "SELECT * FROM `table` ORDER BY sortOrder ASC, name ASC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _signal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(first as RoomDatabase, false, _signal, TableEntityQueryCallable(this, _statement, 2)) as List<TableEntity>
    }

    /**
     * createFlow re-runs the query and emits a new list whenever Room marks the `table` table as
     * changed, so observers see writes made through this DAO without polling. enabled = 1 matches
     * the rows whose flag is stored as 1.
     */
    public override fun observeEnabled(): Flow<List<TableEntity>> {
        val _sql: String = "SELECT * FROM `table` WHERE enabled = 1 ORDER BY sortOrder ASC, name ASC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.createFlow(first as RoomDatabase, false, arrayOf<String>("table"), TableEntityQueryCallable(this, _statement, 1)) as Flow<List<TableEntity>>
    }

    public override fun observeAll(): Flow<List<TableEntity>> {
        val _sql: String = "SELECT * FROM `table` ORDER BY sortOrder ASC, name ASC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.createFlow(first as RoomDatabase, false, arrayOf<String>("table"), TableEntityQueryCallable(this, _statement, 0)) as Flow<List<TableEntity>>
    }

    /**
     * The single id argument is bound at index 1, and the task's result is cast as nullable.
     */
    public override suspend fun getById(id: String): TableEntity? {
        val _sql: String = "SELECT * FROM `table` WHERE id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, id)
        val _signal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(first as RoomDatabase, false, _signal, TableEntityQueryCallable(this, _statement, 3)) as TableEntity?
    }

    public override suspend fun getByName(name: String): List<TableEntity> {
        val _sql: String = "SELECT * FROM `table` WHERE name = ? ORDER BY sortOrder ASC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, name)
        val _signal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(first as RoomDatabase, false, _signal, TableEntityQueryCallable(this, _statement, 4)) as List<TableEntity>
    }

    /**
     * COUNT(*) always yields exactly one row, even for an empty table, where it is 0, so the
     * result is cast straight to Int.
     */
    public override suspend fun count(): Int {
        val _sql: String = "SELECT COUNT(*) FROM `table`"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _signal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(first as RoomDatabase, false, _signal, TableEntityQueryCallable(this, _statement, 5)) as Int
    }

    /**
     * withTransaction wraps clear and upsertAll so that both commit together or neither does. If
     * upsertAll throws, the cleared rows return on rollback.
     */
    public override suspend fun replaceAll(tables: List<TableEntity>) {
        (first as RoomDatabase).withTransaction {
            clear()
            upsertAll(tables)
        }
    }

    /**
     * Meant for kind 2 only. On first access it invokes the three producers, builds a
     * ViewModelProvider and stores the model in fifth. Later reads return the cached model without
     * calling the producers again.
     */
    override val value: Any?
        get() {
            var cached = fifth as ViewModel?
            if (cached == null) {
                val store = (second as () -> Any?).invoke() as ViewModelStore
                val factory = (third as () -> Any?).invoke() as ViewModelProvider.Factory
                val extras = (fourth as () -> Any?).invoke() as CreationExtras
                val provider = ViewModelProvider(store, factory, extras)
                val modelClass = first as KClass<*>
                // Local and anonymous classes have no canonical name, so no key can be built for
                // them and they are rejected here.
                val className = modelClass.java.canonicalName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // This key has the same form ViewModelProvider uses for its default get. The same
                // store therefore hands back one shared instance to this lazy and to plain get
                // calls for the class.
                cached = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, modelClass as KClass<ViewModel>)
                fifth = cached
            }
            return cached
        }

    /**
     * Checks only whether fifth is set. Kinds 0 and 1 set fifth in their constructors, so for them
     * this returns true.
     */
    override fun isInitialized(): Boolean = fifth != null

    /**
     * Only kind 1 has custom text; other kinds fall back to Object's class-and-hash form. The
     * certificates are a list of lists of byte arrays, and each array is printed in Base64.
     */
    override fun toString(): String {
        when (kind) {
            1 -> {
                val builder = StringBuilder()
                builder.append(
                    "FontRequest {mProviderAuthority: " + (first as String) + ", mProviderPackage: " +
                        (second as String) + ", mQuery: " + (third as String?) + ", mCertificates:"
                )
                val certificates = fourth as List<*>
                for (i in certificates.indices) {
                    builder.append(" [")
                    val list = certificates[i] as List<*>
                    for (j in list.indices) {
                        builder.append(" \"")
                        // Flag 0 is Base64.DEFAULT, which wraps long output and ends it with a
                        // newline, so each printed certificate carries line breaks before its
                        // closing quote.
                        builder.append(Base64.encodeToString(list[j] as ByteArray, 0))
                        builder.append("\"")
                    }
                    builder.append(" ]")
                }
                // The trailing array count is fixed text and always reads 0.
                return builder.append("}mCertificatesArray: 0").toString()
            }
            else -> return super.toString()
        }
    }
}
