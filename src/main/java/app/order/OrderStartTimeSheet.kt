/*
 * Bottom sheet for picking a new start time on the current day in 24-hour form, saved through the
 * ViewModel it shares with its parent fragment. The arguments supply the initial start time and a
 * reference now. The picker edits only hour and minute: getPickedTimeMillis rebuilds a timestamp
 * on now's date, and updateLabels turns it into a delta text, an error text and the confirm
 * button's enabled state. setBusy locks the sheet while a save runs.
 */
package app.order

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import bo.run.doudou.timer.databinding.BottomSheetUpdateOrderStartTimeBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import kotlin.math.abs

class OrderStartTimeSheet : BottomSheetDialogFragment() {

    var binding: BottomSheetUpdateOrderStartTimeBinding? = null
    /**
     * Read by updateLabels to keep confirm disabled during a save; the setter is renamed on the
     * JVM so it does not clash with the setBusy method.
     */
    @set:JvmName("setBusyFlag") var isBusy = false
    /**
     * Scoped to the parent fragment, so this sheet and its parent share one ViewModel instance.
     */
    val viewModel: OrderViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { com.google.crypto.tink.shaded.protobuf.t0_2.a(this) }
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // With dragging off, the sheet closes only through its buttons or, while cancelable,
            // back and outside taps.
            setOnShowListener {
                behavior.isDraggable = false
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = BottomSheetUpdateOrderStartTimeBinding.inflate(inflater, container, false)
        binding = b
        return b.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding ?: return
        val args = requireArguments()
        val initialMillis = args.getLong("initialStartTimeMillis")
        val nowMillis = args.getLong("nowMillis")

        // 当前自然日的零点
        val startOfDay = java.util.Calendar.getInstance(OrderTimeUtils.zone).apply {
            timeInMillis = nowMillis
            set(java.util.Calendar.HOUR_OF_DAY, 0)
            set(java.util.Calendar.MINUTE, 0)
            set(java.util.Calendar.SECOND, 0)
            set(java.util.Calendar.MILLISECOND, 0)
        }.timeInMillis

        // 将初始时间限制在当天零点到当前时间之间
        val initialCoerced = initialMillis.coerceIn(startOfDay, nowMillis)

        b.startTimePicker.setIs24HourView(true)

        // 设置初始值
        val c1 = java.util.Calendar.getInstance(OrderTimeUtils.zone).apply { timeInMillis = initialCoerced }
        // For example, an initial time of yesterday 23:10 with now at 09:30 is clamped to today
        // 00:00, so the picker opens at 00:00.
        b.startTimePicker.hour = c1.get(java.util.Calendar.HOUR_OF_DAY)
        val c2 = java.util.Calendar.getInstance(OrderTimeUtils.zone).apply { timeInMillis = initialCoerced }
        b.startTimePicker.minute = c2.get(java.util.Calendar.MINUTE)

        // 监听变化
        b.startTimePicker.setOnTimeChangedListener { _, _, _ ->
            updateLabels()
        }

        b.firstTextView.setOnClickListener { dismiss() }
        b.secondTextView.setOnClickListener {
            val orderId = args.getString("orderId") ?: return@setOnClickListener
            setBusy(true)
            lifecycleScope.launch {
                val epochMillis = getPickedTimeMillis()
                try {
                    // getOrThrow turns a failed Result into an exception, so a failure lands in
                    // the catch and the sheet stays open.
                    viewModel.updateOpenTime(epochMillis).getOrThrow()
                    dismiss()
                } catch (e: Exception) {
                    setBusy(false)
                }
            }
        }

        // The menu opens this sheet without an orderId, so its buttons and picker go through the
        // listeners, which save on the detail's own order.
        b.startTimePicker.setOnTimeChangedListener(TimeChangeListener(this))
        b.firstTextView.setOnClickListener(StartTimeClickListener(0, this))
        b.secondTextView.setOnClickListener(StartTimeClickListener(1, this))
        // Runs once so the delta text and confirm state match the starting picker value before any
        // change.
        updateLabels()
    }

    fun dismissSheet() = dismiss()

    fun updateLabels() {
        val b = binding ?: return
        val picked = getPickedTimeMillis()
        val args = requireArguments()
        val nowMillis = args.getLong("nowMillis")
        val isToday = OrderTimeUtils.isWithinToday(picked, nowMillis)
        val initialMillis = args.getLong("initialStartTimeMillis")

        val deltaTxt = run {
            val pt = OrderTimeUtils.truncateToMinute(picked)
            val it = OrderTimeUtils.truncateToMinute(initialMillis)
            // Both times are cut to whole minutes first: picked 09:05 against initial 10:20:45
            // gives -75 minutes, shown as 提前 1 小时 15 分钟.
            val totalMin = ((pt - it) / 60_000L).toInt()
            if (totalMin == 0) {
                "时间未调整"
            } else {
                val absMin = abs(totalMin)
                val h = absMin / 60
                val m = absMin % 60
                val hhMm = when {
                    h > 0 && m > 0 -> "$h 小时 $m 分钟"
                    h > 0 -> "$h 小时"
                    else -> "$m 分钟"
                }
                (if (totalMin < 0) "提前 " else "延后 ") + hhMm
            }
        }
        b.thirdTextView.text = deltaTxt

        // The picked time always lies on now's date, so this check fails only for a later minute:
        // with now at 14:30:20, picking 14:30 passes and 14:31 fails.
        val err = if (isToday) "" else "开台时间不能晚于当前时间"
        b.fourthTextView.text = err
        b.fourthTextView.visibility = if (err.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        b.secondTextView.isEnabled = isToday && !isBusy
    }

    /**
     * Returns the initial time when the view is gone; otherwise it keeps now's date, applies the
     * picker's hour and minute and zeroes seconds and milliseconds.
     */
    fun getPickedTimeMillis(): Long {
        val b = binding ?: return requireArguments().getLong("initialStartTimeMillis")
        val hour = b.startTimePicker.hour
        val minute = b.startTimePicker.minute
        val nowMillis = requireArguments().getLong("nowMillis")

        val c = java.util.Calendar.getInstance(OrderTimeUtils.zone).apply {
            timeInMillis = nowMillis
            set(java.util.Calendar.HOUR_OF_DAY, hour)
            set(java.util.Calendar.MINUTE, minute)
            set(java.util.Calendar.SECOND, 0)
            set(java.util.Calendar.MILLISECOND, 0)
        }
        return c.timeInMillis
    }

    fun setBusy(b: Boolean) {
        isBusy = b
        // Not cancelable while busy, so back or an outside tap cannot close the sheet mid-save.
        isCancelable = !b

        binding?.let {
            it.loadingProgressBar.visibility = if (b) android.view.View.VISIBLE else android.view.View.GONE
            it.startTimePicker.isEnabled = !b
            it.firstTextView.isEnabled = !b
            // When a save ends, confirm comes back only if the picked time is still valid.
            it.secondTextView.isEnabled = !b && OrderTimeUtils.isWithinToday(
                getPickedTimeMillis(),
                requireArguments().getLong("nowMillis")
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so no views are held after the view is destroyed; the methods above
        // check for null.
        binding = null
    }
}
