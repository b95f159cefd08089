/*
 * Event carrying redeem preview data; toString labels it Preview.
 */
package app.subscription

import bo.run.doudou.timer.data.remote.dto.RedeemPreviewDto

data class RedeemPreview(val data: RedeemPreviewDto) : RedeemState {
    override fun toString(): String = "Preview(data=$data)"
}
