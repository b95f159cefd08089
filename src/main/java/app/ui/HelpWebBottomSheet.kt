/*
 * Full-screen bottom sheet that shows a help page in a WebView. Its title and URL come from the
 * "title" and "url" arguments. The show listener in mode 0 makes the sheet full height, and the
 * binding lives only between onCreateView and onDestroyView.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bo.run.doudou.timer.databinding.BottomSheetHelpWebBinding
import app.bill.collect.ClickDispatcher
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class HelpWebBottomSheet : BottomSheetDialogFragment() {
    @JvmField var binding: BottomSheetHelpWebBinding? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast is needed because DialogShowListener works on a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(DialogShowListener(dialog, this, 0))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomSheetHelpWebBinding.inflate(inflater, container, false).also {
            this.binding = it
        }
        // requireArguments throws if the sheet was created without arguments. A missing key gives
        // an empty title or URL.
        val title = requireArguments().getString("title").orEmpty()
        val url = requireArguments().getString("url").orEmpty()

        binding.titleText.text = title
        // The error text is built from the title so that the failure message names the page that
        // did not load.
        binding.errorText.text = "${title}加载失败，请检查网络后重试"
        binding.backButton.setOnClickListener { dismiss() }

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = WebStatusClient(0, this)
        // The retry button hands both the binding and the URL to ClickDispatcher, which gets
        // action code 4.
        binding.retryButton.setOnClickListener(ClickDispatcher(binding, 4, url))
        binding.webView.loadUrl(url)
        return binding.root
    }

    override fun onDestroyView() {
        // The WebView is destroyed before the binding is cleared, because after clearing it can no
        // longer be reached.
        binding?.webView?.destroy()
        binding = null
        super.onDestroyView()
    }
}
