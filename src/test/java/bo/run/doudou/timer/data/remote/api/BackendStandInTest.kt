package bo.run.doudou.timer.data.remote.api

import bo.run.doudou.timer.data.remote.dto.LoginRequest
import bo.run.doudou.timer.data.remote.dto.SendCodeRequest
import bo.run.doudou.timer.data.remote.dto.SyncTablesRequest
import bo.run.doudou.timer.data.remote.dto.TableDto
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.BackendStub

/** The app's own DoudouApi against the backend stand-in (stubs/server), on a free loopback port. */
class BackendStandInTest {
    private val server = BackendStub.start(0)
    private var token: String? = null
    private val api: DoudouApi = Retrofit.Builder()
        .baseUrl(server.baseUrl())
        .client(
            OkHttpClient.Builder().addInterceptor { chain ->
                val request = chain.request()
                chain.proceed(token?.let { request.newBuilder().header("Authorization", "Bearer $it").build() } ?: request)
            }.build()
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(DoudouApi::class.java)

    @After
    fun stop() = server.stop()

    @Test
    fun signInWithThePrintedCodeThenSyncTables() = runBlocking {
        val printed = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(printed, true))
        val sent = try {
            api.sendSmsCode(SendCodeRequest(PHONE, "install-1", "1.9.31", "sign"))
        } finally {
            System.setOut(stdout)
        }
        assertTrue(sent.isSuccess)
        val code = Regex("SMS code for $PHONE: (\\d{6})").find(printed.toString())!!.groupValues[1]

        val wrong = api.login(LoginRequest(PHONE, "%06d".format((code.toInt() + 1) % 1_000_000)))
        assertFalse(wrong.isSuccess)
        assertEquals("验证码错误", wrong.message)

        val login = api.login(LoginRequest(PHONE, code))
        assertTrue(login.isSuccess)
        assertTrue(login.data.isNewlyRegistered)
        assertEquals("free", login.data.subscription.plan)
        token = login.data.accessToken

        val synced = api.syncTables(SyncTablesRequest(listOf(TableDto("t1", null, "A1", 1, true, null))))
        assertEquals(login.data.store.id, synced.data.single().storeId)
        assertEquals(listOf("t1" to "A1"), api.getTables().data.map { it.id to it.name })
    }

    @Test
    fun signInRefusals() = runBlocking {
        assertEquals("请输入手机号", api.sendSmsCode(SendCodeRequest("", "install-1", "1.9.31", "sign")).message)
        assertEquals("请输入手机号", api.login(LoginRequest(" ", "123456")).message)
        // No code was sent to this phone.
        assertEquals(40101, api.login(LoginRequest(PHONE, "123456")).code)
        // Without a session the call is refused as the app's AuthInterceptor expects: 401, code 40102.
        val refused = runCatching { api.getTables() }.exceptionOrNull() as HttpException
        assertEquals(401, refused.code())
        assertTrue(refused.response()!!.errorBody()!!.string().contains("40102"))
    }

    private companion object {
        const val PHONE = "13800000000"
    }
}
