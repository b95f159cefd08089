package app.chargeitem

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.ChargeItemRepository
import app.auth.StoreRepository
import bo.run.doudou.timer.domain.model.ChargeItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import mapper.toDomain

/**
 * 收费项 ViewModel：收费项 CRUD + 拖动排序持久化，以及用于提示消息的 StateFlow。
 */
class ChargeItemViewModel(
    val chargeItemRepository: ChargeItemRepository,
    val storeRepository: StoreRepository,
) : ViewModel() {

    /** 全部收费项。 */
    val items: StateFlow<List<ChargeItem>> = chargeItemRepository.dao.observeAll().map { list -> list.map { it.toDomain() } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** 提示消息（添加/更新/删除成功、错误等）。 */
    val messages = MutableStateFlow<String?>(null)

    /** 对外只读的提示消息。 */
    val messageFlow: StateFlow<String?> = messages.asStateFlow()
}
