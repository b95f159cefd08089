package app.dashboard

import android.os.Looper
import androidx.lifecycle.viewModelScope
import bo.run.doudou.timer.domain.model.TableViewStatus
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import app.StandInContainer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The table board of a signed-in store, built from the tables in Room. */
@RunWith(RobolectricTestRunner::class)
class DashboardViewModelTest {
    @get:Rule
    val standIn = StandInContainer()
    private val container get() = standIn.container

    @Test
    fun boardListsTheStoresTables() {
        val storeName = runBlocking {
            val printed = ByteArrayOutputStream()
            val stdout = System.out
            System.setOut(PrintStream(printed, true))
            try {
                container.authRepository.sendSmsCode(PHONE)
            } finally {
                System.setOut(stdout)
            }
            val code = Regex("SMS code for $PHONE: (\\d{6})").find(printed.toString())!!.groupValues[1]
            container.authRepository.login(PHONE, code).getOrThrow()
            val storeId = container.tokenStore.getStoreId()!!
            container.tableSyncRepository.createTable(storeId, "A02", 2)
            container.tableSyncRepository.createTable(storeId, "A01", 1)
            container.storeRepository.loadStore().name
        }
        val vm = DashboardViewModel(
            container.storeRepository, container.tableSyncRepository, container.orderService, container.subscriptionRepository,
            container.authRepository, container.orderSyncer, container.networkStatus, container.clock,
            container.messageRepository.value, container.noticePrefs.value,
        )
        var state = vm.uiState.value
        val collecting = vm.viewModelScope.launch { vm.uiState.collect { state = it } }
        val deadline = System.currentTimeMillis() + 10_000
        while (state.cards.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        collecting.cancel()

        assertEquals(storeName, state.storeName)
        assertEquals(listOf("A01", "A02"), state.cards.map { it.tableName })
        assertEquals(listOf(TableViewStatus.IDLE, TableViewStatus.IDLE), state.cards.map { it.status })
    }

    private companion object {
        const val PHONE = "13800000000"
    }
}
