/*
 * Builds an in-memory zip holding one PNG per table QR code, named after the table. Names are
 * cleaned and de-duplicated so every entry name is unique.
 */
package app.printer

import android.graphics.Bitmap
import app.auth.QrTableInfo
import bo.run.doudou.timer.ui.settings.TableQrcodeFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import java.io.ByteArrayOutputStream
import java.util.HashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

fun buildZip(fragment: TableQrcodeFragment, tables: List<QrTableInfo>): ByteArray {
    val bos = ByteArrayOutputStream()
    ZipOutputStream(bos).use { zos ->
        // Counts used file names so duplicate table names get a numeric suffix
        val nameCount = HashMap<String, Int>()
        tables.forEach { table ->
            val bitmap = t0_2.B(fragment.buildQrData(table))
            // Each bitmap is recycled right after encoding, so only one is held at a time.
            val pngBytes = ByteArrayOutputStream().also { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); bitmap.recycle() }.toByteArray()
            // Blank names become "table" and path or reserved characters become '-'; for example,
            // "A/B" gives "A-B".
            var baseName = table.name.trim().ifEmpty { "table" }.replace(Regex("""[/\\:*?"<>|]"""), "-")
            var n = nameCount.getOrDefault(baseName, 0)
            // Trace for names A, A, A: the entries are A, A-1 and A-2. If a table named A-1 came
            // first, the second A skips ahead to A-2.
            while (n > 0 && nameCount.containsKey("$baseName-$n")) n++
            nameCount[baseName] = n + 1
            if (n > 0) baseName = "$baseName-$n"
            nameCount.putIfAbsent(baseName, 1)
            zos.putNextEntry(ZipEntry("$baseName.png"))
            zos.write(pngBytes)
            zos.closeEntry()
        }
    }
    // The bytes are read after use has closed the stream, so the zip's closing directory has
    // already been written.
    return bos.toByteArray()
}
