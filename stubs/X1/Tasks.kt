// Stand-in for Play services' Task API: a task that completes once and runs its success, failure
// and completion listeners on their executors, whether they were added before or after.
package X1

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

fun interface g {
    fun a(value: Any?)
}

fun interface f_2 {
    fun onFailure(e: Exception)
}

fun interface h_2 {
    fun onComplete(task: k_2)
}

interface k_2 {
    fun g(): Boolean

    fun f(): Any?
}

open class r_2 : k_2 {
    private val pending = ArrayList<Runnable>()
    private var complete = false
    private var result: Any? = null
    private var exception: Exception? = null

    override fun g() = complete && exception == null

    override fun f() = result

    fun d(executor: Executor, listener: g) = on(executor) { if (exception == null) listener.a(result) }

    fun c(executor: Executor, listener: f_2) = on(executor) { exception?.let { listener.onFailure(it) } }

    fun a(executor: Executor, listener: h_2) = on(executor) { listener.onComplete(this) }

    fun setResult(value: Any?) = finish(value, null)

    fun setException(e: Exception) = finish(null, e)

    private fun on(executor: Executor, listener: Runnable): r_2 {
        val run = Runnable { executor.execute(listener) }
        if (complete) run.run() else pending.add(run)
        return this
    }

    private fun finish(value: Any?, e: Exception?) {
        check(!complete) { "Task is already complete" }
        complete = true
        result = value
        exception = e
        pending.forEach { it.run() }
        pending.clear()
    }
}

object m_2 {
    @JvmField val a = Executor { Handler(Looper.getMainLooper()).post(it) }
}
