/*
 * These are the kinds of adjustment line that OrderAdjustmentItem recognises from an item's name.
 */
package bo.run.doudou.timer.domain.model

enum class OrderAdjustmentKind {
    TIMING,
    OVERTIME
}
