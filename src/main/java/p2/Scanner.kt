package p2

import F.z0
import android.graphics.Bitmap
import app.plugin.bridge.MultiplexHandler
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The barcode analyzer's state: results go to [c], errors to [d]; [l] scans, [u] and [v] set how
 * often, [t] scans a turned copy of the frame's bitmap instead of its image.
 */
class u_2(
    @JvmField val c: (List<String>) -> Unit,
    @JvmField val d: b3.l_2,
    @JvmField val l: BarcodeScanner?
) {
    @JvmField var u = q2.c_2.NORMAL
    @JvmField var v = 250L
    @JvmField var n = false
    @JvmField var t = false
    @JvmField val g_2 = MediaImageConverter

    companion object {
        /** Once per guard: recycles the held bitmap and closes the frame. */
        @JvmStatic
        fun a(guard: AtomicBoolean, holder: c3.o, frame: z0) {
            if (guard.compareAndSet(false, true)) {
                (holder.U as Bitmap?)?.recycle()
                holder.U = null
                frame.close()
            }
        }
    }
}

/** Makes the scanner's input from a frame's image. */
object MediaImageConverter {
    fun d(image: Bitmap, rotation: Int): InputImage = InputImage.fromBitmap(image, rotation)
}

/** A scan's success: the barcodes go to the analyzer, then the frame is released. */
class n_2(
    private val analyzer: u_2,
    private val frame: z0,
    private val image: InputImage,
    private val guard: AtomicBoolean,
    private val holder: c3.o
) {
    @Suppress("UNCHECKED_CAST")
    fun f(barcodes: Any?) {
        analyzer.c(barcodes as List<String>)
        u_2.a(guard, holder, frame)
    }
}

/** A scan's failure: the frame is released and the error reported (kind 26). */
class o(
    private val analyzer: u_2,
    private val guard: AtomicBoolean,
    private val holder: c3.o,
    private val frame: z0
) : X1.f_2 {
    override fun onFailure(e: Exception) {
        u_2.a(guard, holder, frame)
        MultiplexHandler(26, analyzer.d).onFailure(e)
    }
}

/** A still image's scan: its barcodes go to [onSuccess]. */
class m_2(private val onSuccess: (List<String>) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    fun f(value: Any?) = onSuccess(value as List<String>)
}
