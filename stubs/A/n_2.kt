// Stand-in for CameraX's shutdown steps: kind 9 drops a released camera from the repository and
// completes its deinit when none is left; kind 2 completes the shutdown completer.
package A

class n_2(private val kind: Int, private val a: Any?, private val b: Any?) : Runnable {
    override fun run() {
        if (kind == 9) {
            val repository = a as L.O_2
            synchronized(repository.a) {
                repository.c.remove(b)
                if (repository.c.isEmpty()) {
                    repository.e?.set(null)
                    repository.e = null
                    repository.d = null
                }
            }
        } else {
            (b as e0.i_2).set(null)
        }
    }
}
