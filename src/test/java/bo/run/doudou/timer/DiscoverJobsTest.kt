/*
 * Drives the Discover screens end to end under Robolectric at 800×1280 dp. A signed-in session
 * gets a dashboard notice whose action target is discover, and tapping its banner opens
 * DiscoverFragment. The single test then walks through the review assistant, its config editor and
 * the pattern assistant. The companion's class rule keeps one BackendStandIn for the whole class;
 * the test seeds it with POST through AppStart.standIn and reads it back with GET to check what
 * the screens saved. The private helpers find the resumed navigation screen, its root view and a
 * view by its exact text.
 */
package bo.run.doudou.timer

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import bo.run.doudou.timer.AppStart.signIn
import bo.run.doudou.timer.AppStart.tap
import bo.run.doudou.timer.AppStart.texts
import bo.run.doudou.timer.AppStart.waitFor
import bo.run.doudou.timer.ui.MainActivity
import bo.run.doudou.timer.ui.discover.DiscoverFragment
import bo.run.doudou.timer.ui.discover.PatternAssistantFragment
import bo.run.doudou.timer.ui.discover.ReviewAssistantFragment
import bo.run.doudou.timer.ui.discover.ReviewConfigEditFragment
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Discover, reached from a board notice whose route is "discover": the review assistant, its config editor, the pattern assistant. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class DiscoverJobsTest {
    companion object {
        @ClassRule @JvmField
        val backend = BackendStandIn()
    }

    /**
     * A getter rather than a stored value, so each access reads whatever application Robolectric
     * currently holds.
     */
    private val app get() = RuntimeEnvironment.getApplication() as DoudouApp

    @Test
    fun theReviewAssistantShowsItsQrStopsAndSavesAnEditedConfigWhileThePatternQrIsRefusedForCredits() {
        // Sign-in and the notice seed both come before launch; the notice's actionTarget of
        // discover is where the banner tap below has to lead.
        signIn(app, "13900000015")
        AppStart.standIn(app, "POST", "dashboard-messages", """{"level":"info","text":"试试好评助手","actionText":"去看看",
            "actionTarget":"discover","displayDurationSeconds":30}""")
        val activity = AppStart.launch().get() as MainActivity
        waitForNotice(activity, "试试好评助手")
        // The whole banner container is tapped, not the action text inside it.
        tap(activity.findViewById<View>(R.id.bannerContainer)!!)
        waitFor { (screen(activity) as? DiscoverFragment)?.isResumed == true }

        // The review assistant: its QR and the stand-in's credit balance on opening; 生成 makes a new QR; 停止 switches review off.
        tap(view(activity, "好评助手"))
        // Waiting on the rendered 积分 0 text as well as the fragment's state makes sure the balance
        // is on screen before the QR checks run.
        waitFor { (screen(activity) as? ReviewAssistantFragment)?.isResumed == true && "积分 0" in texts(root(activity)) }
        // The QR counts as shown once the ImageView has any drawable at all.
        waitFor { root(activity).findViewById<ImageView>(R.id.imgResultQrcode)!!.drawable != null }
        AppStart.toastAfter("二维码已生成") { tap(view(activity, "生成")) }
        AppStart.toastAfter("Review任务已停止") { tap(view(activity, "停止")) }
        assertEquals(false, AppStart.standIn(app, "GET", "review/config").get("enabled").asBoolean)

        // The config editor: a new shop name, the 真诚 tone and 评价数量 from its list, saved by 保存 (it leaves; PUT review/config), shown on reopening.
        tap(view(activity, "评价配置"))
        waitFor { (screen(activity) as? ReviewConfigEditFragment)?.isResumed == true }
        // The shop name is set straight on the field rather than typed.
        activity.findViewById<TextView>(R.id.editShopName)!!.text = "好评台球"
        tap(view(activity, "真诚"))
        AppStart.pick(activity.findViewById(R.id.menuVariantCount)!!, "生成 2 条")
        AppStart.toastAfter("评价配置已保存") { tap(view(activity, "保存")) }
        assertEquals("好评台球", AppStart.standIn(app, "GET", "review/config").get("shopName").asString)
        // The chip labelled 真诚 must be stored as sincere.
        assertEquals("sincere", AppStart.standIn(app, "GET", "review/config").get("defaultTone").asString)
        assertEquals(2, AppStart.standIn(app, "GET", "review/config").get("variantCount").asInt)
        // After saving, the editor leaves and the review assistant has to be back on top.
        waitFor { (screen(activity) as? ReviewAssistantFragment)?.isResumed == true }
        tap(view(activity, "评价配置"))
        waitFor { (screen(activity) as? ReviewConfigEditFragment)?.isResumed == true }
        // Reopening shows the saved name, so the value outlives the editor's first instance.
        assertEquals("好评台球", activity.findViewById<TextView>(R.id.editShopName)!!.text.toString())

        // The pattern assistant: its QR costs credits the free store lacks, and the stand-in's refusal shows.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { (screen(activity) as? ReviewAssistantFragment)?.isResumed == true }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { (screen(activity) as? DiscoverFragment)?.isResumed == true }
        // The expected toast names a cost of 8 and a balance of 0, which matches the 积分 0 seen
        // earlier; merely opening the screen has to raise it.
        AppStart.toastAfter("点数不足：图案码需要 8 点，当前 0 点") {
            tap(view(activity, "图案助手"))
            waitFor { (screen(activity) as? PatternAssistantFragment)?.isResumed == true }
        }
        // After the refusal no drawable is set, so no QR was drawn.
        assertTrue(root(activity).findViewById<ImageView>(R.id.imgResultQrcode)!!.drawable == null)
        AppStart.toastAfter("点数不足：图案码需要 8 点，当前 0 点") { tap(view(activity, "刷新二维码")) }
    }

    /**
     * The NavHostFragment's child fragment manager has the top screen as its primary navigation
     * fragment; that is null before any screen is set.
     */
    private fun screen(activity: Activity) =
        (activity as MainActivity).supportFragmentManager.findFragmentById(R.id.navHost)!!.childFragmentManager.primaryNavigationFragment

    /**
     * Throws if there is no screen or its view is not yet created, so callers use it inside
     * waitFor or after one.
     */
    private fun root(activity: Activity) = screen(activity)!!.requireView()

    /** The view on the current screen that shows [text] (a button, or the card around it). */
    private fun view(activity: Activity, text: String): View {
        // Depth-first search in child order that returns the first TextView whose text equals the
        // argument exactly.
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // Polls until a match exists, then searches again to get the view itself.
        waitFor { find(root(activity)) != null }
        val found = find(root(activity))!!
        // If the match sits directly inside a MaterialCardView, the card is returned so the tap
        // lands on the card; otherwise the text view is returned.
        return (found.parent as? View)?.takeIf { it is com.google.android.material.card.MaterialCardView } ?: found
    }

    private fun waitForNotice(activity: Activity, text: String) {
        // Its own poll with a 20-second wall-clock limit: each pass advances the main looper 500
        // ms of simulated time and sleeps 20 ms of real time. The final assertion turns a timeout
        // into a failure.
        val end = System.currentTimeMillis() + 20_000
        // The notice counts as shown only while the banner container is visible and the text view
        // with id textEmptyTables holds exactly the given text.
        val shown = { activity.findViewById<View>(R.id.bannerContainer)!!.isShown &&
            activity.findViewById<TextView>(R.id.textEmptyTables)!!.text.toString() == text }
        while (!shown() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue(shown())
    }

}
