package api

import android.location.Address
import android.location.Geocoder
import android.os.Build
import app.plugin.PluginComponents
import app.plugin.bridge.MultiplexHandler
import channels.MessageChannel
import codecs.StandardCodec
import geocoding.pigeon.AddressApiSetup
import geocoding.pigeon.GeocoderApiSetup
import java.io.DataInputStream
import java.io.DataOutputStream
import java.util.Locale
import messaging.Codec
import messaging.Messenger

/**
 * Joins the geocoding plugin to the messenger: its channels, its instance manager [instanceManager]
 * and the codec that writes an instance as its identifier, announcing a new one to Dart first.
 */
class ProxyApiRegistrar(@JvmField val messenger: Messenger, @JvmField val components: PluginComponents) {
    @JvmField val instanceManager = e1.InstanceManager(messenger)
    private val codec: Codec = InstanceCodec()

    fun getCodec() = codec

    fun setUp() {
        val api = ProxyApi(this)
        GeocoderApiSetup.setUp(messenger, api)
        AddressApiSetup.setUp(messenger, api)
        val listenerApi = f1.GeocodeListenerApi(this)
        channel("GeocodeListener.pigeon_defaultConstructor").setHandler(MultiplexHandler(16, listenerApi))
        channel("GeographicBounds.pigeon_defaultConstructor").setHandler(MultiplexHandler(19, listenerApi))
    }

    fun channel(name: String) = MessageChannel(messenger, "dev.flutter.pigeon.geocoding_android.$name", codec, null, 2)

    private inner class InstanceCodec : StandardCodec(2) {
        override fun writeValue(out: DataOutputStream, value: Any?) {
            val type = when (value) {
                is Address -> "Address"
                is Build -> "Build"
                is Geocoder -> "Geocoder"
                is e1.GeographicBounds -> "GeographicBounds"
                is Locale -> "Locale"
                is f1.ProxyGeocodeListener -> "GeocodeListener"
                else -> return super.writeValue(out, value)
            }
            out.write(INSTANCE)
            out.writeLong(instanceManager.identifierOf(value) ?: announce(value, type))
        }

        override fun readValueOfType(type: Int, input: DataInputStream): Any? =
            if (type == INSTANCE) instanceManager.instanceOf(input.readLong()) else super.readValueOfType(type, input)

        private fun announce(instance: Any, type: String): Long {
            val identifier = instanceManager.addHostCreated(instance)
            val kind = NEW_INSTANCE_KINDS.getValue(type)
            channel("$type.pigeon_newInstance").send(listOf(identifier), MultiplexHandler(kind, e1.LogFailure(type)))
            return identifier
        }
    }

    private companion object {
        const val INSTANCE = 128
        val NEW_INSTANCE_KINDS = mapOf("Address" to 14, "Build" to 15, "Geocoder" to 17, "GeographicBounds" to 18, "Locale" to 12)
    }
}
