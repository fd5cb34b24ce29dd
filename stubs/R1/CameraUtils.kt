// Stand-in for CameraX utilities: frame to bitmap, bitmap copy, logging, executors and the
// callback-to-future adapter.
package R1

import F.z0
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import java.util.concurrent.Executor

object o4 {
    /** The frame's bitmap turned by its rotation. */
    @JvmStatic
    fun a(frame: z0): Bitmap {
        val image = frame.V.q()!!
        val matrix = Matrix().apply { postRotate(frame.Y.d().toFloat()) }
        return Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, true)
    }
}

object N5 {
    @JvmStatic
    fun a(bitmap: Bitmap): Bitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
}

object G_2 {
    @JvmStatic
    fun a(tag: String, message: String) = Log.d(tag, message)

    @JvmStatic
    fun k(tag: String, message: String) = Log.w(tag, message)
}

object Y_2 {
    /** Nothing to check in this stand-in. */
    @JvmStatic
    fun a() {}
}

object c0_2 {
    @JvmStatic
    fun a() = Executor { it.run() }
}

object K4 {
    /** A future whose completer is handed to the resolver; the resolver's answer labels it. */
    @JvmStatic
    fun a(resolver: e0.j_2): a2.a_2 {
        val future = a2.a_2()
        future.label = resolver.g(e0.i_2(future))
        return future
    }
}
