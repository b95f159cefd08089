package app.auth

import bo.run.doudou.timer.data.remote.dto.CreditPricingDto
import y2.a_2

/**
 * CreditPricingCache reads this type to decode its stored pricing list.
 */
class CreditPricingListType : a_2<List<CreditPricingDto>>()
