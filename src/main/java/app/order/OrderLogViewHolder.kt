/*
 * Turns order-log JSON into text for a RecyclerView row whose five views are looked up once, when
 * the holder is built. The companion helpers read a numeric field as a Long and flatten a details
 * object into one line, showing cent amounts in yuan.
 */
package app.order

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bo.run.doudou.timer.R
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class OrderLogViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Each lookup ends in !!, so a layout missing any of these IDs throws when the holder is
     * created.
     */
    val titleView: TextView = itemView.findViewById(R.id.order_title)!!
    val operatorView: TextView = itemView.findViewById(R.id.order_amount)!!
    val timeView: TextView = itemView.findViewById(R.id.order_date)!!
    val terminalInfoView: ImageView = itemView.findViewById(R.id.order_icon)!!
    val detailView: TextView = itemView.findViewById(R.id.order_note)!!

    companion object {
        /** The adapter's names for [getLongField] and [formatDetails]. */
        @JvmStatic
        fun readLong(map: JsonObject, key: String): Long? = map.getLongField(key)

        @JvmStatic
        fun formatExtInfo(extInfo: JsonElement?): String? = extInfo.formatDetails()

        @JvmStatic
        fun JsonObject.getLongField(key: String): Long? {
            val field = this.get(key)
            if (field == null) {
                return null
            }
            // Only numeric primitives count, so a JsonNull, a nested object or the string "12" all
            // give null.
            val value = (field as? JsonPrimitive)?.takeIf { it.isNumber }?.asLong
            return value
        }

        @JvmStatic
        fun formatCents(cents: Long): String = String.format("%.2f", cents / 100.0)

        @JvmStatic
        fun JsonElement?.formatDetails(): String? {
            when (this) {
                null, is JsonNull -> return null  // 正确处理 JsonNull
                is JsonObject -> {
                    val details = this.asJsonObject.entrySet().mapNotNull { (key, value) ->
                        when (value) {
                            null, is JsonNull -> null // 跳过无效值
                            is JsonPrimitive -> when {
                                // A numeric value under a key ending in "Cents" is shown in yuan,
                                // so amountCents 1234 becomes "¥12.34"; a non-numeric one falls to
                                // the string branch.
                                key.endsWith("Cents") && value.isNumber -> "¥${formatCents(value.asLong)}"
                                else -> value.asString.takeUnless { it.isBlank() } //  过滤空字符串
                            }
                            else -> value.toString() // 嵌套JSON对象处理
                        }
                    }

                    // {"amountCents":1234,"note":"","shop":"A"} gives "¥12.34 · A"; an object with
                    // nothing left gives null, the same as a missing element.
                    return if (details.isEmpty()) null else details.joinToString(" · ")
                }
                else -> return this.toString()
            }
        }
    }
}
