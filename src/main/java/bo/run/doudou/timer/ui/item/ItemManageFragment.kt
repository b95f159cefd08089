/*
 * Manages charge items in a reorderable list and saves edits made in a bottom sheet.
 * showItemEditor opens ChargeItemEditorSheet with the item's fields as arguments. The sheet
 * answers through the child fragment manager under chargeItemEditorResult, and onEditorResult
 * turns that bundle into an add or an update inside viewModelScope. Deletes also run in
 * viewModelScope, so both outlive the view. The rows and messages are collected by a helper bound
 * to this fragment.
 */
package bo.run.doudou.timer.ui.item

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.chargeitem.ItemManageRowAction
import app.chargeitem.itemManageCollectCoroutine
import app.chargeitem.addChargeItem
import app.chargeitem.deleteChargeItem
import app.chargeitem.updateChargeItem
import app.store.DeferredProvider
import app.ui.ManageRow
import com.google.crypto.tink.shaded.protobuf.h0_2
import mapper.toDomain
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentItemManageBinding
import bo.run.doudou.timer.domain.model.ChargeItem
import bo.run.doudou.timer.domain.model.ChargeItemType
import app.chargeitem.ChargeItemEditorSheet
import app.chargeitem.ChargeItemViewModel
import app.chargeitem.ReorderCallback
import kotlinx.coroutines.launch
import app.ui.ManageRowAdapter
import app.ui.MenuCallback

/**
 * 收费项目管理主页面。
 *
 * - 顶部工具栏菜单。
 * - RecyclerView 展示所有收费项目，支持拖拽排序。
 * - 编辑走 [ChargeItemEditorSheet]，通过 FragmentResult 回主页面完成保存。
 */
class ItemManageFragment : Fragment(R.layout.fragment_item_manage) {

    val viewModel: ChargeItemViewModel by viewModels(factoryProducer = DeferredProvider(12, this))

    var items: List<ChargeItem> = emptyList()

    val adapter = ManageRowAdapter(
        ItemManageRowAction(this, 0),
        ItemManageRowAction(this, 1),
        ItemManageRowAction(this, 2),
    )

    private val swipeHelper =
        ItemTouchHelper(ReorderCallback(0, this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentItemManageBinding.bind(view)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        swipeHelper.attachToRecyclerView(binding.recyclerView)

        // 监听 Sheet 返回结果
        childFragmentManager.setFragmentResultListener(
            "chargeItemEditorResult",
            viewLifecycleOwner
        ) { _, result ->
            viewModel.onEditorResult(result)
        }

        // 工具栏菜单
        requireActivity().addMenuProvider(MenuCallback(1, this), viewLifecycleOwner)

        // The item rows and the messages, while the view is started.
        viewLifecycleOwner.lifecycleScope.launch { itemManageCollectCoroutine(this@ItemManageFragment) }
    }

    /** Deletes after the slide confirmation; runs in viewModelScope so it outlives the view. */
    fun deleteItem(item: ChargeItem) {
        viewModel.viewModelScope.launch { viewModel.deleteChargeItem(item) }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    companion object {

        fun showItemEditor(
            fragment: ItemManageFragment,
            item: ChargeItem?,
        ) {
            val fm = fragment.childFragmentManager
            // The tag check keeps a second tap from stacking another sheet while one is showing.
            if (fm.findFragmentByTag("ChargeItemEditor") == null) {
                ChargeItemEditorSheet().apply {
                    // A null item opens an empty form: no itemId, a blank name and price, type
                    // TIMED_PACKAGE and 0 minutes; the missing itemId is what later makes
                    // onEditorResult add instead of update.
                    arguments = bundleOf(
                        "itemId" to item?.id,
                        "name" to (item?.name ?: ""),
                        "type" to (item?.type ?: ChargeItemType.TIMED_PACKAGE).name,
                        "durationMinutes" to (item?.durationMinutes ?: 0),
                        "price" to (item?.price?.format() ?: ""),
                    )
                }.show(fm, "ChargeItemEditor")
            }
        }
    }
}

/**
 * Saves what the editor sheet sent back under "chargeItemEditorResult": no itemId adds a new item,
 * an itemId updates that item.
 */
fun ChargeItemViewModel.onEditorResult(result: Bundle) {
    // A result without a name or type is ignored; missing minutes and price read as 0 and 0.0,
    // which Bundle returns for absent keys.
    val name = result.getString("name") ?: return
    val type = ChargeItemType.valueOf(result.getString("type") ?: return)
    val minutes = result.getInt("durationMinutes")
    val priceYuan = result.getDouble("priceYuan")
    val itemId = result.getString("itemId")
    viewModelScope.launch {
        if (itemId == null) {
            addChargeItem(name, type, priceYuan, minutes)
        } else {
            // An item deleted meanwhile is not recreated.
            val item = chargeItemRepository.dao.getById(itemId)?.toDomain() ?: return@launch
            // The item is fetched again by id, so the update starts from the stored item rather
            // than from the fields the sheet was opened with.
            updateChargeItem(item, name, type, minutes, priceYuan)
        }
    }
}
