// Stand-in for the Flutter engine's pending key event, holding the callback that hears Dart's answer.
package p2

class z_2(@JvmField val V: D1.I_2)
