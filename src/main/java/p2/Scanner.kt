package p2

import F.ImageProxy
import android.graphics.Bitmap
import app.plugin.bridge.MultiplexHandler
import com.google.android.gms.tasks.OnFailureListener
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The barcode analyzer's state: results go to [onResult], errors to [onError]; [scanner] scans,
 * [detectionSpeed] and [detectionTimeoutMs] set how often, [scanRotatedBitmap] scans a turned copy
 * of the frame's bitmap instead of its image.
 */
class BarcodeAnalyzer(
    @JvmField val onResult: (List<String>) -> Unit,
    @JvmField val onError: b3.ErrorCallback,
    @JvmField val scanner: BarcodeScanner?
) {
    @JvmField var detectionSpeed = q2.DetectionSpeed.NORMAL
    @JvmField var detectionTimeoutMs = 250L
    @JvmField var frameWindowBusy = false
    @JvmField var scanRotatedBitmap = false
    @JvmField val imageConverter = MediaImageConverter

    companion object {
        /** Once per guard: recycles the held bitmap and closes the frame. */
        @JvmStatic
        fun release(guard: AtomicBoolean, holder: c3.BitmapHolder, frame: ImageProxy) {
            if (guard.compareAndSet(false, true)) {
                holder.bitmap?.recycle()
                holder.bitmap = null
                frame.close()
            }
        }
    }
}

/** Makes the scanner's input from a frame's image. */
object MediaImageConverter {
    fun toInputImage(image: Bitmap, rotation: Int): InputImage = InputImage.fromBitmap(image, rotation)
}

/** A scan's success: the barcodes go to the analyzer, then the frame is released. */
class FrameScanSuccess(
    private val analyzer: BarcodeAnalyzer,
    private val frame: ImageProxy,
    private val image: InputImage,
    private val guard: AtomicBoolean,
    private val holder: c3.BitmapHolder
) {
    @Suppress("UNCHECKED_CAST")
    fun onSuccess(barcodes: Any?) {
        analyzer.onResult(barcodes as List<String>)
        BarcodeAnalyzer.release(guard, holder, frame)
    }
}

/** A scan's failure: the frame is released and the error reported (kind 26). */
class FrameScanFailure(
    private val analyzer: BarcodeAnalyzer,
    private val guard: AtomicBoolean,
    private val holder: c3.BitmapHolder,
    private val frame: ImageProxy
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        BarcodeAnalyzer.release(guard, holder, frame)
        MultiplexHandler(26, analyzer.onError).onFailure(e)
    }
}

/** A still image's scan: its barcodes go to [onBarcodes]. */
class StillImageScanSuccess(private val onBarcodes: (List<String>) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    fun onSuccess(value: Any?) = onBarcodes(value as List<String>)
}
