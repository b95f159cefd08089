/*
 * Maps a verify result to its message, using a fixed failure text when the message is blank.
 */
package app.douyin.state

import bo.run.doudou.timer.data.remote.dto.DouyinVerifyResultDto

internal object ResultMessageFunction : (DouyinVerifyResultDto) -> String {
    override fun invoke(item: DouyinVerifyResultDto): String {
        return item.message.ifBlank { "核销失败" }
    }
}
