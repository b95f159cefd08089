package bo.run.doudou.timer

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import bo.run.doudou.timer.data.local.entity.ChargeItemEntity
import bo.run.doudou.timer.data.local.entity.TableEntity
import bo.run.doudou.timer.domain.model.ChargeItemType
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import server.BackendStub

/** Starts the app as Android does: the manifest's Application (Robolectric made it), then the launcher activity. */
object AppStart {
    fun launch(): ActivityController<out Activity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(activityClass, intent).setup().also { jvmCrashHandler() }
    }

    /** An exception the app left uncaught; the next wait fails with it. */
    @Volatile private var crash: Throwable? = null

    /**
     * Bugly's crash handler (installed once the privacy terms are agreed) ends the process after it
     * reports, which here would take the whole test JVM down; an uncaught exception is kept instead.
     */
    private fun jvmCrashHandler() = Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }

    fun assertNoCrash() = crash?.let { crash = null; throw AssertionError("the app left an exception uncaught", it) }

    /** The emulated device's network: validated internet, as a phone on Wi-Fi has, or none. */
    fun online(on: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** The texts a person sees in a window, top to bottom. */
    fun texts(root: View): List<String> = when {
        root.visibility != View.VISIBLE -> emptyList()
        root is TextView -> listOfNotNull(root.text?.toString()?.takeIf { it.isNotBlank() })
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps [view] as a person can: once it shows on the screen, with a size and a word or a picture. */
    fun tap(view: View) {
        waitFor { view.isShown && view.width > 0 && view.height > 0 }
        assertTrue("${view.resources.getResourceEntryName(view.id.takeIf { it > 0 } ?: android.R.id.empty)} shows no word or picture",
            texts(view).isNotEmpty() || (view as? ImageView)?.drawable != null)
        view.performClick()
    }

    /** Drops [field]'s list by its text field's arrow, as a person does, and picks [item]; gives the list. */
    fun pick(field: AutoCompleteTextView, item: String): ListView {
        tap((field.parent.parent as View).findViewById<View>(com.google.android.material.R.id.text_input_end_icon)!!)
        waitFor { field.isPopupShowing }
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        val at = (0 until list.adapter.count).first { list.adapter.getItem(it) == item }
        list.performItemClick(list.adapter.getView(at, null, list), at, at.toLong())
        return list
    }

    /** Runs the main looper until [done] holds, while the app's network calls finish on their threads. */
    fun waitFor(done: () -> Boolean) = assertTrue("timed out", settle(done))

    /** Waits, as a person watches the screen catch up, until [actual] gives [expected]; else fails with what it gave last. */
    fun <T> waitForValue(expected: T, actual: () -> T) {
        settle { actual() == expected }
        assertEquals(expected, actual())
    }

    /** Does [action], then waits for the toast [text] among all the toasts shown since, so a later toast does not hide it. */
    fun toastAfter(text: String, action: () -> Unit) {
        ShadowToast.reset()
        action()
        assertTrue("no toast \"$text\"; the latest: ${ShadowToast.getTextOfLatestToast()}", settle { ShadowToast.showedToast(text) })
    }

    private fun settle(done: () -> Boolean): Boolean {
        jvmCrashHandler()
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            // Frames (layout) come on the main looper's clock, so it moves on with real time.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertNoCrash()
        return done()
    }

    /** A call to the stand-in with the signed-in store's session, as another of the store's devices would make. */
    fun standIn(app: DoudouApp, method: String, path: String, body: String? = null): JsonObject {
        val prefs = app.container.tokenStore
        val conn = URL(System.getProperty("doudou.api.baseUrl") + path).openConnection() as HttpURLConnection
        conn.requestMethod = method
        conn.setRequestProperty("Authorization", "Bearer " + prefs.getPrefs().getString("jwt_token", null))
        conn.setRequestProperty("X-Store-Id", prefs.getStoreId())
        if (body != null) {
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json")
            conn.outputStream.use { it.write(body.toByteArray()) }
        }
        val reply = JsonParser.parseString(conn.inputStream.bufferedReader().readText()).asJsonObject
        assertEquals(reply.toString(), 0, reply.get("code").asInt)
        return if (reply.get("data").isJsonObject) reply.getAsJsonObject("data") else reply
    }

    /** Signs in through the app's own repository with the code the stand-in prints; returns the store id. */
    fun signIn(app: DoudouApp, phone: String = "13900000000"): String {
        val printed = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(printed, true))
        try {
            runBlocking { app.container.authRepository.sendSmsCode(phone).getOrThrow() }
        } finally {
            System.setOut(stdout)
        }
        val code = Regex("SMS code for $phone: (\\d{6})").find(printed.toString())!!.groupValues[1]
        runBlocking { app.container.authRepository.login(phone, code).getOrThrow() }
        return app.container.tokenStore.getStoreId()!!
    }

    /** Puts [tables] idle tables A1, A2, … (ids t1, t2, …) and the ¥30 一小时 package (id p1), then [items], into the store [storeId]. */
    fun seedTables(app: DoudouApp, storeId: String, tables: Int = 1, vararg items: ChargeItemEntity) = runBlocking {
        app.container.database.tableDao().upsertAll((1..tables).map { TableEntity("t$it", storeId, "A$it", it, true) })
        app.container.database.chargeItemDao().upsertAll(
            listOf(ChargeItemEntity("p1", storeId, "一小时", ChargeItemType.TIMED_PACKAGE, 60, 3000, true, 1)) + items)
    }
}

/** For a test class: the backend stand-in on a free loopback port, set before the app is made so its container talks to it. */
class BackendStandIn : ExternalResource() {
    private lateinit var server: BackendStub

    override fun before() {
        server = BackendStub.start(0)
        System.setProperty("doudou.api.baseUrl", server.baseUrl())
    }

    override fun after() = server.stop()
}
