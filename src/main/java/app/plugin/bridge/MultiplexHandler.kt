/*
 * Routes callbacks from many unrelated interfaces through one class: channel messages and replies,
 * Play services task results, CameraX futures and image readers, and barcode frame analysis. Each
 * override switches on kind and casts target to the type that branch expects, so a kind must be
 * paired with the matching target or the cast throws when the callback fires. The else branch of
 * each switch takes every kind not named before it. Some branches build further instances of this
 * class, such as kind 25 for scan success in analyzeImage and kind 5 for the repository deinit
 * future in attachCompleter. The handler keeps no state of its own beyond the two constructor
 * fields; all mutable state lives in the targets.
 */
package app.plugin.bridge

import F.ImageCounter
import F.ImageProxy

import L.CameraRepository
import L.ImageReaderProxy
import L.OnImageAvailableListener

import R1.BitmapCopies
import R1.CameraXExecutors
import R1.ImageProxyBitmaps
import R1.Logger
import R1.Threads

import android.content.Intent
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.arch.core.util.Function
import androidx.concurrent.futures.CallbackToFutureAdapter

import cloud.solops.solar_crm_app.MainActivity

import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors

import com.google.common.util.concurrent.ListenableFuture

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage

import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONException
import org.json.JSONObject

// One callback object serving many contracts; [kind] selects which cast of [target] applies.
class MultiplexHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : D2.MethodCallHandler, CallbackToFutureAdapter.Resolver<Any?>, OnImageAvailableListener,
    Q.AsyncFunction, Function<Any?, Any?>, D2.MessageHandler, D2.Reply, OnFailureListener,
    OnCompleteListener, OnSuccessListener {

    /**
     * Kinds 22, 23 and 25 are matched by number. Every other kind reaching onSuccess is treated as
     * a still-image scan success and gets the raw value.
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            22 -> {
                val task = target as i1.ValueTask
                // value is ignored here. complete receives the task's own value.
                task.complete(task.value)
            }
            // A null Location is passed through to onPosition unchanged.
            23 -> {
                (target as g1.LastKnownPositionResult).onPosition(value as Location?)
            }
            // Kind 25 is the wrapper built in analyzeImage, so value here is the barcode scanner's
            // result for one camera frame.
            25 -> (target as p2.FrameScanSuccess).onSuccess(value)
            else -> {
                (target as p2.StillImageScanSuccess).onSuccess(value)
            }
        }
    }

    // Q.AsyncFunction and Function both declare apply(Any?); the target type picks which one is
    // served.
    override fun apply(input: Any?): ListenableFuture<*>? {
        // Only a B.FutureFunction yields a result. A b0.VoidFunction is run for its effect and null is
        // returned.
        if (target is B.FutureFunction) {
            // The returned object must be a ListenableFuture or null, or this cast throws.
            return target.apply(input) as ListenableFuture<*>?
        }
        (target as b0.VoidFunction).apply(input) as Void?
        return null
    }

    /**
     * Both branches read the arguments as a list whose element 0 is the instance identifier. Each
     * registers one new object in the registrar's instance manager under that identifier and
     * answers through reply exactly once. Kind 16 registers a listener and every other kind
     * registers geographic bounds.
     */
    override fun onMessage(
        message: Any?,
        reply: A.IncomingCall
    ) {
        when (kind) {
            16 -> {
                val api = target as f1.GeocodeListenerApi
                val args: List<Any?> =
                    message as List<Any?>
                // These casts run outside the try, so a message that is not a list or has no Long
                // at index 0 throws to the caller instead of producing an error reply.
                val instanceArg: Long = args.get(0) as Long
                var wrapped: List<Any?>
                try {
                    val manager = api.getRegistrar().instanceManager
                    val listener = f1.ProxyGeocodeListener(api)
                    // Finalized instances are released on every call, before the new object is
                    // added.
                    manager.releaseAllFinalizedInstances()
                    manager.addDartCreatedInstance(
                        instanceArg,
                        listener
                    )
                    // A one-element list holding null is the success reply. Error replies have
                    // three elements, which matches the size > 1 test used when replies are
                    // decoded in reply.
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    // An e1.FlutterError already carries a code, message and details. Any other
                    // throwable is reported as its class name, its text, and its cause with stack
                    // trace.
                    wrapped = if (exception is e1.FlutterError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                // Both the success list and the error triple reach the same reply call.
                reply.reply(wrapped)
            }
            else -> {
                val api = target as f1.GeocodeListenerApi
                val args: List<Any?> =
                    message as List<Any?>
                // Arguments are read by fixed position: identifier, south-west latitude and
                // longitude, then north-east latitude and longitude. For example, [7L, 10.0, 20.0,
                // 11.0, 21.0] registers bounds (10.0, 20.0, 11.0, 21.0) under identifier 7.
                val instanceArg: Long = args.get(0) as Long
                // Each coordinate must arrive as a Double; an Integer or Long in one of these
                // slots fails the cast before the try.
                val southWestLatitudeArg: Double = args.get(1) as Double
                val southWestLongitudeArg: Double = args.get(2) as Double
                val northEastLatitudeArg: Double = args.get(3) as Double
                val northEastLongitudeArg: Double = args.get(4) as Double
                var wrapped: List<Any?>
                try {
                    val manager = api.registrar.instanceManager
                    val bounds = e1.GeographicBounds(
                        southWestLatitudeArg,
                        southWestLongitudeArg,
                        northEastLatitudeArg,
                        northEastLongitudeArg
                    )
                    manager.releaseAllFinalizedInstances()
                    manager.addDartCreatedInstance(
                        instanceArg,
                        bounds
                    )
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    // Errors are encoded exactly as in kind 16, as a three-element list.
                    wrapped = if (exception is e1.FlutterError) {
                        listOf(exception.code, exception.message, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * Target is always cast to the activity. Only the method name "save" is handled, and any other
     * name is answered with notImplemented.
     */
    override fun onMethodCall(call: A.IncomingCall, reply: MethodResult) {
        val activity = target as MainActivity
        when (call.method as String?) {
            "save" -> {
                // Only one export may be pending at a time. A second save while the first still
                // waits gets BUSY, and the first request stays pending.
                if (activity.pendingExportResult != null) {
                    reply.error("BUSY", "Finish the current export first.", null)
                } else {
                    // When the bytes argument is missing or null the call fails with EMPTY, and
                    // neither pending field on the activity is changed.
                    val bytes = call.argument("bytes") as ByteArray?
                    if (bytes == null) {
                        reply.error("EMPTY", "Export content missing.", null)
                    } else {
                        // Bytes and reply are stored on the activity before the picker is launched
                        // and remain there after this method returns. On this path reply is not
                        // answered here.
                        activity.pendingExportBytes = bytes
                        activity.pendingExportResult = reply
                        try {
                            val intent =
                                Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                                    addCategory(Intent.CATEGORY_OPENABLE)
                                    // When mime is absent or null, application/octet-stream is
                                    // used.
                                    type = call.argument("mime") as String? ?: "application/octet-stream"
                                    // When name is absent or null, the suggested title is
                                    // customer-export.zip.
                                    putExtra(
                                        Intent.EXTRA_TITLE,
                                        call.argument("name") as String? ?: "customer-export.zip"
                                    )
                                }
                            // startActivityForResult returns at once; the user's choice of
                            // location arrives later and asynchronously.
                            activity.startActivityForResult(intent, 4312)
                        } catch (exception: Exception) {
                            // Both pending fields are cleared on a launch failure, so a later save
                            // is not rejected as BUSY. The reply then gets EXPORT_FAILED with the
                            // exception message, which may be null.
                            activity.pendingExportBytes = null
                            activity.pendingExportResult = null
                            reply.error("EXPORT_FAILED", exception.message, null)
                        }
                    }
                }
            }
            else -> reply.notImplemented()
        }
    }

    /**
     * Kind 3 counts the image and hands the reader on. Every other kind drains the latest image
     * and discards it.
     */
    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        when (kind) {
            3 -> {
                val counter = target as ImageCounter
                // count changes only under counter.lock. It is bumped before consume sees the
                // reader.
                synchronized(counter.lock) {
                    counter.count++
                }
                // consume runs outside the lock, after the count has been raised.
                counter.consume(imageReader)
            }
            else -> {
                try {
                    // acquireLatestImage may return null, in which case nothing is closed. An
                    // IllegalStateException from any step in this block is caught and ignored.
                    val image = imageReader.acquireLatestImage()
                    Logger.d("CaptureNode", "OnImageAvailableListener: mCurrentRequest ID = " + null + ", image.isNull = " + (image == null))
                    if (image != null) {
                        Threads.checkMainThread()
                        Logger.w(
                            "CaptureNode",
                            "Discarding ImageProxy which was inadvertently acquired: $image"
                        )
                        // The image is closed here, so nothing downstream receives it.
                        image.close()
                    }
                } catch (ignored: IllegalStateException) {
                }
            }
        }
    }

    /**
     * Kind 0 decodes a key-event answer. Kind 13 and every other kind decode a channel reply the
     * same way: a non-list means the channel could not be reached; a list with more than one
     * element is an error triple; any other list is success. For example, ["bad", "oops", null]
     * gives a failure FlutterError("bad", "oops", null), and [null] gives success.
     */
    override fun reply(reply: Any?) {
        when (kind) {
            0 -> {
                val tracker = target as p2.PendingKeyEvent
                // handled stays false when the reply is null or when "handled" cannot be read as a
                // boolean.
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
                // The framework response is delivered exactly once per reply, with false as the
                // default.
                tracker.responseHandler.onFrameworkResponse(handled)
            }
            13 -> {
                val removeCallback = target as e1.RemoveReferenceCallback
                if (reply is List<*>) {
                    // More than one element marks the error form, which is the three-element list
                    // built in onMessage.
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        val error = e1.FlutterError(code, message, details)
                        removeCallback.onReply(Result.failure<Unit>(error))
                    } else {
                        removeCallback.onReply(Result.success(Unit))
                    }
                } else {
                    // Any non-list reply, null included, becomes a channel-error failure with an
                    // empty details string.
                    val exception =
                        e1.FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.geocoding_android.PigeonInternalInstanceManager.removeStrongReference'.",
                            ""
                        )
                    removeCallback.onReply(Result.failure<Unit>(exception))
                }
            }
            14 -> {
                // Kinds 14, 15, 17, 18 and the else branch differ only in the channel name placed
                // in the channel-error message.
                val unitCallback = target as e1.NewInstanceCallback
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        val error = e1.FlutterError(code, message, details)
                        unitCallback.onReply(Result.failure<Unit>(error))
                    } else {
                        unitCallback.onReply(Result.success(Unit))
                    }
                } else {
                    val exception =
                        e1.FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.geocoding_android.Address.pigeon_newInstance'.",
                            ""
                        )
                    unitCallback.onReply(Result.failure<Unit>(exception))
                }
            }
            15 -> {
                // Same decoding as kind 14, with this kind's channel name in the connection error.
                val unitCallback = target as e1.NewInstanceCallback
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        val error = e1.FlutterError(code, message, details)
                        unitCallback.onReply(Result.failure<Unit>(error))
                    } else {
                        unitCallback.onReply(Result.success(Unit))
                    }
                } else {
                    val exception =
                        e1.FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.geocoding_android.Build.pigeon_newInstance'.",
                            ""
                        )
                    unitCallback.onReply(Result.failure<Unit>(exception))
                }
            }
            17 -> {
                // Same decoding as kind 14, with this kind's channel name in the connection error.
                val unitCallback = target as e1.NewInstanceCallback
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        val error = e1.FlutterError(code, message, details)
                        unitCallback.onReply(Result.failure<Unit>(error))
                    } else {
                        unitCallback.onReply(Result.success(Unit))
                    }
                } else {
                    val exception =
                        e1.FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.geocoding_android.Geocoder.pigeon_newInstance'.",
                            ""
                        )
                    unitCallback.onReply(Result.failure<Unit>(exception))
                }
            }
            18 -> {
                // Same decoding as kind 14, with this kind's channel name in the connection error.
                val unitCallback = target as e1.NewInstanceCallback
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        val error = e1.FlutterError(code, message, details)
                        unitCallback.onReply(Result.failure<Unit>(error))
                    } else {
                        unitCallback.onReply(Result.success(Unit))
                    }
                } else {
                    val exception =
                        e1.FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.geocoding_android.GeographicBounds.pigeon_newInstance'.",
                            ""
                        )
                    unitCallback.onReply(Result.failure<Unit>(exception))
                }
            }
            else -> {
                // Every kind not named above lands here and is treated as a new-instance callback.
                val unitCallback = target as e1.NewInstanceCallback
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        val error = e1.FlutterError(code, message, details)
                        unitCallback.onReply(Result.failure<Unit>(error))
                    } else {
                        unitCallback.onReply(Result.success(Unit))
                    }
                } else {
                    val exception =
                        e1.FlutterError(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.geocoding_android.Locale.pigeon_newInstance'.",
                            ""
                        )
                    unitCallback.onReply(Result.failure<Unit>(exception))
                }
            }
        }
    }

    /**
     * Kind 2 forwards the frame to another handler of this class. Every other kind runs one frame
     * through the barcode analyzer and ensures the frame is released on each exit path.
     */
    fun analyzeImage(frame: ImageProxy) {
        when (kind) {
            2 -> {
                (target as MultiplexHandler).analyzeImage(frame)
            }
            else -> {
                val imageInfo = frame.imageInfo
                val analyzer = target as p2.BarcodeAnalyzer
                val mediaImage = frame.delegate.image
                // A frame with no underlying media image is closed and dropped without reporting
                // an error.
                if (mediaImage == null) {
                    frame.close()
                } else {
                    // Strategy and error callback are read once, and every later step uses these
                    // local copies.
                    val strategyNow = analyzer.detectionSpeed
                    val errorNow = analyzer.onError
                    // Under NORMAL only one frame is analysed per window. The first frame sets
                    // analyzer.frameWindowBusy and schedules A.ScanWindowEnd(22, analyzer) on the main
                    // looper after analyzer.detectionTimeoutMs milliseconds. Frames arriving while
                    // frameWindowBusy is still true are closed unprocessed. Other strategies never set
                    // frameWindowBusy here.
                    val closeFrameImmediate: Boolean =
                        strategyNow == q2.DetectionSpeed.NORMAL && analyzer.frameWindowBusy
                    if (closeFrameImmediate) {
                        frame.close()
                    } else {
                        if (strategyNow == q2.DetectionSpeed.NORMAL) {
                            analyzer.frameWindowBusy = true
                            // The window-end task is posted to the main looper, so it runs on the
                            // main thread. For example, with detectionTimeoutMs of 500, NORMAL
                            // frames arriving in the next 500 ms are closed unprocessed.
                            val handler = Handler(Looper.getMainLooper())
                            handler.postDelayed(
                                A.ScanWindowEnd(22, analyzer),
                                analyzer.detectionTimeoutMs
                            )
                        }
                        // The same holder, guard and frame are handed to every release path below:
                        // the catch blocks, the success wrapper, the failure listener and the
                        // completion listener.
                        val resourceHolder = c3.BitmapHolder()
                        val resourceGuard = AtomicBoolean(false)
                        val inputImage: InputImage
                        try {
                            // When scanRotatedBitmap is set, the frame is turned into a rotated
                            // bitmap copy. Otherwise the analyzer's converter builds the input
                            // directly from the media image.
                            if (analyzer.scanRotatedBitmap) {
                                val rotatedBitmap = ImageProxyBitmaps.toRotatedBitmap(frame)
                                try {
                                    resourceHolder.bitmap = BitmapCopies.copy(rotatedBitmap)
                                } finally {
                                    // The rotated bitmap is recycled even if BitmapCopies.copy throws. Only
                                    // the result stored in resourceHolder.bitmap reaches InputImage, and
                                    // it is released later through p2.BarcodeAnalyzer.release.
                                    rotatedBitmap.recycle()
                                }
                                val bitmap = resourceHolder.bitmap
                                // imageInfo.rotationDegrees is passed on this path as well as on
                                // the converter path.
                                inputImage = InputImage.fromBitmap(bitmap, imageInfo.rotationDegrees)
                            } else {
                                inputImage = analyzer.imageConverter.toInputImage(mediaImage, imageInfo.rotationDegrees)
                            }
                        } catch (exception: Exception) {
                            // On a conversion failure the resources are released and the error
                            // callback is given the localized message, falling back to toString.
                            // The method then returns without scanning. A NORMAL window already
                            // opened above stays open until its scheduled end.
                            p2.BarcodeAnalyzer.release(resourceGuard, resourceHolder, frame)
                            errorNow.onError(exception.localizedMessage ?: exception.toString())
                            return
                        }
                        val scannerRef = analyzer.scanner
                        // With no scanner set, the frame and its resources are released and no
                        // error is reported.
                        if (scannerRef == null) {
                            p2.BarcodeAnalyzer.release(resourceGuard, resourceHolder, frame)
                        } else {
                            try {
                                // process returns a Task; all three listeners below are run
                                // through TaskExecutors.MAIN_THREAD.
                                val taskNow = scannerRef.process(inputImage)
                                val successNow = p2.FrameScanSuccess(analyzer, frame, inputImage, resourceGuard, resourceHolder)
                                // Kind 25 routes the task's success value to successNow.onSuccess
                                // through this class's onSuccess.
                                val successMuxNow = MultiplexHandler(25, successNow)
                                val executor = TaskExecutors.MAIN_THREAD
                                taskNow.addOnSuccessListener(executor, successMuxNow)
                                val failNow = p2.FrameScanFailure(analyzer, resourceGuard, resourceHolder, frame)
                                taskNow.addOnFailureListener(executor, failNow)
                                // The completion listener runs after either the success or the
                                // failure listener, and it gets the same guard, holder and frame.
                                val completeNow = i1.ScanCompleteListener(resourceGuard, resourceHolder, frame)
                                taskNow.addOnCompleteListener(executor, completeNow)
                            } catch (exception: Exception) {
                                // A synchronous failure from process or from attaching listeners
                                // releases resources and reports through the same error callback.
                                p2.BarcodeAnalyzer.release(resourceGuard, resourceHolder, frame)
                                errorNow.onError(exception.localizedMessage ?: exception.toString())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each kind stores or wires the completer for later completion and returns a short tag string
     * naming the future.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (kind) {
            1 -> {
                val cameraX = target as F.CameraX
                // The pending initialization retry is cancelled before anything is torn down.
                cameraX.initRetry.cancel()
                // isInitialized is checked first, so a provider that was never created is not
                // built here just to be reset.
                if (cameraX.rotationProvider.isInitialized()) {
                    // The reset runs under state.lock so that orientationListener, listeners and
                    // rotation change together. -1 is the value rotation is reset to.
                    val state =
                        cameraX.rotationProvider.value
                    synchronized(state.lock) {
                        state.orientationListener.disable()
                        state.listeners.clear()
                        state.rotation = -1
                    }
                }
                val repository: CameraRepository = cameraX.cameraRepository
                // The whole camera hand-off runs under repository.lock, and the chosen future
                // leaves the block as its result.
                val future = synchronized(repository.lock) {
                    // With no cameras, the existing deinit future is reused or
                    // Q.ImmediateFuture.NULL_FUTURE is returned, and nothing is released.
                    if (repository.cameras.isEmpty()) {
                        // When there are no cameras, the deinit future already stored is returned
                        // if one exists.
                        repository.deinitFuture ?: Q.ImmediateFuture.NULL_FUTURE
                    } else {
                        var deinitFuture = repository.deinitFuture
                        if (deinitFuture == null) {
                            // The deinit future is created once and kept in repository.deinitFuture.
                            // Kind 5 stores its completer under the same repository.lock.
                            deinitFuture = CallbackToFutureAdapter.getFuture(MultiplexHandler(5, repository))
                            repository.deinitFuture = deinitFuture
                        }
                        // Cameras move into releasingCameras before their release starts, and cameras
                        // is cleared afterwards, all while repository.lock is held.
                        repository.releasingCameras.addAll(repository.cameras.values)
                        for (camera in repository.cameras.values) {
                            // Each camera's release future gets its own shutdown step, run on the
                            // direct executor as soon as that release finishes.
                            camera.release().addListener(A.CameraShutdownStep(9, repository, camera), CameraXExecutors.directExecutor())
                        }
                        // cameras is cleared only after every release has been started and every
                        // listener attached.
                        repository.cameras.clear()
                        deinitFuture
                    }
                }
                // The shutdown completer is wired through A.CameraShutdownStep(2, ...) to run on
                // cameraX.executor once the repository future finishes.
                future.addListener(A.CameraShutdownStep(2, cameraX, completer), cameraX.executor)
                "CameraX shutdownInternal"
            }
            // Kind 5 is created only in kind 1's shutdown, and this completer belongs to
            // repository.deinitFuture.
            5 -> {
                val repository = target as CameraRepository
                // This is the same lock held while repository.deinitFuture is read and set during
                // shutdown.
                synchronized(repository.lock) { repository.deinitCompleter = completer }
                "CameraRepository-deinit"
            }
            7 -> {
                val dispatcher = target as ListenableFuture<*>
                // The outcome of dispatcher is passed to completer through Q.Futures.propagate,
                // with listeners run on the direct executor.
                Q.Futures.propagate(false, dispatcher, completer, CameraXExecutors.directExecutor())
                "nonCancellationPropagating[$dispatcher]"
            }
            8 -> {
                val repo = target as V.SettableFuture
                // The completer is kept on the target so the target can complete its own future
                // later.
                repo.completer = completer
                "SettableFuture hashCode: ${repo.hashCode()}"
            }
            else -> {
                val instance = target as V.SurfaceOutputImpl
                // Any kind not named above is treated as a surface output, and the completer is
                // stored as its close-future completer.
                instance.closeFutureCompleter = completer
                "SurfaceOutputImpl close future complete"
            }
        }
    }

    /**
     * Kind 21 answers a location-settings check. Every other kind closes the barcode scanner once
     * its task finishes, whether or not the task succeeded.
     */
    override fun onComplete(task: Task) {
        when (kind) {
            21 -> {
                val plugin = target as i1.LocationServiceCheck
                // A failed settings task is reported as locationServicesDisabled, with toString as
                // the code and toDescription as the message.
                if (!task.isSuccessful()) {
                    val exception = h1.ErrorCodes.locationServicesDisabled
                    plugin.result.error(
                        exception.toString(),
                        exception.toDescription(),
                        null
                    )
                } else {
                    val response = task.getResult() as LocationSettingsResponse?
                    if (response != null) {
                        val states = response.locationSettingsStates
                        // Null settings states count as unusable for both providers. For example,
                        // GPS false and network true gives success(true), and null states gives
                        // success(false).
                        val gpsUsable = states != null && states.isGpsUsable
                        val networkUsable = states != null && states.isNetworkLocationUsable
                        plugin.result.success(gpsUsable || networkUsable)
                    } else {
                        // A successful task with a null response is reported the same way as a
                        // failed one.
                        val exception = h1.ErrorCodes.locationServicesDisabled
                        plugin.result.error(
                            exception.toString(),
                            exception.toDescription(),
                            null
                        )
                    }
                }
            }
            else -> {
                val barcodeScanner = target as BarcodeScanner
                // The scanner is closed on every completion, so it is not used again after this
                // task.
                barcodeScanner.close()
            }
        }
    }

    /**
     * Kind 24 logs the failure and reports a fixed error code, and e itself is not passed on.
     * Every other kind sends the error callback e's localized message, falling back to toString.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            24 -> {
                val locationSource = target as g1.LastKnownPositionResult
                Log.e("Geolocator", "Error trying to get last the last known GPS location")
                locationSource.onError(h1.ErrorCodes.errorWhileAcquiringPosition)
            }
            else -> {
                val errorCallback = target as b3.ErrorCallback
                errorCallback.onError(e.localizedMessage ?: e.toString())
            }
        }
    }
}
