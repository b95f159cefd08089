package bo.run.doudou.timer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import java.io.File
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
 * does, prints what each window shows and writes target/start-*.png. With -Dstart.brand=oppo the
 * device is an OPPO one, where the app asks for privacy consent before anything else.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    companion object {
        private lateinit var server: BackendStub

        @BeforeClass @JvmStatic
        fun backend() {
            server = BackendStub.start(Integer.getInteger("start.port", 0))
            System.setProperty("doudou.api.baseUrl", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stop() = server.stop()
    }

    @Test
    fun start() {
        System.getProperty("start.brand")?.let { ShadowBuild.setBrand(it); ShadowBuild.setManufacturer(it) }
        println("backend stand-in: ${server.baseUrl()}")
        val first = AppStart.launch()
        ShadowLooper.idleMainLooper()
        show("first launch", first.get().window.decorView)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            show("dialog", dialog.window!!.decorView)
            val agree = dialog.findViewById<View>(R.id.btnConsentAgree)!!
            println("-> tapping \"${(agree as? android.widget.TextView)?.text}\"")
            agree.performClick()
            ShadowLooper.idleMainLooper()
            show("after agreeing", first.get().window.decorView)
        }
        first.pause().stop().destroy()
        val again = AppStart.launch()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        println("== relaunch: " + if (dialog == null) "no dialog" else "a dialog shows")
        show("relaunch", again.get().window.decorView)
    }

    private fun show(name: String, root: View) {
        println("== $name: " + AppStart.texts(root).joinToString(" | "))
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-${name.replace(' ', '-')}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   picture: ${file.path}")
    }
}
