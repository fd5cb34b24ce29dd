// Stand-in for CameraX's camera repository, its cameras and the image reader callbacks.
package L

class O_2 {
    @JvmField val a = Any()
    @JvmField val b = LinkedHashMap<String, E_2>()
    @JvmField val c = HashSet<E_2>()
    @JvmField var d: a2.a_2? = null
    @JvmField var e: e0.i_2? = null
}

/** A camera whose release completes when its completer is set. */
class E_2 {
    @JvmField val released = e0.i_2(a2.a_2())

    fun release() = released.future
}

fun interface h0_2 {
    fun d(imageReader: i0_2)
}

fun interface i0_2 {
    fun acquireLatestImage(): AutoCloseable?
}
