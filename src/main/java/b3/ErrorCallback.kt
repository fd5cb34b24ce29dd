package b3

/** Hears a scanner error's text. */
fun interface ErrorCallback {
    fun onError(error: String)
}
