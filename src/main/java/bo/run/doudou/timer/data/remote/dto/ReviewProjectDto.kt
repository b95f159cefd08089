/*
 * Pairs a project name with its prompt text, both defaulting to empty.
 */
package bo.run.doudou.timer.data.remote.dto

data class ReviewProjectDto (
    val name: String = "",
    val prompt: String = ""
)
