// Stand-in for ML Kit's barcode scanner: hands the image's pixels to ZXing and completes the task
// with the decoded texts (none when no code is found); a closed scanner fails its tasks.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.CompletableTask
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

class BarcodeScanner {
    private var closed = false

    /**
     * Completes before returning, ignores the image's rotation and yields at most one string,
     * whereas ML Kit works asynchronously and gives Barcode objects.
     */
    fun process(image: InputImage): CompletableTask {
        val task = CompletableTask()
        if (closed) {
            task.setException(IllegalStateException("This detector is already closed!"))
            return task
        }
        val bitmap = image.bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        try {
            task.setResult(listOf(MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text))
        } catch (e: NotFoundException) {
            task.setResult(emptyList<String>())
        }
        return task
    }

    fun close() {
        closed = true
    }
}
