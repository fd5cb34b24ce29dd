// Stand-in for CameraX's future utilities: a done future, result propagation and async functions.
package Q

import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

object ImmediateFuture {
    @JvmField val NULL_FUTURE = a2.ListenableFuture().apply { complete(null, null) }
}

object Futures {
    /** Passes the future's result or failure to the completer. Stand-in futures are never cancelled. */
    @JvmStatic
    fun propagate(propagateCancellation: Boolean, future: a2.ListenableFuture, completer: e0.Completer, executor: Executor) {
        future.addListener(Runnable {
            try {
                completer.set(future.get())
            } catch (e: ExecutionException) {
                completer.setException(e.cause!!)
            }
        }, executor)
    }
}

fun interface AsyncFunction {
    fun apply(input: Any?): a2.ListenableFuture?
}
