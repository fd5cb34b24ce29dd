// Stand-in for CameraX's future utilities: a done future, result propagation and async functions.
package Q

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

object ImmediateFuture {
    @JvmField val NULL_FUTURE: ListenableFuture<Any?> = CallbackToFutureAdapter.getFuture { it.set(null) }
}

object Futures {
    /** Passes the future's result or failure to the completer. Stand-in futures are never cancelled. */
    @JvmStatic
    fun propagate(
        propagateCancellation: Boolean,
        future: ListenableFuture<*>,
        completer: CallbackToFutureAdapter.Completer<Any?>,
        executor: Executor
    ) {
        // propagateCancellation is ignored; in CameraX, true makes cancelling the completer's
        // future cancel the input.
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
    fun apply(input: Any?): ListenableFuture<*>?
}
