/*
 * Exposes the stored tables as a domain list and as a count-versus-allowance quota, and forwards
 * table changes to the sync repository. Renames and deletes look the table up in the current list
 * snapshot and then launch in viewModelScope. Toggles, additions and order saves are suspend calls
 * that the caller runs. Toggles record an analytics event through logTableEditEvent.
 */
package app.table.manage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.auth.EventRepository
import app.auth.OrderService
import app.auth.StoreRepository
import app.auth.SubscriptionRepository
import app.auth.TableSyncRepository

import bo.run.doudou.timer.domain.model.Table

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import mapper.toDomain

class TableViewModel(
    val tableRepository: TableSyncRepository,
    val storeRepository: StoreRepository,
    val subscriptionRepository: SubscriptionRepository,
    val orderRepository: OrderService,
    val eventRepository: EventRepository
) : ViewModel() {
    val mutableError = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = mutableError.asStateFlow()
    /**
     * toggleTable removes an id from this set only after an enable call, whether that call
     * succeeded or threw.
     */
    val togglingTableIds: MutableSet<String> = mutableSetOf()
    /**
     * Counts the tables in the DAO at call time, so it must be called after the change is stored
     * for tableCountAfter to include it.
     */
    suspend fun logTableEditEvent(action: String) {
        val count = tableRepository.tableDao.count()
        eventRepository.track(
            mapOf(
                "action" to action,
                "tableCountAfter" to count
            ),
            "config_table_edit"
        )
    }
    /**
     * subscriptionStatus collects this flow eagerly, so it stays active while the view model
     * lives, and tables.value, which editTable and deleteTable read, follows the DAO.
     */
    val tables: StateFlow<List<Table>> = tableRepository.tableDao.observeAll().map { list -> list.map { it.toDomain() } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
    // Number of tables combined with the subscription's table allowance
    val subscriptionStatus: StateFlow<TableQuota> = combine(
        tables,
        subscriptionRepository.subscriptionDao.observe().map { subscription -> subscription?.maxTables ?: 0 }
    ) { list, maxTables ->
        TableQuota(list.size, maxTables)
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, TableQuota(0, 0))

    /** Renames the listed table with this id; an id no longer listed is ignored. */
    fun editTable(id: String, name: String) {
        val table = tables.value.find { it.id == id } ?: return
        viewModelScope.launch { renameTableAction(table, name) }
    }

    /** Deletes the listed table with this id unless it has a running order. */
    fun deleteTable(id: String) {
        val table = tables.value.find { it.id == id } ?: return
        viewModelScope.launch { deleteTableAction(table) }
    }

    /**
     * The three-argument call resolves to the top-level toggleTable, not back to this member.
     */
    suspend fun toggleTable(table: Table, enable: Boolean) = toggleTable(this, table, enable)

    suspend fun addTable(name: String) = addTableAction(name)

    /** Saves the display order: ids of every table, in order. */
    suspend fun saveTables(ids: List<String>) = tableRepository.touchTables(ArrayList(ids))
}
