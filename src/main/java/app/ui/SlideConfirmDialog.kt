/*
 * A bottom-sheet confirmation dialog. onCreateView inflates the binding, onViewCreated fills it
 * from the arguments bundle written by DialogUtils.showSlideConfirm, and onDestroyView drops it.
 * The slide control confirms through a DeferredProvider and the close button acts through a
 * ClickDispatcher, both given this dialog.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.store.DeferredProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.checkout.DialogShowListener
import app.listeners.ClickDispatcher
import bo.run.doudou.timer.databinding.SheetSlideConfirmBinding

class SlideConfirmDialog : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so views are not held after it.
     */
    private var binding: SheetSlideConfirmBinding? = null
    /**
     * Set by DialogUtils.showSlideConfirm and not kept in the arguments bundle.
     */
    var onConfirm: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val b = SheetSlideConfirmBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding ?: return
        // requireArguments throws if the dialog was created without arguments.
        val args = requireArguments()
        b.titleText.text = args.getString("title") ?: ""
        b.messageText.text = args.getString("message") ?: ""
        // valueOf throws on a name that is not one of SlideStyle's constants, so an unknown or
        // missing style falls back to DANGER.
        val style = runCatching {
            SlideStyle.valueOf(args.getString("style") ?: "DANGER")
        }.getOrDefault(SlideStyle.DANGER)
        val label = args.getString("label") ?: ""
        b.slideView.apply {
            setStyle(style)
            setLabel(label)
            this.onConfirm = DeferredProvider(6, this@SlideConfirmDialog)
        }
        b.closeButton.setOnClickListener(ClickDispatcher(13, this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(DialogShowListener(1, dialog))
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the dialog drops its views once onDestroyView has run.
        binding = null
    }
}
