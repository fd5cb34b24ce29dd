package i1

import F.z0
import java.util.concurrent.atomic.AtomicBoolean

/** A scan's end, whatever its outcome: the frame is released. */
class c_2(private val guard: AtomicBoolean, private val holder: c3.o, private val frame: z0) : X1.h_2 {
    override fun onComplete(task: X1.k_2) = p2.u_2.a(guard, holder, frame)
}
