package validation

import bo.run.doudou.timer.domain.model.ChargeItem
import errors.InvalidNameException

/** Why a table or charge item name can't be saved, or null when it can: it must not be blank. */
fun validateName(name: String): String? = if (name.isBlank()) "名称不能为空" else null

/** Refuses a charge item whose name can't be saved. */
fun ChargeItem.prepareItem() {
    validateName(name)?.let { throw InvalidNameException(it) }
}
