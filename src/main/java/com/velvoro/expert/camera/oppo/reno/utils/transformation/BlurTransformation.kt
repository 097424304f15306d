package com.velvoro.expert.camera.oppo.reno.utils.transformation

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide transformation that blurs the image: it is scaled down by [sampling] and each pixel
 * becomes the mean of the (2 * [radius] + 1) square around it (a box blur, run once across and
 * once down).
 */
class BlurTransformation(
    context: Context,
    private val radius: Int = 10,
    private val sampling: Int = 4
) : BitmapTransformation() {

    /**
     * outWidth and outHeight are ignored; the result keeps the reduced size. Example: 1000x800
     * with sampling 4 gives 250x200.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // At least 1, so an image smaller than sampling still gives a valid bitmap.
        val width = (toTransform.width / sampling).coerceAtLeast(1)
        val height = (toTransform.height / sampling).coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(toTransform, width, height, true)
        val pixels = IntArray(width * height)
        small.getPixels(pixels, 0, width, 0, 0, width, height)
        // The first pass blurs rows, with pixels 1 apart and lines width apart. The second pass
        // swaps these to blur columns.
        boxBlur(pixels, width, height, 1, width)
        boxBlur(pixels, height, width, width, 1)
        // A pooled bitmap may hold old pixels; setPixels overwrites every one.
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        // createScaledBitmap returns the source itself when the size is unchanged, as with
        // sampling 1. Recycling it then would destroy Glide's input.
        if (small !== toTransform) small.recycle()
        return result
    }

    /**
     * Blurs each of [lines] lines of [length] pixels, stepping [step] from pixel to pixel and
     * [lineStep] from line to line.
     */
    private fun boxBlur(pixels: IntArray, length: Int, lines: Int, step: Int, lineStep: Int) {
        // Reads come from this copy, so pixels already blurred in this line don't feed the ones
        // after them.
        val line = IntArray(length)
        for (l in 0 until lines) {
            for (i in 0 until length) line[i] = pixels[l * lineStep + i * step]
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0
                // The window is clipped at the edges and n shrinks with it, so edge pixels average
                // fewer neighbours instead of padding.
                val from = (i - radius).coerceAtLeast(0)
                val to = (i + radius).coerceAtMost(length - 1)
                for (j in from..to) {
                    val c = line[j]
                    a += c ushr 24; r += c shr 16 and 0xFF; g += c shr 8 and 0xFF; b += c and 0xFF
                }
                val n = to - from + 1
                // Integer division floors each channel. A sum is at most 255 * (2 * radius + 1).
                pixels[l * lineStep + i * step] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Must change whenever radius or sampling does, or the disk cache returns a blur made with
        // other settings.
        messageDigest.update("$ID$radius$sampling".toByteArray(Key.CHARSET))
    }

    /**
     * Kept consistent with the cache key: the same radius and sampling count as the same
     * transformation.
     */
    override fun equals(other: Any?) =
        other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode() = ID.hashCode() + radius * 1000 + sampling * 10

    companion object {
        private const val ID = "com.velvoro.expert.camera.oppo.reno.utils.transformation.BlurTransformation"
    }
}
