package i1

import F.ImageProxy
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.atomic.AtomicBoolean

/** A scan's end, whatever its outcome: the frame is released. */
class ScanCompleteListener(private val guard: AtomicBoolean, private val holder: c3.BitmapHolder, private val frame: ImageProxy) : OnCompleteListener {
    override fun onComplete(task: Task) = p2.BarcodeAnalyzer.release(guard, holder, frame)
}
