package app.subscription

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import bo.run.doudou.timer.ui.subscription.SubscriptionFragment
import kotlinx.coroutines.CoroutineScope

/** 在视图生命周期所有者上运行 [SubscriptionFragmentLoader] */
@Suppress("UNCHECKED_CAST")
suspend fun SubscriptionFragment.runLifecycleCollection() =
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, SubscriptionFragmentLoader(this, null) as suspend CoroutineScope.() -> Unit)
