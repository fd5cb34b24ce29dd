package app.plugin.bridge

import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import com.google.common.util.concurrent.ListenableFuture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSensorManager

@RunWith(RobolectricTestRunner::class)
class CameraCallbacksTest {
    private val context = RuntimeEnvironment.getApplication()
    private val direct = R1.CameraXExecutors.directExecutor()

    private fun pending(): Pair<ListenableFuture<Any?>, Completer<Any?>> {
        lateinit var completer: Completer<Any?>
        return CallbackToFutureAdapter.getFuture { completer = it; "pending" } to completer
    }

    private fun assertTagged(tag: String, future: ListenableFuture<*>) =
        assertTrue("$future", future.toString().contains("tag=[$tag]"))

    @Test
    fun shutdownResetsOrientationAndWaitsForEveryRelease() {
        val sensors = Shadow.extract<ShadowSensorManager>(context.getSystemService(SensorManager::class.java))
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val repository = L.CameraRepository()
        val cameras = listOf(L.CameraInternal(), L.CameraInternal())
        cameras.forEachIndexed { id, camera -> repository.cameras["$id"] = camera }
        val cameraX = F.CameraX(context, repository, direct)
        val state = cameraX.rotationProvider.value.apply { listeners["listener"] = "rotation"; rotation = 90; orientationListener.enable() }
        assertEquals(1, sensors.listeners.size)
        val shutdown = CallbackToFutureAdapter.getFuture(MultiplexHandler(1, cameraX))
        assertTagged("CameraX shutdownInternal", shutdown)
        assertEquals(listOf(true, emptyMap<Any, Any>(), -1), listOf(sensors.listeners.isEmpty(), state.listeners, state.rotation))
        assertTrue(repository.cameras.isEmpty())
        assertTagged("CameraRepository-deinit", repository.deinitFuture!!)
        cameras[0].released.set(null)
        assertFalse(shutdown.isDone)
        cameras[1].released.set(null)
        assertTrue(shutdown.isDone)
    }

    @Test
    fun shutdownWithoutCamerasUsesTheExistingDeinit() {
        val (deinit, completer) = pending()
        val waiting = F.CameraX(context, L.CameraRepository().apply { deinitFuture = deinit }, direct)
        val waited = CallbackToFutureAdapter.getFuture(MultiplexHandler(1, waiting))
        assertFalse(waited.isDone)
        completer.set(null)
        assertTrue(waited.isDone)
        val idle = F.CameraX(context, L.CameraRepository(), direct)
        assertTrue(CallbackToFutureAdapter.getFuture(MultiplexHandler(1, idle)).isDone)
        assertFalse(idle.rotationProvider.isInitialized())
    }

    @Test
    fun futuresPassOnOrKeepTheirCompleter() {
        val (source, completer) = pending()
        val passed = CallbackToFutureAdapter.getFuture(MultiplexHandler(7, source))
        assertTagged("nonCancellationPropagating[$source]", passed)
        completer.set("frame")
        assertEquals("frame", passed.get())
        val settable = V.SettableFuture()
        val future = CallbackToFutureAdapter.getFuture(MultiplexHandler(8, settable))
        assertTagged("SettableFuture hashCode: ${settable.hashCode()}", future)
        settable.completer!!.set("set")
        assertEquals("set", future.get())
        val surface = V.SurfaceOutputImpl()
        val closed = CallbackToFutureAdapter.getFuture(MultiplexHandler(10, surface))
        assertTagged("SurfaceOutputImpl close future complete", closed)
        surface.closeFutureCompleter!!.set(null)
        assertTrue(closed.isDone)
    }

    @Test
    fun applyAnswersTheFunctionsFutureOrRunsIt() {
        val future = pending().first
        assertSame(future, MultiplexHandler(27, B.FutureFunction { future }).apply("input"))
        val inputs = mutableListOf<Any?>()
        assertNull(MultiplexHandler(27, b0.VoidFunction { inputs += it; null }).apply("input"))
        assertEquals(listOf("input"), inputs)
    }

    @Test
    fun imageReadersAreCountedOrDrained() {
        var acquired = 0
        var closed = 0
        val reader = L.ImageReaderProxy { acquired++; AutoCloseable { closed++ } }
        val counter = F.ImageCounter()
        MultiplexHandler(3, counter).onImageAvailable(reader)
        assertEquals(listOf(1, 1, 1), listOf(counter.count, acquired, closed))
        MultiplexHandler(6, null).onImageAvailable(reader)
        MultiplexHandler(6, null).onImageAvailable { null }
        MultiplexHandler(6, null).onImageAvailable { throw IllegalStateException("closed reader") }
        assertEquals(listOf(2, 2), listOf(acquired, closed))
    }
}
