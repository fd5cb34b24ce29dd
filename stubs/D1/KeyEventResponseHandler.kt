// Stand-in for the Flutter engine's key-event callback: told whether Dart handled the event.
package D1

fun interface KeyEventResponseHandler {
    fun onFrameworkResponse(handled: Boolean)
}
