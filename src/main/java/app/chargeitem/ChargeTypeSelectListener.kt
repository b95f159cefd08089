/*
 * Handles a pick in the type dropdown by storing the chosen type on the sheet and passing it to
 * h0_2.Q together with the binding.
 */
package app.chargeitem

import android.view.View
import android.widget.AdapterView
import bo.run.doudou.timer.databinding.SheetChargeItemEditorBinding
import com.google.crypto.tink.shaded.protobuf.h0_2

class ChargeTypeSelectListener(
    private val sheet: ChargeItemEditorSheet,
    private val binding: SheetChargeItemEditorBinding
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The position is valid here because the adapter was built from chargeItemTypes in the
        // same order.
        sheet.chargeItemType = chargeItemTypes[position]
        h0_2.Q(binding, sheet.chargeItemType)
        // A new type invalidates any previous validation message
        sheet.binding?.footerText?.apply { visibility = View.GONE }
    }

}
