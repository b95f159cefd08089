package checkout

import bo.run.doudou.timer.domain.model.Money

/**
 * Compares the amount typed into the settlement sheet with the amount still owed. The tone picks
 * the status colour: hint, warn, over, match.
 */
class AmountCheck(val outstanding: Money, val input: Money) {
    enum class Tone { HINT, WARN, OVER, MATCH }

    class Result(val label: String, val tone: Tone)

    val result: Result = when {
        input.cents <= 0L -> Result("请输入收款金额", Tone.HINT)
        input < outstanding -> Result("部分收款，还差 ¥" + (outstanding - input).format(), Tone.WARN)
        input > outstanding -> Result("超出应收 ¥" + (input - outstanding).format(), Tone.OVER)
        else -> Result("金额一致", Tone.MATCH)
    }
}
