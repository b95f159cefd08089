package bo.run.doudou.timer.ui.item

import android.os.Bundle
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
import R.MenuItemClickListener

/**
 * 收费项目管理主页面。
 *
 * - 顶部工具栏菜单。
 * - RecyclerView 展示所有收费项目，支持拖拽排序。
 * - 编辑走 [ChargeItemEditorSheet]，通过 FragmentResult 回主页面完成保存。
 */
class ItemManageFragment : Fragment(R.layout.fragment_item_manage) {

    private val viewModel: ChargeItemViewModel by viewModels()

    private var items: List<ChargeItem> = emptyList()

    /**
     * The drag lambda refers to swipeHelper, declared below. It runs only on a drag, after both
     * fields exist.
     */
    private val adapter = ManageRowAdapter(
        onItemClick = { showItemEditor(this, it) },
        onDelete = { viewModel.delete(it) },
        onStartDrag = { swipeHelper.startDrag(it) },
    )

    private val swipeHelper =
        ItemTouchHelper(ReorderCallback(this))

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
        requireActivity().addMenuProvider(MenuItemClickListener(this), viewLifecycleOwner)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.items.collect { list ->
                    items = list
                    adapter.submitList(list)
                }
            }
        }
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
            // The tag check stops a second sheet from opening on a repeated tap.
            if (fm.findFragmentByTag("ChargeItemEditor") == null) {
                ChargeItemEditorSheet().apply {
                    // A null item opens a blank editor: no id, empty name, TIMED_PACKAGE, 0
                    // minutes, empty price. The type is passed by enum name.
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
