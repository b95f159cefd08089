/*
 * Checks that the app's resource references match the resources Robolectric links into the test
 * app. All .kt and .java files under src/main/java are read once into sources. One test scans that
 * text for literal ten-digit ids, and another scans it for R.type.name references; each asserts
 * that everything found resolves and that enough was found. The third test inflates the navigation
 * graph and checks its tabs, destination classes, arguments and actions.
 */
package bo.run.doudou.timer

import androidx.fragment.app.FragmentManager
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The resource ids the code holds, by number or by name, against the linked table (files left out of the build included). */
@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The path is relative to the working directory, so the walk finds the sources only when the
     * tests run from the module root; the size floors below make an empty walk fail rather than
     * pass.
     */
    private val sources = File("src/main/java").walkTopDown()
        .filter { it.isFile && (it.extension == "kt" || it.extension == "java") }
        .map { it.readText() }.toList()

    @Test
    fun numericIdsResolveToTheTypeTheirNumberNames() {
        // Maps the type byte of an id (bits 16 to 23) to the type name the id must resolve to.
        val types = mapOf(0x03 to "attr", 0x05 to "color", 0x07 to "drawable", 0x08 to "id", 0x0b to "layout", 0x12 to "string")
        // Only decimal literals of ten digits starting with 21 are taken. For example, 2131427331
        // is 0x7f0b0003; shifting right by 16 gives 0x7f0b, masking with 0xff leaves 0x0b, so it
        // must resolve to a layout. The sorted set checks each id once.
        val ids = sources.flatMap { text -> Regex("""\b21[0-9]{8}\b""").findAll(text).map { it.value.toInt() }.toList() }.toSortedSet()
        // getResourceTypeName throws for an id that is not in the table; runCatching turns that
        // into null, which differs from any mapped name, so the id lands in wrong.
        val wrong = ids.filter { id ->
            runCatching { app.resources.getResourceTypeName(id) }.getOrNull() != types[id shr 16 and 0xff]
        }
        // A floor on the count, so a scan that found nothing, or far too little, cannot pass.
        assertTrue("${ids.size} ids", ids.size > 800)
        // Hex strings make a failure readable against the type bytes in the map above.
        assertEquals(emptyList<String>(), wrong.map { "0x" + Integer.toHexString(it) })
    }

    @Test
    fun symbolicNamesResolve() {
        // Matches R.type.name either with no word character or dot before R, or after the full
        // package prefix; this skips other packages' R classes. Names may hold Han characters, as
        // ids such as 桌位页 do.
        val ref = Regex("""(?:(?<![\w.])|(?<=bo\.run\.doudou\.timer\.))R\.(id|string|layout|color|drawable|menu|dimen|bool|attr|style|xml)\.([\w\p{IsHan}]+)""")
        // The set drops repeated type and name pairs and sorts the failure list by type, then
        // name.
        val names = sources.flatMap { text -> ref.findAll(text).map { it.groupValues[1] to it.groupValues[2] }.toList() }.toSortedSet(compareBy({ it.first }, { it.second }))
        // getIdentifier returns 0 when the package has no resource of that name and type.
        val missing = names.filter { (type, name) -> app.resources.getIdentifier(name, type, app.packageName) == 0 }
        assertTrue("${names.size} names", names.size > 300)
        assertEquals(emptyList<Pair<String, String>>(), missing)
    }

    @Test
    fun navGraphInflatesWithItsDestinations() {
        // The inflater needs a navigator registered for each destination kind the XML uses (nested
        // graphs, fragments and dialogs); the graph is only inflated here, never navigated.
        val provider = NavigatorProvider()
        provider.addNavigator(NavGraphNavigator(provider))
        provider.addNavigator(FragmentNavigator(app, object : FragmentManager() {}, 1))
        provider.addNavigator(DialogFragmentNavigator(app, object : FragmentManager() {}))
        val graph = NavInflater(app, provider).inflate(R.xml.nav_graph)
        assertEquals(R.id.nav_graph, graph.id)
        assertEquals(R.id.dashboardFragment, graph.startDestinationId)

        // Each tab the code reaches by number is a graph whose start is the top-level id MainActivity uses.
        val tabs = mapOf(
            R.id.dashboardFragment to (R.id.桌位页 to "dashboard.DashboardFragment"),
            R.id.itemManageFragment to (R.id.计费依据页 to "item.ItemManageFragment"),
            R.id.reportsFragment to (R.id.订单汇总页 to "reports.ReportsFragment"),
            R.id.settingsFragment to (R.id.系统设置页 to "settings.SettingsFragment"),
        )
        // Each tab id must name a nested graph whose start is the top-level id paired with it, and
        // that start must be a fragment of the given class under bo.run.doudou.timer.ui. The as
        // casts fail the test if a node is missing or is of another kind.
        for ((tabId, top) in tabs) {
            val tab = graph.findNode(tabId) as NavGraph
            assertEquals(top.first, tab.startDestinationId)
            assertEquals("bo.run.doudou.timer.ui." + top.second, (tab.findNode(top.first) as FragmentNavigator.Destination).className)
        }
        // The destinations below must declare the argument names the code passes by name, and the
        // actions must sit where they are used: nav_payment_settings on the root graph, and the
        // review-config action on the review assistant destination.
        val detail = graph.findNode(R.id.orderDetailFragment) as FragmentNavigator.Destination
        assertEquals("bo.run.doudou.timer.ui.order.OrderDetailFragment", detail.className)
        assertTrue("orderId" in detail.arguments)
        assertTrue("initialOrderId" in graph.findNode(R.id.mergeBillSelectionFragment)!!.arguments)
        assertEquals(R.id.paymentSettingsFragment, graph.getAction(R.id.nav_payment_settings)!!.destinationId)
        assertTrue("focusPaymentMethod" in graph.findNode(R.id.paymentSettingsFragment)!!.arguments)
        assertNotNull(graph.findNode(R.id.reviewAssistantFragment)!!.getAction(R.id.action_reviewAssistantFragment_to_reviewConfigFragment))
    }
}
