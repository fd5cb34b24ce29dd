// Stand-in for the Flutter engine's message handler, reply and method-call handler interfaces.
package D2

import app.plugin.bridge.u_2

fun interface m_2 {
    fun b(message: Any?, reply: A.b_2)
}

fun interface b_2 {
    fun e(reply: Any?)
}

fun interface c_2 {
    fun c(call: A.b_2, reply: u_2)
}
