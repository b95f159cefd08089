package com.google.crypto.tink.shaded.protobuf

// Named explicitly: tink's shaded protobuf, on the class path, declares Any and Enum in this package.
import kotlin.Any
import kotlin.Enum
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.navigation.NavController
import app.bill.collect.ClickDispatcher
import app.checkout.CheckoutViewModel
import app.checkout.OvertimePeriodsClickListener
import app.auth.CreditPricingCache
import app.printer.QrCard
import app.ui.LinkSpan
import bo.run.doudou.timer.DoudouApp
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.BottomSheetOvertimePeriodsBinding
import bo.run.doudou.timer.domain.model.Money
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

abstract class t0_2 {

    companion object {
        /**
         * ISO-8601 server timestamp with offset (e.g. "2024-05-01T08:00:00Z") to epoch millis. A
         * null, blank or unreadable value gives 0.
         */
        @JvmStatic
        fun o(value: String?): Long = AppUtils.parseDateTime(value)

        @JvmStatic
        fun a(fragment: Fragment) = AppUtils.createViewModelFactory(fragment)

        /** Epoch millis to the server timestamp format, in UTC with millisecond precision. */
        @JvmStatic
        fun J(millis: Long): String = serverFormat().format(Date(millis))

        // SimpleDateFormat is not thread-safe, so each call builds its own.
        private fun serverFormat(): SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

        /** Short toast from a fragment. */
        @JvmStatic
        fun L(fragment: Fragment, message: String) = K(fragment.requireContext(), message)

        /** Short toast. */
        @JvmStatic
        fun K(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun l(fragment: Fragment): NavController = AppUtils.findNavController(fragment)

        @JvmStatic
        fun m(millis: Long): String = AppUtils.formatDateTime(millis)

        /** Minutes as text: 30 gives "30分钟", 120 gives "2小时", 90 gives "1小时30分钟". */
        @JvmStatic
        fun n(minutes: Int): String = when {
            minutes >= 60 && minutes % 60 == 0 -> "${minutes / 60}小时"
            minutes > 60 -> "${minutes / 60}小时${minutes % 60}分钟"
            else -> "${minutes}分钟"
        }

        /** Columns for the settings grids: two on screens 600dp wide or more, else one. */
        @JvmStatic
        fun e(fragment: Fragment): Int =
            if (fragment.resources.configuration.screenWidthDp >= 600) 2 else 1

        /** The table's QR card: the code for its scan URL, with the non-blank texts below it. */
        @JvmStatic
        fun B(card: QrCard): Bitmap {
            val size = 600
            val lineHeight = 48
            val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
            val matrix = QRCodeWriter().encode(card.scanUrl, BarcodeFormat.QR_CODE, size, size, hints)
            val lines = listOf(card.storeName, card.tableName, card.captionLine1, card.captionLine2)
                .filter { it.isNotBlank() }
            val bitmap = Bitmap.createBitmap(size, size + lineHeight * lines.size + lineHeight / 2, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.BLACK
                textSize = 32f
                textAlign = Paint.Align.CENTER
            }
            lines.forEachIndexed { index, text ->
                canvas.drawText(text, size / 2f, size + lineHeight * (index + 1f) - 12f, paint)
            }
            return bitmap
        }

        /** Calls block with the view and its bottom inset (keyboard or navigation bar) whenever insets change. */
        @JvmStatic
        fun C(fragment: Fragment, block: (View, Int) -> Unit) {
            ViewCompat.setOnApplyWindowInsetsListener(fragment.requireView()) { view, insets ->
                block(view, insets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.systemBars()).bottom)
                insets
            }
        }

        /** Listens for a result set on the fragment manager the fragment itself belongs to. */
        @JvmStatic
        fun F(fragment: Fragment, key: String, listener: FragmentResultListener) {
            fragment.parentFragmentManager.setFragmentResultListener(key, fragment, listener)
        }

        /**
         * Makes 《用户协议》 and 《隐私政策》 in the text clickable; each opens its page. A view with no
         * text gets the standard consent line first.
         */
        @JvmStatic
        fun b(textView: TextView, context: Context) {
            val text = textView.text?.takeIf { it.isNotEmpty() }?.toString()
                ?: context.getString(R.string.privacy_message)
            val spannable = SpannableString(text)
            for ((label, url) in listOf("《用户协议》" to AGREEMENT_URL, "《隐私政策》" to PRIVACY_URL)) {
                val start = text.indexOf(label)
                if (start >= 0) {
                    spannable.setSpan(LinkSpan { h0_2.E(context, url) }, start, start + label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            textView.text = spannable
            textView.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * Overtime sheet of the checkout: step the charged periods down or up, waive them all, go
         * back to the automatic count, or confirm, which writes the change to the order.
         */
        @JvmStatic
        fun G(fragment: Fragment, viewModel: CheckoutViewModel) {
            val sheet = BottomSheetOvertimePeriodsBinding.inflate(fragment.layoutInflater)
            val dialog = BottomSheetDialog(fragment.requireContext())
            dialog.setContentView(sheet.rootView)
            sheet.periodButton1.text = "确定"
            sheet.periodButton2.text = "－"
            sheet.periodButton3.text = "＋"
            sheet.periodButton4.text = "按实际"
            sheet.periodButton5.text = "全免"
            sheet.periodButton1.setOnClickListener(ClickDispatcher(viewModel, 2, dialog))
            sheet.periodButton2.setOnClickListener(OvertimePeriodsClickListener(viewModel, sheet, 0))
            sheet.periodButton3.setOnClickListener(OvertimePeriodsClickListener(viewModel, sheet, 1))
            sheet.periodButton4.setOnClickListener(OvertimePeriodsClickListener(viewModel, sheet, 3))
            sheet.periodButton5.setOnClickListener(OvertimePeriodsClickListener(viewModel, sheet, 2))
            H(viewModel, sheet)
            dialog.show()
        }

        /** Overtime sheet texts from the checkout state: periods charged, fee per period, overtime fee. */
        @JvmStatic
        fun H(viewModel: CheckoutViewModel, sheet: BottomSheetOvertimePeriodsBinding) {
            val state = viewModel.state.value
            sheet.valueText1.text = "${state.overtimeChargePeriods} 个周期（超时 ${n(state.overtimeMinutes)}）"
            sheet.valueText2.text = "每周期 ¥${Money(state.overtimeStepFeeCents).format()}"
            sheet.valueText3.text = "超时计费 ¥${Money(state.overtimeFeeCents).format()}"
        }

        /** The app's credit pricing cache, for the fragment's price hints. */
        @JvmStatic
        fun i(fragment: Fragment): CreditPricingCache =
            (fragment.requireActivity().application as DoudouApp).container.creditPricingCache

        /** Lazy value made on first use, for the viewModels owner producers. */
        @JvmStatic
        fun <T> y(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

        private const val PRIVACY_URL = "https://app.example/privacy.html"
        private const val AGREEMENT_URL = "https://app.example/agreement.html"
    }
}
