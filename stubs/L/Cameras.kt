// Stand-in for CameraX's camera repository, its cameras and the image reader callbacks.
package L

class CameraRepository {
    @JvmField val lock = Any()
    @JvmField val cameras = LinkedHashMap<String, CameraInternal>()
    @JvmField val releasingCameras = HashSet<CameraInternal>()
    @JvmField var deinitFuture: a2.ListenableFuture? = null
    @JvmField var deinitCompleter: e0.Completer? = null
}

/** A camera whose release completes when its completer is set. */
class CameraInternal {
    @JvmField val released = e0.Completer(a2.ListenableFuture())

    fun release() = released.future
}

fun interface OnImageAvailableListener {
    fun onImageAvailable(imageReader: ImageReaderProxy)
}

fun interface ImageReaderProxy {
    fun acquireLatestImage(): AutoCloseable?
}
