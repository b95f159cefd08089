/*
 * Failed PrintResult holding an error message and an optional underlying throwable.
 */
package print.receipt

data class Failure(val message: String, val cause: Throwable?) : PrintResult()
