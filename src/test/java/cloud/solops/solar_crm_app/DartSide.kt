/*
 * Imitates the Dart end of the app's channels on a host messenger. call sends its arguments as one
 * list, using a codec that writes Ref under tag 128, on the prefixed channel, and returns the
 * reply only if the messenger answered before send returned. invoke talks to an unprefixed method
 * channel and passes the answer to a callback whenever it comes. listen installs handlers that log
 * each host message into received, under the unprefixed name, and answer with a fixed reply.
 */
package cloud.solops.solar_crm_app

import codecs.StandardCodec
import java.io.DataInputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer
import messaging.Messenger

/** Plays Dart on a messenger: sends calls, answers the host's messages and keeps what it was sent. */
class DartSide(private val messenger: Messenger) {
    /** An instance as Dart knows it: by its identifier. */
    data class Ref(val id: Long)

    /** Every message the host sent to Dart, as (channel without prefix, decoded message). */
    val received = mutableListOf<Pair<String, Any?>>()

    fun call(channel: String, vararg args: Any?): Any? = send(PREFIX + channel, args.toList(), codec)

    /** Calls a method on a MethodChannel; the answer comes at once or when the host answers later. */
    fun invoke(channel: String, method: String, arguments: Any?, answer: (Any?) -> Unit = {}) =
        messenger.send(channel, plain.encode(listOf(method, arguments))) { answer(plain.decode(it as ByteBuffer?)) }

    /** Answers each message on [channel] with [reply] (Dart's success by default). */
    fun listen(channel: String, reply: Any? = listOf(null)) {
        messenger.setMessageHandler(PREFIX + channel) { message, out ->
            received += channel to codec.decode(message as ByteBuffer)
            out.reply(codec.encode(reply))
        }
    }

    fun listenToNewInstances() = listOf("Address", "Locale", "Geocoder", "GeographicBounds").forEach { listen("$it.pigeon_newInstance") }

    private fun send(channel: String, message: Any?, with: StandardCodec): Any? {
        // NONE survives only if the reply callback has not run by the time send returns, which
        // tells a deferred or missing answer apart from a decoded null.
        var answer: Any? = NONE
        messenger.send(channel, with.encode(message)) { answer = with.decode(it as ByteBuffer?) }
        return answer
    }

    private object Codec : StandardCodec(2) {
        override fun writeValue(out: DataOutputStream, value: Any?) {
            if (value !is Ref) return super.writeValue(out, value)
            // A Ref goes out as tag byte 128 followed by its id as eight bytes, so Ref(65536)
            // becomes 128 then 65536 as a long. readValueOfType below reads it back the same way.
            out.write(128)
            out.writeLong(value.id)
        }

        override fun readValueOfType(type: Int, input: DataInputStream): Any? =
            if (type == 128) Ref(input.readLong()) else super.readValueOfType(type, input)
    }

    companion object {
        const val PREFIX = "dev.flutter.pigeon.geocoding_android."
        val NONE = Any()
        private val codec: StandardCodec = Codec
        private val plain = StandardCodec(0)
    }
}
