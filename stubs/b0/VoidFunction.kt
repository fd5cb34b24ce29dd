// Stand-in for a CameraX function run for its effect.
package b0

fun interface VoidFunction {
    fun apply(input: Any?): Any?
}
