/*
 * Drives CameraX for the camera screen. create builds the controller and binds at once.
 * bindUseCases binds image analysis and video capture to the activity's lifecycle for the current
 * lens and target size, and startPreview and switchCamera call it again after changing those.
 * Frames are converted to NV21 on one analysis thread shared by all controllers and posted to the
 * main thread, where the running flag decides whether the preview callback still gets them. Flash
 * is held as a mode and applied as the torch after each bind.
 */
package com.velvoro.expert.camera.oppo.reno.camera

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import android.util.Size
import androidx.activity.ComponentActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraSelector.LENS_FACING_BACK
import androidx.camera.core.CameraSelector.LENS_FACING_FRONT
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.VideoCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.velvoro.expert.camera.oppo.reno.util.toNv21Bytes
import java.util.concurrent.Executors

/**
 * CameraX camera bound to the activity's lifecycle: an image analysis use case hands every
 * frame, as NV21, to the preview callback on the main thread, and a video capture use case
 * records into the media store.
 */
class CameraXController private constructor(
    private val activity: ComponentActivity,
    private val previewCallback: CameraController.PreviewCallback
) : CameraController {

    /**
     * get() waits on the provider future, so construction blocks until CameraX is ready.
     */
    private val cameraProvider = ProcessCameraProvider.getInstance(activity).get()
    private val mainExecutor = ContextCompat.getMainExecutor(activity)

    /**
     * Prefers the back lens and falls back to the front one when the device has no back camera.
     */
    private var lensFacing = if (hasLens(LENS_FACING_BACK)) LENS_FACING_BACK else LENS_FACING_FRONT
    private var flashMode = ImageCapture.FLASH_MODE_OFF
    /**
     * Null until startPreview. While it is null, the analysis use case gets no target resolution
     * and CameraX picks one.
     */
    private var targetSize: Size? = null
    private var camera: Camera? = null
    private var videoCapture: VideoCapture? = null

    /** False once stopped, so frames still on their way are not handed on. */
    @Volatile
    private var running = false

    override fun getLensFacing() = lensFacing

    override fun startPreview(width: Int, height: Int) {
        targetSize = Size(width, height)
        bindUseCases()
    }

    override fun switchCamera() {
        val other = if (lensFacing == LENS_FACING_BACK) LENS_FACING_FRONT else LENS_FACING_BACK
        // Does nothing on a single-lens device. The flash mode carries over because bindUseCases
        // reapplies it.
        if (!hasLens(other)) return
        lensFacing = other
        bindUseCases()
    }

    override fun setFlashMode(flashMode: Int) {
        this.flashMode = flashMode
        camera?.cameraControl?.enableTorch(flashMode == ImageCapture.FLASH_MODE_ON)
    }

    @SuppressLint("MissingPermission", "RestrictedApi")
    override fun startRecording(context: Context, callback: VideoCapture.OnVideoSavedCallback) {
        // Reports an error through the callback instead of throwing when nothing is bound, for
        // example after stop.
        val videoCapture = videoCapture ?: return callback.onError(
            VideoCapture.ERROR_INVALID_CAMERA, "The camera is not open", null
        )
        val values = ContentValues().apply {
            // Named after the current time in milliseconds, so recordings started in different
            // milliseconds get different names.
            put(MediaStore.MediaColumns.DISPLAY_NAME, "${System.currentTimeMillis()}.mp4")
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
        }
        val options = VideoCapture.OutputFileOptions.Builder(
            context.contentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values
        ).build()
        videoCapture.startRecording(options, ContextCompat.getMainExecutor(context), callback)
    }

    @SuppressLint("RestrictedApi")
    override fun stopRecording() {
        videoCapture?.stopRecording()
    }

    /**
     * Clears running first so frames already posted to the main thread are dropped. It then ends
     * any recording before unbinding, and drops the references so startRecording reports an error
     * until the next bind.
     */
    override fun stop() {
        running = false
        stopRecording()
        cameraProvider.unbindAll()
        camera = null
        videoCapture = null
    }

    private fun hasLens(lensFacing: Int) =
        cameraProvider.hasCamera(CameraSelector.Builder().requireLensFacing(lensFacing).build())

    @SuppressLint("RestrictedApi", "UnsafeOptInUsageError")
    private fun bindUseCases() {
        val analysis = ImageAnalysis.Builder()
            .apply { targetSize?.let { setTargetResolution(it) } }
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        analysis.setAnalyzer(analysisExecutor) { imageProxy ->
            imageProxy.image?.let { image ->
                val data = image.toNv21Bytes()
                val width = image.cropRect.width()
                val height = image.cropRect.height()
                mainExecutor.execute {
                    if (running) previewCallback.onPreviewFrame(data, width, height)
                }
            }
            // Closing the proxy lets CameraX deliver the next frame. With keep-only-latest, frames
            // arriving in the meantime replace each other.
            imageProxy.close()
        }
        val video = VideoCapture.Builder().build()
        val selector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // Unbinding first lets a rebind swap the lens or size without a use case being bound
        // twice.
        cameraProvider.unbindAll()
        camera = cameraProvider.bindToLifecycle(activity, selector, analysis, video)
        videoCapture = video
        running = true
        camera?.cameraControl?.enableTorch(flashMode == ImageCapture.FLASH_MODE_ON)
    }

    companion object {
        /** One analysis thread for every controller, as each camera screen makes its own. */
        private val analysisExecutor = Executors.newSingleThreadExecutor()

        /**
         * Binding in create starts frames flowing before any startPreview call, at a resolution
         * CameraX chooses.
         */
        fun create(
            activity: ComponentActivity,
            previewCallback: CameraController.PreviewCallback
        ): CameraController = CameraXController(activity, previewCallback).also { it.bindUseCases() }
    }
}
