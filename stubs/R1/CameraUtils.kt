// Stand-in for CameraX utilities: frame to bitmap, bitmap copy, logging and executors.
package R1

import F.ImageProxy
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import java.util.concurrent.Executor

object ImageProxyBitmaps {
    /** The frame's bitmap turned by its rotation. */
    @JvmStatic
    fun toRotatedBitmap(frame: ImageProxy): Bitmap {
        val image = frame.delegate.image!!
        val matrix = Matrix().apply { postRotate(frame.imageInfo.rotationDegrees.toFloat()) }
        return Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, true)
    }
}

object BitmapCopies {
    @JvmStatic
    fun copy(bitmap: Bitmap): Bitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
}

object Logger {
    @JvmStatic
    fun d(tag: String, message: String) = Log.d(tag, message)

    @JvmStatic
    fun w(tag: String, message: String) = Log.w(tag, message)
}

/**
 * The body is empty, so calls from any thread pass, whereas CameraX's Threads.checkMainThread
 * throws off the main thread.
 */
object Threads {
    /** Nothing to check in this stand-in. */
    @JvmStatic
    fun checkMainThread() {}
}

object CameraXExecutors {
    @JvmStatic
    fun directExecutor() = Executor { it.run() }
}
