// Stand-in for the Flutter engine's binary messenger and message codec: messages travel in memory.
package messaging

import java.nio.ByteBuffer

interface Messenger {
    fun send(channel: String, message: ByteBuffer?, reply: D2.b_2?)

    fun setMessageHandler(channel: String, handler: D2.m_2?)
}

interface Codec {
    fun encode(value: Any?): ByteBuffer

    fun decode(message: ByteBuffer?): Any?
}

/** One messenger for both sides: a send reaches the handler set for its channel; none answers null. */
class InMemoryMessenger : Messenger {
    private val handlers = HashMap<String, D2.m_2>()

    override fun send(channel: String, message: ByteBuffer?, reply: D2.b_2?) {
        val answer = reply ?: D2.b_2 { }
        val handler = handlers[channel] ?: return answer.e(null)
        handler.b(message, A.b_2(null, null, answer))
    }

    override fun setMessageHandler(channel: String, handler: D2.m_2?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }
}
