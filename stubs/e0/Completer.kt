// Stand-in for AndroidX's CallbackToFutureAdapter: the completer of a future and its resolver.
package e0

class i_2(@JvmField val future: a2.a_2) {
    fun set(value: Any?) = future.complete(value, null)

    fun setException(error: Throwable) = future.complete(null, error)
}

fun interface j_2 {
    fun g(completer: i_2): Any?
}
