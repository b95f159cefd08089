/*
 * Keeps screen state in a StateFlow and one-shot messages in a SharedFlow. loadData marks loading
 * and launches a QR refresh in viewModelScope. Its result or error then updates the state.
 */
package app.credits.purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.ReviewRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ReviewAssistantViewModel(
  val reviewRepository: ReviewRepository
) : ViewModel() {
  val uiStateFlowMutable = MutableStateFlow(PatternQrUiState(true, null, null, false))
  val uiState = uiStateFlowMutable.asStateFlow()
  /**
   * A buffer of one lets tryEmit succeed while a collector is busy; with no subscriber, messages
   * are simply dropped.
   */
  val messages = MutableSharedFlow<String>(extraBufferCapacity = 1)
  val effects = messages.asSharedFlow()

  fun loadData() {
    uiStateFlowMutable.value = uiStateFlowMutable.value.copy(loading = true)
    viewModelScope.launch { loadPatternQr() }
  }

  private suspend fun loadPatternQr() {
    try {
      val qr = reviewRepository.refreshQr()
      uiStateFlowMutable.value = uiStateFlowMutable.value.copy(loading = false, qr = qr)
    } catch (error: Exception) {
      uiStateFlowMutable.value = uiStateFlowMutable.value.copy(loading = false)
      messages.tryEmit(error.message ?: "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
    }
  }
}
