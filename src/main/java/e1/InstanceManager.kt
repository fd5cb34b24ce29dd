package e1

import android.util.Log
import app.plugin.bridge.MultiplexHandler
import channels.MessageChannel
import codecs.StandardCodec
import java.lang.ref.WeakReference
import messaging.Messenger

/**
 * Pairs the instances that cross the channels with their identifiers: those Dart made are held
 * strongly, those the codec added weakly; [releaseAllFinalizedInstances] lets Dart know of each
 * that the GC has cleared.
 */
class InstanceManager(private val messenger: Messenger) {
    private val strong = HashMap<Long, Any>()
    private val weak = HashMap<Long, WeakReference<Any>>()
    private var nextIdentifier = 65536L

    fun addDartCreatedInstance(identifier: Long, instance: Any) {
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

    fun releaseAllFinalizedInstances() {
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
class FlutterError(val code: String, override val message: String?, val details: Any?) : Throwable(message)

/** Hears Dart's answer to removeStrongReference, as a boxed kotlin.Result. */
fun interface RemoveReferenceCallback {
    fun onReply(result: Any?)
}

/** Hears Dart's answer to a pigeon_newInstance, as a boxed kotlin.Result. */
fun interface NewInstanceCallback {
    fun onReply(result: Any?)
}

/** Logs a failed answer from Dart. */
class LogFailure(private val subject: String) : NewInstanceCallback, RemoveReferenceCallback {
    override fun onReply(result: Any?) {
        (result as Result<*>).exceptionOrNull()?.let { Log.e("ProxyApiRegistrar", "Dart failed on $subject", it) }
    }
}

/** A rectangle of latitudes and longitudes, from its south-west to its north-east corner. */
class GeographicBounds(
    @JvmField val southWestLatitude: Double,
    @JvmField val southWestLongitude: Double,
    @JvmField val northEastLatitude: Double,
    @JvmField val northEastLongitude: Double
)
