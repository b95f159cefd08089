/*
 * Thin wrappers for reading and setting a cursor's notification URIs.
 */
package cursor

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri

fun getNotificationUris(cursor: Cursor): List<Uri> {
    val notificationUris = cursor.notificationUris
    // Throws NullPointerException when the cursor has no notification URIs set.
    return notificationUris!!
}

fun setNotificationUris(cursor: Cursor, cr: ContentResolver, uris: List<Uri>) {
    cursor.setNotificationUris(cr, uris)
}
