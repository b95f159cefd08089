/*
 * Hosts the bottom sheet that creates or edits a charge item. Android calls onCreateDialog,
 * onCreateView and then onViewCreated. onViewCreated fills the fields from the arguments "itemId",
 * "type", "name", "durationMinutes" and "price", then attaches the listeners.
 * ChargeTypeSelectListener and EditorButtonListener share binding and chargeItemType with the
 * sheet: the first writes the type and the second reads it on submit.
 */
package app.chargeitem

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import bo.run.doudou.timer.databinding.SheetChargeItemEditorBinding
import bo.run.doudou.timer.domain.model.ChargeItemType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.crypto.tink.shaded.protobuf.h0_2

class ChargeItemEditorSheet : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated and the submit listener
     * return early while it is null.
     */
    var binding: SheetChargeItemEditorBinding? = null
    var chargeItemType: ChargeItemType = ChargeItemType.TIMED_PACKAGE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        val args = requireArguments()
        // Edit mode depends only on whether an "itemId" argument is present.
        val isEditMode = arguments?.getString("itemId") != null
        // A missing or unknown type string falls back to TIMED_PACKAGE, because valueOf throws and
        // runCatching turns the failure into null.
        chargeItemType = args.getString("type")?.runCatching { ChargeItemType.valueOf(this) }?.getOrNull() ?: ChargeItemType.TIMED_PACKAGE
        binding.totalText.text = if (isEditMode) "编辑收费项" else "添加收费项"
        val name = args.getString("name") ?: ""
        binding.amountInput.setText(name)
        val minutes = args.getInt("durationMinutes")
        // getInt gives 0 for an absent key, so a missing or zero duration leaves the field blank.
        if (minutes > 0) binding.nameInput.setText(minutes.toString())
        val price = args.getString("price") ?: ""
        // A zero price leaves the field empty
        if (price != "0.00") binding.noteInput.setText(price)
        // Built in the same order as chargeItemTypes, so a dropdown position maps straight back
        // into that list.
        val displayNames = chargeItemTypes.map { h0_2.O(it) }
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, displayNames)
        binding.categoryDropdown.apply { setAdapter(adapter) }
        // Passing false sets the text without running the dropdown's filter.
        binding.categoryDropdown.setText(h0_2.O(chargeItemType), false)
        binding.categoryDropdown.setOnItemClickListener(ChargeTypeSelectListener(this, binding))
        // The type is locked while editing and can be chosen only for a new item.
        binding.categoryLayout.isEnabled = !isEditMode
        h0_2.Q(binding, chargeItemType)
        // Action 0 dismisses the sheet and action 1 validates and submits.
        binding.titleText.setOnClickListener(EditorButtonListener(this, 0))
        binding.subtitleText.setOnClickListener(EditorButtonListener(this, 1))
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // ADJUST_RESIZE shrinks the window for the keyboard, so the inputs are not covered.
        dialog.window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED or android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog.setOnShowListener { dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = SheetChargeItemEditorBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
