package app.plugin.bridge

import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.os.Looper
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HostCallbacksTest {
    private val answers = mutableListOf<Any?>()
    private val result = object : u_2 {
        override fun a(code: String, message: String?, details: Any?) { answers.add(listOf(code, message)) }
        override fun b() { answers += "not implemented" }
        override fun d(value: Any?) { answers += value }
    }
    private val scanned = mutableListOf<List<String>>()
    private val errors = mutableListOf<String>()
    private val direct = R1.c0_2.a()

    private fun task(value: Any?) = X1.r_2().apply { setResult(value) }

    private fun settings(gps: Boolean, network: Boolean) = U1.e_2(U1.e_2.Result(U1.e_2.States(gps, network)))

    private fun qrCode(text: String): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 120, 120)
        val pixels = IntArray(120 * 120) { if (matrix[it % 120, it / 120]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, 120, 0, 0, 120, 120) }
    }

    private fun analyzer(scanner: BarcodeScanner? = BarcodeScanner()) = p2.u_2({ scanned += it }, { errors += it }, scanner)

    private fun scan(analyzer: p2.u_2, frame: F.z0): F.z0 {
        MultiplexHandler(2, MultiplexHandler(9, analyzer)).analyzeImage(frame)
        shadowOf(Looper.getMainLooper()).idle()
        return frame
    }

    @Test
    fun locationServicesCheckAnswersTheSettings() {
        val check = MultiplexHandler(21, i1.a_2(result))
        check.onComplete(task(settings(gps = false, network = true)))
        check.onComplete(task(settings(gps = false, network = false)))
        check.onComplete(X1.r_2().apply { setException(Exception("offline")) })
        check.onComplete(task(null))
        val disabled = listOf("locationServicesDisabled", h1.b_2.locationServicesDisabled.a())
        assertEquals(listOf(true, false, disabled, disabled), answers)
    }

    @Test
    fun lastKnownPositionAnswersPositionNullOrError() {
        val source = g1.f_2(result)
        MultiplexHandler(23, source).a(Location("gps").apply { latitude = 1.5; longitude = 2.5; accuracy = 3f })
        MultiplexHandler(23, source).a(null)
        MultiplexHandler(24, source).onFailure(Exception("no fix"))
        assertEquals(listOf(mapOf("latitude" to 1.5, "longitude" to 2.5, "accuracy" to 3.0), null,
            listOf("errorWhileAcquiringPosition", h1.b_2.errorWhileAcquiringPosition.a())), answers)
        val waiting = i1.f_2("own value")
        X1.r_2().apply { d(direct, MultiplexHandler(22, waiting)) }.setResult("other")
        assertEquals(listOf(true, "own value"), listOf(waiting.g(), waiting.f()))
    }

    @Test
    fun scansAFrameByImageOrByTurnedBitmap() {
        val analyzer = analyzer().apply { u = q2.c_2.UNRESTRICTED }
        val byImage = scan(analyzer, F.z0(qrCode("panel-42"), 0))
        analyzer.t = true
        val byBitmap = scan(analyzer, F.z0(qrCode("panel-42"), 90))
        assertEquals(listOf(listOf("panel-42"), listOf("panel-42")), scanned)
        assertEquals(listOf(1, 1), listOf(byImage.closes, byBitmap.closes))
    }

    @Test
    fun normalScansOneFramePerWindow() {
        val analyzer = analyzer()
        scan(analyzer, F.z0(qrCode("a"), 0))
        val skipped = scan(analyzer, F.z0(qrCode("b"), 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(analyzer.v))
        scan(analyzer, F.z0(qrCode("c"), 0))
        assertEquals(listOf(listOf("a"), listOf("c")), scanned)
        assertEquals(1, skipped.closes)
    }

    @Test
    fun framesThatCannotBeScannedAreReleasedOnce() {
        val noImage = scan(analyzer(), F.z0(null, 0))
        val noScanner = scan(analyzer(null), F.z0(qrCode("a"), 0))
        val recycled = qrCode("a").apply { recycle() }
        val badConversion = scan(analyzer().apply { t = true }, F.z0(recycled, 0))
        val badImage = scan(analyzer(), F.z0(recycled, 0))
        val closedScanner = BarcodeScanner()
        val scannerTask = X1.r_2().apply { a(direct, MultiplexHandler(11, closedScanner)) }
        scannerTask.setResult(null)
        val failedScan = scan(analyzer(closedScanner), F.z0(qrCode("a"), 0))
        assertEquals(listOf(1, 1, 1, 1, 1), listOf(noImage, noScanner, badConversion, badImage, failedScan).map { it.closes })
        assertEquals(emptyList<Any>(), scanned)
        assertEquals(3, errors.size)
        assertEquals("This detector is already closed!", errors.last())
    }

    @Test
    fun stillImageResultsReachTheirCallback() {
        MultiplexHandler(4, p2.m_2 { scanned += it }).a(listOf("x"))
        MultiplexHandler(26, b3.l_2 { errors += it }).onFailure(IllegalStateException("boom"))
        assertEquals(listOf(listOf("x")), scanned)
        assertEquals(listOf("boom"), errors)
    }

    @Test
    fun keyEventRepliesTellWhetherDartHandledIt() {
        val heard = mutableListOf<Boolean>()
        val tracker = p2.z_2 { heard += it }
        listOf(JSONObject("""{"handled":true}"""), null, JSONObject("""{"handled":"maybe"}"""), JSONObject("{}"))
            .forEach { MultiplexHandler(0, tracker).e(it) }
        assertEquals(listOf(true, false, false, false), heard)
    }
}
