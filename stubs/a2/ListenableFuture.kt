// Stand-in for Guava's ListenableFuture: completes once and runs its listeners on their executors.
package a2

import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

class ListenableFuture {
    private val listeners = ArrayList<Runnable>()
    private var value: Any? = null
    private var error: Throwable? = null
    @JvmField var label: Any? = null
    var isDone = false
        private set

    fun addListener(listener: Runnable, executor: Executor) {
        if (isDone) executor.execute(listener) else listeners.add(Runnable { executor.execute(listener) })
    }

    /** The result, once done. */
    fun get(): Any? {
        error?.let { throw ExecutionException(it) }
        return value
    }

    fun complete(result: Any?, failure: Throwable?): Boolean {
        if (isDone) return false
        value = result
        error = failure
        isDone = true
        listeners.forEach { it.run() }
        listeners.clear()
        return true
    }

    override fun toString() = "future[$label]"
}
