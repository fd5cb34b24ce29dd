package app.plugin.bridge

import android.hardware.Sensor
import android.hardware.SensorManager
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
        val shutdown = R1.CallbackToFutureAdapter.getFuture(MultiplexHandler(1, cameraX))
        assertEquals("CameraX shutdownInternal", shutdown.label)
        assertEquals(listOf(true, emptyMap<Any, Any>(), -1), listOf(sensors.listeners.isEmpty(), state.listeners, state.rotation))
        assertTrue(repository.cameras.isEmpty())
        assertEquals("CameraRepository-deinit", repository.deinitFuture!!.label)
        assertSame(repository.deinitFuture, repository.deinitCompleter!!.future)
        cameras[0].released.set(null)
        assertFalse(shutdown.isDone)
        cameras[1].released.set(null)
        assertTrue(shutdown.isDone)
    }

    @Test
    fun shutdownWithoutCamerasUsesTheExistingDeinit() {
        val pending = a2.ListenableFuture()
        val waiting = F.CameraX(context, L.CameraRepository().apply { deinitFuture = pending }, direct)
        val waited = R1.CallbackToFutureAdapter.getFuture(MultiplexHandler(1, waiting))
        assertFalse(waited.isDone)
        pending.complete(null, null)
        assertTrue(waited.isDone)
        val idle = F.CameraX(context, L.CameraRepository(), direct)
        assertTrue(R1.CallbackToFutureAdapter.getFuture(MultiplexHandler(1, idle)).isDone)
        assertFalse(idle.rotationProvider.isInitialized())
    }

    @Test
    fun futuresPassOnOrKeepTheirCompleter() {
        val source = a2.ListenableFuture()
        val passed = R1.CallbackToFutureAdapter.getFuture(MultiplexHandler(7, source))
        source.complete("frame", null)
        assertEquals("frame", passed.get())
        assertEquals("nonCancellationPropagating[$source]", passed.label)
        val settable = V.SettableFuture()
        val future = R1.CallbackToFutureAdapter.getFuture(MultiplexHandler(8, settable))
        assertSame(future, settable.completer!!.future)
        assertEquals("SettableFuture hashCode: ${settable.hashCode()}", future.label)
        val surface = V.SurfaceOutputImpl()
        val closed = R1.CallbackToFutureAdapter.getFuture(MultiplexHandler(10, surface))
        assertSame(closed, surface.closeFutureCompleter!!.future)
        assertEquals("SurfaceOutputImpl close future complete", closed.label)
    }

    @Test
    fun applyAnswersTheFunctionsFutureOrRunsIt() {
        val future = a2.ListenableFuture()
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
