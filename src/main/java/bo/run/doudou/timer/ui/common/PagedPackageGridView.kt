/*
 * Wraps a ViewPager2 whose adapter is handed this view and receives pages cut from the item list.
 * The setters change the shared selection, enabled flag and listener, then notify the adapter so
 * that every page redraws.
 */
package bo.run.doudou.timer.ui.common

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import app.ui.PackagePagerAdapter
import bo.run.doudou.timer.domain.model.ChargeItem

/**
 * 收费项宫格：每页 [rows] 行 × 3 列的卡片，超出一页时左右翻页；选中项以 id 标记，点击交给
 * [selectionListener]。
 */
class PagedPackageGridView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /** Gap between rows and between cells, in pixels. */
    var spacing = (8 * resources.displayMetrics.density).toInt()
    @JvmField var selectedId: String? = null
    var itemsEnabled = true
    var selectionListener: ((ChargeItem) -> Unit)? = null

    private val rows = 2
    private val adapter = PackagePagerAdapter(this).apply {
        rowHeight = (64 * resources.displayMetrics.density).toInt()
    }
    init {
        val pager = ViewPager2(context)
        pager.adapter = adapter
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setItems(items: List<ChargeItem>, selectedId: String?, enabled: Boolean, onItemSelected: (ChargeItem) -> Unit) {
        this.selectedId = selectedId
        itemsEnabled = enabled
        selectionListener = onItemSelected
        // Each page holds rows × columns items; with 3 columns, 14 items become pages of 6, 6 and
        // 2.
        adapter.pages = items.chunked(rows * adapter.columns)
        adapter.notifyDataSetChanged()
        // Needed because the measured height depends on the new pages.
        requestLayout()
    }

    fun setSelectedId(id: String?) {
        selectedId = id
        adapter.notifyDataSetChanged()
    }

    fun setCellsEnabled(enabled: Boolean) {
        itemsEnabled = enabled
        adapter.notifyDataSetChanged()
    }

    /** As tall as the fullest page, so a short list takes one row. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Worked case: the fullest page has 4 cells, so 3 columns give 2 rows and a height of 2 ×
        // rowHeight + spacing; no items give a height of 0.
        val cells = adapter.pages.maxOfOrNull { it.size } ?: 0
        val pageRows = (cells + adapter.columns - 1) / adapter.columns
        val height = if (pageRows > 0) pageRows * adapter.rowHeight + (pageRows - 1) * spacing else 0
        // The parent's height spec is ignored, and the computed height is forced as EXACTLY.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
