/*
 * Refreshes the dashboard by setting the owner's refreshing flag and checking for validated
 * internet. With internet it rechecks the connection and reports by the resulting load state;
 * without it, it marks loading as failed and shows a message.
 */
package app.dashboard

import app.network.UserMessages

class RefreshLoader(private val owner: DashboardViewModel) {
    suspend fun refresh() {
        owner.refreshing.value = true
        try {
            if (owner.networkMonitor.hasValidatedInternet()) {
                owner.checkConnection(true)
                if (owner.loadState.value == LoadState.CONNECTED) {
                    owner.planMutable.value = "刷新成功"
                } else {
                    UserMessages.show("刷新失败，请稍后重试")
                }
            } else {
                owner._loadState.value = LoadState.FAILED
                UserMessages.show("网络连接失败，请检查网络后重试")
            }
        } finally {
            // This runs in finally so the flag is cleared even when a step throws.
            owner.refreshing.value = false
        }
    }
}
