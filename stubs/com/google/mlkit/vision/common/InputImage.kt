// Stand-in for ML Kit's InputImage: a bitmap and its rotation in degrees.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

class InputImage private constructor(@JvmField val bitmap: Bitmap, @JvmField val rotation: Int) {
    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotation: Int) = InputImage(bitmap, rotation)
    }
}
