/*
 * Builds the rows of an order's operation log in a RecyclerView. Each row maps the action code to
 * a Chinese title and shows the event time and the operator. It also gets a dialog with terminal
 * details and a detail line built from the entry's extInfo JSON. onBindViewHolder chooses one of
 * the per-action formatter lambdas below. Each lambda returns null when extInfo is not a JSON
 * object or lacks its required fields. For groupbuy_verify and checkout, a null result falls back
 * to OrderLogViewHolder.formatExtInfo, and for the other actions a null hides the detail line.
 */
package app.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bo.run.doudou.timer.R
import bo.run.doudou.timer.data.remote.dto.OrderLogDto
import bo.run.doudou.timer.domain.model.PaymentMethod
import com.google.crypto.tink.shaded.protobuf.h0_2
import com.google.crypto.tink.shaded.protobuf.t0_2
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 订单操作日志列表 Adapter：按 action 渲染标题、时间、操作员、终端信息，以及由 extInfo 生成的详情文案。
 */
class OrderLogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemCount and onBindViewHolder read this list directly. Anyone who changes it must also
     * send a RecyclerView notify call, or the displayed rows drift out of step with the data.
     */
    val items = ArrayList<OrderLogDto>()

    override fun getItemCount(): Int = items.size

    /**
     * Every row inflates R.layout.item_package, whatever viewType is.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_package, parent, false)
        return OrderLogViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only because onCreateViewHolder creates every holder as an
        // OrderLogViewHolder.
        val viewHolder = holder as OrderLogViewHolder
        val item = items[position]

        // An unrecognised action is shown as its raw code, so new server actions still get a
        // title.
        viewHolder.titleView.text = when (item.action) {
            "start" -> "开台"
            "pause" -> "暂停计时"
            "resume" -> "继续计时"
            "checkout" -> "结账"
            "refund" -> "退款"
            "change_table" -> "更换桌台"
            "change_package" -> "更换计时套餐"
            "amount_adjust" -> "金额调整"
            "add_item" -> "添加收费项"
            "extend" -> "加时"
            "groupbuy_verify" -> "团购验券"
            "cancel" -> "取消订单"
            "update_remark" -> "修改备注"
            "update_start_time" -> "修改开台时间"
            else -> item.action
        }

        viewHolder.timeView.text = t0_2.m(t0_2.o(item.eventTime))
        // An operator name that is empty or whitespace only falls back to the unknown-operator
        // label.
        viewHolder.operatorView.text = item.operatorName.takeIf { it.isNotBlank() } ?: "未知操作员"

        // Blank platform and version lines are dropped, but the model line is always added, with
        // 未知 as its default. For example, platform "android" with a blank version and a blank
        // model gives "平台：android\n机型：未知".
        val terminal = listOfNotNull(
            item.platform.takeIf { it.isNotBlank() }?.let { "平台：$it" },
            item.appVersion.takeIf { it.isNotBlank() }?.let { "版本：$it" },
            "机型：${item.deviceModel.takeIf { it.isNotBlank() } ?: "未知"}",
        ).joinToString(separator = "\n")
        val terminalText = terminal.takeIf { it.isNotBlank() } ?: "无终端信息"
        // The listener is replaced on every bind, so a recycled view opens the dialog for the row
        // it currently shows, not for an earlier one.
        viewHolder.terminalInfoView.setOnClickListener {
            android.app.AlertDialog.Builder(it.context)
                .setTitle("终端信息")
                .setMessage(terminalText)
                .setPositiveButton("确定", null)
                .show()
        }

        // pause and resume never show a detail. groupbuy_verify and checkout try their own
        // formatter first and then the generic one. All other unlisted actions use the generic one
        // directly.
        val detail = when (item.action) {
            "groupbuy_verify" -> formatGroupbuyVerifyExtInfo(item.extInfo) ?: OrderLogViewHolder.formatExtInfo(item.extInfo)
            "amount_adjust" -> formatAmountAdjustExtInfo(item.extInfo)
            "checkout" -> formatCheckoutExtInfo(item.extInfo) ?: OrderLogViewHolder.formatExtInfo(item.extInfo)
            "change_table" -> formatChangeTableExtInfo(item.extInfo)
            "change_package" -> formatChangePackageExtInfo(item.extInfo)
            "update_remark" -> formatUpdateRemarkExtInfo(item.extInfo)
            "update_start_time" -> formatUpdateStartTimeExtInfo(item.extInfo)
            "pause", "resume" -> null
            else -> OrderLogViewHolder.formatExtInfo(item.extInfo)
        }
        viewHolder.detailView.text = detail.orEmpty()
        // A detail that is null or blank hides the view entirely, so it leaves no empty gap in the
        // row.
        viewHolder.detailView.visibility = if (detail.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    private fun amountAdjustMap(extInfo: JsonElement?): JsonObject? =
        extInfo as? JsonObject

    // 仅接受数值型 JsonPrimitive
    private fun JsonObject.number(key: String): JsonPrimitive? =
        (this[key] as? JsonPrimitive)?.takeIf { it.isNumber }

    /**
     * Any primitive is returned as text, numbers and booleans included. A missing key or a
     * non-primitive value gives null.
     */
    private fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.asString

    /**
     * `groupbuy_verify` extInfo（`channel` + `voucherName` + `amountCents` + `voucherCount`）→ 可读文案：
     *
     * - `channel` 经 [PaymentMethod.fromApi] 转为显示名；无法识别的 channel → null。
     * - 任一必需字段缺失 → 返回 null，调用方落回 [OrderLogViewHolder.formatExtInfo] 泛渲染。
     * - `voucherCount` 缺失时按 1 张处理，多于 1 张时追加 "×数量"。
     */
    private var formatGroupbuyVerifyExtInfo: JsonElement?.() -> String? = {
        val map = this as? JsonObject
        if (map == null) null else {
            val method = map.string("channel")?.let { PaymentMethod.fromApi(it) }
            val voucherName = map.string("voucherName")?.trim()?.takeIf { it.isNotBlank() }
            // number() rejects string-encoded numbers, so an amountCents of "2990" sent as a
            // string makes this null and sends the row to the generic fallback.
            val amountCents = map.number("amountCents")?.asLong
            if (method == null || voucherName == null || amountCents == null) {
                null
            } else {
                val voucherCount = map.number("voucherCount")?.asInt ?: 1
                // For amountCents 2990 and voucherCount 2, the text is "<displayName> ·
                // <voucherName> ×2 · ¥29.90". A count of 1 or less adds no suffix.
                val countText = if (voucherCount > 1) " ×$voucherCount" else ""
                "${method.displayName} · $voucherName$countText · ¥${String.format("%.2f", amountCents / 100.0)}"
            }
        }
    }

    /**
     * Collects the available parts in a fixed order: receivable total, whole-order discount,
     * overtime, payment count. It joins them with " · ". When no part applies, the empty join
     * becomes null so the generic formatter takes over.
     */
    private var formatCheckoutExtInfo: JsonElement?.() -> String? = {
        val map = this as? JsonObject
        if (map == null) null else {
            val total = OrderLogViewHolder.readLong(map, "totalAmountCents")
            val discount = OrderLogViewHolder.readLong(map, "discountAmountCents")
            val autoFee = OrderLogViewHolder.readLong(map, "overtimeAutoFeeCents")
            // The actual overtime fee prefers overtimeActualFeeCents and falls back to
            // overtimeFeeCents.
            val actualFee =
                OrderLogViewHolder.readLong(map, "overtimeActualFeeCents")
                    ?: OrderLogViewHolder.readLong(map, "overtimeFeeCents")
            val paymentCount = OrderLogViewHolder.readLong(map, "paymentCount")
            var discountLabel: String? = null
            buildList {
                if (total != null) add("应收 ¥${OrderLogViewHolder.formatCents(total)}")
                discount?.takeIf { it > 0 }?.let { d ->
                    discountLabel = "整单减免 ¥${OrderLogViewHolder.formatCents(d)}"
                    add(discountLabel!!)
                }
                when {
                    // This branch needs both fees. It shows a reduction line only when reduced is
                    // positive. Otherwise it shows a plain fee line when actualFee is positive,
                    // and nothing at all when it is zero.
                    autoFee != null && actualFee != null -> {
                        val reduced = h0_2.h(autoFee - actualFee)
                        if (reduced > 0) {
                            add("超时减免 ¥${OrderLogViewHolder.formatCents(reduced)}（自动 ¥${OrderLogViewHolder.formatCents(autoFee)}，实收 ¥${OrderLogViewHolder.formatCents(actualFee)}）")
                        } else if (actualFee > 0) {
                            add("超时费 ¥${OrderLogViewHolder.formatCents(actualFee)}")
                        }
                    }
                    else -> {
                        // This is reached when either the automatic or the actual fee is missing,
                        // and it shows only a positive overtimeFeeCents.
                        OrderLogViewHolder.readLong(map, "overtimeFeeCents")?.takeIf { it > 0 }?.let {
                            add("超时费 ¥${OrderLogViewHolder.formatCents(it)}")
                        }
                    }
                }
                paymentCount?.takeIf { it > 0 }?.let { add("收款 $it 笔") }
            }.joinToString(separator = " · ").takeIf { it.isNotEmpty() }
        }
    }

    /**
     * Both package names must be non-blank, and clearedAdjustmentCount defaults to 0. For example,
     * names A and B with a count of 2 give "A → B · 清空调整 2 条".
     */
    private var formatChangePackageExtInfo: JsonElement?.() -> String? = {
        val map = this as? JsonObject
        if (map == null) null else {
            val oldName = map.string("oldPackageName")?.takeIf { it.isNotBlank() }
            val newName = map.string("newPackageName")?.takeIf { it.isNotBlank() }
            val clearedCount = map.number("clearedAdjustmentCount")?.asInt ?: 0
            if (oldName == null || newName == null) null else buildList {
                add("$oldName → $newName")
                if (clearedCount > 0) {
                    add("清空调整 $clearedCount 条")
                }
            }.joinToString(separator = " · ")
        }
    }

    /**
     * The table change is shown only when both old and new names are non-blank. Otherwise it
     * returns null and the detail line is hidden.
     */
    private var formatChangeTableExtInfo: JsonElement?.() -> String? = {
        val map = this as? JsonObject
        if (map == null) null else {
            val oldTableName = map.string("oldTableName")?.takeIf { it.isNotBlank() }
            val newTableName = map.string("newTableName")?.takeIf { it.isNotBlank() }
            if (oldTableName == null || newTableName == null) {
                null
            } else {
                "$oldTableName → $newTableName"
            }
        }
    }

    /**
     * A missing remark key gives null, but an empty remark is kept and shown as （空）. For example,
     * "" changed to "VIP" renders "（空） → VIP".
     */
    private var formatUpdateRemarkExtInfo: JsonElement?.() -> String? = {
        val map = this as? JsonObject
        if (map == null) null else {
            val oldRemark = map.string("oldRemark")
            val newRemark = map.string("newRemark")
            if (oldRemark == null || newRemark == null) {
                null
            } else {
                val oldText = oldRemark.ifEmpty { "（空）" }
                val newText = newRemark.ifEmpty { "（空）" }
                "$oldText → $newText"
            }
        }
    }

    private var formatAmountAdjustExtInfo: JsonElement?.() -> String? = {
        amountAdjustMap(this)?.let { map ->
            val mode = map.string("mode")
            // A missing or unrecognised mode falls back to the generic 金额 label.
            val label = when (mode) {
                "discount" -> "整单减免"
                "overtime" -> "超时计费"
                "timing" -> "计时金额"
                else -> "金额"
            }
            val origin = map.number("originalAmountCents")?.asLong
            val target = map.number("targetAmountCents")?.asLong
            val reason = map.string("reason")
            if (origin == null || target == null) null else buildList {
                // For mode discount, original 12000, target 10000 and reason "会员", the text is
                // "整单减免 ¥120.00 → ¥100.00 · 会员". A blank reason is left out.
                add("$label ¥${"%.2f".format(origin / 100.0)} → ¥${"%.2f".format(target / 100.0)}")
                reason?.takeIf { it.isNotBlank() }?.let { add(it) }
            }.joinToString(separator = " · ")
        }
    }

    private var formatUpdateStartTimeExtInfo: JsonElement?.() -> String? = {
        val map = this as? JsonObject
        if (map == null) null else {
            val oldStartTimeMillis = map.number("oldStartTimeMillis")?.asLong
            val newStartTimeMillis = map.number("newStartTimeMillis")?.asLong
            if (oldStartTimeMillis == null || newStartTimeMillis == null) {
                null
            } else {
                // A new formatter is built on every call, and it formats in the device's default
                // time zone. DateFormat.format accepts the Long millisecond values as Numbers.
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                "${format.format(oldStartTimeMillis)} → ${format.format(newStartTimeMillis)}"
            }
        }
    }
}
