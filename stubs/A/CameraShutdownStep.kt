// Stand-in for CameraX's shutdown steps: kind 9 drops a released camera from the repository and
// completes its deinit when none is left; kind 2 completes the shutdown completer.
package A

import androidx.concurrent.futures.CallbackToFutureAdapter

class CameraShutdownStep(private val kind: Int, private val owner: Any?, private val subject: Any?) : Runnable {
    override fun run() {
        if (kind == 9) {
            val repository = owner as L.CameraRepository
            synchronized(repository.lock) {
                repository.releasingCameras.remove(subject)
                if (repository.releasingCameras.isEmpty()) {
                    repository.deinitCompleter?.set(null)
                    repository.deinitCompleter = null
                    repository.deinitFuture = null
                }
            }
        } else {
            @Suppress("UNCHECKED_CAST")
            (subject as CallbackToFutureAdapter.Completer<Any?>).set(null)
        }
    }
}
