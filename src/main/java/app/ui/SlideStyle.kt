package app.ui

/**
 * Look of a [bo.run.doudou.timer.ui.common.SlideToConfirmView]: thumb and label colours.
 */
enum class SlideStyle {
    PRIMARY,
    SUCCESS,
    DANGER,
    WARNING,
    SECONDARY,
}
