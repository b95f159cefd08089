package bo.run.doudou.timer

import android.app.AlertDialog as PlatformAlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import bo.run.doudou.timer.databinding.BottomSheetOvertimePeriodsBinding
import bo.run.doudou.timer.ui.settings.TimingSettingsFragment
import com.google.android.material.appbar.MaterialToolbar
import android.view.MenuItem
import android.widget.ListView
import bo.run.doudou.timer.databinding.BottomSheetMergedCollectBinding
import bo.run.doudou.timer.databinding.ItemMergeBillTableBinding
import bo.run.doudou.timer.ui.bill.MergeBillSelectionFragment
import bo.run.doudou.timer.ui.bill.MergedBillFragment
import org.robolectric.Shadows
import app.douyin.state.VerifyBottomSheetFragment
import app.meituan.MeituanVerifyDialog
import bo.run.doudou.timer.databinding.DialogDouyinVerifyBinding
import bo.run.doudou.timer.databinding.DialogMeituanVerifyBinding
import bo.run.doudou.timer.databinding.FragmentVerifyLogBinding
import bo.run.doudou.timer.ui.douyin.DouyinVerifyLogFragment
import bo.run.doudou.timer.ui.meituan.MeituanVerifyLogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import bo.run.doudou.timer.databinding.BottomSheetDiscountAdjustmentBinding
import bo.run.doudou.timer.databinding.BottomSheetOverpaidResolveBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.order.StartOrderSheet
import bo.run.doudou.timer.AppStart.signIn
import bo.run.doudou.timer.AppStart.waitFor
import bo.run.doudou.timer.domain.model.OrderStatus
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.ui.MainActivity
import bo.run.doudou.timer.ui.dashboard.DashboardFragment
import bo.run.doudou.timer.ui.order.OrderDetailFragment
import bo.run.doudou.timer.ui.settings.PaymentSettingsFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.ClassRule
import org.robolectric.android.controller.ActivityController
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import app.payment.WxpayMicropayFragment

/** Checkout beyond cash, from a running order's detail, by tapping what shows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class CheckoutJobsTest {
    companion object {
        @ClassRule @JvmField
        val backend = BackendStandIn()
    }

    private val app get() = RuntimeEnvironment.getApplication() as DoudouApp
    private lateinit var activity: MainActivity
    private lateinit var controller: ActivityController<out android.app.Activity>

    /** The window closes after each test, so no screen of it keeps collecting into the next one. */
    @After
    fun closeWindow() {
        controller.pause().stop().destroy()
        System.clearProperty("stub.merchants")
        System.clearProperty("stub.vouchers")
    }
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!
    private val shown: Fragment? get() = host.childFragmentManager.primaryNavigationFragment
    private val orderDao get() = app.container.database.orderDao()
    private fun card(i: Int) = activity.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(i)?.itemView

    /**
     * Signs in (each test as a phone of its own, so each has its own store on the class's stand-in), seeds
     * [tables] idle tables and a ¥30 hour package, starts the app on the board.
     */
    private fun board(tables: Int, phone: String) {
        AppStart.seedTables(app, signIn(app, phone), tables)
        controller = AppStart.launch()
        activity = controller.get() as MainActivity
        waitFor { card(0) != null }
    }

    /** Starts the hour package on the board's table [i] and opens its detail; returns the order id. */
    private fun startAndOpen(i: Int): OrderDetailFragment {
        waitFor { card(i)?.let { AppStart.texts(it).firstOrNull() == "空闲" } == true }
        card(i)!!.performClick()
        val sheet = { host.childFragmentManager.findFragmentByTag("StartOrderSheet") as StartOrderSheet? }
        waitFor { sheet()?.isResumed == true && sheet()!!.selectedItem != null }
        sheet()!!.binding!!.slideToConfirmView.onConfirm!!()
        waitFor { runBlocking { orderDao.getRunningOrderByTable("t${i + 1}") } != null && sheet() == null && card(i)?.let { "空闲" !in AppStart.texts(it) } == true }
        card(i)!!.performClick()
        waitFor { (shown as? OrderDetailFragment)?.view?.let { "应收 ¥30.00" in AppStart.texts(it) } == true }
        return shown as OrderDetailFragment
    }

    private fun payments(table: String) =
        runBlocking { orderDao.getRunningOrderByTable(table) }?.payments?.map { it.method to it.amountCents }

    /** Taps the payment method button labelled [name] in the open settlement sheet. */
    private fun tapMethod(screen: OrderDetailFragment, name: String) {
        val list = screen.settlementBinding!!.orderList
        val button = (0 until list.childCount).map { list.getChildAt(it) }.first { name in AppStart.texts(it) }
        bo.run.doudou.timer.databinding.ItemQuickPaymentMethodBinding.bind(button).payButton.performClick()
    }

    /** Taps a button of the alert dialog that shows, once it shows. */
    private fun dialogButton(which: Int) {
        waitFor { ShadowDialog.getLatestDialog().let { (it is AlertDialog || it is PlatformAlertDialog) && it.isShowing } }
        when (val d = ShadowDialog.getLatestDialog()) {
            is AlertDialog -> d.getButton(which).performClick()
            is PlatformAlertDialog -> d.getButton(which).performClick()
        }
    }

    @Test
    fun settlesWithTheSheetsMethodsAndPartlyAndSendsAnUnsetMethodToPaymentSettings() {
        board(2, "13900000101")
        // Order one: ¥10.00 by 收款码, the rest by 现金.
        var screen = startAndOpen(0)
        screen.binding!!.printButton.performClick()
        var pay = screen.settlementBinding!!
        waitFor { pay.orderList.childCount == 4 }
        val offered = AppStart.texts(pay.orderList)
        for (m in listOf("现金", "收款码", "微信付款码", "支付宝付款码")) assertTrue(offered.toString(), m in offered)
        tapMethod(screen, "收款码")
        waitFor { screen.selectedPaymentMethod == PaymentMethod.QR_CODE }
        pay.noteInput.setText("10.00")
        pay.confirmButton.performClick()
        waitFor { payments("t1") == listOf(PaymentMethod.QR_CODE to 1000L) && pay.saveButton.visibility == View.VISIBLE }
        assertEquals("20.00", pay.noteInput.text.toString())
        tapMethod(screen, "现金")
        waitFor { screen.selectedPaymentMethod == PaymentMethod.CASH }
        pay.confirmButton.performClick()
        waitFor { payments("t1")?.size == 2 && screen.billViewModel.uiState.value.let { it.canCheckout && !it.submitting } }
        assertEquals(PaymentMethod.CASH to 2000L, payments("t1")!![1])
        screen.binding!!.swipeConfirmView.onConfirm!!()
        waitFor { shown is DashboardFragment }

        // Order two: ¥5.00 in cash, then settled at what was received ("按已收 ¥5.00 结算").
        screen = startAndOpen(1)
        screen.binding!!.printButton.performClick()
        pay = screen.settlementBinding!!
        waitFor { pay.noteInput.text.toString() == "30.00" }
        pay.noteInput.setText("5.00")
        pay.confirmButton.performClick()
        waitFor { pay.saveButton.visibility == View.VISIBLE && pay.saveButton.text == "按已收 ¥5.00 结算" }
        pay.saveButton.performClick()
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        waitFor { screen.billViewModel.uiState.value.let { it.canCheckout && !it.submitting && it.remainingCents == 0L } }
        screen.binding!!.swipeConfirmView.onConfirm!!()
        waitFor { shown is DashboardFragment }
        assertEquals(emptyList<Any>(), runBlocking { orderDao.getRunningOrders() })

        // A payment-code method not set up (no merchant on the stand-in) leads to payment settings with it in focus.
        screen = startAndOpen(0)
        screen.binding!!.printButton.performClick()
        waitFor { screen.settlementBinding!!.orderList.childCount == 4 }
        tapMethod(screen, "微信付款码")
        assertEquals(PaymentMethod.CASH, screen.selectedPaymentMethod)
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        waitFor { shown is PaymentSettingsFragment }
        assertEquals("wechat_micropay", shown!!.arguments?.getString("focusPaymentMethod"))
    }

    @Test
    fun aPaymentCodeWaitsForThePayerAndCancellingReversesIt() {
        // The store bound both merchants at the providers (outside the app); the app reads that on resume.
        System.setProperty("stub.merchants", "wxpay,alipay")
        board(2, "13900000106")
        val prefs = app.container.paymentMethodPrefs.prefs
        waitFor { prefs.getString("wxpay_merchant_status", null) == "enabled" && prefs.getString("alipay_merchant_status", null) == "enabled" }
        for ((i, method) in listOf(0 to "微信付款码", 1 to "支付宝付款码")) {
            val channel = if (i == 0) "wxpay" else "alipay"
            val screen = startAndOpen(i)
            screen.binding!!.printButton.performClick()
            waitFor { screen.settlementBinding?.orderList?.childCount == 4 }
            tapMethod(screen, method)
            val pay = screen.settlementBinding!!
            waitFor { pay.confirmButton.text == "扫码收款 ¥30.00" && pay.confirmButton.isEnabled }
            pay.confirmButton.performClick()
            val sheet = { host.childFragmentManager.findFragmentByTag("WxpayMicropay") as WxpayMicropayFragment? }
            waitFor { sheet()?.isResumed == true && sheet()!!.binding != null }
            val b = sheet()!!.binding!!
            assertEquals(method, b.descText.text.toString())
            b.tabLayout.getTabAt(1)!!.select()
            waitFor { b.firstLayout.isShown }
            // A code that is no payment code is refused.
            b.inputField.setText("12345")
            AppStart.toastAfter("付款码无效，请扫顾客${method.substring(0, method.length - 3)}「收付款」条码") { AppStart.tap(b.payButton) }
            b.inputField.setText(if (i == 0) "134567890123456789" else "281234567890123456")
            AppStart.tap(b.payButton)
            // The payer never pays here: the sheet waits, and offers to reverse after 15 seconds.
            waitFor { b.secondLayout.isShown && b.noteText.text == "需要用户输入支付密码" }
            val trade = sheet()!!.viewModel.state.value.tradeId!!
            waitFor { ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); b.cancelButton.isEnabled }
            assertEquals("paying", AppStart.standIn(app, "GET", "$channel/micropay/$trade").get("state").asString)
            AppStart.tap(b.cancelButton)
            waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            AppStart.toastAfter("已撤销，未收款") { dialogButton(DialogInterface.BUTTON_POSITIVE) }
            assertEquals("reversed", AppStart.standIn(app, "GET", "$channel/micropay/$trade").get("state").asString)
            assertEquals(emptyList<Any>(), payments("t${i + 1}"))
            AppStart.tap(b.amountText)
            waitFor { sheet() == null }
            screen.settlementSheet!!.dismiss()
            activity.onBackPressedDispatcher.onBackPressed()
            waitFor { shown is DashboardFragment && card(1) != null }
        }
    }

    /** The content of the bottom sheet shown last. */
    private fun sheetRoot(): View {
        val d = ShadowDialog.getLatestDialog() as BottomSheetDialog
        return d.findViewById<ViewGroup>(com.google.android.material.R.id.design_bottom_sheet)!!.getChildAt(0)
    }

    /** From the settlement sheet: 整单减免 of [yuan]. */
    private fun discount(screen: OrderDetailFragment, yuan: String, totalCents: Long) {
        assertEquals("整单减免", screen.settlementBinding!!.valueText9.text.toString())
        AppStart.tap(screen.settlementBinding!!.valueText9)
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.amountInput) != null }
        val sheet = BottomSheetDiscountAdjustmentBinding.bind(sheetRoot())
        sheet.amountInput.setText(yuan)
        sheet.confirmButton.performClick()
        waitFor { screen.billViewModel.uiState.value.totalCents == totalCents }
    }

    private fun collectAll(screen: OrderDetailFragment, table: String, count: Int) {
        val pay = screen.settlementBinding!!
        waitFor { pay.confirmButton.isEnabled }
        pay.confirmButton.performClick()
        waitFor { payments(table)?.size == count && screen.billViewModel.uiState.value.let { !it.submitting } }
    }

    @Test
    fun discountThenOverpaidMustBeResolvedBeforeClearing() {
        board(2, "13900000102")
        for ((i, resolve) in listOf(0 to "退还 ¥3.00", 1 to "¥3.00 记为多收入账")) {
            val screen = startAndOpen(i)
            screen.binding!!.printButton.performClick()
            waitFor { screen.settlementBinding?.noteInput?.text.toString() == "30.00" }
            discount(screen, "5.00", 2500)
            waitFor { screen.settlementBinding!!.noteInput.text.toString() == "25.00" }
            // The overpaid row, with its button, shows only once the order is overpaid.
            assertTrue(!screen.settlementBinding!!.cancelButton.isShown)
            collectAll(screen, "t${i + 1}", 1)
            // Lowering the price after the money is in leaves ¥3.00 overpaid.
            discount(screen, "8.00", 2200)
            waitFor { screen.billViewModel.uiState.value.overpaidCents == 300L }
            waitFor { screen.settlementBinding!!.cancelButton.let { it.isShown && it.text == "处理多收 ¥3.00" } }
            screen.settlementSheet?.dismiss()
            waitFor { screen.settlementSheet == null }
            // Clearing while overpaid is refused.
            AppStart.toastAfter("多收 ¥3.00，请先处理多收再清台") { screen.binding!!.swipeConfirmView.onConfirm!!() }
            assertEquals(OrderStatus.RUNNING, runBlocking { orderDao.getRunningOrderByTable("t${i + 1}") }?.order?.status)
            // The detail's collect button now opens the overpaid sheet: refund it, or keep it as income.
            waitFor { screen.orderViewModel.uiState.value.let { s -> s.order != null && s.currentTotal.cents < s.order!!.paidAmount.cents } }
            screen.binding!!.printButton.performClick()
            waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnClose) != null }
            val sheet = BottomSheetOverpaidResolveBinding.bind(sheetRoot())
            assertEquals("多收 ¥3.00", sheet.valueText1.text.toString())
            (if (i == 0) sheet.layout1 else sheet.layout2).performClick()
            assertEquals(resolve, sheet.confirmButton.text.toString())
            sheet.confirmButton.performClick()
            waitFor { screen.billViewModel.uiState.value.let { it.overpaidCents == 0L && it.canCheckout && !it.submitting } }
            screen.binding!!.swipeConfirmView.onConfirm!!()
            waitFor { shown is DashboardFragment }
        }
        assertEquals(emptyList<Any>(), runBlocking { orderDao.getRunningOrders() })
    }

    /** The platform's side, which the app leaves to the platform's own page: the store authorises there. */
    private fun platformAuthorises(platform: String) {
        val url = java.net.URL(System.getProperty("doudou.api.baseUrl") + platform + "/auth-mock")
        val c = url.openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty("Authorization", "Bearer " + app.container.tokenStore.getPrefs().getString("jwt_token", null))
        c.outputStream.use { it.write("{}".toByteArray()) }
        assertEquals(200, c.responseCode)
    }

    /** 抖音验券, then the sheet's own controls: 手动输入, the 券码 field, 提交, then 确认核销 (or, once the platform's [refusal] shows, 关闭). */
    private fun douyin(code: String, refusal: String? = null) {
        AppStart.tap((shown as OrderDetailFragment).binding!!.acceptButton)
        val dialog = { host.childFragmentManager.findFragmentByTag("DouyinVerifyDialog") as VerifyBottomSheetFragment? }
        waitFor { dialog()?.isResumed == true }
        val b = DialogDouyinVerifyBinding.bind(dialog()!!.requireView())
        AppStart.tap(b.tabLayout.getTabAt(1)!!.view)
        waitFor { b.codeEditText.isShown && b.codeEditText.height > 0 }
        b.codeEditText.setText(code)
        if (refusal != null) AppStart.toastAfter(refusal) { AppStart.tap(b.firstButton) }
        else { AppStart.tap(b.firstButton); waitFor { b.thirdLayout.visibility == View.VISIBLE } }
        // A refused code leaves the sheet open: it is closed, so the next code starts on a new one.
        AppStart.tap(if (refusal == null) b.thirdButton else b.titleTextView)
        waitFor { dialog() == null }
    }

    private fun meituan(code: String, refusal: String? = null) {
        AppStart.tap((shown as OrderDetailFragment).binding!!.rejectButton)
        val dialog = { host.childFragmentManager.findFragmentByTag("MeituanVerifyDialog") as MeituanVerifyDialog? }
        waitFor { dialog()?.isResumed == true }
        val b = DialogMeituanVerifyBinding.bind(dialog()!!.requireView())
        AppStart.tap(b.tabLayout.getTabAt(1)!!.view)
        waitFor { b.inputField.isShown && b.inputField.height > 0 }
        b.inputField.setText(code)
        if (refusal != null) AppStart.toastAfter(refusal) { AppStart.tap(b.cancelButton) }
        else { AppStart.tap(b.cancelButton); waitFor { b.firstLayout.visibility == View.VISIBLE } }
        AppStart.tap(if (refusal == null) b.confirmButton else b.headerText)
        waitFor { dialog() == null }
    }

    @Test
    fun vouchersAreVerifiedOnceAuthorisedAndShowInTheLogs() {
        // The vouchers the platforms issued, and what each is worth.
        System.setProperty("stub.vouchers", "100100001:1000,200100001:800")
        board(1, "13900000103")
        startAndOpen(0)
        // Not authorised yet: the prompt leads to payment settings with the Douyin card in focus.
        (shown as OrderDetailFragment).binding!!.acceptButton.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        waitFor { shown is PaymentSettingsFragment }
        assertEquals("douyin", shown!!.arguments?.getString("focusPaymentMethod"))
        platformAuthorises("douyin")
        platformAuthorises("meituan")
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { (shown as? OrderDetailFragment)?.isResumed == true }

        AppStart.toastAfter("核销成功，已计入已收 ¥10.00") { douyin("100100001") }
        waitFor { payments("t1") == listOf(PaymentMethod.DOUYIN to 1000L) }
        // A code already redeemed is refused by the platform.
        douyin("100100001", "券码已核销: 100100001")
        // A code the platform never issued is refused as unknown.
        douyin("DY-404", "券码不存在: DY-404")
        meituan("200100001")
        waitFor { payments("t1") == listOf(PaymentMethod.DOUYIN to 1000L, PaymentMethod.MEITUAN to 800L) }
        meituan("200100001", "券码已核销: 200100001")

        // The logs, from 设置 → 收款方式.
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.系统设置页
        waitFor { activity.findViewById<View>(R.id.rowPayment) != null }
        activity.findViewById<View>(R.id.rowPayment)!!.performClick()
        waitFor { (shown as? PaymentSettingsFragment)?.isResumed == true }
        for ((id, log) in listOf(R.id.btnDouyinLogs to DouyinVerifyLogFragment::class.java, R.id.btnMeituanLogs to MeituanVerifyLogFragment::class.java)) {
            val button = shown!!.requireView().findViewById<android.widget.TextView>(id)!!
            assertEquals("核销记录", button.text.toString())
            AppStart.tap(button)
            waitFor { log.isInstance(shown) && FragmentVerifyLogBinding.bind(shown!!.requireView()).recyclerView.childCount == 1 }
            val rows = AppStart.texts(FragmentVerifyLogBinding.bind(shown!!.requireView()).recyclerView)
            assertEquals(rows.toString(), 1, rows.count { it == "核销成功" })
            activity.onBackPressedDispatcher.onBackPressed()
            waitFor { (shown as? PaymentSettingsFragment)?.isResumed == true }
        }
        // Coming back only refreshes each channel's status: 支付宝's authorization is asked for from its own button alone.
        assertFalse(ShadowToast.showedToast("本地替身没有支付宝开放平台，无法授权商户"))
    }

    @Test
    fun twoRunningTablesAreMergedIntoOneBillCollectedOnceAndCleared() {
        board(2, "13900000104")
        startAndOpen(1)
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { shown is DashboardFragment && card(0) != null }
        startAndOpen(0)
        // 更多 → 合并结账 in the order detail's menu.
        activity.findViewById<View>(R.id.action_more)!!.performClick()
        waitFor { Shadows.shadowOf(app).latestPopupWindow?.isShowing == true }
        val popup = Shadows.shadowOf(app).latestPopupWindow
        val list = generateSequence(listOf(popup.contentView)) { views -> views.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map { g.getChildAt(it) } }.ifEmpty { null } }
            .flatten().filterIsInstance<ListView>().first()
        val at = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title == "合并结账" }
        list.performItemClick(list.adapter.getView(at, null, list), at, at.toLong())
        waitFor { (shown as? MergeBillSelectionFragment)?.viewBinding?.selectionLayout?.childCount == 2 }
        val pick = (shown as MergeBillSelectionFragment).viewBinding!!
        val rows = (0 until 2).map { ItemMergeBillTableBinding.bind(pick.selectionLayout.getChildAt(it)) }
        assertEquals(listOf("A1", "A2"), rows.map { it.fifthText.text.toString() })
        assertTrue(!pick.confirmButton.isEnabled)
        rows[1].contentLayout.performClick()
        assertTrue(pick.confirmButton.isEnabled)
        pick.confirmButton.performClick()

        // One bill for both tables.
        waitFor { (shown as? MergedBillFragment)?.binding?.totalText?.text == "合计 ¥60.00" }
        var bill = shown as MergedBillFragment
        assertEquals(listOf("A1", "A2"), (0 until 2).map { AppStart.texts(bill.binding!!.itemsLayout.getChildAt(it)).first() })
        // Clearing before the money is in is refused.
        AppStart.toastAfter("还差 ¥60.00 才能清台") { bill.binding!!.slideToConfirmView.onConfirm!!() }
        // A row opens that table's order.
        bill.binding!!.itemsLayout.getChildAt(1).performClick()
        waitFor { (shown as? OrderDetailFragment)?.view?.let { "A2" in AppStart.texts(it) } == true }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { (shown as? MergedBillFragment)?.binding?.totalText?.text == "合计 ¥60.00" }
        bill = shown as MergedBillFragment
        // 抖音核销 on the merged bill: the store has not authorised Douyin, so its prompt leads to payment settings.
        assertEquals("抖音核销", bill.binding!!.deleteButton.text.toString())
        bill.binding!!.deleteButton.performClick()
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        waitFor { shown is PaymentSettingsFragment }
        assertEquals("douyin", shown!!.arguments?.getString("focusPaymentMethod"))
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { (shown as? MergedBillFragment)?.binding?.totalText?.text == "合计 ¥60.00" }
        bill = shown as MergedBillFragment
        assertTrue(bill.binding!!.deleteButton.isEnabled)

        // 收款 takes ¥60.00 once and splits it across the tables; then one slide clears both.
        assertEquals("收款", bill.binding!!.nextButton.text.toString())
        bill.binding!!.nextButton.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.inputAmount) != null }
        val collect = BottomSheetMergedCollectBinding.bind(sheetRoot())
        assertEquals("60.00", collect.inputField.text.toString())
        AppStart.toastAfter("已收款 ¥60.00：A1¥30.00、A2¥30.00") { collect.confirmButton.performClick() }
        assertEquals(listOf(PaymentMethod.CASH to 3000L), payments("t1"))
        assertEquals(listOf(PaymentMethod.CASH to 3000L), payments("t2"))
        // A2 lowered by ¥5.00 in its detail leaves the bill ¥5.00 overpaid; 处理多收 refunds it in cash, and the bill follows.
        bill.binding!!.itemsLayout.getChildAt(1).performClick()
        waitFor { (shown as? OrderDetailFragment)?.view?.let { "A2" in AppStart.texts(it) } == true }
        val a2 = shown as OrderDetailFragment
        a2.binding!!.printButton.performClick()
        waitFor { a2.settlementBinding != null }
        discount(a2, "5.00", 2500)
        a2.settlementSheet!!.dismiss()
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { (shown as? MergedBillFragment)?.binding?.statusText?.text == "多收 ¥5.00" }
        bill = shown as MergedBillFragment
        AppStart.tap(bill.binding!!.backButton)
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnClose) != null }
        val refund = BottomSheetOverpaidResolveBinding.bind(sheetRoot())
        refund.layout1.performClick()
        refund.confirmButton.performClick()
        waitFor { bill.binding!!.statusText.text == "待收 ¥0.00" && bill.binding!!.amountText.text == "已收 ¥55.00" }
        bill.binding!!.slideToConfirmView.onConfirm!!()
        waitFor { runBlocking { orderDao.getRunningOrders() }.isEmpty() }
        waitFor { shown is DashboardFragment && card(1) != null }
        AppStart.waitForValue(listOf("空闲", "空闲")) { (0 until 2).map { card(it)?.let(AppStart::texts)?.firstOrNull() } }
        // The next 合并结账 starts again from picking the tables, not from the cleared bill.
        startAndOpen(0)
        activity.findViewById<View>(R.id.action_more)!!.performClick()
        waitFor { Shadows.shadowOf(app).latestPopupWindow.let { it?.isShowing == true && it !== popup } }
        val again = generateSequence(listOf(Shadows.shadowOf(app).latestPopupWindow.contentView)) { views -> views.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map { g.getChildAt(it) } }.ifEmpty { null } }
            .flatten().filterIsInstance<ListView>().first()
        again.performItemClick(again.adapter.getView(at, null, again), at, at.toLong())
        waitFor { shown is MergeBillSelectionFragment }
    }

    @Test
    fun overtimePeriodsAreChargedAndCanBeLowered() {
        board(1, "13900000105")
        // The store's overtime rule, from 设置 → 计时规则: 30-minute periods at ¥12.50, 3 minutes free.
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.系统设置页
        waitFor { shown?.view?.findViewById<View>(R.id.rowTiming) != null }
        shown!!.requireView().findViewById<View>(R.id.rowTiming)!!.performClick()
        waitFor { (shown as? TimingSettingsFragment)?.originalValues != null }
        val form = (shown as TimingSettingsFragment).binding!!
        form.thirdInput.setText("12.5")
        form.fourthInput.setText("3")
        form.fifthInput.setText("30")
        AppStart.toastAfter("设置已保存并同步云端") { activity.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_switch_store).actionView!!.performClick() }
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.桌位页
        waitFor { shown is DashboardFragment && card(0) != null }
        var screen = startAndOpen(0)
        // The hour was up 50 minutes ago: two periods over.
        runBlocking {
            val o = orderDao.getRunningOrderByTable("t1")!!.order
            val now = System.currentTimeMillis()
            orderDao.updateOrder(o.copy(startTime = now - 110 * 60_000L, expectedEndTime = now - 50 * 60_000L))
        }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { shown is DashboardFragment && card(0) != null }
        card(0)!!.performClick()
        waitFor { (shown as? OrderDetailFragment)?.view?.let { "应收 ¥55.00" in AppStart.texts(it) } == true }
        screen = shown as OrderDetailFragment
        screen.binding!!.printButton.performClick()
        waitFor { screen.settlementBinding?.noteInput?.text.toString() == "55.00" }
        // Not overpaid: the 费用明细 row shows, closed, and a tap on its words opens the fee lines.
        val fees = screen.settlementBinding!!.summaryLayout
        assertEquals(listOf("费用明细 ▸"), AppStart.texts(screen.settlementBinding!!.rowLayout5))
        assertFalse(fees.isShown || screen.settlementBinding!!.rowLayout3.isShown)
        AppStart.tap(screen.settlementBinding!!.rowLayout5)
        waitFor { fees.isShown && fees.childCount > 0 }
        val overtime = (0 until fees.childCount).map { fees.getChildAt(it) as ViewGroup }.first { AppStart.texts(it).first().startsWith("超时计费") }
        assertEquals(listOf("超时计费 ×2", "¥25.00"), AppStart.texts(overtime))
        (0 until overtime.childCount).map { overtime.getChildAt(it) }.first { it is android.widget.ImageView }.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.textPeriodCount) != null }
        val periods = BottomSheetOvertimePeriodsBinding.bind(sheetRoot())
        assertEquals("2 个周期（超时 50分钟）".take(6), periods.valueText1.text.toString().take(6))
        periods.periodButton2.performClick()
        periods.periodButton1.performClick()
        waitFor { screen.billViewModel.uiState.value.totalCents == 4250L }
        waitFor { screen.settlementBinding?.noteInput?.text.toString() == "42.50" }
    }
}
