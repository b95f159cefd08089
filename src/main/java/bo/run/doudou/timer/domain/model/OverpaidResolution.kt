/*
 * Lists the two ways to settle an overpayment, each with Chinese display text for its title,
 * summary, effect on records, and typical scenario.
 */
package bo.run.doudou.timer.domain.model

enum class OverpaidResolution(
    val title: String,
    val summary: String,
    val effect: String,
    val scenario: String,
) {
    KEEP(
        title = "多收入账",
        summary = "钱不退给客人，按实收结算",
        effect = "费用明细增加一条补差项，本单营业额按实收计",
        scenario = "团购券结算额高于消费、客人说不用找零",
    ),
    REFUND(
        title = "退还多收",
        summary = "钱退给客人，应收保持不变",
        effect = "收款记录增加一条退款，本单营业额按应收计",
        scenario = "重复收款、金额输错、误核销",
    ),
}
