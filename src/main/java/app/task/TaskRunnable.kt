/*
 * Packs a target object, an integer kind and an argument into one Runnable, so that other code can
 * post any of eleven unrelated deferred actions to a handler or executor. run() chooses a branch
 * by kind. Each branch casts target and argument to the types it expects and performs its action
 * once. The class keeps no state between calls beyond what a branch writes into its target. Kinds
 * 0 to 9 each have their own branch, and every other value falls into the last branch. A kind
 * paired with a target or argument of the wrong type fails with ClassCastException at the cast.
 */
package app.task

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.YuvImage
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.core.animation.doOnEnd
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.HandlerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.profileinstaller.ProfileInstaller
import androidx.room.InvalidationTracker

import app.payment.WxpayMicropayFragment
import app.ui.ConfettiView
import app.ui.Piece

import bo.run.doudou.timer.databinding.DialogWxpayMicropayBinding
import bo.run.doudou.timer.databinding.FragmentPaymentSettingsBinding

import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.ResultMetadataType
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.BarcodeResult

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Random
import java.util.TimeZone
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.Semaphore
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

// Runs one of several small deferred actions, chosen by [kind].
class TaskRunnable(
    val target: Any?,
    val kind: Int,
    val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Hands a loaded font to its callback, and the cast requires the argument to be a
                // non-null Typeface.
                val typefaceReceiver = target as ResourcesCompat.FontCallback
                val typeface = argument as Typeface
                typefaceReceiver.onFontRetrieved(typeface)
            }
            1 -> {
                val session = target as Activity
                // Whether to save the frame is read from an extra on the intent that launched the
                // activity, and it defaults to false when that extra is absent.
                val saveImage = session.intent.getBooleanExtra(Intents.Scan.BARCODE_IMAGE_ENABLED, false)
                val scanFrame = argument as BarcodeResult

                // Optionally store the scanned preview frame as a JPEG in the cache directory
                val imagePath: String? = if (saveImage) {
                    // The preview frame at half size on each side, rotated upright.
                    val bitmap = scanFrame.bitmap
                    // On an IOException while creating or writing the file, the path becomes null,
                    // so no image path extra is added and the scan result is still returned.
                    try {
                        // createTempFile inserts a unique part between prefix and suffix, so
                        // repeated scans do not overwrite earlier images in the cache directory.
                        val tempFile = File.createTempFile("barcodeimage", ".jpg", session.cacheDir)
                        val fileStream = FileOutputStream(tempFile)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileStream)
                        fileStream.close()
                        tempFile.absolutePath
                    } catch (ioEx: IOException) {
                        ioEx.toString()
                        null
                    }
                } else {
                    null
                }

                // The extra keys follow the scan result layout that callers of this action read:
                // text, format, raw bytes and optional metadata.
                val resultIntent = Intent("com.google.zxing.client.android.SCAN")
                resultIntent.addFlags(524288)
                val result = scanFrame.result
                resultIntent.putExtra("SCAN_RESULT", result.text)
                resultIntent.putExtra("SCAN_RESULT_FORMAT", result.barcodeFormat.toString())
                val resultBytes = result.rawBytes
                // Raw bytes are added only when present and non-empty, so a zero-length array
                // leaves the extra absent rather than empty.
                if (resultBytes != null && resultBytes.isNotEmpty()) {
                    resultIntent.putExtra("SCAN_RESULT_BYTES", resultBytes)
                }

                // When metadata is null, none of the four optional metadata extras below are
                // added.
                val metadata = result.resultMetadata
                var extKey: ResultMetadataType
                var orientation: Int
                var corLevel: String?
                var segBytes: Iterable<ByteArray>?
                if (metadata != null) {
                    extKey = ResultMetadataType.UPC_EAN_EXTENSION
                    if (metadata.containsKey(extKey)) {
                        resultIntent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION",
                            metadata[ResultMetadataType.UPC_EAN_EXTENSION].toString())
                    }
                    extKey = ResultMetadataType.ORIENTATION
                    // The orientation is stored as a Number and passed on as an Int, so a stored
                    // 90.0 becomes 90.
                    val num = metadata[extKey] as Number?
                    if (num != null) {
                        orientation = num.toInt()
                        resultIntent.putExtra("SCAN_RESULT_ORIENTATION", orientation)
                    }
                    extKey = ResultMetadataType.ERROR_CORRECTION_LEVEL
                    corLevel = metadata[extKey] as String?
                    if (corLevel != null) {
                        resultIntent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", corLevel)
                    }
                    extKey = ResultMetadataType.BYTE_SEGMENTS
                    segBytes = metadata[extKey] as Iterable<ByteArray>?
                    if (segBytes != null) {
                        // Segments are numbered from 0 in iteration order, so two segments produce
                        // SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1, and an
                        // empty iterable adds none.
                        var segIndex = 0
                        var segmentStr = "SCAN_RESULT_BYTE_SEGMENTS_$segIndex"
                        for (segData in segBytes) {
                            resultIntent.putExtra(segmentStr, segData)
                            segIndex++
                            segmentStr = "SCAN_RESULT_BYTE_SEGMENTS_$segIndex"
                        }
                    }
                }

                if (imagePath != null) {
                    resultIntent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath)
                }

                val sessionActivity: Activity = session
                // All extras, including the image path, are in place before the result is set, and
                // finishing the activity afterwards means this branch runs at most once per scan.
                sessionActivity.setResult(-1, resultIntent)
                sessionActivity.finish()
            }
            2 -> {
                val client = target as InvalidationTracker
                val tables = argument as Array<String>
                // The array is spread into varargs, so each element is notified as a separate
                // table name.
                client.notifyObserversByTableNames(*tables)
            }
            3 -> {
                val delegator = target as Runnable
                // Room's TransactionExecutor is internal to room; its next task is scheduled through
                // the same member the library's own runnable calls.
                @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
                val txDelegator = argument as androidx.room.TransactionExecutor
                // scheduleNext sits in finally so the transaction queue advances even when the
                // task throws, and without it one failing task would stall every later one.
                @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
                try { delegator.run() } finally { txDelegator.scheduleNext() }
            }
            4 -> {
                val dispatcher = target as ComponentActivity
                val task = argument as OnBackPressedDispatcher
                val activity = dispatcher
                // The observer stays registered after ON_CREATE, but it acts only on that event,
                // so later lifecycle events do nothing.
                val queueingRunnable = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_CREATE) task.setOnBackInvokedDispatcher(activity.onBackInvokedDispatcher) }
                val deviceQueue = activity.lifecycle
                // Once the activity is created, its back-invoked dispatcher is handed to the dispatcher.
                deviceQueue.addObserver(queueingRunnable)
            }
            5 -> {
                val ownerInfo = target as TextInputLayout
                val aeskKey = argument as String
                val inputLayout = ownerInfo
                val ctx = inputLayout.context
                // Builds a three-line error from string resources, where the second and third are
                // format strings taking the key and a date.
                val header = ctx.getString(2131886328)
                val mediaIdsResId = 2131886330
                val rawSecond = ctx.getString(mediaIdsResId)
                // Spaces become non-breaking spaces so the key and the date are not wrapped across
                // lines inside the error text.
                val cloudIdCmd = aeskKey.replace(' ', '\u00a0')
                val secondLine = String.format(rawSecond, cloudIdCmd)
                val note = ctx.getString(2131886329)
                // The time is formatted in the locale's short date style with the formatter set to
                // UTC, so near midnight the shown date can differ from the local calendar day.
                val timeRaw = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
                val dateInstance = Date(timeRaw)
                val fmt = DateFormat.getDateInstance(DateFormat.SHORT).apply { timeZone = TimeZone.getTimeZone("UTC") }
                val dateStr = fmt.format(dateInstance)
                val dateArgs = dateStr.replace(' ', '\u00a0')
                val rawThird = String.format(note, dateArgs)
                // The newlines put the header, the key line and the date line on separate lines
                // under the field.
                inputLayout.error = "$header\n$secondLine\n$rawThird"
            }
            6 -> {
                val confettiView = target as ConfettiView
                val endCallback = argument as () -> Any?

                val width = confettiView.width
                // Width is clamped to at least 1 so that, before layout gives a width of 0, each x
                // still falls in 0 up to 1.
                val widthSafe = if (width < 1) 1 else width

                // Spawns exactly 120 pieces and appends them to the view's existing particles, so
                // a second call while earlier pieces remain adds to them.
                var counter = 0
                while (true) {
                    if (counter >= 120) {
                        break
                    }
                    // In argument order, the random values fall in these ranges: x in 0 up to
                    // width, y from 0 to 30% of the height above the top, -160 to 160, 360 to 720,
                    // 14 to 30, a color, -6 to 6, and 0 to 360. colors must be non-empty or
                    // nextInt throws.
                    val spawn = Piece(
                        kotlin.random.Random.nextFloat() * widthSafe,
                        -(kotlin.random.Random.nextFloat() * confettiView.height * 0.3f),
                        (kotlin.random.Random.nextFloat() - 0.5f) * 320.0f,
                        360.0f + kotlin.random.Random.nextFloat() * 360.0f,
                        14.0f + kotlin.random.Random.nextFloat() * 16.0f,
                        confettiView.colors[kotlin.random.Random.nextInt(confettiView.colors.size)],
                        (kotlin.random.Random.nextFloat() - 0.5f) * 12.0f,
                        kotlin.random.Random.nextFloat() * 360.0f
                    )
                    confettiView.particles.add(spawn)
                    counter++
                }

                // The timestamp is reset just before the animator starts, so the first frame's dt
                // measures only the time since spawning.
                confettiView.lastFrameTime = System.nanoTime()

                val anim = ValueAnimator.ofFloat(0.0f, 1.0f)
                // The animated 0 to 1 value is never read, so the animator serves only as a 2600
                // ms frame clock.
                anim.setDuration(2600L)
                // Each frame moves the pieces by the seconds since the previous frame.
                anim.addUpdateListener {
                    val now = System.nanoTime()
                    // Converts nanoseconds to seconds: a 16,666,667 ns gap gives a dt of about
                    // 0.0167, so a velocityY of 600 moves a piece about 10 pixels. Rotation
                    // instead advances a fixed rotationSpeed per frame, so the spin depends on
                    // frame rate.
                    val dt = (now - confettiView.lastFrameTime) / 1_000_000_000f
                    confettiView.lastFrameTime = now
                    for (p in confettiView.particles) {
                        p.posX += p.velocityX * dt
                        p.posY += p.velocityY * dt
                        p.rotation += p.rotationSpeed
                    }
                    confettiView.invalidate()
                }
                // The callback fires when the animation ends, and the particles are not cleared
                // here.
                anim.doOnEnd { endCallback() }
                anim.start()
            }
            7 -> {
                val job = argument as Runnable
                val holder = target as Semaphore
                // The permit is released in finally, so a job that throws still frees its slot in
                // the semaphore.
                try {
                    job.run()
                } finally {
                    holder.release()
                }
            }
            8 -> {
                // On API 28 and above the handler is asynchronous, so its messages are not held
                // back by synchronization barriers on the main looper.
                val handlerAsync: Handler = if (Build.VERSION.SDK_INT >= 28) {
                    HandlerCompat.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                val random = Random()
                // The jitter is 0 to 999 ms, so the delayed write starts between 5000 and 5999 ms
                // after this runs.
                val maxDelay = maxOf(1000, 1)
                val jitter = random.nextInt(maxDelay)
                val context = argument as Context
                val delay = 5000 + jitter
                // The profile is written on a background thread that ends when it is idle.
                handlerAsync.postDelayed({ ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue()).execute { ProfileInstaller.writeProfile(context) } }, delay.toLong())
            }
            9 -> {
                val binderField = target as FragmentPaymentSettingsBinding
                val cardView = argument as MaterialCardView
                // top is relative to the card's parent, so the scroll lands on the card only when
                // that parent is the scroll view's content.
                val cardTop = cardView.top
                val scrollView = binderField.scrollView

                scrollView.smoothScrollTo(0, cardTop)
            }
            else -> {
                val dialogBinding = target as DialogWxpayMicropayBinding
                val fragment = argument as WxpayMicropayFragment
                val codeEditText = dialogBinding.codeEditText
                // Selecting all the text lets a newly typed code replace the old one, and the
                // keyboard is then requested for the same field.
                codeEditText.selectAll()
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when this runs.
                val activity = fragment.requireActivity()
                val input = activity.getSystemService("input_method") as InputMethodManager
                input.showSoftInput(codeEditText, 1)
            }
        }
    }
}
