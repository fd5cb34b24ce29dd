// Stand-in for AndroidX's CallbackToFutureAdapter: the completer of a future and its resolver.
package e0

class Completer(@JvmField val future: a2.ListenableFuture) {
    fun set(value: Any?) = future.complete(value, null)

    fun setException(error: Throwable) = future.complete(null, error)
}

fun interface Resolver {
    fun attachCompleter(completer: Completer): Any?
}
