/*
 * Bottom-sheet dialog that shows a QR code built from its "url" argument and tells the parent when
 * it closes. The view binding lives from onCreateView to onDestroyView. onViewCreated fills the
 * image view, or passes a failure text to t0_2.L when no bitmap comes back. onDismiss posts an
 * empty result under "alipay_authorization_closed" before the default dismissal runs.
 */
package app.alipay

import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.listeners.ClickDispatcher
import app.ui.DialogUtils
import bo.run.doudou.timer.databinding.DialogAlipayAuthorizationBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.crypto.tink.shaded.protobuf.t0_2

class AlipayAuthorizationDialogFragment : BottomSheetDialogFragment() {
    @JvmField
    var binding: DialogAlipayAuthorizationBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val next = DialogAlipayAuthorizationBinding.inflate(inflater, container, false)
        binding = next
        return next.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding is set only by onCreateView and cleared by onDestroyView, so without it nothing is wired up.
        val currentBinding = binding ?: return
        // A missing argument becomes an empty string rather than null, so createQrBitmap always
        // gets a non-null input.
        val url = requireArguments().getString("url").orEmpty()
        val bitmap: Bitmap? = DialogUtils.createQrBitmap(url)
        if (bitmap == null) {
            t0_2.L(this, "授权二维码生成失败")
        } else {
            currentBinding.iconImageView.setImageBitmap(bitmap)
        }
        currentBinding.titleTextView.setOnClickListener(ClickDispatcher(5, this))
    }

    override fun onDismiss(dialog: DialogInterface) {
        parentFragmentManager.setFragmentResult("alipay_authorization_closed", Bundle(0))
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        // Cleared so no view reference outlives the view.
        binding = null
        super.onDestroyView()
    }
}
