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
    private val direct = R1.c0_2.a()

    @Test
    fun shutdownResetsOrientationAndWaitsForEveryRelease() {
        val sensors = Shadow.extract<ShadowSensorManager>(context.getSystemService(SensorManager::class.java))
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val repository = L.O_2()
        val cameras = listOf(L.E_2(), L.E_2())
        cameras.forEachIndexed { id, camera -> repository.b["$id"] = camera }
        val cameraX = F.y_2(context, repository, direct)
        val state = cameraX.o.value.apply { c["listener"] = "rotation"; d = 90; b.enable() }
        assertEquals(1, sensors.listeners.size)
        val shutdown = R1.K4.a(MultiplexHandler(1, cameraX))
        assertEquals("CameraX shutdownInternal", shutdown.label)
        assertEquals(listOf(true, emptyMap<Any, Any>(), -1), listOf(sensors.listeners.isEmpty(), state.c, state.d))
        assertTrue(repository.b.isEmpty())
        assertEquals("CameraRepository-deinit", repository.d!!.label)
        assertSame(repository.d, repository.e!!.future)
        cameras[0].released.set(null)
        assertFalse(shutdown.isDone)
        cameras[1].released.set(null)
        assertTrue(shutdown.isDone)
    }

    @Test
    fun shutdownWithoutCamerasUsesTheExistingDeinit() {
        val pending = a2.a_2()
        val waiting = F.y_2(context, L.O_2().apply { d = pending }, direct)
        val waited = R1.K4.a(MultiplexHandler(1, waiting))
        assertFalse(waited.isDone)
        pending.complete(null, null)
        assertTrue(waited.isDone)
        val idle = F.y_2(context, L.O_2(), direct)
        assertTrue(R1.K4.a(MultiplexHandler(1, idle)).isDone)
        assertFalse(idle.o.a())
    }

    @Test
    fun futuresPassOnOrKeepTheirCompleter() {
        val source = a2.a_2()
        val passed = R1.K4.a(MultiplexHandler(7, source))
        source.complete("frame", null)
        assertEquals("frame", passed.get())
        assertEquals("nonCancellationPropagating[$source]", passed.label)
        val settable = V.k_2()
        val future = R1.K4.a(MultiplexHandler(8, settable))
        assertSame(future, settable.o!!.future)
        assertEquals("SettableFuture hashCode: ${settable.hashCode()}", future.label)
        val surface = V.m_2()
        val closed = R1.K4.a(MultiplexHandler(10, surface))
        assertSame(closed, surface.f0!!.future)
        assertEquals("SurfaceOutputImpl close future complete", closed.label)
    }

    @Test
    fun applyAnswersTheFunctionsFutureOrRunsIt() {
        val future = a2.a_2()
        assertSame(future, MultiplexHandler(27, B.n_2 { future }).apply("input"))
        val inputs = mutableListOf<Any?>()
        assertNull(MultiplexHandler(27, b0.c_2 { inputs += it; null }).apply("input"))
        assertEquals(listOf("input"), inputs)
    }

    @Test
    fun imageReadersAreCountedOrDrained() {
        var acquired = 0
        var closed = 0
        val reader = L.i0_2 { acquired++; AutoCloseable { closed++ } }
        val counter = F.m0()
        MultiplexHandler(3, counter).d(reader)
        assertEquals(listOf(1, 1, 1), listOf(counter.W, acquired, closed))
        MultiplexHandler(6, null).d(reader)
        MultiplexHandler(6, null).d { null }
        MultiplexHandler(6, null).d { throw IllegalStateException("closed reader") }
        assertEquals(listOf(2, 2), listOf(acquired, closed))
    }
}
