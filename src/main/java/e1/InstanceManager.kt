package e1

import android.util.Log
import app.plugin.bridge.MultiplexHandler
import channels.MessageChannel
import codecs.StandardCodec
import java.lang.ref.WeakReference
import messaging.Messenger

/**
 * Pairs the instances that cross the channels with their identifiers: those Dart made are held
 * strongly, those the codec added weakly; [d] lets Dart know of each that the GC has cleared.
 */
class c_2(private val messenger: Messenger) {
    private val strong = HashMap<Long, Any>()
    private val weak = HashMap<Long, WeakReference<Any>>()
    private var nextIdentifier = 65536L

    fun b(identifier: Long, instance: Any) {
        strong[identifier] = instance
    }

    fun addHostCreated(instance: Any): Long {
        val identifier = nextIdentifier++
        weak[identifier] = WeakReference(instance)
        return identifier
    }

    fun identifierOf(instance: Any): Long? =
        strong.entries.firstOrNull { it.value === instance }?.key
            ?: weak.entries.firstOrNull { it.value.get() === instance }?.key

    fun instanceOf(identifier: Long): Any? = strong[identifier] ?: weak[identifier]?.get()

    fun d() {
        for (identifier in weak.filterValues { it.get() == null }.keys) {
            weak.remove(identifier)
            MessageChannel(
                messenger,
                "dev.flutter.pigeon.geocoding_android.PigeonInternalInstanceManager.removeStrongReference",
                StandardCodec(2),
                null,
                2
            ).send(listOf(identifier), MultiplexHandler(13, LogFailure("removeStrongReference")))
        }
    }
}

/** An error to send to Dart: its code, message and details. */
class a_2(@JvmField val U: String, @JvmField val V: String?, @JvmField val W: Any?) : Throwable(V)

/** Hears Dart's answer to removeStrongReference, as a boxed kotlin.Result. */
fun interface h_2 {
    fun f(result: Any?)
}

/** Hears Dart's answer to a pigeon_newInstance, as a boxed kotlin.Result. */
fun interface f_2 {
    fun f(result: Any?)
}

/** Logs a failed answer from Dart. */
class LogFailure(private val subject: String) : f_2, h_2 {
    override fun f(result: Any?) {
        (result as Result<*>).exceptionOrNull()?.let { Log.e("ProxyApiRegistrar", "Dart failed on $subject", it) }
    }
}

/** A rectangle of latitudes and longitudes, from its south-west to its north-east corner. */
class j_2(
    @JvmField val southWestLatitude: Double,
    @JvmField val southWestLongitude: Double,
    @JvmField val northEastLatitude: Double,
    @JvmField val northEastLongitude: Double
)
