// Stand-in for a CameraX function that answers a future.
package B

fun interface FutureFunction {
    fun apply(input: Any?): Any?
}
