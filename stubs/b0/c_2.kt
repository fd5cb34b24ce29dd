// Stand-in for a CameraX function run for its effect.
package b0

fun interface c_2 {
    fun f(input: Any?): Any?
}
