/*
 * A bottom sheet that asks the user to retype phoneNumber and only then runs onConfirm and closes.
 * The confirm button stays enabled only while the trimmed input equals a non-empty phoneNumber. A
 * text watcher rechecks after every edit and clears the layout's error once the input matches.
 * phoneNumber is read for the hint when the view is created and again on every check. The binding
 * exists only between onCreateView and onDestroyView, and each helper returns early while it is
 * null.
 */
package app.printer

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.checkout.DialogShowListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import bo.run.doudou.timer.databinding.SheetDeleteAccountBinding

class DeleteAccountSheet : BottomSheetDialogFragment() {

	var binding: SheetDeleteAccountBinding? = null

	var onConfirm: (() -> Unit)? = null

	var phoneNumber: String? = null

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
		dialog.setOnShowListener(DialogShowListener(7, dialog))
		return dialog
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = SheetDeleteAccountBinding.inflate(inflater, container, false)
		return binding!!.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		val b = binding ?: return
		// With no phoneNumber the hint shows a fixed label, and confirmation can never succeed.
		val number = phoneNumber ?: "手机号"
		b.phoneInput.hint = number
		b.phoneInput.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
			}

			override fun afterTextChanged(s: Editable?) {
				// Reads the field rather than the captured b, so an edit arriving after
				// onDestroyView changes nothing.
				val b = binding
				if (b != null && isPhoneConfirmed()) {
					b.phoneLayout.error = null
				}
				updateConfirmButtonState()
			}
		})
		b.cancelButton.setOnClickListener { dismiss() }
		b.confirmButton.setOnClickListener {
			// Checked again here as well as through the enabled state, so a click never confirms a
			// mismatch.
			if (isPhoneConfirmed()) {
				onConfirm?.invoke()
				dismiss()
			}
		}
		updateConfirmButtonState()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Drops the view references; any later callbacks see null and do nothing.
		binding = null
	}

	private fun updateConfirmButtonState() {
		val b = binding ?: return
		val confirmed = isPhoneConfirmed()
		b.confirmButton.isEnabled = confirmed
		if (confirmed) {
			b.phoneLayout.error = null
		}
	}

	fun isPhoneConfirmed(): Boolean {
		val b = binding
		val input = b?.phoneInput?.text?.toString()?.trim() ?: ""
		// For phoneNumber "13800000000", the input " 13800000000 " trims to a match and returns
		// true. A null binding yields "", which never equals a non-empty number.
		return !phoneNumber.isNullOrEmpty() && input == phoneNumber
	}
}
