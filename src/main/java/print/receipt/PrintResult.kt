package print.receipt

/** The outcome of a print job: [PrintSuccess] or a [Failure] with the reason to show. */
sealed class PrintResult

data object PrintSuccess : PrintResult()
