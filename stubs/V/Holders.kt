// Stand-in for CameraX classes that keep a future's completer.
package V

class SettableFuture {
    @JvmField var completer: e0.Completer? = null
}

class SurfaceOutputImpl {
    @JvmField var closeFutureCompleter: e0.Completer? = null
}
