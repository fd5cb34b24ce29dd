package A

/** Kind 22: ends the analyzer's NORMAL window, so that the next frame is scanned. */
class l_2(@JvmField val kind: Int, private val analyzer: p2.u_2) : Runnable {
    override fun run() {
        analyzer.n = false
    }
}
