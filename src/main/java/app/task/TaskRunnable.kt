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

import androidx.room.MultiInstanceInvalidationClient
import androidx.room.`MultiInstanceInvalidationClient$callback$1`
import androidx.room.TransactionExecutor

import app.device.ActivityHolder
import app.device.DelayedLauncher
import app.device.LockedRunner
import app.payment.WxpayMicropayFragment
import app.store.DeferredProvider
import app.ui.ConfettiView
import app.ui.Piece
import app.ui.dialogs.ScanFrame
import app.ui.dialogs.ScanSession

import bo.run.doudou.timer.databinding.DialogWxpayMicropayBinding
import bo.run.doudou.timer.databinding.FragmentPaymentSettingsBinding

import dispatch.ChannelOwner
import dispatch.DispatchTask
import dispatch.Dispatcher

import com.google.android.material.card.MaterialCardView
import com.google.android.material.datepicker.A_2
import com.google.android.material.datepicker.w_2

import helpers.AnimatorCallback
import helpers.SessionHolder
import barcode.ResultMetadataKey
import animation.UpdateListener
import adapter.ListenerAdapter
import compat.AsyncHandlers
import functions.EndCallback
import random.RandomProvider

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.Random

// Runs one of several small deferred actions, chosen by [kind].
class TaskRunnable(
    val target: Any?,
    val kind: Int,
    val argument: Any?
) : Runnable {

    /**
     * Each kind casts target and argument to fixed types, so a mismatched pairing throws
     * ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val typefaceReceiver = target as TypefaceReceiver
                val typeface = argument as Typeface
                typefaceReceiver.onTypefaceResolved(typeface)
            }
            1 -> {
                val holder = target as SessionHolder
                val session = holder.session as ScanSession
                val scanFrame = argument as ScanFrame

                // Optionally store the scanned preview frame as a JPEG in the cache directory
                val imagePath: String? = if (session.saveImage) {
                    val preview = scanFrame.preview
                    val frame = preview.frameData
                    val width = frame.width
                    val height = frame.height
                    val rect = Rect(0, 0, width, height)
                    val data = frame.bytes
                    val format = preview.format
                    val image = YuvImage(data, format, width, height, null)
                    val outStream = ByteArrayOutputStream()
                    // The frame is compressed to JPEG at quality 90 before decoding, because
                    // BitmapFactory cannot read raw YUV data.
                    image.compressToJpeg(rect, 90, outStream)
                    val jpegBytes = outStream.toByteArray()
                    val opts = BitmapFactory.Options()
                    // An inSampleSize of 2 halves each side of the decoded bitmap, so a 1280x720
                    // frame becomes 640x360, a quarter of the pixels.
                    opts.inSampleSize = 2
                    var bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.size, opts)
                    val rotation = preview.rotation
                    // A new, rotated bitmap is built only when the preview reports a rotation, so
                    // the saved file is upright.
                    if (rotation != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(rotation.toFloat())
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
                    }
                    try {
                        val tempFile = File.createTempFile("barcodeimage", ".jpg", session.activity.cacheDir)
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

                val resultIntent = Intent("com.google.zxing.client.android.SCAN")
                resultIntent.addFlags(524288)
                val result = scanFrame.result
                resultIntent.putExtra("SCAN_RESULT", result.text)
                resultIntent.putExtra("SCAN_RESULT_FORMAT", result.format.toString())
                val resultBytes = result.rawBytes
                // Raw bytes are attached only when present and non-empty; otherwise the extra is
                // absent, not empty.
                if (resultBytes != null && resultBytes.isNotEmpty()) {
                    resultIntent.putExtra("SCAN_RESULT_BYTES", resultBytes)
                }

                val metadata = result.resultMetadata
                var extKey: ResultMetadataKey
                var orientation: Int
                var corLevel: String?
                var segBytes: Iterable<ByteArray>?
                if (metadata != null) {
                    extKey = ResultMetadataKey.UPC_EAN_EXTENSION
                    if (metadata.containsKey(extKey)) {
                        resultIntent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION",
                            metadata[ResultMetadataKey.UPC_EAN_EXTENSION].toString())
                    }
                    extKey = ResultMetadataKey.ORIENTATION
                    val num = metadata[extKey] as Number?
                    if (num != null) {
                        orientation = num.toInt()
                        resultIntent.putExtra("SCAN_RESULT_ORIENTATION", orientation)
                    }
                    extKey = ResultMetadataKey.ERROR_CORRECTION_LEVEL
                    corLevel = metadata[extKey] as String?
                    if (corLevel != null) {
                        resultIntent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", corLevel)
                    }
                    extKey = ResultMetadataKey.BYTE_SEGMENTS
                    segBytes = metadata[extKey] as Iterable<ByteArray>?
                    if (segBytes != null) {
                        // Segments get consecutive keys from zero: three segments become
                        // SCAN_RESULT_BYTE_SEGMENTS_0, _1 and _2.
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

                val sessionActivity: Activity = session.activity
                // -1 is Activity.RESULT_OK, and it must be set before finish() so the caller
                // receives this intent.
                sessionActivity.setResult(-1, resultIntent)
                session.finish()
            }
            2 -> {
                val client = target as MultiInstanceInvalidationClient
                val tables = argument as Array<String>
                `MultiInstanceInvalidationClient$callback$1`.a(client, tables)
            }
            3 -> {
                val delegator = target as Runnable
                val txDelegator = argument as TransactionExecutor
                TransactionExecutor.a(delegator, txDelegator)
            }
            4 -> {
                val dispatcher = target as ChannelOwner
                val task = argument as Dispatcher
                val activity = dispatcher as ActivityHolder
                val engineInitCode = ChannelOwner.capacity
                val queueingRunnable = DispatchTask(task, 0, activity)
                val deviceQueue = activity.queue
                // The task is queued on the activity's queue rather than run on this thread.
                deviceQueue.submit(queueingRunnable)
            }
            5 -> {
                val ownerInfo = target as w_2
                val aeskKey = argument as String
                val inputLayout = ownerInfo.a
                val ctx = inputLayout.context
                val header = ctx.getString(2131886328)
                val mediaIdsResId = 2131886330
                val rawSecond = ctx.getString(mediaIdsResId)
                // Spaces become non-breaking spaces so the value is not wrapped across lines
                // inside the error text.
                val cloudIdCmd = aeskKey.replace(' ', '\u00a0')
                val secondLine = String.format(rawSecond, cloudIdCmd)
                val note = ctx.getString(2131886329)
                val timeRaw = A_2.d().timeInMillis
                val dateInstance = Date(timeRaw)
                val fmt = ownerInfo.c
                val dateStr = fmt.format(dateInstance)
                // Non-breaking spaces keep the formatted date on one line, as with the value
                // above.
                val dateArgs = dateStr.replace(' ', '\u00a0')
                val rawThird = String.format(note, dateArgs)
                inputLayout.error = "$header\n$secondLine\n$rawThird"
                ownerInfo.j.getError()
                ownerInfo.i.a()
            }
            6 -> {
                val confettiView = target as ConfettiView
                val endCallback = argument as EndCallback

                val width = confettiView.width
                // A width of zero or less, as before layout, is treated as 1.
                val widthSafe = if (width < 1) 1 else width

                var counter = 0
                while (true) {
                    // Exactly 120 pieces are appended on each run, and any pieces already in the
                    // list are kept.
                    if (counter >= 120) {
                        break
                    }
                    val spawn = Piece(
                        RandomProvider.source.next() * widthSafe,
                        -(RandomProvider.source.next() * confettiView.height * 0.3f),
                        (RandomProvider.source.next() - 0.5f) * 320.0f,
                        360.0f + RandomProvider.source.next() * 360.0f,
                        14.0f + RandomProvider.source.next() * 16.0f,
                        confettiView.colors[RandomProvider.platform.random().nextInt(confettiView.colors.size)],
                        (RandomProvider.source.next() - 0.5f) * 12.0f,
                        RandomProvider.source.next() * 360.0f
                    )
                    confettiView.particles.add(spawn)
                    counter++
                }

                confettiView.lastFrameTime = System.nanoTime()

                val anim = ValueAnimator.ofFloat(0.0f, 1.0f)
                // The animation runs for 2600 ms, and the end callback fires after the last
                // update.
                anim.setDuration(2600L)
                val listener = UpdateListener(3, confettiView)
                anim.addUpdateListener(listener)
                val endAdapter = ListenerAdapter(endCallback as DeferredProvider, 3)
                val endListener = AnimatorCallback(8, endAdapter)
                anim.addListener(endListener)
                anim.start()
            }
            7 -> {
                val job = argument as Runnable
                val holder = target as LockedRunner
                try {
                    job.run()
                } finally {
                    holder.release()
                }
            }
            8 -> {
                // An async handler is only available from API 28; older devices fall back to a
                // normal main-looper handler.
                val handlerAsync: Handler = if (Build.VERSION.SDK_INT >= 28) {
                    AsyncHandlers.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                val random = Random()
                // This always evaluates to 1000, which is a valid positive bound for nextInt.
                val maxDelay = maxOf(1000, 1)
                val jitter = random.nextInt(maxDelay)
                val context = argument as Context
                // The delay falls between 5000 and 5999 ms, since nextInt(1000) returns 0 to 999.
                val delay = 5000 + jitter
                handlerAsync.postDelayed(DelayedLauncher(context, 1), delay.toLong())
            }
            9 -> {
                val binderField = target as FragmentPaymentSettingsBinding
                val cardView = argument as MaterialCardView
                val cardTop = cardView.top
                val scrollView = binderField.scrollView

                scrollView.smoothScrollTo(0, cardTop)
            }
            else -> {
                val dialogBinding = target as DialogWxpayMicropayBinding
                val fragment = argument as WxpayMicropayFragment
                val codeEditText = dialogBinding.codeEditText
                // Selecting all means the next typed code replaces the existing text.
                codeEditText.selectAll()
                val activity = fragment.requireActivity()
                val input = activity.getSystemService("input_method") as InputMethodManager
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                input.showSoftInput(codeEditText, 1)
            }
        }
    }
}
