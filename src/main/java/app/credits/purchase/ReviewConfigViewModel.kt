/*
 * Holds the review-config screen state in a StateFlow and reports one-off messages and save
 * completions through SharedFlows. Every repository call is launched in viewModelScope. loadData
 * fetches the config and then the credits, and saveConfig writes the config and then refreshes the
 * credits. startTask and stopTask report their outcome through callbacks instead of events. Each
 * update copies the current ReviewUiState and changes only its own fields.
 */
package app.credits.purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.ReviewRepository
import bo.run.doudou.timer.data.remote.dto.ReviewConfigDto
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ReviewConfigViewModel(
    internal val reviewRepository: ReviewRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(ReviewUiState(loading = true))
    val uiState: StateFlow<ReviewUiState> = _uiState.asStateFlow()
    internal val uiStateFlowMutable get() = _uiState

    /**
     * With one extra buffer slot, tryEmit keeps one message for a slow collector; when no
     * collector is active, the message is dropped.
     */
    private val _events = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val events: MutableSharedFlow<String> = _events

    /**
     * This emits only after saveConfig succeeds; a failure goes to events instead.
     */
    val saveResults = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun loadData() {
        _uiState.value = _uiState.value.copy(loading = true)
        viewModelScope.launch {
            // A config failure ends the load early with loading off and an error message, so
            // credits are never requested.
            runCatching { reviewRepository.loadConfig() }.fold(
                onSuccess = { _uiState.value = _uiState.value.copy(config = it) },
                onFailure = { _uiState.value = _uiState.value.copy(loading = false); _events.tryEmit(it.message ?: "加载失败"); return@launch }
            )
            // A credits failure only clears loading, with no message, and the config already
            // loaded stays in the state.
            runCatching { reviewRepository.loadCredits() }.fold(
                onSuccess = { credits ->
                    _uiState.value = _uiState.value.copy(loading = false, credits = credits)
                },
                onFailure = { _uiState.value = _uiState.value.copy(loading = false) }
            )
        }
    }

    /** The assistant's opening load: config, credits and the review QR, applied together (loadReviewData). */
    fun startLoading() {
        _uiState.value = _uiState.value.copy(loading = true)
        viewModelScope.launch { loadReviewData() }
    }

    /**
     * Stops the review task: the store's review config is saved switched off (PUT review/config,
     * enabled false), as the editor's switch does; [done] gets whether it worked and the error message.
     */
    fun stopTask(done: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            // The cached config is used when present, otherwise it is loaded first; only enabled
            // changes before the save, and the saved result replaces the cached config.
            runCatching { reviewRepository.saveConfig((_uiState.value.config ?: reviewRepository.loadConfig()).copy(enabled = false)) }.fold(
                onSuccess = { _uiState.value = _uiState.value.copy(config = it); done(true, null) },
                onFailure = { done(false, it.message) }
            )
        }
    }

    /** Generates a new review QR; [done] gets whether it worked and the error message. */
    fun startTask(done: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            // A new QR replaces qr in the state; a failure leaves the state unchanged and passes a
            // message to done that may be null.
            runCatching { reviewRepository.loadQr() }.fold(
                onSuccess = { _uiState.value = _uiState.value.copy(qr = it); done(true, null) },
                onFailure = { done(false, it.message) }
            )
        }
    }

    fun saveConfig(config: ReviewConfigDto) {
        // saving stays true until the save call returns or throws.
        _uiState.value = _uiState.value.copy(saving = true)
        viewModelScope.launch {
            try {
                // 保存后用服务端返回的配置更新视图
                val saved = reviewRepository.saveConfig(config)
                _uiState.value = _uiState.value.copy(saving = false, config = saved)
                // 保存后刷新积分展示，失败时保留原值
                runCatching { reviewRepository.loadCredits() }.getOrNull()?.let { credits ->
                    _uiState.value = _uiState.value.copy(credits = credits)
                }
                // This is reached even when the credits refresh fails.
                saveResults.tryEmit(Unit)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(saving = false)
                // Exceptions from saveConfig end up here; the credits refresh cannot reach this
                // catch because runCatching absorbs its failure.
                _events.tryEmit(e.message ?: "保存失败")
            }
        }
    }

}
