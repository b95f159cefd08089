/*
 * Turns values from the subscription dialog's flows into view changes and WeChat actions. A single
 * collector class does all of it, and its constructor mode chooses how each emitted value is cast
 * and handled. Mode 0 redraws the loading, message and package card views from a UI state. Mode 1
 * passes a text to t0_2.K, mode 2 starts a WeChat payment, mode 3 opens a WeChat signing flow, and
 * any other mode ends the purchase and closes the dialog. The handler reads and writes state kept
 * on the fragment: its binding, the package codes drawn last, and the pendingLoad flag set after
 * WeChat is launched.
 */
package app.subscription

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.payment.PayResult
import wechat.WeChatApi as WeChatPay
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import bo.run.doudou.timer.data.remote.dto.EntrustSignDto
import bo.run.doudou.timer.data.remote.dto.WxPrepayParamsDto
import bo.run.doudou.timer.databinding.ItemBuyPackageBinding
import com.google.crypto.tink.shaded.protobuf.h0_2
import com.google.crypto.tink.shaded.protobuf.t0_2
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects values of any type and casts each to the type its mode expects, so a value of another
 * type throws ClassCastException.
 */
class PurchaseEventHandler(
    private val fragment: SubscriptionDialogFragment,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val state = value as BuyPackageUiState
                // When the view binding is null the emission is dropped, not queued, so nothing is
                // drawn for it later.
                val binding = fragment.binding ?: return
                // The spinner shows both during loading and while a purchase is in progress.
                val isLoading = state.loading || state.purchasing
                binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
                binding.loadingHintTextView.text = fragment.getString(
                    if (state.entrustEnabled) 2131886158 else 2131886157,
                )
                binding.messageTextView.text = fragment.getString(
                    if (state.entrustEnabled) 2131886151 else 2131886150,
                )
                val hasPackages = state.packages.isNotEmpty()
                // Once loading ends, the detail text shows unless purchasing is enabled and at
                // least one package exists. For example, loading=false, enabled=true and an empty
                // list shows it, while enabled=true with two packages hides it.
                binding.detailTextView.visibility =
                    if (!state.loading && !(state.enabled && hasPackages)) View.VISIBLE else View.GONE
                binding.detailTextView.text = fragment.getString(
                    if (state.enabled) 2131886159 else 2131886152,
                )

                // Codes are collected in order, so the comparison below detects added, removed or
                // reordered packages.
                val packageCodes = state.packages.mapTo(ArrayList(state.packages.size)) { it.code }
                // Cards are rebuilt only when this code list differs from the one drawn last; a
                // change to other package fields under the same codes leaves the existing cards in
                // place.
                if (packageCodes != fragment.packages) {
                    fragment.binding?.let { currentBinding ->
                        currentBinding.containerPackages.removeAllViews()
                        val inflater = LayoutInflater.from(fragment.requireContext())
                        state.packages.forEach { mallPackage ->
                            val itemBinding = ItemBuyPackageBinding.inflate(
                                inflater,
                                currentBinding.containerPackages,
                                false,
                            )
                            itemBinding.titleTextView.text = mallPackage.name
                            val device = fragment.getString(2131886154, mallPackage.seats)
                            // The credits text stays empty when monthlyCredits is zero or
                            // negative.
                            val tokens = if (mallPackage.monthlyCredits > 0) {
                                fragment.getString(2131886149, mallPackage.monthlyCredits)
                            } else {
                                ""
                            }
                            val trial = if (state.entrustEnabled) {
                                // A first-period offer exists only when its price is positive and
                                // below the regular price: 990 against 2990 counts, while 0 or
                                // 2990 against 2990 does not.
                                val hasTrial = mallPackage.firstPeriodPriceCents in 1L until mallPackage.priceCents
                                if (hasTrial) fragment.getString(2131886148, SubscriptionDialogFragment.formatPrice(mallPackage.priceCents))
                                else fragment.getString(2131886144)
                            } else {
                                // Without entrust, the day count picks one of three formats: 30 or
                                // 31 days, 365 or 366 days, or any other length, each filled with
                                // the count.
                                when (mallPackage.durationDays) {
                                    30, 31 -> fragment.getString(2131886146, mallPackage.durationDays)
                                    365, 366 -> fragment.getString(2131886147, mallPackage.durationDays)
                                    else -> fragment.getString(2131886145, mallPackage.durationDays)
                                }
                            }
                            itemBinding.nameTextView.text = SubscriptionDialogFragment.joinNonBlank(device, trial, tokens)
                            // This repeats the hasTrial test because that value is local to the
                            // branch above.
                            val trialAvailable = state.entrustEnabled &&
                                mallPackage.firstPeriodPriceCents in 1L until mallPackage.priceCents
                            // The shown price is the first-period price when an offer applies, so
                            // the 990/2990 example shows 990.
                            val price = SubscriptionDialogFragment.formatPrice(
                                if (trialAvailable) mallPackage.firstPeriodPriceCents else mallPackage.priceCents,
                            )
                            val suffix = if (state.entrustEnabled) {
                                fragment.getString(2131886153)
                            } else {
                                ""
                            }
                            itemBinding.priceTextView.text = price + suffix
                            itemBinding.descriptionTextView.isVisible = !mallPackage.tag.isBlank()
                            itemBinding.descriptionTextView.text = mallPackage.tag
                            // During an offer the struck-through price is the regular price.
                            // Otherwise it is originalCents only if that exceeds the current
                            // price, and zero hides it; with no offer, originalCents 3990 over
                            // priceCents 2990 shows 3990.
                            val originalPriceCents = when {
                                trialAvailable -> mallPackage.priceCents
                                mallPackage.originalCents > mallPackage.priceCents -> mallPackage.originalCents
                                else -> 0L
                            }
                            if (originalPriceCents > 0L) {
                                itemBinding.originalPriceTextView.isVisible = true
                                itemBinding.originalPriceTextView.text =
                                    SubscriptionDialogFragment.formatPrice(originalPriceCents)
                                // The strike flag is OR-ed in, so other paint flags already on the
                                // view are kept.
                                itemBinding.originalPriceTextView.paintFlags =
                                    itemBinding.originalPriceTextView.paintFlags or
                                        Paint.STRIKE_THRU_TEXT_FLAG
                            } else {
                                itemBinding.originalPriceTextView.isVisible = false
                            }
                            val available = mallPackage.available
                            // Only available packages get a click listener that calls purchase on
                            // the fragment.
                            if (available) {
                                itemBinding.card.setOnClickListener {
                                    fragment.purchase(mallPackage)
                                }
                            } else {
                                // Unavailable cards are disabled and dimmed, and a non-blank
                                // reason replaces the name line built above.
                                itemBinding.card.isEnabled = false
                                itemBinding.root.alpha = 0.45f
                                if (!mallPackage.reason.isBlank()) {
                                    itemBinding.nameTextView.text = mallPackage.reason
                                }
                            }
                            currentBinding.containerPackages.addView(itemBinding.root)
                        }
                    }
                    // Recorded after the rebuild, so the next emission with the same codes skips
                    // it.
                    fragment.packages = packageCodes
                }
                // This runs on every emission, not only after a rebuild, so cards lock while a
                // purchase is in progress and unlock when it ends.
                val count = binding.containerPackages.childCount
                for (index in 0 until count) {
                    binding.containerPackages.getChildAt(index).isEnabled = !state.purchasing
                }
            }
            1 -> {
                val message = value as String
                t0_2.K(fragment.requireContext(), message)
            }
            2 -> {
                val params = value as WxPrepayParamsDto
                // A true result from pay sets pendingLoad on the fragment; false shows a fixed
                // message and reports -1 through PayResult.post.
                if (WeChatPay.pay(fragment.requireContext(), params)) {
                    fragment.pendingLoad = true
                } else {
                    t0_2.K(fragment.requireContext(), "无法拉起微信，请确认已安装微信")
                    fragment.viewModel
                    PayResult.post(-1)
                }
            }
            3 -> {
                val signParams = value as EntrustSignDto
                val context = fragment.requireContext()
                val preEntrustWebId = signParams.preEntrustWebId
                val miniProgramUsername = signParams.miniProgramUsername
                val miniProgramPath = signParams.miniProgramPath
                var launched = false
                // The WeChat API object is created and registered only when none is stored yet,
                // then kept in WeChatPay.api so later calls reuse it.
                val api = WeChatPay.api
                    ?: WXAPIFactory.createWXAPI(context.applicationContext, "YOUR_WECHAT_APP_ID", true).also {
                        it.registerApp("YOUR_WECHAT_APP_ID")
                        WeChatPay.api = it
                    }
                // launched stays false if WeChat is not installed, if neither the mini program
                // fields nor the web id are set, or if sendReq returns false.
                if (api.isWXAppInstalled) {
                    // Prefer the mini program; fall back to the entrust web page
                    if (!miniProgramUsername.isBlank() && !miniProgramPath.isBlank()) {
                        val request = WXLaunchMiniProgram.Req()
                        request.userName = miniProgramUsername
                        request.path = miniProgramPath
                        request.miniprogramType = 0
                        launched = api.sendReq(request)
                    } else if (!preEntrustWebId.isBlank()) {
                        val request = WXOpenBusinessWebview.Req()
                        request.businessType = 12
                        // The pre-entrust id is sent under the pre_entrustweb_id query key.
                        request.queryInfo = hashMapOf("pre_entrustweb_id" to preEntrustWebId)
                        launched = api.sendReq(request)
                    }
                }
                // Both launch paths end as payment does: pendingLoad on success, and a message
                // plus PayResult.post(-1) on failure.
                if (launched) {
                    fragment.pendingLoad = true
                } else {
                    t0_2.K(fragment.requireContext(), "无法打开微信签约页，请确认已安装微信")
                    fragment.viewModel
                    PayResult.post(-1)
                }
            }
            else -> {
                // In this mode the value is the code of the package that was bought.
                val packageCode = value as String
                h0_2.e(fragment.requireActivity())
                // The confirmation text is chosen by the current uiState's entrustEnabled and
                // filled with the package code.
                val message = fragment.getString(
                    if (fragment.viewModel.uiState.value.entrustEnabled) 2131886156 else 2131886155,
                    packageCode,
                )
                t0_2.K(fragment.requireContext(), message)
                // The parent fragment manager gets the code in a bundle under packageName, with
                // the result key buy_package_result. This call and every requireContext call come
                // before dismiss().
                fragment.parentFragmentManager.setFragmentResult(
                    "buy_package_result",
                    bundleOf("packageName" to packageCode),
                )
                fragment.dismiss()
            }
        }
    }
}
