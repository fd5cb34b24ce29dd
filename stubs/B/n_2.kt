// Stand-in for a CameraX function that answers a future.
package B

fun interface n_2 {
    fun f(input: Any?): Any?
}
