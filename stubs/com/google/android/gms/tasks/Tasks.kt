// Stand-in for Play services' Task API: a task that completes once and runs its success, failure
// and completion listeners on their executors, whether they were added before or after.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

fun interface OnSuccessListener {
    fun onSuccess(value: Any?)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

fun interface OnCompleteListener {
    fun onComplete(task: Task)
}

interface Task {
    fun isSuccessful(): Boolean

    fun getResult(): Any?
}

open class CompletableTask : Task {
    private val pending = ArrayList<Runnable>()
    private var complete = false
    private var result: Any? = null
    private var exception: Exception? = null

    override fun isSuccessful() = complete && exception == null

    /**
     * Gives null while the task is pending or after it has failed, whereas Play services'
     * getResult throws in both cases.
     */
    override fun getResult() = result

    fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener) =
        on(executor) { if (exception == null) listener.onSuccess(result) }

    fun addOnFailureListener(executor: Executor, listener: OnFailureListener) =
        on(executor) { exception?.let { listener.onFailure(it) } }

    fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener) = on(executor) { listener.onComplete(this) }

    fun setResult(value: Any?) = finish(value, null)

    fun setException(e: Exception) = finish(null, e)

    private fun on(executor: Executor, listener: Runnable): CompletableTask {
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

object TaskExecutors {
    @JvmField val MAIN_THREAD = Executor { Handler(Looper.getMainLooper()).post(it) }
}
