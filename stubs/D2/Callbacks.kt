// Stand-in for the Flutter engine's message handler, reply and method-call handler interfaces.
package D2

import app.plugin.bridge.MethodResult

fun interface MessageHandler {
    fun onMessage(message: Any?, reply: A.IncomingCall)
}

fun interface Reply {
    fun reply(reply: Any?)
}

fun interface MethodCallHandler {
    fun onMethodCall(call: A.IncomingCall, reply: MethodResult)
}
