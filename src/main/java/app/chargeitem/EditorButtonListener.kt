/*
 * Runs the two buttons of the charge item sheet. The submit path reads the fields, runs the checks
 * and then either shows an error in footerText or posts a result bundle and closes the sheet.
 */
package app.chargeitem

import android.view.View
import androidx.core.os.bundleOf
import validation.formatByPrice
import validation.formatByType
import validation.formatCustomName

class EditorButtonListener(private val sheet: ChargeItemEditorSheet, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // 0 closes the sheet; any other action validates the form and submits it
            0 -> sheet.dismiss()
            else -> {
                val binding = sheet.binding ?: return
                val nameStr = binding.amountInput.text?.toString() ?: ""
                // Only billing types read a duration; every other type sends 0 minutes.
                val minutes = if (sheet.chargeItemType.isBilling) {
                    binding.nameInput.text?.toString()?.trim()?.toIntOrNull() ?: 0
                } else 0
                val priceStr = binding.noteInput.text?.toString()?.trim() ?: ""
                // An empty field gives 0.0, while text that does not parse gives NaN, so
                // formatByPrice can tell the two cases apart.
                val priceYuan = if (priceStr.isEmpty()) 0.0 else priceStr.toDoubleOrNull() ?: Double.NaN
                // The checks run in order and the first non-null message wins; for example, a
                // failing name means the type and price are never checked.
                val error = formatCustomName(nameStr)
                    ?: formatByType(sheet.chargeItemType, minutes)
                    ?: formatByPrice(priceYuan)
                if (error != null) {
                    binding.footerText.text = error
                    binding.footerText.visibility = View.VISIBLE
                } else {
                    // "itemId" is null for a new item, which lets the receiver tell adding from
                    // editing.
                    sheet.parentFragmentManager.setFragmentResult(
                        "chargeItemEditorResult",
                        bundleOf(
                            "itemId" to sheet.arguments?.getString("itemId"),
                            "name" to nameStr,
                            "type" to sheet.chargeItemType.name,
                            "durationMinutes" to minutes,
                            "priceYuan" to priceYuan
                        )
                    )
                    // The sheet closes only after the result is posted.
                    sheet.dismiss()
                }
            }
        }
    }

}
