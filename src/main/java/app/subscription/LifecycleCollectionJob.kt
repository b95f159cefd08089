package app.subscription

import androidx.lifecycle.Z_2
import bo.run.doudou.timer.ui.subscription.SubscriptionFragment

/** 在视图生命周期所有者上运行 [SubscriptionFragmentLoader] */
suspend fun SubscriptionFragment.runLifecycleCollection() =
    Z_2.k(o(), SubscriptionFragmentLoader(this, null))
