package app.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.store.DeferredProvider
import app.checkout.DialogShowListener
import app.listeners.ClickDispatcher
import bo.run.doudou.timer.databinding.SheetSlideConfirmBinding

class SlideConfirmDialog : D1.r() {

    /**
     * Set in x and cleared in z, so views are not held after z.
     */
    private var binding: SheetSlideConfirmBinding? = null
    var onConfirm: (() -> Unit)? = null

    override fun x(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        val b = SheetSlideConfirmBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun I(view: View, savedInstanceState: Bundle?) {
        // Without a binding there is nothing to fill, so arguments are left unread.
        val b = binding ?: return
        val args = N()
        b.titleText.text = args.getString("title") ?: ""
        b.messageText.text = args.getString("message") ?: ""
        // A missing or unknown style name falls back to DANGER instead of throwing.
        val style = runCatching {
            SlideStyle.valueOf(args.getString("style") ?: "DANGER")
        }.getOrDefault(SlideStyle.DANGER)
        // Null title, message or label show as empty text.
        val label = args.getString("label") ?: ""
        b.slideView.apply {
            this.style = style
            this.label = label
            this.onConfirm = DeferredProvider(6, this@SlideConfirmDialog)
        }
        b.closeButton.setOnClickListener(ClickDispatcher(13, this))
    }

    override fun X(savedInstanceState: Bundle?): Dialog {
        val dialog = super.X(savedInstanceState) as D1.q_2
        dialog.setOnShowListener(DialogShowListener(1, dialog))
        return dialog
    }

    override fun z() {
        super.z()
        // Cleared after super so the dialog drops its views once z has run.
        binding = null
    }
}
