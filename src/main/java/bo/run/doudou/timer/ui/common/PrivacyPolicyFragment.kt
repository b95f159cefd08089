package bo.run.doudou.timer.ui.common

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.listeners.ClickDispatcher
import app.ui.WebStatusClient
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentPrivacyPolicyBinding

/**
 * The privacy policy page (nav destination privacyPolicyFragment): the web view with its spinner;
 * WebStatusClient kind 1 shows the content panel with its button, which loads the page again, when
 * the page fails.
 */
class PrivacyPolicyFragment : Fragment(R.layout.fragment_privacy_policy) {

    @JvmField
    var binding: FragmentPrivacyPolicyBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = FragmentPrivacyPolicyBinding.bind(view)
        binding = b
        b.webView.webViewClient = WebStatusClient(1, this)
        val load = ClickDispatcher(12, b)
        b.acceptButton.setOnClickListener(load)
        load.onClick(b.webView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
