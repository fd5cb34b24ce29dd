// Stand-in for CameraX's future utilities: a done future, result propagation and async functions.
package Q

import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

object h_2 {
    @JvmField val W = a2.a_2().apply { complete(null, null) }
}

object f_2 {
    /** Passes the future's result or failure to the completer. Stand-in futures are never cancelled. */
    @JvmStatic
    fun e(propagateCancellation: Boolean, future: a2.a_2, completer: e0.i_2, executor: Executor) {
        future.a(Runnable {
            try {
                completer.set(future.get())
            } catch (e: ExecutionException) {
                completer.setException(e.cause!!)
            }
        }, executor)
    }
}

fun interface a_2 {
    fun apply(input: Any?): a2.a_2?
}
