package T3

import bo.run.doudou.timer.data.remote.dto.CreditPricingDto

abstract class l_2 {

    companion object {
        /**
         * The pricing used for [key] while the server's list holds no entry for it: one credit per
         * use.
         */
        @JvmStatic
        fun f0(key: String): CreditPricingDto =
            CreditPricingDto(key, key, 1, "次", "1 次/次", "每次消耗 1 次")
    }
}
