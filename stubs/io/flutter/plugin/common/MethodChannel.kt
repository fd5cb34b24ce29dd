// Stand-in for Flutter's MethodChannel: [method, arguments] in; [value], [code, message, details]
// or null out, in the standard codec.
package io.flutter.plugin.common

import app.plugin.bridge.MethodResult
import codecs.StandardCodec
import java.nio.ByteBuffer
import messaging.Messenger

class MethodChannel(private val messenger: Messenger, private val name: String) {
    fun setMethodCallHandler(handler: D2.MethodCallHandler?) {
        messenger.setMessageHandler(name, handler?.let {
            D2.MessageHandler { message, reply ->
                val call = codec.decode(message as ByteBuffer?) as List<*>
                // An exception thrown by the handler reaches the sender here, whereas Flutter's
                // MethodChannel catches it and replies with an error.
                it.onMethodCall(A.IncomingCall(call[0], call[1], null), object : MethodResult {
                    override fun error(code: String, message: String?, details: Any?) = reply.reply(codec.encode(listOf(code, message, details)))
                    override fun notImplemented() = reply.reply(null)
                    override fun success(value: Any?) = reply.reply(codec.encode(listOf(value)))
                })
            }
        })
    }

    private companion object {
        val codec = StandardCodec(0)
    }
}
