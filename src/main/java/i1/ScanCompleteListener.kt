package i1

import F.ImageProxy
import java.util.concurrent.atomic.AtomicBoolean

/** A scan's end, whatever its outcome: the frame is released. */
class ScanCompleteListener(private val guard: AtomicBoolean, private val holder: c3.BitmapHolder, private val frame: ImageProxy) : X1.OnCompleteListener {
    override fun onComplete(task: X1.Task) = p2.BarcodeAnalyzer.release(guard, holder, frame)
}
