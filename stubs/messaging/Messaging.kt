// Stand-in for the Flutter engine's binary messenger and message codec: messages travel in memory.
package messaging

import java.nio.ByteBuffer

interface Messenger {
    fun send(channel: String, message: ByteBuffer?, reply: D2.Reply?)

    fun setMessageHandler(channel: String, handler: D2.MessageHandler?)
}

interface Codec {
    fun encode(value: Any?): ByteBuffer

    fun decode(message: ByteBuffer?): Any?
}

/** One messenger for both sides: a send reaches the handler set for its channel; none answers null. */
class InMemoryMessenger : Messenger {
    private val handlers = HashMap<String, D2.MessageHandler>()

    /**
     * The handler runs synchronously on the sending thread, whereas Flutter's messenger passes the
     * message to Dart and the reply comes later.
     */
    override fun send(channel: String, message: ByteBuffer?, reply: D2.Reply?) {
        val answer = reply ?: D2.Reply { }
        val handler = handlers[channel] ?: return answer.reply(null)
        handler.onMessage(message, A.IncomingCall(null, null, answer))
    }

    override fun setMessageHandler(channel: String, handler: D2.MessageHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }
}
