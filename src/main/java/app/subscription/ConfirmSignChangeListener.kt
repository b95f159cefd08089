/*
 * Confirms a sign or cancel choice by storing the inverse of signed on the fragment for the later
 * auto-renew toast, then running the repository call once, guarded by loadingState.
 */
package app.subscription

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import bo.run.doudou.timer.ui.subscription.SubscriptionFragment
import kotlinx.coroutines.launch

/**
 * 确认签约/取消签约监听器
 *
 * @param fragment SubscriptionFragment 引用（访问 viewModel）
 * @param signed 当前是否已签约
 */
class ConfirmSignChangeListener(
    val fragment: SubscriptionFragment,
    val signed: Boolean,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.initialized = !signed
        val current = fragment.viewModel
        // A click while a request is still running is ignored.
        if (current.loadingState.value) return
        current.viewModelScope.launch {
            current.loadingState.value = true
            runCatching { current.mallRepository.cancelEntrust() }
                .onSuccess {
                    current.entrustStatus.value = it
                    current.packageEvents.emit("")
                }
                .onFailure { current.errorEvents.emit(it.message ?: "取消自动续费失败") }
            // Reached on both outcomes, because runCatching absorbs the exception.
            current.loadingState.value = false
        }
    }
}
