/*
 * Tests the CameraX-based controller and the NV21 conversion. Preview frames must reach the
 * callback as NV21 byte arrays from the back lens, then from the front lens after a switch, and
 * must stop after stop(). toNv21Bytes must copy only the crop rectangle of padded, interleaved
 * YUV_420_888 planes, Y first, then VU pairs. FrameImage and FramePlane are minimal Image and
 * Plane subclasses that serve one fixed 8x4 frame, so the conversion can be checked byte by byte.
 */
package com.velvoro.expert.camera.oppo.reno.camera

import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.camera.core.CameraSelector.LENS_FACING_BACK
import androidx.camera.core.CameraSelector.LENS_FACING_FRONT
import com.velvoro.expert.camera.oppo.reno.Host
import com.velvoro.expert.camera.oppo.reno.data.waitUntil
import com.velvoro.expert.camera.oppo.reno.util.toNv21Bytes
import java.nio.ByteBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraXControllerTest {

    @Test
    fun previewFramesReachTheCallbackAsNv21OnEitherLensUntilStopped() {
        Host.setUp()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val frames = mutableListOf<Triple<ByteArray, Int, Int>>()
        val controller = CameraXController.create(activity, object : CameraController.PreviewCallback {
            override fun onPreviewFrame(data: ByteArray, width: Int, height: Int) {
                frames += Triple(data, width, height)
            }
        })
        waitUntil { frames.isNotEmpty() }
        val (data, width, height) = frames.last()
        // NV21 holds a full-size Y plane plus a half-width, half-height plane of interleaved VU
        // pairs, so its size is width*height*3/2. For example, 640x480 gives 460800 bytes.
        assertEquals(width * height * 3 / 2, data.size)
        assertEquals(LENS_FACING_BACK, controller.getLensFacing())

        controller.switchCamera()
        assertEquals(LENS_FACING_FRONT, controller.getLensFacing())
        // Frames from before the switch are dropped, so the wait below only succeeds on a frame
        // delivered from the front lens.
        frames.clear()
        waitUntil { frames.isNotEmpty() }

        // After stop(), real time passes and the looper is drained, so frames already posted get
        // delivered. The list is cleared only then, and a second round of time and idling proves
        // that no new frames arrive.
        controller.stop()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        frames.clear()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(frames.isEmpty())
    }

    /** 8x4 frame, rows padded to 10 bytes, chroma interleaved (pixel stride 2), cropped to 4x2. */
    @Test
    fun nv21TakesTheCropFromPaddedInterleavedPlanesInVuOrder() {
        // Each Y byte holds its own index, which with a row stride of 10 is row*10+col. For
        // example, row 2, col 3 holds 23, so the expected bytes show which cells were copied.
        val y = ByteArray(40) { (it / 10 * 10 + it % 10).toByte() }
        val uv = ByteArray(20)
        for (row in 0 until 2) for (col in 0 until 4) {
            // U for chroma cell (row, col) is 100+row*10+col at the even offset, and V is
            // 200+row*10+col at the next odd offset, giving the interleaving of pixel stride 2.
            // The V values exceed 127 and wrap when turned into bytes, and the expected array
            // wraps them the same way.
            uv[row * 10 + col * 2] = (100 + row * 10 + col).toByte()
            uv[row * 10 + col * 2 + 1] = (200 + row * 10 + col).toByte()
        }
        // The U and V planes are slices of one array starting one byte apart, each 19 bytes long,
        // as in a semi-planar buffer where the two chroma planes share memory.
        val image = FrameImage(
            Rect(2, 2, 6, 4),
            arrayOf(
                FramePlane(ByteBuffer.wrap(y), 10, 1),
                FramePlane(ByteBuffer.wrap(uv, 0, 19).slice(), 10, 2),
                FramePlane(ByteBuffer.wrap(uv, 1, 19).slice(), 10, 2)
            )
        )
        // The crop (2,2)-(6,4) is 4x2. Its Y rows 2 and 3, cols 2..5, give 22..25 and 32..35. Its
        // chroma is row 2/2=1, cols 1..2, written V before U: 211,111, then 212,112.
        val expected = intArrayOf(22, 23, 24, 25, 32, 33, 34, 35, 211, 111, 212, 112)
        assertArrayEquals(ByteArray(12) { expected[it].toByte() }, image.toNv21Bytes())
    }

    /**
     * Implements only what Image declares abstract. The width and height are fixed at 8x4 to match
     * the arrays the conversion test builds.
     */
    private class FrameImage(private val crop: Rect, private val planes: Array<Plane>) : Image() {
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = 8
        override fun getHeight() = 4
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getCropRect() = crop
        override fun getPlanes() = planes
        override fun close() {}
    }

    private class FramePlane(
        private val buffer: ByteBuffer,
        private val rowStride: Int,
        private val pixelStride: Int
    ) : Image.Plane() {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = pixelStride
        override fun getBuffer() = buffer
    }
}
