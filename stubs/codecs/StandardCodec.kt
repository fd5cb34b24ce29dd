// Stand-in for Flutter's standard message codec: a binary codec for null, Boolean, whole numbers
// (read back as Long), Double, String, byte[], List and Map; subclasses add types through the hooks.
package codecs

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer
import messaging.Codec

/**
 * The flags are ignored, and sizes are written as fixed four-byte big-endian ints instead of
 * Flutter's variable-length form, so these bytes differ from the real codec's.
 */
open class StandardCodec(@Suppress("UNUSED_PARAMETER") flags: Int) : Codec {
    override fun encode(value: Any?): ByteBuffer {
        val bytes = ByteArrayOutputStream()
        writeValue(DataOutputStream(bytes), value)
        return ByteBuffer.wrap(bytes.toByteArray())
    }

    override fun decode(message: ByteBuffer?): Any? {
        if (message == null) return null
        val bytes = ByteArray(message.remaining())
        message.duplicate().get(bytes)
        // Bytes left after the first value are ignored here, whereas Flutter's codec rejects them
        // as a corrupted message.
        return readValue(DataInputStream(ByteArrayInputStream(bytes)))
    }

    protected open fun writeValue(out: DataOutputStream, value: Any?) {
        when (value) {
            null -> out.write(0)
            is Boolean -> out.write(if (value) 1 else 2)
            is Byte, is Short, is Int, is Long -> { out.write(3); out.writeLong((value as Number).toLong()) }
            is Float, is Double -> { out.write(4); out.writeDouble((value as Number).toDouble()) }
            is String -> { out.write(5); writeBytes(out, value.toByteArray()) }
            is ByteArray -> { out.write(6); writeBytes(out, value) }
            is List<*> -> { out.write(7); out.writeInt(value.size); value.forEach { writeValue(out, it) } }
            is Map<*, *> -> {
                out.write(8)
                out.writeInt(value.size)
                value.forEach { (k, v) -> writeValue(out, k); writeValue(out, v) }
            }
            else -> throw IllegalArgumentException("Unsupported value: $value")
        }
    }

    protected fun readValue(input: DataInputStream): Any? = readValueOfType(input.readUnsignedByte(), input)

    protected open fun readValueOfType(type: Int, input: DataInputStream): Any? = when (type) {
        0 -> null
        1 -> true
        2 -> false
        3 -> input.readLong()
        4 -> input.readDouble()
        5 -> String(readBytes(input))
        6 -> readBytes(input)
        7 -> List(input.readInt()) { readValue(input) }
        8 -> LinkedHashMap<Any?, Any?>().apply { repeat(input.readInt()) { put(readValue(input), readValue(input)) } }
        else -> throw IllegalArgumentException("Message corrupted: unknown type $type")
    }

    private fun writeBytes(out: DataOutputStream, bytes: ByteArray) {
        out.writeInt(bytes.size)
        out.write(bytes)
    }

    private fun readBytes(input: DataInputStream) = ByteArray(input.readInt()).also { input.readFully(it) }
}
