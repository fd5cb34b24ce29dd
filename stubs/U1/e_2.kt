// Stand-in for Play services' location settings response: a.V holds whether GPS (U) and the
// network provider (V) are usable.
package U1

class e_2(@JvmField val a: Result) {
    class Result(@JvmField val V: States?)

    class States(@JvmField val U: Boolean, @JvmField val V: Boolean)
}
