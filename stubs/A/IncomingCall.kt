// Stand-in for the Flutter engine's method call and binary reply, one class for both: the method's
// name, its arguments by key, and the way to send the answer back.
package A

class IncomingCall(@JvmField val method: Any?, private val arguments: Any?, private val answer: D2.Reply?) {
    /**
     * Only a Map is looked up here; Flutter's MethodCall also reads keys from a JSONObject.
     */
    fun argument(key: String): Any? = (arguments as Map<*, *>?)?.get(key)

    fun reply(reply: Any?) {
        answer?.reply(reply)
    }
}
