package app.dashboard

import bo.run.doudou.timer.domain.model.TableViewStatus

/**
 * A status chip on the table board: one per table status, labelled as the table cards label it.
 */
enum class TableStatusFilter(val label: String, private val status: TableViewStatus) {
    IDLE("空闲", TableViewStatus.IDLE),
    RUNNING("计时中", TableViewStatus.RUNNING),
    SOON("即将到时", TableViewStatus.SOON),
    OVERTIME("已超时", TableViewStatus.OVERTIME),
    PAUSED("已暂停", TableViewStatus.PAUSED),
    FINISHED("已结账", TableViewStatus.FINISHED),
    DISABLED("已停用", TableViewStatus.DISABLED);

    fun matches(status: TableViewStatus): Boolean = status == this.status
}
