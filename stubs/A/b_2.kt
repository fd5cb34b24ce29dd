// Stand-in for the Flutter engine's method call and binary reply, one class for both: V is the
// method's name, f(key) an argument, e(answer) sends the answer back.
package A

class b_2(@JvmField val V: Any?, private val arguments: Any?, private val answer: D2.b_2?) {
    fun f(key: String): Any? = (arguments as Map<*, *>?)?.get(key)

    fun e(reply: Any?) {
        answer?.e(reply)
    }
}
