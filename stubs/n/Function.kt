// Stand-in for AndroidX's arch Function.
package n

fun interface Function {
    fun apply(input: Any?): Any?
}
