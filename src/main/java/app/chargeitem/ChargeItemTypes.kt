package app.chargeitem

import bo.run.doudou.timer.domain.model.ChargeItemType

/** The types the editor's dropdown offers, in dropdown order. */
val chargeItemTypes: List<ChargeItemType> = ChargeItemType.entries
