package app.plugin.bridge

import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.tasks.CompletableTask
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
    private val result = object : MethodResult {
        override fun error(code: String, message: String?, details: Any?) { answers.add(listOf(code, message)) }
        override fun notImplemented() { answers += "not implemented" }
        override fun success(value: Any?) { answers += value }
    }
    private val scanned = mutableListOf<List<String>>()
    private val errors = mutableListOf<String>()
    private val direct = R1.CameraXExecutors.directExecutor()

    private fun task(value: Any?) = CompletableTask().apply { setResult(value) }

    private fun settings(gps: Boolean, network: Boolean) = LocationSettingsResponse(LocationSettingsResult(LocationSettingsStates(gps, network)))

    private fun qrCode(text: String): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 120, 120)
        val pixels = IntArray(120 * 120) { if (matrix[it % 120, it / 120]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, 120, 0, 0, 120, 120) }
    }

    private fun analyzer(scanner: BarcodeScanner? = BarcodeScanner()) = p2.BarcodeAnalyzer({ scanned += it }, { errors += it }, scanner)

    private fun scan(analyzer: p2.BarcodeAnalyzer, frame: F.ImageProxy): F.ImageProxy {
        MultiplexHandler(2, MultiplexHandler(9, analyzer)).analyzeImage(frame)
        shadowOf(Looper.getMainLooper()).idle()
        return frame
    }

    @Test
    fun locationServicesCheckAnswersTheSettings() {
        val check = MultiplexHandler(21, i1.LocationServiceCheck(result))
        check.onComplete(task(settings(gps = false, network = true)))
        check.onComplete(task(settings(gps = false, network = false)))
        check.onComplete(CompletableTask().apply { setException(Exception("offline")) })
        check.onComplete(task(null))
        val disabled = listOf("locationServicesDisabled", h1.ErrorCodes.locationServicesDisabled.toDescription())
        assertEquals(listOf(true, false, disabled, disabled), answers)
    }

    @Test
    fun lastKnownPositionAnswersPositionNullOrError() {
        val source = g1.LastKnownPositionResult(result)
        MultiplexHandler(23, source).onSuccess(Location("gps").apply { latitude = 1.5; longitude = 2.5; accuracy = 3f })
        MultiplexHandler(23, source).onSuccess(null)
        MultiplexHandler(24, source).onFailure(Exception("no fix"))
        assertEquals(listOf(mapOf("latitude" to 1.5, "longitude" to 2.5, "accuracy" to 3.0), null,
            listOf("errorWhileAcquiringPosition", h1.ErrorCodes.errorWhileAcquiringPosition.toDescription())), answers)
        val waiting = i1.ValueTask("own value")
        CompletableTask().apply { addOnSuccessListener(direct, MultiplexHandler(22, waiting)) }.setResult("other")
        assertEquals(listOf(true, "own value"), listOf(waiting.isSuccessful(), waiting.getResult()))
    }

    @Test
    fun scansAFrameByImageOrByTurnedBitmap() {
        val analyzer = analyzer().apply { detectionSpeed = q2.DetectionSpeed.UNRESTRICTED }
        val byImage = scan(analyzer, F.ImageProxy(qrCode("panel-42"), 0))
        analyzer.scanRotatedBitmap = true
        val byBitmap = scan(analyzer, F.ImageProxy(qrCode("panel-42"), 90))
        assertEquals(listOf(listOf("panel-42"), listOf("panel-42")), scanned)
        assertEquals(listOf(1, 1), listOf(byImage.closes, byBitmap.closes))
    }

    @Test
    fun normalScansOneFramePerWindow() {
        val analyzer = analyzer()
        scan(analyzer, F.ImageProxy(qrCode("a"), 0))
        val skipped = scan(analyzer, F.ImageProxy(qrCode("b"), 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(analyzer.detectionTimeoutMs))
        scan(analyzer, F.ImageProxy(qrCode("c"), 0))
        assertEquals(listOf(listOf("a"), listOf("c")), scanned)
        assertEquals(1, skipped.closes)
    }

    @Test
    fun framesThatCannotBeScannedAreReleasedOnce() {
        val noImage = scan(analyzer(), F.ImageProxy(null, 0))
        val noScanner = scan(analyzer(null), F.ImageProxy(qrCode("a"), 0))
        val recycled = qrCode("a").apply { recycle() }
        val badConversion = scan(analyzer().apply { scanRotatedBitmap = true }, F.ImageProxy(recycled, 0))
        val badImage = scan(analyzer(), F.ImageProxy(recycled, 0))
        val closedScanner = BarcodeScanner()
        val scannerTask = CompletableTask().apply { addOnCompleteListener(direct, MultiplexHandler(11, closedScanner)) }
        scannerTask.setResult(null)
        val failedScan = scan(analyzer(closedScanner), F.ImageProxy(qrCode("a"), 0))
        assertEquals(listOf(1, 1, 1, 1, 1), listOf(noImage, noScanner, badConversion, badImage, failedScan).map { it.closes })
        assertEquals(emptyList<Any>(), scanned)
        assertEquals(3, errors.size)
        assertEquals("This detector is already closed!", errors.last())
    }

    @Test
    fun stillImageResultsReachTheirCallback() {
        MultiplexHandler(4, p2.StillImageScanSuccess { scanned += it }).onSuccess(listOf("x"))
        MultiplexHandler(26, b3.ErrorCallback { errors += it }).onFailure(IllegalStateException("boom"))
        assertEquals(listOf(listOf("x")), scanned)
        assertEquals(listOf("boom"), errors)
    }

    @Test
    fun keyEventRepliesTellWhetherDartHandledIt() {
        val heard = mutableListOf<Boolean>()
        val tracker = p2.PendingKeyEvent { heard += it }
        listOf(JSONObject("""{"handled":true}"""), null, JSONObject("""{"handled":"maybe"}"""), JSONObject("{}"))
            .forEach { MultiplexHandler(0, tracker).reply(it) }
        assertEquals(listOf(true, false, false, false), heard)
    }
}
