package listener

/** Told once whether a step worked (AssistantResultCallback shows the assistant's QR on true). */
fun interface ResultListener {
    fun onResult(success: Boolean)
}
