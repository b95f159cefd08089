/*
 * Builds the store diagnostics and publishes them in two steps: first a loading state, then the
 * final state. The authorization label and the cached subscription summary are read before the
 * table check, so they appear in the result even when that check fails. The table check reads the
 * local tables and then the server tables, and compares them. A bad response and a thrown
 * exception give the same failure state.
 */
package app.printer

import app.store.Allowed
import app.store.Expired
import app.store.LocalDataUnavailable
import app.store.LoginStateError
import app.store.Unverified
import com.google.crypto.tink.shaded.protobuf.u0_2
import kotlin.coroutines.cancellation.CancellationException

/**
 * Refreshes [StoreViewModel.mutableDiagnostics] with the authorization state, the cached
 * subscription summary and the server / table sync diagnostics.
 */
internal class TableSyncCoroutine(
    private val viewModel: StoreViewModel
) {
    suspend fun run() {
        // This replaces the whole previous state, so older results are not shown while the checks
        // run.
        viewModel.mutableDiagnostics.value = DiagnosticsState(loading = true)
        // The when is an expression with no else branch, so every entitlement value must have a
        // label or the code will not compile.
        val authState = when (viewModel.authRepository.getEntitlementState()) {
            Allowed -> "正常"
            Expired -> "订阅过期"
            Unverified -> "离线超期"
            LocalDataUnavailable -> "本地不可用"
            LoginStateError -> "未登录"
        }
        val subscriptionCache = viewModel.loadCachedSubscriptionSummary()
        val nextState = runCatching {
            val localTables = viewModel.tableRepository.getAllTables()
            val response = viewModel.api.getTables()
            val serverTables = response.data
            if (response.isSuccess && serverTables != null) {
                // A count of 0 sets tableSync to SUCCESS. Any other count gives FAILURE and is
                // kept in unsyncedTableCount.
                val unsyncedCount = u0_2.a0(localTables, serverTables)
                DiagnosticsState(
                    loading = false,
                    server = DiagnosticStatus.SUCCESS,
                    tableSync = if (unsyncedCount == 0) DiagnosticStatus.SUCCESS else DiagnosticStatus.FAILURE,
                    unsyncedTableCount = unsyncedCount
                )
            } else {
                // A null data body fails both checks even when isSuccess is true.
                DiagnosticsState(
                    loading = false,
                    server = DiagnosticStatus.FAILURE,
                    tableSync = DiagnosticStatus.FAILURE
                )
            }
        }.getOrElse { e ->
            if (e is CancellationException) throw e
            // Any other exception from the local read or the server call gives the same failure
            // state as a bad response.
            DiagnosticsState(
                loading = false,
                server = DiagnosticStatus.FAILURE,
                tableSync = DiagnosticStatus.FAILURE
            )
        }
        // copy adds the authorization label and the cache summary to every outcome.
        viewModel.mutableDiagnostics.value = nextState.copy(
            authorization = authState,
            subscriptionCache = subscriptionCache
        )
    }
}
