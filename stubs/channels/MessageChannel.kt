// Stand-in for Flutter's BasicMessageChannel: encodes with its codec and travels on the messenger.
package channels

import java.nio.ByteBuffer
import messaging.Codec
import messaging.Messenger

/**
 * The taskQueue argument is ignored, whereas Flutter runs the handler on the given queue.
 */
class MessageChannel(
    private val messenger: Messenger,
    private val name: String,
    private val codec: Codec,
    @Suppress("UNUSED_PARAMETER") taskQueue: Any?,
    @Suppress("UNUSED_PARAMETER") flags: Int
) {
    fun setHandler(handler: D2.MessageHandler?) {
        messenger.setMessageHandler(name, handler?.let {
            D2.MessageHandler { message, reply ->
                it.onMessage(codec.decode(message as ByteBuffer?), A.IncomingCall(null, null) { answer -> reply.reply(codec.encode(answer)) })
            }
        })
    }

    fun send(message: Any?, callback: D2.Reply?) {
        messenger.send(name, codec.encode(message), callback?.let { D2.Reply { reply -> it.reply(codec.decode(reply as ByteBuffer?)) } })
    }
}
