// Stand-in for CameraX classes that keep a future's completer.
package V

import androidx.concurrent.futures.CallbackToFutureAdapter

class SettableFuture {
    @JvmField var completer: CallbackToFutureAdapter.Completer<Any?>? = null
}

class SurfaceOutputImpl {
    @JvmField var closeFutureCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
}
