// Stand-in for CameraX internals: a camera frame holding a Bitmap, the CameraX instance with its
// camera repository and orientation state, and an image analyzer's reader counter.
package F

import android.content.Context
import android.graphics.Bitmap
import android.view.OrientationEventListener
import java.util.concurrent.Executor

class ImageProxy(image: Bitmap?, rotation: Int) {
    @JvmField val imageInfo = ImageInfo(rotation)
    @JvmField val delegate = Delegate(image)
    @JvmField var closes = 0

    /**
     * This only counts calls, while CameraX's close releases the image.
     */
    fun close() {
        closes++
    }

    class ImageInfo(@JvmField val rotationDegrees: Int)

    class Delegate(@JvmField val image: Bitmap?)
}

class CameraX(context: Context, @JvmField val cameraRepository: L.CameraRepository, @JvmField val executor: Executor) {
    @JvmField val initRetry = RetryScheduler()
    @JvmField val rotationProvider = lazy { RotationProvider(context) }

    /** Nothing is retried here, so there is nothing to cancel. */
    class RetryScheduler {
        fun cancel() {}
    }
}

class RotationProvider(context: Context) {
    @JvmField val lock = Any()
    @JvmField val orientationListener: OrientationEventListener = object : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {}
    }
    @JvmField val listeners = HashMap<Any, Any>()
    @JvmField var rotation = 0
}

open class ImageCounter {
    @JvmField val lock = Any()
    @JvmField var count = 0

    open fun consume(reader: L.ImageReaderProxy) {
        reader.acquireLatestImage()?.close()
    }
}
