package com.google.crypto.tink.shaded.protobuf

// Named explicitly: tink's shaded protobuf, on the class path, declares Any and Enum in this package.
import kotlin.Any
import kotlin.Enum
import L3.ConsentCallback
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.auth.CustomerServiceRepository
import app.bill.collect.DialogActionListener
import app.listeners.ClickDispatcher
import app.ui.BackKeyListener
import app.ui.DialogAgreeListener
import app.ui.NavigationListener
import app.ui.kefuLinkJob
import bo.run.doudou.timer.DoudouApp
import bo.run.doudou.timer.databinding.DialogMembershipConsentBinding
import bo.run.doudou.timer.databinding.DialogPrivacyConsentBinding
import bo.run.doudou.timer.ui.common.CreditsBadgeView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

// The rest of u0_2: members whose dependencies do not compile yet, so this file stays out of the
// build. Move each into u0_2.kt's companion once its dependencies compile, then delete this file.
// X: app.listeners.ClickDispatcher.
// b0: bo.run.doudou.timer.ui.common.CreditsBadgeView, app.listeners.ClickDispatcher, app.ui.NavigationListener.
// k: DoudouApp.container.customerServiceRepository, app.auth.CustomerServiceRepository, app.ui.kefuLinkJob.
abstract class u0_2 {

    companion object {
        @JvmStatic
        fun X(activity: AppCompatActivity, onAgree: () -> Unit) {
            val binding = DialogMembershipConsentBinding.inflate(activity.layoutInflater)
            t0_2.b(binding.messageText, activity)
            val builder = MaterialAlertDialogBuilder(activity)
            builder.setView(binding.rootView)
            val dialog = builder.create()
            binding.agreeButton.setOnClickListener(DialogAgreeListener(dialog, onAgree, 0))
            binding.declineButton.setOnClickListener(ClickDispatcher(11, dialog))
            dialog.show()
        }

        @JvmStatic
        fun b0(fragment: Fragment, view: CreditsBadgeView, onResult: () -> Unit) {
            view.setOnClickListener(ClickDispatcher(9, fragment))
            // The listener is tied to viewLifecycleOwner, so it is removed with the view. The key
            // must match the one used when the result is set.
            fragment.childFragmentManager.setFragmentResultListener(
                "buy_credits_result",
                fragment.viewLifecycleOwner,
                NavigationListener(view, onResult),
            )
        }

        /** Disables the view and starts the customer service job for it. */
        @JvmStatic
        fun k(fragment: Fragment, text: String, view: View) {
            // Returning while the view is disabled means repeated taps start only one job from
            // this call.
            if (!view.isEnabled) return
            view.isEnabled = false
            val app = fragment.requireActivity().application as DoudouApp
            val repository: CustomerServiceRepository = app.container.customerServiceRepository.value
            // The job runs in the view lifecycle scope, so it is cancelled when the fragment's
            // view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                kefuLinkJob(view, fragment, repository, text)
            }
        }
    }
}
