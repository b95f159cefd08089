/*
 * Keeps the view binding and the selection for the merge screen. onViewCreated starts
 * MergeBillLoader in the view's coroutine scope, and updateSummary rewrites the hint and enables
 * the confirm button according to the selection size.
 */
package bo.run.doudou.timer.ui.bill

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.bill.collect.MergeBillLoader
import app.listeners.ClickDispatcher
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentMergeBillSelectionBinding
import bo.run.doudou.timer.domain.model.Order
import kotlinx.coroutines.launch

/**
 * 合并结账第一步：列出进行中的订单，勾选至少两桌后进入合并账单（[MergedBillFragment]）。
 * 参数 initialOrderId：从哪张订单进入，排在最前并默认选中。
 */
class MergeBillSelectionFragment : Fragment(R.layout.fragment_merge_bill_selection) {
    var viewBinding: FragmentMergeBillSelectionBinding? = null
    var orders: List<Order> = emptyList()
    /**
     * LinkedHashSet keeps the selection order and ignores a second add of the same id.
     */
    val selectedOrderIds = LinkedHashSet<String>()
    val initialOrderId: String
        get() = arguments?.getString("initialOrderId").orEmpty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentMergeBillSelectionBinding.bind(view)
        viewBinding = binding
        binding.titleText.text = "合并结账"
        binding.confirmButton.setOnClickListener(ClickDispatcher(6, this))
        // Called before loading, so the button starts disabled with a count of 0.
        updateSummary()
        viewLifecycleOwner.lifecycleScope.launch {
            MergeBillLoader(this@MergeBillSelectionFragment, binding).load()
        }
    }

    /** The hint counts the selected tables; merging needs at least two. */
    fun updateSummary() {
        // Does nothing after the view is destroyed and viewBinding is null.
        val binding = viewBinding ?: return
        val count = selectedOrderIds.size
        binding.subtitleText.text = "已选 $count 桌，至少选择 2 桌合并结账"
        // One selected table leaves the button disabled; two or more enable it.
        binding.confirmButton.isEnabled = count >= 2
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
