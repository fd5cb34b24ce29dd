// Stand-in for CameraX internals: a camera frame holding a Bitmap, the CameraX instance with its
// camera repository and orientation state, and an image analyzer's reader counter.
package F

import android.content.Context
import android.graphics.Bitmap
import android.view.OrientationEventListener
import java.util.concurrent.Executor

class z0(image: Bitmap?, rotation: Int) {
    @JvmField val Y = ImageInfo(rotation)
    @JvmField val V = ImageHolder(image)
    @JvmField var closes = 0

    fun close() {
        closes++
    }

    class ImageInfo(private val rotation: Int) {
        fun d() = rotation
    }

    class ImageHolder(private val image: Bitmap?) {
        fun q() = image
    }
}

class y_2(context: Context, @JvmField val a: L.O_2, @JvmField val d: Executor) {
    @JvmField val n = RetryScheduler()
    @JvmField val o = LazyState { v0_2(context) }

    /** Nothing is retried here, so there is nothing to cancel. */
    class RetryScheduler {
        fun f() {}
    }

    class LazyState(private val create: () -> v0_2) {
        private var state: v0_2? = null

        fun a() = state != null

        val value: v0_2
            get() = state ?: create().also { state = it }
    }
}

class v0_2(context: Context) {
    @JvmField val a = Any()
    @JvmField val b: OrientationEventListener = object : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {}
    }
    @JvmField val c = HashMap<Any, Any>()
    @JvmField var d = 0
}

open class m0 {
    @JvmField val U = Any()
    @JvmField var W = 0

    open fun f(reader: L.i0_2) {
        reader.acquireLatestImage()?.close()
    }
}
