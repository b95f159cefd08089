/*
 * Signs in with a new phone number per test, launches the app, and reaches each management screen
 * from the bottom navigation or a settings row. Each test then checks the screen alongside the
 * local DAOs, read through runBlocking, and the server, read through app.container.api.
 * openFromSettings navigates, shown and the local row helpers read RecyclerView rows through
 * ItemManageRowBinding, drag sends raw touch events, and findEdit searches a view tree. Every step
 * waits with waitFor until the previous result is visible, so taps happen in a fixed order on
 * screens that have already loaded.
 */
package bo.run.doudou.timer

import android.os.SystemClock
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.ZipInputStream
import org.robolectric.Shadows.shadowOf
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.table.manage.AddTableBottomSheet
import app.ui.SlideConfirmDialog
import bo.run.doudou.timer.AppStart.signIn
import bo.run.doudou.timer.AppStart.waitFor
import bo.run.doudou.timer.databinding.ItemManageRowBinding
import bo.run.doudou.timer.databinding.SheetSlideConfirmBinding
import bo.run.doudou.timer.ui.MainActivity
import bo.run.doudou.timer.ui.dashboard.DashboardFragment
import bo.run.doudou.timer.ui.table.TableManageFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.chargeitem.ChargeItemEditorSheet
import app.order.StartOrderSheet
import bo.run.doudou.timer.data.local.entity.ChargeItemEntity
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.ui.item.ItemManageFragment
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The management screens opened from 设置, driven from the app's start by tapping. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class ManageJobsTest {
    companion object {
        @ClassRule @JvmField
        val backend = BackendStandIn()
    }

    /**
     * Selects the settings tab, waits for that destination and the given row view, taps the row,
     * then waits until the nav host's primary navigation fragment is a resumed T and returns it.
     * Because T is reified, the as? check runs at runtime, so the wait keeps going while another
     * fragment type is on top. The tapped view need not be a list row: tests also pass
     * R.id.textPlan and R.id.btnAdvanced.
     */
    private inline fun <reified T : androidx.fragment.app.Fragment> openFromSettings(activity: MainActivity, row: Int): T {
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.系统设置页
        // The row's presence is checked too, so the tap on the next line finds its view.
        waitFor { activity.navController.currentDestination?.id == R.id.系统设置页 && activity.findViewById<View>(row) != null }
        activity.findViewById<View>(row)!!.performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!
        // Requiring isResumed gives callers a screen that is ready for input, not one still being
        // created.
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? T)?.isResumed == true }
        return host.childFragmentManager.primaryNavigationFragment as T
    }

    @Test
    fun tablesAreAddedRenamedToggledDeletedAndSortedWithinThePlansLimit() {
        val app = RuntimeEnvironment.getApplication() as DoudouApp
        // Each test in this class signs in with a different number.
        signIn(app, "13900000014")
        val activity = AppStart.launch().get() as MainActivity
        val screen = openFromSettings<TableManageFragment>(activity, R.id.rowTables)
        val dao = app.container.database.tableDao()
        // names() queries the DAO afresh on each call and sorts by sortOrder, so waitFor
        // conditions built on it see every save.
        fun names() = runBlocking { dao.getAll() }.sortedBy { it.sortOrder }.map { it.name }
        // Finds a table's row by name: waits until the adapter holds it, scrolls there, and waits
        // until the holder at that position is bound to that title, since a reused holder can
        // still show an older one.
        fun row(name: String): ItemManageRowBinding {
            val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
            // at is a lambda, so each call rereads the adapter's index and follows renames and
            // reorders.
            val at = { screen.adapter.items.indexOfFirst { (it as bo.run.doudou.timer.domain.model.Table).name == name } }
            waitFor { at() >= 0 }
            list.scrollToPosition(at())
            waitFor { list.findViewHolderForAdapterPosition(at())?.let { ItemManageRowBinding.bind(it.itemView).textTitle.text == name } == true }
            return ItemManageRowBinding.bind(list.findViewHolderForAdapterPosition(at())!!.itemView)
        }
        // Opens the add sheet from the toolbar action view, switches to tab 1, enters the name,
        // submits with the button bound as cancelButton, and returns once the sheet is gone.
        fun addOne(name: String) {
            activity.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_add_table).actionView!!.performClick()
            val sheet = { screen.childFragmentManager.findFragmentByTag("AddTableBottomSheet") as AddTableBottomSheet? }
            waitFor { sheet()?.binding != null }
            val form = sheet()!!.binding!!
            form.tabs.getTabAt(1)!!.select()
            form.noteInput.setText(name)
            form.cancelButton.performClick()
            waitFor { sheet() == null }
        }
        // One table by name, then a batch by prefix and count up to the free plan's 10.
        addOne("Z1")
        waitFor { names() == listOf("Z1") }
        // The batch is entered directly rather than through addOne, because it uses the sheet's
        // first tab and its prefix and count fields.
        activity.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_add_table).actionView!!.performClick()
        waitFor { (screen.childFragmentManager.findFragmentByTag("AddTableBottomSheet") as AddTableBottomSheet?)?.binding != null }
        (screen.childFragmentManager.findFragmentByTag("AddTableBottomSheet") as AddTableBottomSheet).binding!!.run {
            // Prefix B with count 9 gives B01 to B09, nine tables, which together with Z1 makes
            // the 10 awaited next.
            nameInput.setText("B"); amountInput.setText("9"); AppStart.tap(confirmButton)
        }
        waitFor { names().size == 10 }
        // The eleventh is refused with the plan's message.
        AppStart.toastAfter("可启用桌台已达套餐上限（10 个），请先停用其他桌台或升级套餐") { addOne("C1") }
        assertEquals(10, names().size)

        // Rename Z1 through its row's edit dialog.
        row("Z1").btnEdit.performClick()
        // The edit dialog is the latest dialog shown; findEdit walks its decor view for the first
        // EditText, since no field id is used.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        findEdit(dialog.window!!.decorView)!!.setText("A9")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { "A9" in names() }

        // Disable B01, then enable it again: the row follows.
        row("B01").switchEnabled.performClick()
        // The toggle is checked first in the DAO and then in the row's subtitle, so both the save
        // and the redraw are covered; row() rebinds the holder each time.
        waitFor { runBlocking { dao.getAll() }.single { it.name == "B01" }.enabled == false }
        waitFor { row("B01").textSubtitle.text == "已停用" }
        row("B01").switchEnabled.performClick()
        waitFor { runBlocking { dao.getAll() }.single { it.name == "B01" }.enabled }

        // Delete B09 after the slide confirmation.
        row("B09").btnDelete.performClick()
        // The slide confirmation is found on the screen's parent fragment manager, not its child
        // one.
        val confirm = { screen.parentFragmentManager.findFragmentByTag("slide_confirm") as SlideConfirmDialog? }
        waitFor { confirm()?.view != null }
        // Calling onConfirm directly has the same effect as a completed slide, without a gesture.
        SheetSlideConfirmBinding.bind(confirm()!!.requireView()).slideView.onConfirm!!()
        waitFor { "B09" !in names() }
        // The server drops it too: the store's other devices (and 桌台码) no longer list it.
        waitFor { runBlocking { app.container.api.getTables() }.data!!.none { it.name == "B09" } }

        // 自动排序 sorts by name: Z1, renamed A9, moves before the B tables.
        assertEquals("自动排序", screen.requireView().findViewById<android.widget.TextView>(R.id.btnBack)!!.text.toString())
        // The sort action is the view with id btnBack, whose label was checked just above.
        AppStart.tap(screen.requireView().findViewById(R.id.btnBack)!!)
        // Sorted by name, A9 comes before B01 to B08: nine names, since B09 was deleted and Z1
        // renamed.
        waitFor { names() == listOf("A9", "B01", "B02", "B03", "B04", "B05", "B06", "B07", "B08") }

        // Drag A9 two rows down by its row: the order is saved.
        drag(screen.requireView().findViewById(R.id.recyclerView)!!, 0, 2)
        waitFor { names().take(4) == listOf("B01", "B02", "A9", "B03") }

        // The board shows what was made.
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.桌位页
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!
        // The board must show both the renamed table and one from the batch among its texts.
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? DashboardFragment)?.view?.let { AppStart.texts(it).containsAll(listOf("A9", "B01")) } == true }
        // Reopened, the table screen shows the dragged order.
        val again = openFromSettings<TableManageFragment>(activity, R.id.rowTables)
        // A newly opened screen must load the dragged order; only the first four shown rows, the
        // ones the drag changed, are compared.
        waitFor { shown(again.requireView().findViewById(R.id.recyclerView)!!).take(4) == listOf("B01", "B02", "A9", "B03") }
    }

    @Test
    fun chargeItemsAreEditedDisabledAndDeletedAndTheStartSheetOffersTheEnabledOnes() {
        val app = RuntimeEnvironment.getApplication() as DoudouApp
        // signIn returns the store id that the seeded charge item belongs to.
        val storeId = signIn(app, "13900000015")
        val dao = app.container.database.chargeItemDao()
        // Besides p2 given here, the test later edits an item 一小时 with id p1, which it expects to
        // exist after seeding.
        AppStart.seedTables(app, storeId, 1, ChargeItemEntity("p2", storeId, "两小时", ChargeItemType.TIMED_PACKAGE, 120, 5000, true, 2))
        val activity = AppStart.launch().get() as MainActivity
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.计费依据页
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? ItemManageFragment)?.isResumed == true }
        val screen = host.childFragmentManager.primaryNavigationFragment as ItemManageFragment
        // This helper scans only attached children without scrolling, so it finds only rows on
        // screen.
        fun row(name: String): ItemManageRowBinding {
            val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerItems)!!
            waitFor { (0 until list.childCount).any { ItemManageRowBinding.bind(list.getChildAt(it)).textTitle.text == name } }
            return (0 until list.childCount).map { ItemManageRowBinding.bind(list.getChildAt(it)) }.first { it.textTitle.text == name }
        }
        // Edit 一小时's price through its editor.
        row("一小时").btnEdit.performClick()
        val editor = { screen.childFragmentManager.findFragmentByTag("ChargeItemEditor") as ChargeItemEditorSheet? }
        waitFor { editor()?.binding != null }
        // noteInput takes the price in yuan and tapping subtitleText saves: 35 is awaited as 3500
        // cents.
        editor()!!.binding!!.noteInput.setText("35")
        editor()!!.binding!!.subtitleText.performClick()
        waitFor { runBlocking { dao.getById("p1") }?.priceCents == 3500L }

        // Disable 两小时: the start-order sheet on the board offers 一小时 only.
        row("两小时").switchEnabled.performClick()
        waitFor { runBlocking { dao.getById("p2") }?.enabled == false }
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.桌位页
        // card is a lambda, so the first board card is looked up anew each time.
        val card = { activity.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0)?.itemView }
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? DashboardFragment)?.isResumed == true && card() != null }
        card()!!.performClick()
        val sheet = { host.childFragmentManager.findFragmentByTag("StartOrderSheet") as StartOrderSheet? }
        // Waiting for 一小时 to appear means the sheet has loaded its items before the absence of 两小时
        // is asserted.
        waitFor { sheet()?.view?.let { "一小时" in AppStart.texts(it) } == true }
        assertTrue("两小时" !in AppStart.texts(sheet()!!.requireView()))
        sheet()!!.dismiss()

        // Delete 两小时 after the slide confirmation.
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.计费依据页
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? ItemManageFragment)?.isResumed == true }
        // The item screen is fetched again after the tab switch, because the earlier reference may
        // belong to another fragment instance.
        val items = host.childFragmentManager.primaryNavigationFragment as ItemManageFragment
        val list = items.requireView().findViewById<RecyclerView>(R.id.recyclerItems)!!
        waitFor { (0 until list.childCount).any { ItemManageRowBinding.bind(list.getChildAt(it)).textTitle.text == "两小时" } }
        (0 until list.childCount).map { ItemManageRowBinding.bind(list.getChildAt(it)) }.first { it.textTitle.text == "两小时" }.btnDelete.performClick()
        val confirm = { items.parentFragmentManager.findFragmentByTag("slide_confirm") as SlideConfirmDialog? }
        waitFor { confirm()?.view != null }
        SheetSlideConfirmBinding.bind(confirm()!!.requireView()).slideView.onConfirm!!()
        waitFor { runBlocking { dao.getAll() }.map { it.name } == listOf("一小时") }
        waitFor { runBlocking { app.container.api.getChargeItems() }.data!!.none { it.name == "两小时" } }

        // Drag 一小时 below a new 三小时 by its row: the order is saved and shown on reopening.
        runBlocking { dao.upsertAll(listOf(ChargeItemEntity("p3", storeId, "三小时", ChargeItemType.TIMED_PACKAGE, 180, 7000, true, 3))) }
        waitFor { shown(list) == listOf("一小时", "三小时") }
        // Row 0 moved one row down swaps the two: 三小时 then 一小时, saved as that sortOrder.
        drag(list, 0, 1)
        waitFor { runBlocking { dao.getAll() }.sortedBy { it.sortOrder }.map { it.name } == listOf("三小时", "一小时") }
        // Leaving for the board and coming back makes the list load again, so the awaited order
        // comes from what was stored, not from the dragged views.
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.桌位页
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? DashboardFragment)?.isResumed == true }
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.计费依据页
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? ItemManageFragment)?.view?.findViewById<RecyclerView>(R.id.recyclerItems)?.let { shown(it) } == listOf("三小时", "一小时") }
    }

    @Test
    fun theChargeItemEditorsTypeListSavesThePickedType() {
        val app = RuntimeEnvironment.getApplication() as DoudouApp
        signIn(app, "13900000020")
        val activity = AppStart.launch().get() as MainActivity
        val screen = openFromSettings<ItemManageFragment>(activity, R.id.rowItems)
        AppStart.tap(activity.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_add_category).actionView!!)
        val editor = { screen.childFragmentManager.findFragmentByTag("ChargeItemEditor") as ChargeItemEditorSheet? }
        waitFor { editor()?.binding != null }
        val form = editor()!!.binding!!
        // 类型's arrow drops the list of all three types; 普通计费, the last, is picked and saved.
        val list = AppStart.pick(form.categoryDropdown, "普通计费")
        assertEquals(listOf("计时套餐", "正计时", "普通计费"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        assertEquals("普通计费", form.categoryDropdown.text.toString())
        // Field names do not match their use here: amountInput takes the name 茶水, noteInput the
        // price 8, and tapping subtitleText saves.
        form.amountInput.setText("茶水")
        form.noteInput.setText("8")
        AppStart.tap(form.subtitleText)
        // singleOrNull is null until exactly one item is stored, so the wait ends only when the
        // one saved item has type COMMON_FEE.
        waitFor { runBlocking { app.container.database.chargeItemDao().getAll() }.singleOrNull()?.type == ChargeItemType.COMMON_FEE }
    }

    @Test
    fun theSettingsPlanTextOpensTheOrderHistoryToReprintAndThePrintQueueRowThePrinter() {
        val app = RuntimeEnvironment.getApplication() as DoudouApp
        signIn(app, "13900000016")
        val activity = AppStart.launch().get() as MainActivity
        // The textPlan row leads to the reprint destination, where the primary fragment is still
        // an OrderHistoryFragment, as the cast requires.
        openFromSettings<bo.run.doudou.timer.ui.order.OrderHistoryFragment>(activity, R.id.textPlan)
        assertEquals(R.id.reprintFragment, activity.navController.currentDestination?.id)
        // With != false the wait also ends when btnAdvanced is not found; it keeps waiting only
        // while the view exists and lacks the 打印队列 label.
        waitFor { activity.findViewById<View>(R.id.btnAdvanced)?.let { "打印队列" in AppStart.texts(it) } != false }
        // openFromSettings reselects the settings tab before looking up and tapping btnAdvanced.
        openFromSettings<bo.run.doudou.timer.ui.settings.PrinterSettingsFragment>(activity, R.id.btnAdvanced)
        assertEquals(R.id.printQueueFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun theStoreProfileIsSavedToTheBackendAndShownOnReopening() {
        val app = RuntimeEnvironment.getApplication() as DoudouApp
        signIn(app, "13900000017")
        runBlocking { app.container.storeRepository.syncStoreProfile() }
        val activity = AppStart.launch().get() as MainActivity
        var store = openFromSettings<bo.run.doudou.timer.ui.settings.StoreSettingsFragment>(activity, R.id.rowStore)
        // savedValues non-null marks the form as loaded, so the values typed next are not
        // overwritten by the load.
        waitFor { store.savedValues != null }
        val typed = listOf("豆豆台球", "13812345678", "长安街1号", "欢迎再来")
        // The fields are filled out of order: secondInput takes the name, fourthInput the phone,
        // firstInput the address and thirdInput the footer, matching the profile fields compared
        // below.
        store.binding!!.run { secondInput.setText(typed[0]); fourthInput.setText(typed[1]); firstInput.setText(typed[2]); thirdInput.setText(typed[3]) }
        // The view behind action_switch_store acts as save here, as the saved-and-synced toast
        // confirms.
        AppStart.toastAfter("设置已保存并同步云端") { activity.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_switch_store).actionView!!.performClick() }
        val profile = runBlocking { app.container.api.getStoreProfile() }.data!!
        assertEquals(typed, listOf(profile.name, profile.phone, profile.address, profile.receiptFooter))

        // Going back and reopening gives a new screen, whose collectInputs must return the four
        // values in the typed order.
        activity.onBackPressedDispatcher.onBackPressed()
        store = openFromSettings(activity, R.id.rowStore)
        waitFor { store.savedValues != null }
        assertEquals(typed, store.collectInputs())
    }

    @Test
    fun tableQrSwitchesAndCaptionsAreSavedAndHelpOpensItsSheet() {
        val app = RuntimeEnvironment.getApplication() as DoudouApp
        signIn(app, "13900000018")
        val activity = AppStart.launch().get() as MainActivity
        val qr = openFromSettings<bo.run.doudou.timer.ui.settings.TableQrcodeFragment>(activity, R.id.rowTableQrcode)
        // The self-service switches and the captions are saved into the store profile.
        waitFor { qr.originalValues != null }
        qr.binding!!.run {
            // Each switch is clicked only when off, so both end up on whatever state was stored.
            if (!thirdSwitch.isChecked) thirdSwitch.performClick()
            if (!secondSwitch.isChecked) secondSwitch.performClick()
            firstInput.setText("扫码看时长"); secondInput.setText("前台开台")
        }
        AppStart.toastAfter("设置已保存并同步云端") { activity.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_switch_store).actionView!!.performClick() }
        val profile = runBlocking { app.container.api.getStoreProfile() }.data!!
        assertEquals(listOf("扫码看时长", "前台开台", "true", "true"),
            listOf(profile.qrcodeCaptionLine1, profile.qrcodeCaptionLine2, profile.selfStartEnabled.toString(), profile.selfPauseEnabled.toString()))
        // fourthButton opens the help sheet on the parent fragment manager, and its title comes
        // from the sheet's arguments.
        qr.binding!!.fourthButton.performClick()
        waitFor { (qr.parentFragmentManager.findFragmentByTag("HelpWebBottomSheet") as app.ui.HelpWebBottomSheet?)?.isResumed == true }
        assertEquals("桌台码帮助", qr.parentFragmentManager.findFragmentByTag("HelpWebBottomSheet")!!.requireArguments().getString("title"))
    }

    @Test
    fun aTableQrCodeGoesToTheGalleryAndAllAreSharedAsAZipWithAPickedLogo() {
        val app = RuntimeEnvironment.getApplication() as DoudouApp
        signIn(app, "13900000019")
        // Two tables made on another of the store's devices.
        AppStart.standIn(app, "POST", "tables/sync", """{"tables":[{"id":"q1","name":"A1","sortOrder":1,"enabled":true},{"id":"q2","name":"A2","sortOrder":2,"enabled":true}]}""")
        val activity = AppStart.launch().get() as MainActivity
        val qr = openFromSettings<bo.run.doudou.timer.ui.settings.TableQrcodeFragment>(activity, R.id.rowTableQrcode)
        waitFor { qr.originalValues != null && qr.binding!!.spinner.count == 2 }
        val form = qr.binding!!
        val resolver = shadowOf(qr.requireContext().contentResolver)

        // The logo: a 300×200 picture picked in the phone's image picker.
        val picked = Uri.parse("content://media/external/images/media/42")
        // The logo source is a red 300×200 PNG built in memory; the resolver hands these bytes to
        // whoever opens the picked URI.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        resolver.registerInputStreamSupplier(picked) { ByteArrayInputStream(png) }
        // secondButton must start an ACTION_GET_CONTENT activity for a result; receiveResult then
        // delivers RESULT_OK with the picked URI.
        AppStart.tap(form.secondButton)
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        waitFor { form.firstImage.isShown && form.fifthButton.isShown }
        // qrContent holds the logo as Base64 without line breaks; decoded, it must be 64×64, so
        // the 300×200 picture was resized to that square.
        val logo = android.util.Base64.decode(qr.qrContent, android.util.Base64.NO_WRAP)
        assertEquals(listOf(64, 64), BitmapFactory.decodeByteArray(logo, 0, logo.size).let { listOf(it.width, it.height) })

        // A2's code, previewed, is saved to the gallery by a long press.
        form.spinner.setSelection(1)
        AppStart.tap(form.thirdButton)
        waitFor { form.secondImage.isShown }
        val image = ByteArrayOutputStream()
        // The gallery's first new row (Robolectric's resolver numbers inserts from 1) takes the picture's bytes.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), image)
        AppStart.toastAfter("已保存到相册") { form.secondImage.performLongClick() }
        val row = resolver.insertStatements.single().contentValues
        assertTrue(row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("桌台二维码_A2_"))
        assertEquals(listOf("image/png", "Pictures/豆豆计时宝"), listOf(row.getAsString(MediaStore.MediaColumns.MIME_TYPE), row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)))
        // Exactly one update must set IS_PENDING to 0, ending the inserted row's pending state.
        assertEquals(0, resolver.updateStatements.single().contentValues.getAsInteger(MediaStore.MediaColumns.IS_PENDING))
        assertTrue(BitmapFactory.decodeByteArray(image.toByteArray(), 0, image.size()).width > 0)

        // Saving keeps the logo in the store profile and shares every code in one ZIP through the FileProvider.
        AppStart.tap(form.firstButton)
        var shared: Intent? = null
        // Started activities are drained until a chooser appears; shared keeps the chooser across
        // later evaluations of the condition, since drained intents are not returned again.
        waitFor { shared != null || generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }?.also { shared = it } != null }
        assertEquals(qr.qrContent, runBlocking { app.container.api.getStoreProfile() }.data!!.qrcodeLogo)
        val send = shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val zip = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The chooser wraps an ACTION_SEND whose stream is a content URI under the app's
        // FileProvider authority.
        assertEquals(listOf(Intent.ACTION_CHOOSER, Intent.ACTION_SEND, "content", "bo.run.doudou.timer.fileprovider"), listOf(shared!!.action, send.action, zip.scheme, zip.authority))
        // The read-grant flag lets the receiving app open that URI.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The provider resolves the URI to the archive in the cache (its bytes are read from there: Robolectric's file descriptors can't be opened on this JVM).
        val name = app.contentResolver.query(zip, null, null, null, null)!!.use { it.moveToFirst(); it.getString(it.getColumnIndexOrThrow(android.provider.OpenableColumns.DISPLAY_NAME)) }
        // The archive is opened by its display name under cacheDir/qrcodes; its entries must be
        // one PNG per table, named after the table, in table order.
        val entries = ZipInputStream(java.io.File(app.cacheDir, "qrcodes/$name").inputStream()).use { z -> generateSequence { z.nextEntry?.name }.toList() }
        assertEquals(listOf("A1.png", "A2.png"), entries)
    }

    /** The row titles a list shows, top to bottom. */
    private fun shown(list: RecyclerView) = (0 until list.childCount).map { ItemManageRowBinding.bind(list.getChildAt(it)).textTitle.text.toString() }

    /** Presses a row of [list] until the drag starts, moves it past [rows] rows down as a finger does, and lifts. */
    private fun drag(list: RecyclerView, from: Int, rows: Int) {
        // Scrolling first and waiting until no layout is pending gives a placed holder whose top
        // and height are real.
        list.scrollToPosition(from)
        waitFor { list.findViewHolderForAdapterPosition(from) != null && !list.isLayoutRequested }
        val row = list.findViewHolderForAdapterPosition(from)!!.itemView
        // y is the row's vertical centre: a top of 0 and a height of 100 give 50.
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        // Every event uses the same down time, so all of them form one gesture; x stays fixed at 8
        // px.
        fun touch(action: Int, atY: Float) = list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 8f, atY, 0))
        touch(MotionEvent.ACTION_DOWN, y)
        // Idling past the long-press timeout lets the long press that starts the drag fire before
        // any move.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100L, TimeUnit.MILLISECONDS)
        // The finger moves in quarter-row steps, rows × 4 + 2 of them, ending half a row past the
        // target: rows 2 gives 10 steps and a last move at y + 2.5 rows.
        for (step in 1..rows * 4 + 2) {
            touch(MotionEvent.ACTION_MOVE, y + step * row.height / 4f)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        // The up event is at y + rows + half a row, the same point as the last move.
        touch(MotionEvent.ACTION_UP, y + rows * row.height + row.height / 2f)
    }

    /**
     * Depth first, returns the first EditText in child order, or null when the tree holds none.
     */
    private fun findEdit(v: View): EditText? = when (v) {
        is EditText -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findEdit(v.getChildAt(it)) }
        else -> null
    }
}
