/*
 * Runs the table management list. A RecyclerView uses a ManageRowAdapter whose three row actions
 * go to TableActionHandler kinds 0 to 2, plus an ItemTouchHelper built on ReorderCallback kind 1.
 * It also adds a menu provider tied to the view lifecycle and a back button listener. A coroutine
 * feeds the list and messages. The adapter and helper are created once per fragment instance, so
 * they outlive each view and are detached in onDestroyView.
 */
package bo.run.doudou.timer.ui.table

import app.table.manage.TableViewModel
import app.table.manage.TableActionHandler
import app.table.manage.TableManageClickListener
import app.table.manage.tableManageBindingCollector
import app.store.DeferredProvider
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.crypto.tink.shaded.protobuf.t0_2
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentTableManageBinding
import app.ui.ManageRowAdapter
import app.ui.MenuCallback
import app.dashboard.DiffCallback
import app.chargeitem.ReorderCallback
import kotlinx.coroutines.launch

class TableManageFragment : Fragment(R.layout.fragment_table_manage) {

    val viewModel: TableViewModel by viewModels(factoryProducer = DeferredProvider(24, this))

    /**
     * Built with the fragment rather than the view, so the same adapter is reattached when the
     * view is recreated.
     */
    val adapter = ManageRowAdapter(
        TableActionHandler(this, 0),
        TableActionHandler(this, 1),
        TableActionHandler(this, 2)
    )
    val touchHelper = ItemTouchHelper(ReorderCallback(1, this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val view = FragmentTableManageBinding.bind(view)

        val llm = LinearLayoutManager(requireContext())
        view.recyclerView.layoutManager = llm
        
        view.recyclerView.adapter = adapter
        // attachToRecyclerView detaches from any list it was attached to before, so calling it for
        // each new view is allowed.
        touchHelper.attachToRecyclerView(view.recyclerView)
        
        // Passing viewLifecycleOwner removes the provider when the view is destroyed, so recreated
        // views do not add duplicate menu entries.
        requireActivity().addMenuProvider(MenuCallback(4, this), viewLifecycleOwner)

        view.backButton.setOnClickListener(TableManageClickListener(this, 0))

        // The list, its empty text and the error messages, while the view is started.
        viewLifecycleOwner.lifecycleScope.launch { view.tableManageBindingCollector(this@TableManageFragment) }
    }

    override fun onDestroyView() {
        // No binding is kept as a field; the shared adapter and helper are detached from the list.
        view?.let { FragmentTableManageBinding.bind(it).recyclerView.adapter = null }
        // Passing null removes the helper's listeners and decoration from the old list before the
        // view goes away.
        touchHelper.attachToRecyclerView(null)
        super.onDestroyView()
    }

    companion object {
        val DIFF_CALLBACK = DiffCallback<Any>(1)
    }
}
