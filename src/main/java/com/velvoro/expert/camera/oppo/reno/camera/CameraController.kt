package com.velvoro.expert.camera.oppo.reno.camera

import android.content.Context
import androidx.camera.core.VideoCapture

/**
 * The camera the camera screen drives: preview frames go to a [PreviewCallback], and it
 * switches lens, sets the flash and records video.
 */
interface CameraController {

    /** CameraSelector.LENS_FACING_FRONT or LENS_FACING_BACK of the lens in use. */
    fun getLensFacing(): Int

    /** (Re)starts the preview frames for a preview of the given size. */
    fun startPreview(width: Int, height: Int)

    /**
     * Can leave the lens unchanged when the device has no other one; read getLensFacing
     * afterwards.
     */
    fun switchCamera()

    /** ImageCapture.FLASH_MODE_ON or FLASH_MODE_OFF. */
    fun setFlashMode(flashMode: Int)

    /**
     * The result or error comes through the callback.
     */
    fun startRecording(context: Context, callback: VideoCapture.OnVideoSavedCallback)

    fun stopRecording()

    /** Stops the preview and any recording and releases the camera. */
    fun stop()

    /** Receives every preview frame as NV21 bytes. */
    interface PreviewCallback {
        fun onPreviewFrame(data: ByteArray, width: Int, height: Int)
    }
}
