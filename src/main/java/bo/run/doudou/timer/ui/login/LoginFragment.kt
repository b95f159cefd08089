/*
 * Builds the login screen: it prefills the phone field from a comma-separated history kept in
 * shared preferences, and routes the register and login buttons through a privacy-consent check.
 * submitLogin validates the trimmed input, writes an error or the loading flag into the view
 * model's state flow, and launches attemptLogin in the view model's scope. A collector started in
 * onViewCreated passes each state change to renderStatus, which updates the button, progress bar
 * and error text, and navigates on success. The binding is cleared in onDestroyView, so the
 * methods read it through a null check.
 */
package bo.run.doudou.timer.ui.login

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.login.LoginClickListener
import app.login.LoginTarget
import app.login.LoginUiState
import app.login.LoginViewModel
import app.login.PopUpToInclusiveLambda
import app.login.attemptLogin
import app.store.DeferredProvider
import bo.run.doudou.timer.DoudouApp
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentLoginBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.crypto.tink.shaded.protobuf.t0_2
import com.google.crypto.tink.shaded.protobuf.u0_2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginFragment : Fragment(R.layout.fragment_login) {

    /**
     * Non-null only between onViewCreated and onDestroyView; methods that use it return early when
     * it is null.
     */
    var binding: FragmentLoginBinding? = null
    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    lateinit var prefs: SharedPreferences

    val viewModel: LoginViewModel by viewModels(factoryProducer = DeferredProvider(15, this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = FragmentLoginBinding.bind(view)
        binding = b
        prefs = requireContext().applicationContext.getSharedPreferences("login_prefs", Context.MODE_PRIVATE)
        (requireActivity().application as DoudouApp).container.eventRepository.track(null, "login_view")

        // The checkbox serves as privacy consent and starts unchecked each time the view is
        // created, so consent must be given again.
        b.rememberCheckBox.isChecked = false
        t0_2.b(b.rememberCheckBox, requireActivity())

        // 首次进入时用最近一次的手机号预填；有历史记录时才显示 backButton
        val history = prefs.getString("phone_history", null)?.split(",")?.filter { it.isNotBlank() }.orEmpty()
        // Only fills a blank field, so text restored after recreation is kept; a stored "x,,y"
        // splits and filters to [x, y], and x is used.
        if (b.usernameInput.text.isNullOrBlank() && history.isNotEmpty()) {
            b.usernameInput.setText(history.first())
        }
        b.backButton.visibility = if (history.isEmpty()) View.GONE else View.VISIBLE
        b.backButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        b.forgotPasswordText.setOnClickListener(LoginClickListener(this, 1))

        // With consent already ticked, registering only shows an informational dialog; otherwise
        // the consent dialog opens, and accepting it for REGISTER just ticks the box.
        b.registerButton.setOnClickListener {
            if (b.rememberCheckBox.isChecked) {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.register_button)
                    .setMessage(R.string.auth_backend_pending_register)
                    .setPositiveButton(R.string.register_button, null)
                    .show()
            } else {
                confirmPrivacy(LoginTarget.REGISTER)
            }
        }
        b.loginButton.setOnClickListener {
            // confirmPrivacy returns false when it has to open the dialog; the login then runs
            // from the dialog's positive button instead.
            if (confirmPrivacy(LoginTarget.LOGIN)) {
                submitLogin()
            }
        }

        // 监听登录状态变化
        viewLifecycleOwner.lifecycleScope.launch {
            // Launched in the view lifecycle's scope, so collection stops when the view is
            // destroyed.
            viewModel.state.collect { ui ->
                val current = binding ?: return@collect
                current.loginButton.isEnabled = !ui.loading
                renderStatus(ui)
            }
        }
    }

    fun submitLogin() {
        val b = binding ?: return
        val rawPhone = b.usernameInput.text?.toString().orEmpty()
        val rawCode = b.passwordInput.text?.toString().orEmpty()

        val phone = rawPhone.trim()
        val code = rawCode.trim()

        val state = viewModel.state
        // Only the length and the first character are checked: " 1" followed by ten more
        // characters passes after trimming, while ten characters fail.
        if (phone.length == 11 && phone.startsWith("1")) {
            // A code shorter than four characters sets an error and launches nothing.
            if (code.length < 4) {
                state.update { it.copy(error = "请输入验证码") }
            } else {
                // loading is set before the launch so the collector disables the login button at
                // once, blocking a second submit.
                state.update { it.copy(loading = true) }
                // Uses the view model's scope, so the attempt keeps running if the view is
                // destroyed mid-request.
                viewModel.viewModelScope.launch {
                    viewModel.attemptLogin(phone, code)
                }
            }
        } else {
            state.update { it.copy(error = "请输入正确的 11 位手机号") }
        }
    }

    /** Shows progress and the error; once logged in, opens the table board and drops login from the back stack. */
    fun renderStatus(ui: LoginUiState) {
        val b = binding ?: return
        // The progress bar shows for either a login in flight or a code being sent.
        b.progressBar.visibility = if (ui.loading || ui.sendingCode) View.VISIBLE else View.GONE
        b.errorText.text = ui.error
        if (ui.success) {
            t0_2.l(this).navigate(R.id.dashboardFragment, null, u0_2.C { it.popUpTo(R.id.loginFragment, PopUpToInclusiveLambda.INSTANCE) })
        }
    }

    fun confirmPrivacy(target: LoginTarget): Boolean {
        // An already-ticked box returns true at once, so the caller proceeds without a dialog.
        if (binding?.rememberCheckBox?.isChecked == true) return true
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.login_privacy_required_title)
            .setMessage(R.string.login_privacy_required_message)
            .setPositiveButton(R.string.login_privacy_required_positive) { _, _ ->
                binding?.rememberCheckBox?.isChecked = true
                // Only LOGIN resumes after consent; REGISTER leaves the box ticked and waits for
                // another tap.
                if (target == LoginTarget.LOGIN) submitLogin()
            }
            .setNegativeButton(R.string.hint_cancel, null)
            .show()
        // False tells the caller to stop; any continuation happens in the dialog callback.
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the collector and dialog callbacks that outlive the view do not touch
        // destroyed views.
        binding = null
    }
}
