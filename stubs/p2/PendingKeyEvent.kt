// Stand-in for the Flutter engine's pending key event, holding the callback that hears Dart's answer.
package p2

class PendingKeyEvent(@JvmField val responseHandler: D1.KeyEventResponseHandler)
