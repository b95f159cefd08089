package app.login

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import app.StandInContainer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** LoginViewModel's error paths, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    @get:Rule
    val standIn = StandInContainer()
    private val container get() = standIn.container

    @Test
    fun emptyPhoneAndWrongCodeEndAsErrors() = runBlocking {
        val vm = LoginViewModel(container.authRepository, container.orderSyncer, container.eventRepository)
        vm.sendOtp("")
        assertEquals("请输入正确的 11 位手机号", vm.uiState.value.error)
        assertFalse(vm.uiState.value.sendingCode)

        val printed = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(printed, true))
        try {
            vm.sendCode(PHONE)
        } finally {
            System.setOut(stdout)
        }
        val code = Regex("SMS code for $PHONE: (\\d{6})").find(printed.toString())!!.groupValues[1]
        vm.attemptLogin(PHONE, "%06d".format((code.toInt() + 1) % 1_000_000))
        assertEquals("验证码错误", vm.uiState.value.error)
        assertFalse(vm.uiState.value.success)
        assertFalse(container.authRepository.isLoggedIn())
    }

    private companion object {
        const val PHONE = "13800000000"
    }
}
