/*
 * Shows the start tag for the table given by the "tableId" argument, colouring the table name.
 */
package app.order

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat

internal suspend fun collectTableName(fragment: StartOrderSheet) {
    // The name is looked up again on every tables emission.
    fragment.viewModel.tables.collect { tables ->
        val tableName = tables.find { it.id == fragment.requireArguments().getString("tableId").orEmpty() }?.name

        val startOrderTagTable = fragment.binding?.tagTable ?: return@collect
        
        // No matching table or a blank name leaves only the plain label.
        if (tableName.isNullOrBlank()) {
            startOrderTagTable.text = "开台"
        } else {
            val tableTagText = "开台 · $tableName"
            val tableTagBuilder = SpannableStringBuilder(tableTagText)
            // "开台 · " is five characters, so for "开台 · A3" the span runs from 5 to 7 and covers
            // only "A3".
            val startIndex = 5
            val endIndex = tableTagText.length
            val highlightColor = ContextCompat.getColor(fragment.requireContext(), 2131034149)
            val tagForegroundSpan = ForegroundColorSpan(highlightColor)
            tableTagBuilder.setSpan(tagForegroundSpan, startIndex, endIndex, 33)
            startOrderTagTable.text = tableTagBuilder
        }
    }
}
