/*
 * Runs the review QR task screen. The start and stop buttons ask the view model to start or stop
 * the task and reload on success, and tapping the result card copies the shown link. The view
 * model is scoped to the activity, so its state, including the credits balance on the badge,
 * outlives this fragment and is shared with any screen that requests it from the same activity.
 * States that carry a qr, and toggle changes, go through showQr, which records the URL, redraws,
 * and logs each new mode and URL pair. Load messages and config save results arrive as toasts.
 */
package bo.run.doudou.timer.ui.discover

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.credits.purchase.ReviewConfigViewModel
import app.credits.purchase.ReviewAssistantClickListener
import bo.run.doudou.timer.DoudouApp
import app.credits.purchase.BuyCreditsDialog
import bo.run.doudou.timer.R
import bo.run.doudou.timer.data.remote.dto.ReviewQrDto
import bo.run.doudou.timer.databinding.FragmentReviewAssistantBinding
import bo.run.doudou.timer.ui.common.bindBuyCreditsButton
import bo.run.doudou.timer.ui.common.observePurchasing
import common.qrCodeBitmapOrNull
import kotlinx.coroutines.launch

class ReviewAssistantFragment : Fragment(R.layout.fragment_review_assistant) {

    private var binding: FragmentReviewAssistantBinding? = null
    internal var qrDto: ReviewQrDto? = null
    private var lastShownQr: Pair<String, String>? = null
    internal val viewModel: ReviewConfigViewModel by activityViewModels {
        viewModelFactory {
            initializer { ReviewConfigViewModel((requireActivity().application as DoudouApp).container.reviewRepository) }
        }
    }
    /**
     * Link of the QR on screen; while it is empty, the result card ignores taps.
     */
    internal var currentUrl = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentReviewAssistantBinding.bind(view)
        this.binding = binding

        (requireActivity().application as DoudouApp).container.eventRepository.track(
            mapOf("feature" to "review"), "discover_feature_enter"
        )

        // The default mode is checked before the listener is added, so it triggers no redraw.
        binding.modeToggleGroup.check(R.id.btn_one_time)
        binding.modeToggleGroup.addOnButtonCheckedListener { _, _, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            // Only a newly checked button redraws, and only once a payload has arrived.
            val dto = qrDto ?: return@addOnButtonCheckedListener
            showQr(binding, dto)
        }

        binding.stopButton.setOnClickListener {
            // The callback reports success plus an optional message; a failure with a null message
            // falls back to a generic text. On success, the data is reloaded so the screen
            // reflects the stopped task.
            viewModel.stopTask { ok, msg ->
                Toast.makeText(
                    requireContext(),
                    if (ok) "Review任务已停止" else msg ?: "停止失败",
                    Toast.LENGTH_SHORT
                ).show()
                if (ok) viewModel.loadData()
            }
        }
        binding.startButton.setOnClickListener {
            // On success, the data is reloaded so the new QR is shown; on failure, the message or
            // a fallback text is toasted.
            viewModel.startTask { ok, msg ->
                Toast.makeText(
                    requireContext(),
                    if (ok) "二维码已生成"
                    else msg ?: "启动失败",
                    Toast.LENGTH_SHORT
                ).show()
                if (ok) viewModel.loadData()
            }
        }
        binding.resultCard.setOnClickListener {
            if (currentUrl.isBlank()) return@setOnClickListener
            val url = currentUrl
            (requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText("DouDou Review URL", url))
            Toast.makeText(requireContext(), "已复制二维码链接", Toast.LENGTH_SHORT).show()
        }

        view.findViewById<View>(R.id.btnReviewConfig)!!.setOnClickListener(ReviewAssistantClickListener(this, 2))
        bindBuyCreditsButton(binding.creditsBadge) { BuyCreditsDialog().show(childFragmentManager, "BuyCreditsDialog") }

        observePurchasing { purchasing -> binding.creditsBadge.isEnabled = !purchasing }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                val viewBinding = this@ReviewAssistantFragment.binding ?: return@collect
                // Null credits pass a null balance to the badge.
                viewBinding.creditsBadge.setBalance(state.credits?.balance)
                state.qr?.let { dto -> showQr(viewBinding, dto) }
            }
        }

        // Load failures, and a config save's result once the editor has closed.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.events.collect { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() } }
        // Every emission shows the same fixed message; the emitted value itself is ignored.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.saveResults.collect { Toast.makeText(requireContext(), "评价配置已保存", Toast.LENGTH_SHORT).show() } }
        viewModel.startLoading()
    }

    internal fun showQr(binding: FragmentReviewAssistantBinding, dto: ReviewQrDto) {
        qrDto = dto
        // Any checked button other than btn_fixed counts as one-time, so one-time also applies
        // when nothing is checked.
        val oneTime = binding.modeToggleGroup.checkedButtonId != R.id.btn_fixed
        val url = if (oneTime) dto.oneTimeUrl else dto.fixedScanUrl
        currentUrl = url
        // The start button is enabled only when the chosen mode has a URL.
        binding.startButton.isEnabled = !url.isBlank()
        // If no bitmap can be made from the URL, the previous image stays on screen.
        qrCodeBitmapOrNull(url)?.let { binding.resultImage.setImageBitmap(it) }
        binding.statusText.text = getString(if (oneTime) 2131886483 else 2131886481)
        // The stop button is shown only in one-time mode.
        binding.stopButton.isGone = !oneTime
        if (!url.isBlank()) {
            val qrType = if (oneTime) "oneTime" else "fixed"
            val shownQr = qrType to url
            // Log each distinct QR only once
            if (lastShownQr != shownQr) {
                lastShownQr = shownQr
                (requireActivity().application as DoudouApp).container.eventRepository.track(
                    mapOf("feature" to "review", "qrType" to qrType), "discover_qr_show"
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
