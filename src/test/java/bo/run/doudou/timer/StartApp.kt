/*
 * Drives the whole app from launch against a BackendStub on a loopback port, printing each
 * screen's texts and saving a PNG of it under target. The companion starts the backend once and
 * publishes its URL in a system property before any activity exists. start() then walks a fixed
 * path: a first launch (answering a consent dialog if one shows), a relaunch, sign-in if the
 * relaunch lands on login, every bottom tab (adding tables on 设置), and finally 关于. Each step
 * clicks a view and polls with settle until the expected screen appears.
 */
package bo.run.doudou.timer

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import android.widget.TextView
import bo.run.doudou.timer.ui.MainActivity
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import java.io.File
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowDialog
import server.BackendStub

/**
 * The README's start command (not a test: surefire's default patterns leave it out):
 *   mvn -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the backend stand-in on a loopback port, points the app at it, launches the app as Android
 * does, prints what each window shows and writes target/start-*.png, and signs in on the login
 * screen with the code the stand-in prints. With -Dstart.brand=oppo the
 * device is an OPPO one, where the app asks for privacy consent before anything else.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1280dp")
class StartApp {
    companion object {
        private lateinit var server: BackendStub

        @BeforeClass @JvmStatic
        fun backend() {
            // start.port defaults to 0, which lets the system pick a free port; baseUrl() reports
            // the port that was actually bound.
            server = BackendStub.start(Integer.getInteger("start.port", 0))
            // This must be set before AppStart.launch, because the app reads its API address from
            // this property.
            System.setProperty("doudou.api.baseUrl", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stop() = server.stop()
    }

    @Test
    fun start() {
        // Setting both brand and manufacturer makes the Build values match a device of that make,
        // for example -Dstart.brand=oppo.
        System.getProperty("start.brand")?.let { ShadowBuild.setBrand(it); ShadowBuild.setManufacturer(it) }
        println("backend stand-in: ${server.baseUrl()}")
        AppStart.online(true)
        val first = AppStart.launch()
        // Runs the main-thread work that launch posted, so the first screen and any dialog exist
        // before they are drawn.
        ShadowLooper.idleMainLooper()
        show("first launch", first.get().window.decorView)
        // A dialog is handled only if it is still showing; its agree button is clicked and the
        // looper is idled again so the screen behind it updates.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            show("dialog", dialog.window!!.decorView)
            val agree = dialog.findViewById<View>(R.id.btnConsentAgree)!!
            println("-> tapping \"${(agree as? android.widget.TextView)?.text}\"")
            agree.performClick()
            ShadowLooper.idleMainLooper()
            show("after agreeing", first.get().window.decorView)
        }
        // The first activity is run to destroy before the second launch, so the relaunch shows
        // whether the answer to the first dialog was kept.
        first.pause().stop().destroy()
        val again = AppStart.launch()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        println("== relaunch: " + if (dialog == null) "no dialog" else "a dialog shows")
        show("relaunch", again.get().window.decorView)
        // Sign-in happens only when the relaunch opens on the login destination; otherwise the
        // tabs are reached directly.
        if ((again.get() as MainActivity).navController.currentDestination?.id == R.id.loginFragment) signIn(again.get())
        tabs(again.get())
        // An inner screen, 设置's 关于 row: the bottom bar hides. With -Dstub.latestApp=2.0.0,100 the stand-in
        // offers a newer build and the 需要升级 dialog shows.
        val main = again.get() as MainActivity
        // Tapping the 设置 tab; settle waits for both the destination and its about row, since the
        // row exists only once the fragment's view is built.
        main.findViewById<View>(R.id.系统设置页)!!.performClick()
        settle { main.navController.currentDestination?.id == R.id.系统设置页 && main.findViewById<View>(R.id.rowAbout) != null }
        println("-> tapping the 关于 row")
        main.findViewById<View>(R.id.rowAbout)!!.performClick()
        settle { main.navController.currentDestination?.id == R.id.aboutFragment }
        // Prints whether the bottom bar stayed visible on an inner screen such as 关于.
        println("   bottom bar " + if (main.findViewById<View>(R.id.bottomNav)!!.visibility == View.VISIBLE) "shown" else "hidden")
        // The dialog is shown only when the activity holds one that is still showing; otherwise
        // nothing is printed.
        main.pendingDialog?.takeIf { it.isShowing }?.let { show("upgrade dialog", it.window!!.decorView) }
    }

    /** Taps each tab of the bottom bar in turn, then the first one again. */
    private fun tabs(activity: Activity) {
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!
        val items = (0 until bar.menu.size()).map { bar.menu.getItem(it) }
        // Starts from the second item and ends on the first. With four items a, b, c, d, the taps
        // are b, c, d, a, so every tap changes the destination.
        for (item in items.drop(1) + items.first()) {
            println("-> tapping \"${item.title}\"")
            bar.findViewById<View>(item.itemId)!!.performClick()
            settle { (activity as MainActivity).navController.currentDestination?.id == item.itemId }
            // Idling with a 500 ms advance lets delayed posts and short animations finish before
            // the screen is drawn.
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
            show("tab ${item.title}", activity.window.decorView)
            // The tables are added during the 设置 step, so the later tap on the first tab shows a
            // board with tables.
            if (item.itemId == R.id.系统设置页) addTables(activity as MainActivity)
        }
    }

    /** From 设置: 桌台管理, then 添加桌台 and a batch of four (A01-A04), so the board has tables to open. */
    private fun addTables(activity: MainActivity) {
        val row = activity.findViewById<View>(R.id.rowTables)!!
        println("-> tapping \"${AppStart.texts(row).joinToString()}\"")
        row.performClick()
        settle { activity.navController.currentDestination?.id == R.id.tableManageFragment }
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
        show("table management", activity.window.decorView)
        // The menu item uses a custom action view, so the click goes to that view rather than
        // through the menu.
        val add = activity.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_add_table).actionView!!
        println("-> tapping \"${AppStart.texts(add).joinToString()}\"")
        add.performClick()
        // The sheet, not the upgrade dialog that may show too (-Dstub.latestApp).
        val addSheet = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.nameInput) != null } }
        settle { addSheet() != null }
        val sheet = addSheet()!!
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
        println("-> typing A and 4")
        sheet.findViewById<EditText>(R.id.nameInput)!!.setText("A")
        // Name A with an amount of 4 yields tables A01 to A04, so settle waits for A04 to show on
        // screen.
        sheet.findViewById<EditText>(R.id.amountInput)!!.setText("4")
        show("add tables", sheet.window!!.decorView)
        val confirm = sheet.findViewById<TextView>(R.id.confirmButton)!!
        println("-> tapping \"${confirm.text}\"")
        confirm.performClick()
        settle { "A04" in AppStart.texts(activity.window.decorView) }
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
        show("tables added", activity.window.decorView)
    }

    /** Signs in as a person would: phone number, 获取验证码, the code the stand-in printed (a wrong one first). */
    private fun signIn(activity: Activity) {
        val phone = System.getProperty("start.phone", "13800000000")
        val printed = ByteArrayOutputStream()
        val stdout = System.out
        activity.findViewById<EditText>(R.id.inputCode)!!.setText(phone)
        activity.findViewById<View>(R.id.cbRememberPhone)!!.performClick()
        println("-> typing $phone, tapping \"获取验证码\"")
        // From here on System.out writes to both the real stdout and the printed buffer, so the
        // code the backend prints is captured while it still shows in the console.
        System.setOut(PrintStream(TeeOutputStream(stdout, printed), true))
        activity.findViewById<View>(R.id.messageLoginHelp)!!.performClick()
        val progress = activity.findViewById<View>(R.id.progressBar)!!
        // Waits for the printed code and for the progress bar to be gone, so the code request has
        // finished before any code is typed.
        settle { "SMS code for $phone:" in printed.toString() && progress.visibility == View.GONE }
        // stdout is restored before the code is parsed, so later prints go only to the console.
        System.setOut(stdout)
        // Takes the six digits after "SMS code for <phone>:"; the !! fails the run if no code was
        // printed within settle's limit.
        val code = Regex("SMS code for $phone: (\\d{6})").find(printed.toString())!!.groupValues[1]
        val error = activity.findViewById<TextView>(R.id.textLoginError)!!
        val nav = (activity as MainActivity).navController
        println("-> typing a wrong code, tapping \"登录\"")
        // The wrong code is 000000, or 111111 when the real code happens to be 000000, so it can
        // never match.
        activity.findViewById<EditText>(R.id.inputSmsCode)!!.setText(if (code == "000000") "111111" else "000000")
        activity.findViewById<View>(R.id.btnLogin)!!.performClick()
        // The refusal is seen as a non-empty error text; the right code is typed only after that.
        settle { error.text.isNotEmpty() }
        println("   refused: ${error.text}")
        println("-> typing $code, tapping \"登录\"")
        activity.findViewById<EditText>(R.id.inputSmsCode)!!.setText(code)
        activity.findViewById<View>(R.id.btnLogin)!!.performClick()
        settle { nav.currentDestination?.id != R.id.loginFragment }
        show("signed in", activity.window.decorView)
    }

    /**
     * Polls done, idling the main looper and sleeping 20 ms between checks, for at most 10
     * seconds. On timeout it returns without failing, so the next step runs on whatever state was
     * reached.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * Copies every byte to both streams; flush reaches only the first one.
     */
    private class TeeOutputStream(private val a: OutputStream, private val b: OutputStream) : OutputStream() {
        override fun write(byte: Int) { a.write(byte); b.write(byte) }
        override fun flush() = a.flush()
    }

    private fun show(name: String, root: View) {
        println("== $name: " + AppStart.texts(root).joinToString(" | "))
        // createBitmap rejects a width or height of 0, which a view that was never laid out
        // reports, so each side is raised to at least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Spaces become dashes, so "first launch" is written to target/start-first-launch.png.
        val file = File("target/start-${name.replace(' ', '-')}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   picture: ${file.path}")
    }
}
