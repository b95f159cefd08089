/*
 * Edits a table QR-code card: switches, inputs, buttons and a long-press image are wired to
 * listener objects chosen by selector numbers, and stores are loaded in the ViewModel's scope.
 * Dirty state comes from comparing collectValues against the originalValues baseline and drives
 * the save button label. Other methods build a QrCard for a table, turn a picked image into a
 * base64 JPEG thumbnail held in qrContent and shown by showQrcode, save the rendered card as a PNG
 * through MediaStore, and share a ZIP through FileProvider. The binding is present only between
 * onViewCreated and onDestroyView, and each method that uses it returns early or defaults when it
 * is null.
 */
package bo.run.doudou.timer.ui.settings

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.printer.QrCard
import app.printer.QrcodeImageCallback
import app.printer.StoreViewModel
import app.printer.TableQrcodeCallback
import app.printer.TableQrcodeCheckListener
import app.printer.TableQrcodeClickListener
import app.printer.tableQrcodeLifecycleJob
import app.printer.TableQrcodeLongClickListener
import app.printer.TableQrcodeTextWatcher
import androidx.fragment.app.Fragment
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentTableQrcodeBinding
import com.google.crypto.tink.shaded.protobuf.h0_2
import com.google.crypto.tink.shaded.protobuf.t0_2
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import app.auth.QrTableInfo
import kotlinx.coroutines.launch

class TableQrcodeFragment : Fragment(R.layout.fragment_table_qrcode) {

    @JvmField var binding: FragmentTableQrcodeBinding? = null
    @JvmField var flag = false
    /**
     * Baseline for isDirty; while null the form never counts as changed.
     */
    @JvmField var originalValues: List<String>? = null
    var qrData: QrCard? = null
    @JvmField var busy = false
    val viewModel: StoreViewModel by viewModels(factoryProducer = TableQrcodeCallback(this, 2) as () -> ViewModelProvider.Factory)
    /**
     * Base64 image data; an empty string means no image, and it is part of the dirty snapshot.
     */
    var qrContent: String = ""
    /**
     * setBusy enables the save button only while this list is non-empty.
     */
    @JvmField var imageList: List<QrTableInfo> = emptyList()
    @JvmField var tableName = ""
    /**
     * Content picker results go to QrcodeImageCallback with selector 0.
     */
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), QrcodeImageCallback(this, 0))

    /**
     * The permission result goes to QrcodeImageCallback with selector 1.
     */
    val pickFileLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), QrcodeImageCallback(this, 1))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentTableQrcodeBinding.bind(view)
        this.binding = binding

        h0_2.v(this, TableQrcodeCallback(this, 0))
        h0_2.w(this, TableQrcodeCallback(this, 1))

        binding.fourthButton.setOnClickListener(TableQrcodeClickListener(this, 0))
        binding.secondButton.setOnClickListener(TableQrcodeClickListener(this, 1))
        binding.fifthButton.setOnClickListener(TableQrcodeClickListener(this, 2))
        binding.thirdButton.setOnClickListener(TableQrcodeClickListener(this, 3))
        binding.firstButton.setOnClickListener(TableQrcodeClickListener(this, 4))

        binding.secondImage.setOnLongClickListener(TableQrcodeLongClickListener(this))

        binding.firstSwitch.setOnCheckedChangeListener(TableQrcodeCheckListener(this, 1))
        binding.thirdSwitch.setOnCheckedChangeListener(TableQrcodeCheckListener(this, 2))
        binding.secondSwitch.setOnCheckedChangeListener(TableQrcodeCheckListener(this, 0))

        binding.firstInput.addTextChangedListener(TableQrcodeTextWatcher(this, 0))
        binding.secondInput.addTextChangedListener(TableQrcodeTextWatcher(this, 1))

        viewLifecycleOwner.lifecycleScope.launch { tableQrcodeLifecycleJob(this@TableQrcodeFragment) }
        val storeViewModel = viewModel
        storeViewModel.viewModelScope.launch { storeViewModel.loadStores() }
    }

    fun buildQrData(table: QrTableInfo): QrCard {
        val b = binding
        // Whitespace and trailing slashes are trimmed, then a trailing "/o" segment is dropped, so
        // an origin "X/o/" becomes "X" and the scan URL is "X/t/" plus the table's scan token.
        val origin = "https://qrcode.example/o/".trim().trimEnd('/')
        val cleanOrigin = (if (origin.endsWith("/o")) origin.dropLast(2) else origin).trimEnd('/')
        val scanUrl = cleanOrigin + "/t/" + table.scanToken
        // Inputs default to empty strings when the binding is gone, so a card can still be built
        // after the view is destroyed.
        val firstEntry = b?.firstInput?.text?.toString() ?: ""
        val secondEntry = b?.secondInput?.text?.toString() ?: ""
        return QrCard(tableName, table.name, scanUrl, qrContent, firstEntry, secondEntry)
    }

    /** 将 URI 指向的图片解码为 64×64 JPEG 缩略图的 base64（方形中心裁剪） */
    @Throws(FileNotFoundException::class)
    fun encodeThumbnail(uri: Uri): String {
        val resolver = requireContext().contentResolver
        val bounds = BitmapFactory.Options()
        // The first pass reads only the dimensions without allocating pixels.
        bounds.inJustDecodeBounds = true
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var shortSide = Math.min(bounds.outWidth, bounds.outHeight)
        // A failed bounds pass leaves non-positive sizes; clamping to 1 makes the loop stop at
        // once with sample size 1.
        if (shortSide < 1) {
            shortSide = 1
        }
        // 取最大的 2 的幂采样率，使短边仍不小于 128
        var sampleSize = 1
        // Example: a short side of 1000 gives 1000/2=500 and 1000/4=250, both at least 128, but
        // 1000/8=125 is not, so the sample size is 4 and the decoded short side is about 250.
        while (shortSide / (sampleSize * 2) >= 128) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options()
        options.inSampleSize = sampleSize
        val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            ?: return ""
        val side = Math.min(bitmap.width, bitmap.height)
        // Centre crop: a 400×300 bitmap gives side 300, x offset 50 and y offset 0.
        val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
        val scaled = Bitmap.createScaledBitmap(cropped, 64, 64, true)
        val output = ByteArrayOutputStream()
        scaled.compress(Bitmap.CompressFormat.JPEG, 80, output)
        // createBitmap and createScaledBitmap can return their input unchanged, so only distinct
        // bitmaps are recycled, which avoids recycling one object twice.
        if (cropped != bitmap) {
            bitmap.recycle()
        }
        if (scaled != cropped) {
            cropped.recycle()
        }
        scaled.recycle()
        // NO_WRAP yields a single-line string, matching the flag used to decode it in showQrcode.
        return Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)
    }

    fun isDirty(): Boolean {
        // Also false when the binding is gone, since there is nothing to compare.
        val original = originalValues ?: return false
        val current = collectValues()
        return if (current != null) current != original else false
    }

    fun updateSaveLabel() {
        val b = binding ?: return
        val hasChanges = isDirty()
        b.firstButton.setText(if (hasChanges) 2131886432 else 2131886431)
    }

    fun saveImageToGallery() {
        val card = qrData ?: return
        // The bitmap from t0_2.B is recycled at the end whether or not the save succeeded.
        val bitmap = t0_2.B(card)
        val trimmedName = card.tableName.trim()
        val safeName = if (trimmedName.length == 0) {
            "table"
        } else {
            // Characters not allowed in file names become "-", e.g. "A/B:1" becomes "A-B-1"; a
            // blank name becomes "table".
            Regex("[/\\\\:*?\"<>|]").replace(trimmedName, "-")
        }
        // The millisecond timestamp keeps repeated saves of one table from reusing a name.
        val fileName = "桌台二维码_" + safeName + "_" + System.currentTimeMillis() + ".png"
        val resolver = getContext()?.contentResolver
        var saved = false
        if (resolver != null) {
            saved = runCatching {
                val values = ContentValues()
                values.put("_display_name", fileName)
                values.put("mime_type", "image/png")
                val sdk = Build.VERSION.SDK_INT
                // From API 29 the file goes into a subfolder of Pictures and is marked pending so
                // it stays hidden until written; the flag is cleared after the write, and older
                // versions set neither column.
                if (sdk >= 29) {
                    values.put("relative_path", Environment.DIRECTORY_PICTURES + "/豆豆计时宝")
                    values.put("is_pending", 1)
                }
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    ?: return@runCatching false
                val stream = resolver.openOutputStream(uri) ?: return@runCatching false
                stream.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                if (sdk >= 29) {
                    values.clear()
                    values.put("is_pending", 0)
                    resolver.update(uri, values, null, null)
                }
                true
            }.getOrDefault(false)
        }
        bitmap.recycle()
        // Shows "saved to album" or "save failed, please retry".
        t0_2.L(this, if (saved) "已保存到相册" else "保存失败，请重试")
    }

    fun showQrcode(imageUrl: String) {
        // Stored and the label updated before the binding check, so the value is kept even when no
        // view exists.
        qrContent = imageUrl
        updateSaveLabel()
        val binding = this.binding ?: return
        val removeButton = binding.fifthButton
        val preview = binding.firstImage
        if (imageUrl.length == 0) {
            preview.visibility = View.GONE
            removeButton.visibility = View.GONE
        } else {
            // Invalid base64 makes Base64.decode throw, and undecodable bytes give a null bitmap
            // and an empty preview.
            val bytes = Base64.decode(imageUrl, Base64.NO_WRAP)
            preview.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
            preview.visibility = View.VISIBLE
            removeButton.visibility = View.VISIBLE
        }
    }

    fun collectValues(): List<String>? {
        // Order is firstSwitch, qrContent, firstInput, secondInput, thirdSwitch, secondSwitch,
        // with switches as "true" or "false"; originalValues must use the same order for isDirty
        // to work.
        val b = binding ?: return null
        return listOf(
            b.firstSwitch.isChecked.toString(),
            qrContent,
            b.firstInput.text?.toString() ?: "",
            b.secondInput.text?.toString() ?: "",
            b.thirdSwitch.isChecked.toString(),
            b.secondSwitch.isChecked.toString(),
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    companion object {
        /** 忙碌时停用保存按钮并显示提示 */
        @JvmStatic
        fun setBusy(fragment: TableQrcodeFragment, busy: Boolean) {
            fragment.busy = busy
            val b = fragment.binding
            if (b != null) {
                // Save is enabled only when not busy and at least one table image is present.
                b.firstButton.isEnabled = !busy && fragment.imageList.isNotEmpty()
                b.firstLabel.visibility = if (busy) View.VISIBLE else View.GONE
            }
        }

        /** 将 ZIP 写入缓存目录并唤起分享面板 */
        @JvmStatic
        fun shareZip(fragment: TableQrcodeFragment, zipBytes: ByteArray) {
            val context = fragment.getContext() ?: return
            // A fixed file name in a fixed cache folder, so each share overwrites the previous
            // ZIP.
            val dir = File(context.cacheDir, "qrcodes")
            dir.mkdirs()
            val file = File(dir, "桌台二维码.zip")
            val error = runCatching {
                file.writeBytes(zipBytes)
                // The authority must match a FileProvider declared with the package name plus
                // ".fileprovider", or getUriForFile throws and the error path runs.
                val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "application/zip"
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                // Read permission lets the receiving app open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                fragment.startActivity(Intent.createChooser(intent, fragment.getString(2131886448)))
            }.exceptionOrNull()
            // Failures in the write, the URI lookup or starting the chooser are shown with a
            // prefix saying the QR codes were generated but sharing failed.
            if (error != null) {
                t0_2.L(fragment, "二维码已生成，但分享失败：" + error.message)
            }
        }
    }
}
