/*
 * Shows a scannable QR code for the pattern feature, with a toggle that picks one-time or fixed
 * mode and buttons to copy or share its link. Each view model state that carries a qr payload, and
 * each toggle change, goes through showQr. showQr picks the URL for the mode, renders the image,
 * updates the text and buttons, and records currentUrl for the copy and share handlers. Each new
 * mode and URL pair is logged as an analytics event. A credits badge opens a purchase dialog and
 * is disabled while a purchase runs; view model effects appear as toasts.
 */
package bo.run.doudou.timer.ui.discover

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.credits.purchase.ReviewAssistantViewModel
import bo.run.doudou.timer.DoudouApp
import app.credits.purchase.BuyCreditsDialog
import app.credits.purchase.PatternAssistantClickListener
import bo.run.doudou.timer.R
import bo.run.doudou.timer.data.remote.dto.PatternQrDto
import bo.run.doudou.timer.databinding.FragmentPatternAssistantBinding
import bo.run.doudou.timer.ui.common.bindBuyCreditsButton
import bo.run.doudou.timer.ui.common.observePurchasing
import common.qrCodeBitmapOrNull
import kotlinx.coroutines.launch

class PatternAssistantFragment : Fragment(R.layout.fragment_pattern_assistant) {

    private var binding: FragmentPatternAssistantBinding? = null
    /**
     * Last payload shown, kept so that a toggle change can redraw without new data; null until the
     * first state with a qr arrives.
     */
    internal var qrDto: PatternQrDto? = null
    /**
     * Mode and URL of the last logged QR; it is not cleared with the view, so it lasts for the
     * fragment instance.
     */
    private var lastShownQr: Pair<String, String>? = null
    internal val viewModel: ReviewAssistantViewModel by viewModels {
        viewModelFactory {
            initializer { ReviewAssistantViewModel((requireActivity().application as DoudouApp).container.reviewRepository) }
        }
    }
    /**
     * URL currently on screen, empty until one is shown; copy and share do nothing while it is
     * blank.
     */
    internal var currentUrl = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentPatternAssistantBinding.bind(view)
        this.binding = binding

        (requireActivity().application as DoudouApp).container.eventRepository.track(
            mapOf("feature" to "pattern"), "discover_feature_enter"
        )

        // The default is checked before the listener is added, so this initial check triggers no
        // redraw.
        binding.toggleGroup.check(R.id.btn_one_time)
        binding.toggleGroup.addOnButtonCheckedListener { _, _, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            // Unchecking also fires the listener; only a newly checked button redraws, and only
            // once a payload exists.
            val dto = qrDto ?: return@addOnButtonCheckedListener
            showQr(binding, dto)
        }

        binding.secondaryButton.setOnClickListener {
            if (currentUrl.isBlank()) return@setOnClickListener
            val url = currentUrl
            (requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText("DouDou Pattern URL", url))
            Toast.makeText(requireContext(), "已复制二维码链接", Toast.LENGTH_SHORT).show()
        }
        binding.primaryButton.setOnClickListener {
            if (currentUrl.isBlank()) return@setOnClickListener
            val url = currentUrl
            // Any exception from starting the chooser becomes a toast instead of a crash.
            try {
                startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, "DouDou Pattern扫码地址：$url")
                }, "分享二维码链接"))
            } catch (_: Exception) {
                Toast.makeText(requireContext(), "暂无可用分享应用", Toast.LENGTH_SHORT).show()
            }
        }

        view.findViewById<View>(R.id.btnRefreshQr)!!.setOnClickListener(PatternAssistantClickListener(this, 0))
        bindBuyCreditsButton(binding.creditsBadge) { BuyCreditsDialog().show(childFragmentManager, "BuyCreditsDialog") }

        observePurchasing { purchasing -> binding.creditsBadge.isEnabled = !purchasing }

        // Collected for the view's lifetime; each state with a qr redraws, and states that arrive
        // after the binding is cleared are skipped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                val viewBinding = this@PatternAssistantFragment.binding ?: return@collect
                state.qr?.let { dto -> showQr(viewBinding, dto) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch { viewModel.effects.collect { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() } }
        viewModel.loadData()
    }

    internal fun showQr(binding: FragmentPatternAssistantBinding, dto: PatternQrDto) {
        qrDto = dto
        // Any checked button other than btn_fixed, including none at all, counts as one-time mode.
        val oneTime = binding.toggleGroup.checkedButtonId != R.id.btn_fixed
        val url = if (oneTime) dto.oneTimeUrl else dto.fixedScanUrl
        currentUrl = url
        // Sharing is enabled only when the chosen mode has a URL.
        binding.primaryButton.isEnabled = !url.isBlank()
        // If no bitmap can be made from the URL, the previous image stays on screen.
        qrCodeBitmapOrNull(url)?.let { binding.imageView.setImageBitmap(it) }
        binding.bodyText.text = getString(if (oneTime) 2131886395 else 2131886394)
        // The copy button is shown only in one-time mode.
        binding.secondaryButton.isGone = !oneTime
        if (!url.isBlank()) {
            val qrType = if (oneTime) "oneTime" else "fixed"
            val shownQr = qrType to url
            // Log each distinct QR only once
            if (lastShownQr != shownQr) {
                lastShownQr = shownQr
                (requireActivity().application as DoudouApp).container.eventRepository.track(
                    mapOf("feature" to "pattern", "qrType" to qrType), "discover_qr_show"
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
