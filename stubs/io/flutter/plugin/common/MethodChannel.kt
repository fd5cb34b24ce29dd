// Stand-in for Flutter's MethodChannel: [method, arguments] in; [value], [code, message, details]
// or null out, in the standard codec.
package io.flutter.plugin.common

import app.plugin.bridge.u_2
import codecs.StandardCodec
import java.nio.ByteBuffer
import messaging.Messenger

class MethodChannel(private val messenger: Messenger, private val name: String) {
    fun setMethodCallHandler(handler: D2.c_2?) {
        messenger.setMessageHandler(name, handler?.let {
            D2.m_2 { message, reply ->
                val call = codec.decode(message as ByteBuffer?) as List<*>
                it.c(A.b_2(call[0], call[1], null), object : u_2 {
                    override fun a(code: String, message: String?, details: Any?) = reply.e(codec.encode(listOf(code, message, details)))
                    override fun b() = reply.e(null)
                    override fun d(value: Any?) = reply.e(codec.encode(listOf(value)))
                })
            }
        })
    }

    private companion object {
        val codec = StandardCodec(0)
    }
}
