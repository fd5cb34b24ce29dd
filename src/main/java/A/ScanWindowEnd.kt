package A

/** Kind 22: ends the analyzer's NORMAL window, so that the next frame is scanned. */
class ScanWindowEnd(@JvmField val kind: Int, private val analyzer: p2.BarcodeAnalyzer) : Runnable {
    override fun run() {
        analyzer.frameWindowBusy = false
    }
}
