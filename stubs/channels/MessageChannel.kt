// Stand-in for Flutter's BasicMessageChannel: encodes with its codec and travels on the messenger.
package channels

import java.nio.ByteBuffer
import messaging.Codec
import messaging.Messenger

class MessageChannel(
    private val messenger: Messenger,
    private val name: String,
    private val codec: Codec,
    @Suppress("UNUSED_PARAMETER") taskQueue: Any?,
    @Suppress("UNUSED_PARAMETER") flags: Int
) {
    fun setHandler(handler: D2.m_2?) {
        messenger.setMessageHandler(name, handler?.let {
            D2.m_2 { message, reply ->
                it.b(codec.decode(message as ByteBuffer?), A.b_2(null, null) { answer -> reply.e(codec.encode(answer)) })
            }
        })
    }

    fun send(message: Any?, callback: D2.b_2?) {
        messenger.send(name, codec.encode(message), callback?.let { D2.b_2 { reply -> it.e(codec.decode(reply as ByteBuffer?)) } })
    }
}
