/*
 * A bottom-sheet dialog for editing an order's remark, sharing an OrderViewModel with its parent
 * fragment. onViewCreated fills in the initial remark and wires the buttons, and each text change
 * runs updateSubmitState, which drives the counter and submit button from getRemark and the
 * submitting flag. Pressing the second text view locks the dialog and calls updateOrderNote in the
 * lifecycle scope. It then reports the result through t0_2.L and dismisses the dialog on either
 * outcome.
 */
package app.order

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import bo.run.doudou.timer.databinding.BottomSheetUpdateOrderRemarkBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.launch

/**
 * 修改订单备注底部弹窗。
 *
 * 初始备注通过 [ARG_INITIAL_REMARK] 传入。
 */
class OrderRemarkDialog : BottomSheetDialogFragment() {

    private var binding: BottomSheetUpdateOrderRemarkBinding? = null
    private var submitting: Boolean = false
    /**
     * Scoped to the parent fragment, so the dialog must be added as a child fragment, because
     * requireParentFragment throws otherwise.
     */
    private val viewModel: OrderViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { com.google.crypto.tink.shaded.protobuf.t0_2.a(this) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return BottomSheetUpdateOrderRemarkBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val view = binding ?: return
        val editText = view.remarkEditText
        // Only on first creation, so a restored instance keeps the text the platform restored
        // instead of resetting it, and the cursor then moves to the end.
        if (savedInstanceState == null) {
            editText.setText(requireArguments().getString(ARG_INITIAL_REMARK).orEmpty())
            editText.setSelection(editText.text?.length ?: 0)
        }
        editText.addTextChangedListener { updateSubmitState() }
        view.firstTextView.setOnClickListener {
            dismiss()
        }
        view.secondTextView.setOnClickListener {
            val remark = getRemark()

            // The flag is set before updateSubmitState so the submit button disables at once, and
            // the dialog cannot be cancelled while the update runs.
            submitting = true

            isCancelable = false
            val oid =requireArguments().getString("order_id")
            updateSubmitState()
            lifecycleScope.launch {
               if( viewModel.updateOrderNote(remark).isSuccess){
                   t0_2.L(this@OrderRemarkDialog, "修改成功")

               }else{
                   t0_2.L(this@OrderRemarkDialog, "修改失败")

               }
                // Runs after either outcome and re-enables the inputs before the dialog closes.
                setSubmitting(false)
                dismiss()
            }


        }
        updateSubmitState()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener {
                // Stretches the Material sheet container to full height with a transparent
                // background. It then opens the sheet expanded with collapsing skipped, so
                // dragging it down hides it rather than leaving it half open.
                val sheet = findViewById<FrameLayout?>(com.google.android.material.R.id.design_bottom_sheet)
                sheet?.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                sheet?.background = ColorDrawable(Color.TRANSPARENT)
                
                val behavior = sheet?.let(BottomSheetBehavior<FrameLayout>::from)
                behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                behavior?.skipCollapsed = true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding must not outlive the view, so every later access goes through the nullable
        // field.
        binding = null
    }



    fun getRemark(): String {
        // Trimmed and capped at 100 characters, so "  ab  " yields "ab". The result is empty once
        // the view is gone.
        return binding?.remarkEditText?.text?.toString().orEmpty().trim().take(100)
    }

    fun updateSubmitState() {
        val view = binding ?: return
        val remark = getRemark()
        view.thirdTextView.text = "${remark.length}/100"
        // Submit is allowed only when the trimmed remark differs from the initial argument and
        // nothing is submitting. For example, initial "abc" and typed "abc " compare equal, so the
        // button stays disabled at 0.4 alpha.
        val hasRemark =
            requireArguments().getString(ARG_INITIAL_REMARK).orEmpty().equals(remark).not()
        view.secondTextView.isEnabled = submitting.not() && hasRemark
        view.secondTextView.alpha = if (view.secondTextView.isEnabled) 1f else 0.4f
    }

    fun setSubmitting(loading: Boolean) {
        submitting = loading
        isCancelable = !loading
        binding?.let { view ->
            view.loadingProgressBar.isVisible = loading
            view.remarkEditText.isEnabled = !loading
            view.firstTextView.isEnabled = !loading
        }
        updateSubmitState()
    }

    companion object {
        private const val ARG_INITIAL_REMARK = "initialRemark"
    }
}
