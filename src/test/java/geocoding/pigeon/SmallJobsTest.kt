/*
 * Unit tests for small helpers that need no Android runtime. They check that deep equality
 * compares arrays, lists and maps by content, that the composite combiner returns an empty part,
 * the single part itself, or a composite sharing the caller's array, and that orientation names
 * equal the enum constant names. They also check how many encoders describe each tag number, and
 * that every generated encoder rejects a string and null with IllegalArgumentException.
 */
package geocoding.pigeon

import composite.CompositePart
import parts.EmptyPart
import parts.Part
import platform.Orientation
import support.Helpers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class SmallJobsTest {
    @Test
    fun deepEqualsComparesArraysListsAndMaps() {
        assertTrue(DeepEquals.deepEquals(byteArrayOf(1, 2), byteArrayOf(1, 2)))
        assertFalse(DeepEquals.deepEquals(intArrayOf(1), intArrayOf(2)))
        // NaN counts as equal to NaN here, so double arrays are not compared with ==.
        assertTrue(DeepEquals.deepEquals(doubleArrayOf(Double.NaN), doubleArrayOf(Double.NaN)))
        assertFalse(DeepEquals.deepEquals(longArrayOf(1), longArrayOf(1, 2)))
        assertTrue(DeepEquals.deepEquals(arrayOf<Any?>(listOf(1L), byteArrayOf(3)), arrayOf<Any?>(listOf(1L), byteArrayOf(3))))
        assertFalse(DeepEquals.deepEquals(arrayOf<Any?>("a", "b"), arrayOf<Any?>("a", "c")))
        assertTrue(DeepEquals.deepEquals(emptyList<Any>(), emptyList<Any>()))
        // Arrays inside lists are compared by content, so these differ only because 1 is not 2.
        assertFalse(DeepEquals.deepEquals(listOf(intArrayOf(1)), listOf(intArrayOf(2))))
        assertTrue(DeepEquals.deepEquals(mapOf("k" to listOf(1)), mapOf("k" to listOf(1))))
        // Keys must match, even when both values are null.
        assertFalse(DeepEquals.deepEquals(mapOf("a" to null), mapOf("b" to null)))
        // A list never equals an array, even with the same elements.
        assertFalse(DeepEquals.deepEquals(listOf("a"), arrayOf<Any?>("a")))
        assertTrue(DeepEquals.deepEquals(null, null))
    }

    @Test
    fun combinerWrapsSeveralPartsWithoutCopying() {
        assertTrue(CompositeCombiner.combine() is EmptyPart)
        val one = EmptyPart()
        assertSame(one, CompositeCombiner.combine(one))
        val parts = arrayOf<Part>(one, EmptyPart())
        // Kotlin's spread copies the array; a Java caller hands over its own, as here.
        val composite = CompositeCombiner::class.java.getMethod("combine", parts.javaClass).invoke(null, parts) as CompositePart
        parts[1] = one
        // Changing parts[1] after combine shows up in composite.parts, so the composite holds the
        // very array it was given.
        assertEquals(listOf(one, one), composite.parts)
    }

    @Test
    fun orientationNamesAreTheConstantNames() {
        Orientation.values().forEach { assertEquals(it.name, DeviceOrientationNames.orientationName(it)) }
    }

    @Test
    fun encodersDescribeTheirTagsAndRejectEveryValue() {
        val encoders = listOf(PigeonCodecTwo.INSTANCE, PigeonCodecThree.INSTANCE, PigeonCodecThreeAlt.INSTANCE,
            PigeonCodecFour.INSTANCE, PigeonCodecFourAlt.INSTANCE, PigeonCodecSix.INSTANCE)
        val described = Helpers.describedFields.groupingBy { it }.eachCount()
        // These counts fit each encoder describing tags 1 up to the number in its name. Tags 1 and
        // 2 are in all six encoders, tag 3 in five, tag 4 in three, and tags 5 and 6 only in Six.
        assertEquals(mapOf(1 to 6, 2 to 6, 3 to 5, 4 to 3, 5 to 1, 6 to 1), (1..6).associateWith {
            described["[@ProtoTag(number=$it, encoding=DEFAULT)]"]
        })
        for (encoder in encoders) {
            for (value in listOf("text", null)) {
                try {
                    encoder.encode(value, null)
                    fail()
                } catch (e: IllegalArgumentException) {
                    // The message ends with the rejected value's class name, or with "null" when
                    // the value is null.
                    assertTrue(e.message!!.endsWith(if (value == null) "null" else "java.lang.String"))
                }
            }
        }
    }
}
