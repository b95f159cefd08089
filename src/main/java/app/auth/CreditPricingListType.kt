/*
 * Supplies Gson with the generic List of CreditPricingDto type for deserializing.
 */
package app.auth

import bo.run.doudou.timer.data.remote.dto.CreditPricingDto
import com.google.gson.reflect.TypeToken

class CreditPricingListType : TypeToken<List<CreditPricingDto>>()
