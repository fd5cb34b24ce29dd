package app.plugin.bridge

import D1.I_2

import F.m0
import F.v0_2
import F.z0

import L.E_2
import L.O_2
import L.h0_2
import L.i0_2

import R1.G_2
import R1.K4
import R1.N5
import R1.Y_2
import R1.c0_2
import R1.o4

import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.util.Log

import cloud.solops.solar_crm_app.MainActivity

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage

import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONException
import org.json.JSONObject

// One callback object serving many contracts; [kind] selects which cast of [target] applies.
class MultiplexHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : D2.c_2, e0.j_2, h0_2, Q.a_2,
    n.a_2, D2.m_2, D2.b_2, X1.f_2, X1.h_2,
    X1.g {

    override fun a(value: Any?) {
        when (kind) {
            22 -> {
                val task = target as i1.f_2
                // value is ignored here. h receives the task's own f.
                task.h(task.f)
            }
            // A null Location is passed through to b unchanged.
            23 -> {
                (target as g1.f_2).b(value as Location?)
            }
            25 -> (target as p2.n_2).f(value)
            else -> {
                (target as p2.m_2).f(value)
            }
        }
    }

    // Q.a_2 and n.a_2 both declare apply(Any?); the target type picks which one is served.
    override fun apply(input: Any?): a2.a_2? {
        val function = target
        // Only a B.n_2 yields a result. A b0.c_2 is run for its effect and null is returned.
        if (function is B.n_2) {
            return function.f(input) as a2.a_2?
        }
        (function as b0.c_2).f(input) as Void?
        return null
    }

    override fun b(
        message: Any?,
        reply: A.b_2
    ) {
        when (kind) {
            16 -> {
                val api = target as f1.a_2
                val args: List<Any?> =
                    message as List<Any?>
                // Index 0 is the instance identifier. These casts run before the try, so a wrong
                // type throws instead of producing an error reply.
                val instanceArg: Long = args.get(0) as Long
                var wrapped: List<Any?>
                try {
                    val manager = api.a().c as e1.c_2
                    val listener = f1.b_2(api)
                    manager.d()
                    manager.b(
                        instanceArg,
                        listener
                    )
                    // A one-element list holding null is the success reply. Error replies have
                    // three elements, which matches the size > 1 test used when replies are
                    // decoded in e.
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    // An e1.a_2 already carries a code, message and details. Any other throwable
                    // is reported as its class name, its text, and its cause with stack trace.
                    wrapped = if (exception is e1.a_2) {
                        listOf(exception.U, exception.V, exception.W)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.e(wrapped)
            }
            else -> {
                val api = target as f1.a_2
                val args: List<Any?> =
                    message as List<Any?>
                val instanceArg: Long = args.get(0) as Long
                val southWestLatitudeArg: Double = args.get(1) as Double
                val southWestLongitudeArg: Double = args.get(2) as Double
                val northEastLatitudeArg: Double = args.get(3) as Double
                val northEastLongitudeArg: Double = args.get(4) as Double
                var wrapped: List<Any?>
                try {
                    val manager = api.a.c as e1.c_2
                    // Argument order is south-west latitude, south-west longitude, then north-east
                    // latitude, north-east longitude, at indexes 1 to 4.
                    val bounds = e1.j_2(
                        southWestLatitudeArg,
                        southWestLongitudeArg,
                        northEastLatitudeArg,
                        northEastLongitudeArg
                    )
                    manager.d()
                    manager.b(
                        instanceArg,
                        bounds
                    )
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    wrapped = if (exception is e1.a_2) {
                        listOf(exception.U, exception.V, exception.W)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.e(wrapped)
            }
        }
    }

    override fun c(call: A.b_2, reply: u_2) {
        val activity = target as MainActivity
        when (call.V as String?) {
            "save" -> {
                // Only one export may be in flight. A second save is answered BUSY rather than
                // queued.
                if (activity.pendingExportResult != null) {
                    reply.a("BUSY", "Finish the current export first.", null)
                } else {
                    val bytes = call.f("bytes") as ByteArray?
                    if (bytes == null) {
                        reply.a("EMPTY", "Export content missing.", null)
                    } else {
                        // Bytes and reply are stored before the picker launches, so they are
                        // already set whenever the result for request code 4312 is delivered.
                        activity.pendingExportBytes = bytes
                        activity.pendingExportResult = reply
                        try {
                            val intent =
                                Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                                    addCategory(Intent.CATEGORY_OPENABLE)
                                    // A missing mime falls back to a generic binary type, and a
                                    // missing name falls back to customer-export.zip.
                                    type = call.f("mime") as String? ?: "application/octet-stream"
                                    putExtra(
                                        Intent.EXTRA_TITLE,
                                        call.f("name") as String? ?: "customer-export.zip"
                                    )
                                }
                            activity.startActivityForResult(intent, 4312)
                        } catch (exception: Exception) {
                            // Clearing both on launch failure keeps later saves from being
                            // rejected as BUSY. The reply is answered here instead.
                            activity.pendingExportBytes = null
                            activity.pendingExportResult = null
                            reply.a("EXPORT_FAILED", exception.message, null)
                        }
                    }
                }
            }
            else -> reply.b()
        }
    }

    override fun d(imageReader: i0_2) {
        when (kind) {
            3 -> {
                val counter = target as m0
                // W changes only under counter.U's lock. It is bumped before f sees the reader.
                synchronized(counter.U) {
                    counter.W++
                }
                counter.f(imageReader)
            }
            else -> {
                // An IllegalStateException while acquiring is ignored. In that case nothing was
                // acquired and nothing needs closing.
                try {
                    // This branch only drains the reader. Any image acquired is logged and closed
                    // at once, so it is never held.
                    val image = imageReader.acquireLatestImage()
                    G_2.a("CaptureNode", "OnImageAvailableListener: mCurrentRequest ID = " + null + ", image.isNull = " + (image == null))
                    if (image != null) {
                        Y_2.a()
                        G_2.k(
                            "CaptureNode",
                            "Discarding ImageProxy which was inadvertently acquired: $image"
                        )
                        image.close()
                    }
                } catch (ignored: IllegalStateException) {
                }
            }
        }
    }

    override fun e(reply: Any?) {
        when (kind) {
            0 -> {
                val tracker = target as p2.z_2
                // handled stays false when the reply is null or not readable JSON. The callback is
                // still called once in either case.
                var handled = false
                if (reply != null) {
                    try {
                        val json = reply as JSONObject
                        handled = json.getBoolean("handled")
                    } catch (e: JSONException) {
                        Log.e(
                            "KeyEventChannel",
                            "Unable to unpack JSON message: $e"
                        )
                    }
                }
                val callback = tracker.V as I_2
                callback.d(handled)
            }
            13 -> {
                val removeCallback = target as e1.h_2
                if (reply is List<*>) {
                    val wrapped = reply
                    // More than one element means an error, with code, message and nullable
                    // details at indexes 0 to 2. One element or none means success.
                    if (wrapped.size > 1) {
                        val code = wrapped[0] as String
                        val message = wrapped[1] as String
                        val details = wrapped[2] as String?
                        val error = e1.a_2(code, message, details)
                        removeCallback.f(Result.failure<Unit>(error))
                    } else {
                        removeCallback.f(Result.success(Unit))
                    }
                } else {
                    // A reply that is not a list, including null, means the channel could not be
                    // reached. Details are left empty.
                    val exception =
                        e1.a_2(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.geocoding_android.PigeonInternalInstanceManager.removeStrongReference'.",
                            ""
                        )
                    removeCallback.f(Result.failure<Unit>(exception))
                }
            }
            // Kinds 14 to 18 and else decode replies exactly as kind 13 does and differ only in
            // the channel named in the error.
            14 -> {
                val unitCallback = target as e1.f_2
                if (reply is List<*>) {
                    val wrapped = reply
                    if (wrapped.size > 1) {
                        val code = wrapped[0] as String
                        val message = wrapped[1] as String
                        val details = wrapped[2] as String?
                        val error = e1.a_2(code, message, details)
                        unitCallback.f(Result.failure<Unit>(error))
                    } else {
                        unitCallback.f(Result.success(Unit))
                    }
                } else {
                    val exception =
                        e1.a_2(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.geocoding_android.Address.pigeon_newInstance'.",
                            ""
                        )
                    unitCallback.f(Result.failure<Unit>(exception))
                }
            }
            15 -> {
                val unitCallback = target as e1.f_2
                if (reply is List<*>) {
                    val wrapped = reply
                    if (wrapped.size > 1) {
                        val code = wrapped[0] as String
                        val message = wrapped[1] as String
                        val details = wrapped[2] as String?
                        val error = e1.a_2(code, message, details)
                        unitCallback.f(Result.failure<Unit>(error))
                    } else {
                        unitCallback.f(Result.success(Unit))
                    }
                } else {
                    val exception =
                        e1.a_2(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.geocoding_android.Build.pigeon_newInstance'.",
                            ""
                        )
                    unitCallback.f(Result.failure<Unit>(exception))
                }
            }
            17 -> {
                val unitCallback = target as e1.f_2
                if (reply is List<*>) {
                    val wrapped = reply
                    if (wrapped.size > 1) {
                        val code = wrapped[0] as String
                        val message = wrapped[1] as String
                        val details = wrapped[2] as String?
                        val error = e1.a_2(code, message, details)
                        unitCallback.f(Result.failure<Unit>(error))
                    } else {
                        unitCallback.f(Result.success(Unit))
                    }
                } else {
                    val exception =
                        e1.a_2(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.geocoding_android.Geocoder.pigeon_newInstance'.",
                            ""
                        )
                    unitCallback.f(Result.failure<Unit>(exception))
                }
            }
            18 -> {
                val unitCallback = target as e1.f_2
                if (reply is List<*>) {
                    val wrapped = reply
                    if (wrapped.size > 1) {
                        val code = wrapped[0] as String
                        val message = wrapped[1] as String
                        val details = wrapped[2] as String?
                        val error = e1.a_2(code, message, details)
                        unitCallback.f(Result.failure<Unit>(error))
                    } else {
                        unitCallback.f(Result.success(Unit))
                    }
                } else {
                    val exception =
                        e1.a_2(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.geocoding_android.GeographicBounds.pigeon_newInstance'.",
                            ""
                        )
                    unitCallback.f(Result.failure<Unit>(exception))
                }
            }
            else -> {
                val unitCallback = target as e1.f_2
                if (reply is List<*>) {
                    val wrapped = reply
                    if (wrapped.size > 1) {
                        val code = wrapped[0] as String
                        val message = wrapped[1] as String
                        val details = wrapped[2] as String?
                        val error = e1.a_2(code, message, details)
                        unitCallback.f(Result.failure<Unit>(error))
                    } else {
                        unitCallback.f(Result.success(Unit))
                    }
                } else {
                    val exception =
                        e1.a_2(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.geocoding_android.Locale.pigeon_newInstance'.",
                            ""
                        )
                    unitCallback.f(Result.failure<Unit>(exception))
                }
            }
        }
    }

    fun analyzeImage(frame: z0) {
        when (kind) {
            2 -> {
                (target as MultiplexHandler).analyzeImage(frame)
            }
            else -> {
                val imageInfo = frame.Y
                val analyzer = target as p2.u_2
                val mediaImage = frame.V.q()
                if (mediaImage == null) {
                    // A frame with no media image cannot be scanned and is closed at once.
                    frame.close()
                } else {
                    val strategyNow = analyzer.u
                    val errorNow = analyzer.d
                    // Under NORMAL only one frame is analysed per window. The first frame sets
                    // analyzer.n and schedules A.l_2(22, analyzer) on the main looper after
                    // analyzer.v milliseconds. Frames arriving while n is still true are closed
                    // unprocessed. Other strategies never set n here.
                    val closeFrameImmediate: Boolean =
                        strategyNow == q2.c_2.NORMAL && analyzer.n
                    if (closeFrameImmediate) {
                        frame.close()
                    } else {
                        if (strategyNow == q2.c_2.NORMAL) {
                            analyzer.n = true
                            val handler = Handler(Looper.getMainLooper())
                            handler.postDelayed(
                                A.l_2(22, analyzer),
                                analyzer.v
                            )
                        }
                        val resourceHolder = c3.o()
                        // One guard and one holder are shared by the success, failure and
                        // completion listeners below. Every path therefore releases the frame and
                        // any held bitmap through the same state.
                        val resourceGuard = AtomicBoolean(false)
                        val inputImage: InputImage
                        try {
                            if (analyzer.t) {
                                val rotatedBitmap = o4.a(frame)
                                try {
                                    resourceHolder.U = N5.a(rotatedBitmap)
                                } finally {
                                    // The rotated bitmap is recycled even if N5.a throws. Only the
                                    // result stored in resourceHolder.U reaches InputImage, and it
                                    // is released later through p2.u_2.a.
                                    rotatedBitmap.recycle()
                                }
                                val bitmap = resourceHolder.U as Bitmap
                                // InputImage.fromBitmap takes its second argument as rotation in
                                // degrees.
                                inputImage = InputImage.fromBitmap(bitmap, imageInfo.d())
                            } else {
                                inputImage = analyzer.g_2.d(mediaImage, imageInfo.d()) as InputImage
                            }
                        } catch (exception: Exception) {
                            p2.u_2.a(resourceGuard, resourceHolder, frame)
                            errorNow.f(exception.localizedMessage ?: exception.toString())
                            // Stop here. The frame is already released, so no scanner call may run
                            // on it.
                            return
                        }
                        val scannerRef = analyzer.l
                        if (scannerRef == null) {
                            // Without a scanner the frame is still released, so it is not held.
                            p2.u_2.a(resourceGuard, resourceHolder, frame)
                        } else {
                            try {
                                val taskNow = scannerRef.process(inputImage)
                                val successNow = p2.n_2(analyzer, frame, inputImage, resourceGuard, resourceHolder)
                                // Kind 25 routes the task's success value to successNow.f through
                                // a.
                                val successMuxNow = MultiplexHandler(25, successNow)
                                val listenerTask = taskNow as X1.r_2
                                val executor = X1.m_2.a
                                listenerTask.d(executor, successMuxNow)
                                val failNow = p2.o(analyzer, resourceGuard, resourceHolder, frame)
                                listenerTask.c(executor, failNow)
                                val completeNow = i1.c_2(resourceGuard, resourceHolder, frame)
                                listenerTask.a(executor, completeNow)
                            } catch (exception: Exception) {
                                // Failure in process or listener registration releases the frame
                                // and reports, as on the conversion path.
                                p2.u_2.a(resourceGuard, resourceHolder, frame)
                                errorNow.f(exception.localizedMessage ?: exception.toString())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each kind stores or wires the given completer and returns a string label for the resulting
     * future.
     */
    override fun g(completer: e0.i_2): Any? {
        return when (kind) {
            1 -> {
                val cameraX = target as F.y_2
                cameraX.n.f()
                if (cameraX.o.a()) {
                    // The reset runs under state.a so that b, c and d change together. -1 is the
                    // value d is reset to.
                    val state =
                        cameraX.o.value as v0_2
                    synchronized(state.a) {
                        state.b.disable()
                        state.c.clear()
                        state.d = -1
                    }
                }
                val repository: O_2 = cameraX.a
                val future = synchronized(repository.a) {
                    // With no cameras, the existing deinit future is reused or Q.h_2.W is
                    // returned, and nothing is released.
                    if (repository.b.isEmpty()) {
                        repository.d ?: Q.h_2.W
                    } else {
                        var deinitFuture = repository.d
                        if (deinitFuture == null) {
                            // The deinit future is created once and kept in repository.d. Kind 5
                            // stores its completer under the same repository.a lock.
                            deinitFuture = K4.a(MultiplexHandler(5, repository))
                            repository.d = deinitFuture
                        }
                        // Cameras move into c before their release starts, and b is cleared
                        // afterwards, all while repository.a is held.
                        repository.c.addAll(repository.b.values)
                        for (camera in repository.b.values as Collection<E_2>) {
                            camera.release().a(A.n_2(9, repository, camera), c0_2.a())
                        }
                        repository.b.clear()
                        deinitFuture
                    }
                }
                // The shutdown completer is wired through A.n_2(2, ...) to run on cameraX.d once
                // the repository future finishes.
                future.a(A.n_2(2, cameraX, completer), cameraX.d)
                "CameraX shutdownInternal"
            }
            5 -> {
                val repository = target as O_2
                // This is the same lock held while repository.d is read and set during shutdown.
                synchronized(repository.a) { repository.e = completer }
                "CameraRepository-deinit"
            }
            7 -> {
                val dispatcher = target as a2.a_2
                Q.f_2.e(false, dispatcher, completer, c0_2.a())
                "nonCancellationPropagating[$dispatcher]"
            }
            8 -> {
                val repo = target as V.k_2
                repo.o = completer
                "SettableFuture hashCode: ${repo.hashCode()}"
            }
            else -> {
                val instance = target as V.m_2
                instance.f0 = completer
                "SurfaceOutputImpl close future complete"
            }
        }
    }

    override fun onComplete(task: X1.k_2) {
        when (kind) {
            21 -> {
                val plugin = target as i1.a_2
                // A failed task and a null response both report locationServicesDisabled instead
                // of answering false.
                if (!task.g()) {
                    val exception = h1.b_2.locationServicesDisabled
                    plugin.a.a(
                        exception.toString(),
                        exception.a(),
                        null
                    )
                } else {
                    val response = task.f() as U1.e_2?
                    if (response != null) {
                        val states = response.a.V
                        // Either provider being usable is enough for true. Missing states count as
                        // unusable.
                        val gpsUsable = states != null && states.U
                        val networkUsable = states != null && states.V
                        plugin.a.d(gpsUsable || networkUsable)
                    } else {
                        val exception = h1.b_2.locationServicesDisabled
                        plugin.a.a(
                            exception.toString(),
                            exception.a(),
                            null
                        )
                    }
                }
            }
            else -> {
                val barcodeScanner = target as BarcodeScanner
                // The scanner is closed whatever the task's outcome.
                barcodeScanner.close()
            }
        }
    }

    override fun onFailure(e: Exception) {
        when (kind) {
            24 -> {
                val locationSource = target as g1.f_2
                Log.e("Geolocator", "Error trying to get last the last known GPS location")
                // The exception e is not forwarded. The caller receives
                // errorWhileAcquiringPosition.
                locationSource.a(h1.b_2.errorWhileAcquiringPosition)
            }
            else -> {
                val errorCallback = target as b3.l_2
                // localizedMessage may be null, so the fallback keeps the reported text non-null.
                errorCallback.f(e.localizedMessage ?: e.toString())
            }
        }
    }
}
