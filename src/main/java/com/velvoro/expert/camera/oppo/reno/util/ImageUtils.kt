/*
 * Converts a camera Image to a packed NV21 byte array and loads gallery photos with Glide. The
 * conversion walks the three planes in order. It copies the cropped Y plane first, then spreads
 * the half-size chroma planes into interleaved pairs behind it.
 */
package com.velvoro.expert.camera.oppo.reno.util

import android.graphics.ImageFormat
import android.media.Image
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.velvoro.expert.camera.oppo.reno.R
import com.velvoro.expert.camera.oppo.reno.data.model.PhotoInfo

fun Image.toNv21Bytes(): ByteArray {
    val imageCrop = this.cropRect
    val imageFormat = this.format
    val imageWidth = imageCrop.width()
    val imageHeight = imageCrop.height()
    val imagePlanes = this.planes

    val ySize = imageWidth * imageHeight

    // The buffer is sized from the format's bits per pixel; for YUV_420_888 that is 12, so a 4x2
    // crop gives 12 bytes: 8 of Y and 4 of chroma.
    val nv21 = ByteArray(ImageFormat.getBitsPerPixel(imageFormat) * ySize / 8)
    val rowBytes = ByteArray(imagePlanes[0].rowStride)

    var nv21Index = 0
    var outputStride = 1

    for (p in imagePlanes.indices) {
        // Y is written first, then V and U interleaved after it (NV21 layout)
        when (p) {
            0 -> {
                nv21Index = 0
                outputStride = 1
            }
            // Plane 1 (U) fills the odd slots after Y and plane 2 (V) the even ones, giving NV21's
            // V-before-U order.
            1 -> {
                nv21Index = ySize + 1
                outputStride = 2
            }
            2 -> {
                nv21Index = ySize
                outputStride = 2
            }
        }
        val buffer = imagePlanes[p].buffer
        val rowStride = imagePlanes[p].rowStride
        val pixelStride = imagePlanes[p].pixelStride
        // Chroma planes are half width and half height, so the crop origin and size are halved for
        // them.
        val shift = if (p == 0) 0 else 1
        val fullWidth = imageWidth shr shift
        val fullHeight = imageHeight shr shift
        val offset = (imageCrop.top shr shift) * rowStride +
                (imageCrop.left shr shift) * pixelStride

        buffer.position(offset)
        for (row in 0 until fullHeight) {
            val length: Int
            if (pixelStride == 1 && outputStride == 1) {
                length = fullWidth
                buffer.get(nv21, nv21Index, length)
                nv21Index += length
            } else {
                // Reads only up to the last needed byte of the row; with fullWidth 4 and
                // pixelStride 2 that is 7 bytes, of which bytes 0, 2, 4 and 6 are kept.
                length = (fullWidth - 1) * pixelStride + 1
                buffer.get(rowBytes, 0, length)
                for (col in 0 until fullWidth) {
                    nv21[nv21Index] = rowBytes[col * pixelStride]
                    nv21Index += outputStride
                }
            }
            // The position is not advanced after the last row, because the buffer can end right
            // after its last pixel and a position past the limit throws.
            if (row < fullHeight - 1)
                buffer.position(buffer.position() + rowStride - length)
        }
    }

    return nv21
}

fun ImageView.loadPhoto(
    photoInfo: PhotoInfo,
    @DrawableRes placeholder: Int = R.drawable.bg_place_holder
) {
    Glide.with(this)
        .asDrawable()
        .load(photoInfo.uri)
        .placeholder(placeholder)
        .into(this)
}
