// Stand-in for CameraX's camera repository, its cameras and the image reader callbacks.
package L

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture

class CameraRepository {
    @JvmField val lock = Any()
    @JvmField val cameras = LinkedHashMap<String, CameraInternal>()
    @JvmField val releasingCameras = HashSet<CameraInternal>()
    @JvmField var deinitFuture: ListenableFuture<Any?>? = null
    @JvmField var deinitCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
}

/** A camera whose release completes when its completer is set. */
class CameraInternal {
    lateinit var released: CallbackToFutureAdapter.Completer<Any?>
    private val releaseFuture = CallbackToFutureAdapter.getFuture { released = it; "release" }

    fun release() = releaseFuture
}

fun interface OnImageAvailableListener {
    fun onImageAvailable(imageReader: ImageReaderProxy)
}

fun interface ImageReaderProxy {
    fun acquireLatestImage(): AutoCloseable?
}
