package errors

import org.json.JSONObject
import retrofit2.HttpException

/**
 * The message of a failed call for the user: the `message` of the server's error envelope when it
 * has one, else [fallback].
 */
fun httpErrorMessage(e: HttpException, fallback: String): String {
    val body = runCatching { e.response()?.errorBody()?.string() }.getOrNull()
    val message = body?.let { runCatching { JSONObject(it).optString("message") }.getOrNull() }
    return if (message.isNullOrBlank()) fallback else message
}
