/*
 * States a table can be shown in, from idle to disabled.
 */
package bo.run.doudou.timer.domain.model

enum class TableViewStatus {
    IDLE,
    RUNNING,
    SOON,
    OVERTIME,
    PAUSED,
    FINISHED,
    DISABLED
}
