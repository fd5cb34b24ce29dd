// Stand-in for AndroidX's arch Function.
package n

fun interface a_2 {
    fun apply(input: Any?): Any?
}
