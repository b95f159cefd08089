package app.printer

import app.store.AuthStatus
import com.google.crypto.tink.shaded.protobuf.u0_2

/**
 * Refreshes [StoreViewModel.settingsState] with the authorization state, the cached
 * subscription summary and the server / table sync diagnostics.
 */
internal class TableSyncCoroutine(
    private val viewModel: StoreViewModel
) {
    suspend fun run() {
        // Publish a loading state first so the screen shows progress while the local read and the
        // server call below run.
        viewModel.settingsState.value = DiagnosticsState(isLoading = true)
        // The auth label is worked out before the sync check, so it is shown even when the server
        // call fails.
        val authState = when (viewModel.authRepository.getAuthStatus()) {
            AuthStatus.Valid -> "正常"
            AuthStatus.Expired -> "订阅过期"
            AuthStatus.OfflineExpired -> "离线超期"
            AuthStatus.Unavailable -> "本地不可用"
            AuthStatus.NotLoggedIn -> "未登录"
        }
        val subscriptionCache = StoreViewModel.loadCachedSubscriptionSummary(viewModel)
        val nextState = runCatching {
            val localTables = viewModel.tableRepository.allTables()
            val response = viewModel.api.getTables()
            val serverTables = response.data
            // A successful response with null data counts as a server failure, the same as an
            // unsuccessful response.
            if (response.isSuccess && serverTables != null) {
                val unsyncedCount = u0_2.a0(localTables, serverTables)
                // Table sync is a success only when the unsynced count is exactly zero.
                DiagnosticsState(
                    isLoading = false,
                    serverStatus = DiagnosticStatus.SUCCESS,
                    tableSyncStatus = if (unsyncedCount == 0) DiagnosticStatus.SUCCESS else DiagnosticStatus.FAILURE,
                    unsyncedTableCount = unsyncedCount
                )
            } else {
                DiagnosticsState(
                    isLoading = false,
                    serverStatus = DiagnosticStatus.FAILURE,
                    tableSyncStatus = DiagnosticStatus.FAILURE
                )
            }
        }.getOrElse {
            // Any exception from the local read or the server call gives the same failure state as
            // a bad response.
            DiagnosticsState(
                isLoading = false,
                serverStatus = DiagnosticStatus.FAILURE,
                tableSyncStatus = DiagnosticStatus.FAILURE
            )
        }
        // Auth and subscription fields are added here so that every branch above carries them.
        viewModel.settingsState.value = nextState.copy(
            authStatus = authState,
            subscriptionCache = subscriptionCache
        )
    }
}
