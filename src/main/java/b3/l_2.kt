package b3

/** Hears a scanner error's text. */
fun interface l_2 {
    fun f(error: String)
}
