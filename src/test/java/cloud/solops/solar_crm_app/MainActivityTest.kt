/*
 * Tests the export method channel. A save opens a create-document picker, and the picker's result
 * completes the answer later: the picked URI gets the bytes and the reply carries that URI, while
 * a cancel, a failed write, a second save while one is pending, or missing bytes each give their
 * own answer. Replies gather in answers in arrival order, and the activity must clear its pending
 * state once a save is answered.
 */
package cloud.solops.solar_crm_app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh activity and an empty
     * answers list.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = DartSide(activity.messenger)
    private val answers = mutableListOf<Any?>()

    /**
     * No answer arrives when save is called. It comes only after pick delivers the picker's
     * result.
     */
    private fun save(arguments: Map<String, Any?>) = dart.invoke(EXPORT, "save", arguments) { answers += it }

    /**
     * This takes the next activity started for a result, so each pick consumes one save's picker.
     */
    private fun pick(resultCode: Int, data: Intent?) {
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, resultCode, data)
    }

    @Test
    fun startsWithItsChannels() {
        assertEquals(listOf(true), dart.call("Geocoder.isPresent"))
        // open is answered at once with a success that carries no value.
        dart.invoke(EXPORT, "open", null) { answers += it }
        assertEquals(listOf<Any?>(null), answers)
    }

    @Test
    fun savesThePickedFile() {
        val uri = Uri.parse("content://documents/a.csv")
        val written = ByteArrayOutputStream()
        shadowOf(activity.contentResolver).registerOutputStream(uri, written)
        save(mapOf("bytes" to byteArrayOf(1, 2, 3), "mime" to "text/csv", "name" to "a.csv"))
        val intent = shadowOf(activity).peekNextStartedActivityForResult().intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, intent.action)
        assertEquals("text/csv", intent.type)
        assertEquals("a.csv", intent.getStringExtra(Intent.EXTRA_TITLE))
        pick(Activity.RESULT_OK, Intent().setData(uri))
        assertArrayEquals(byteArrayOf(1, 2, 3), written.toByteArray())
        // A successful save answers with the picked URI as a string.
        assertEquals(listOf(listOf(uri.toString())), answers)
        assertNull(activity.pendingExportBytes)
        assertNull(activity.pendingExportResult)
    }

    @Test
    fun defaultsMimeAndName() {
        save(mapOf("bytes" to byteArrayOf(1)))
        val intent = shadowOf(activity).peekNextStartedActivityForResult().intent
        assertEquals("application/octet-stream", intent.type)
        assertEquals("customer-export.zip", intent.getStringExtra(Intent.EXTRA_TITLE))
    }

    /**
     * The second save arrives while the first is pending and is answered BUSY at once, so it comes
     * first in answers. The cancel then answers the first save with [null]. The third save fails
     * writing to a stream that throws, and the last save has no bytes at all.
     */
    @Test
    fun answersCancelFailureBusyAndEmpty() {
        save(mapOf("bytes" to byteArrayOf(1)))
        save(mapOf("bytes" to byteArrayOf(2)))
        pick(Activity.RESULT_CANCELED, null)
        save(mapOf("bytes" to byteArrayOf(3)))
        val full = Uri.parse("content://documents/full")
        shadowOf(activity.contentResolver).registerOutputStream(full, object : OutputStream() {
            override fun write(b: Int) = throw IOException("No space left")
        })
        pick(Activity.RESULT_OK, Intent().setData(full))
        save(mapOf("mime" to "text/plain"))
        assertEquals("BUSY", (answers[0] as List<*>)[0])
        assertEquals(listOf<Any?>(null), answers[1])
        assertEquals(listOf("EXPORT_FAILED", "No space left", null), answers[2])
        assertEquals(listOf("EMPTY", "Export content missing.", null), answers[3])
        assertNull(activity.pendingExportResult)
    }

    private companion object {
        const val EXPORT = "cloud.solops.solar_crm_app/export"
    }
}
