/*
 * A compound view that inflates one layout holding a preview image and a crop view, and routes
 * every edit to one of the two. A look-up or light filter runs through a new GPUImage instance on
 * a copy of the given bitmap, and the rendered result replaces the preview. Color adjustment sets
 * a color filter on the preview and does not touch its bitmap. setPreviewBitmap clears that filter
 * and loads a new bitmap through Coil. Cropping is a three-step sequence: startCrop shows the crop
 * view and sets the listener, applyCrop starts the crop, and hideCropView hides the crop view
 * again.
 */
package com.velvoro.expert.camera.oppo.reno.editor.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import coil.imageLoader
import coil.request.ImageRequest

import com.velvoro.expert.camera.oppo.reno.databinding.ViewPhotoEditorBinding
import com.velvoro.expert.camera.oppo.reno.editor.util.getBitmap
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.FilterFactory
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.LightFilter
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.LookupFilter
import com.velvoro.expert.camera.oppo.reno.util.applyLookupFilter
import com.theartofdev.edmodo.cropper.CropImageView

import jp.co.cyberagent.android.gpuimage.GPUImage

class PhotoEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Inflated lazily with attachToRoot false, so nothing is attached until init adds the root;
     * the first access happens in init.
     */
    private val binding: ViewPhotoEditorBinding by lazy {
        ViewPhotoEditorBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        )
    }
    private val imageEditPreview get() = binding.editPreview
    private val viewImageCrop get() = binding.cropImageView

    init {
        // Needed because inflate was told not to attach; without it the view would show nothing
        // and the preview and crop views would never be on screen.
        addView(binding.root)
    }

    fun setLookupFilter(lookupFilter: LookupFilter, bitmap: Bitmap?) {
        // ORIGINAL or a null bitmap returns without any change, so the preview keeps whatever it
        // last showed and is not reset.
        if (lookupFilter != LookupFilter.ORIGINAL) {
            if (bitmap != null) {
                val gpuImage = GPUImage(context)
                // GPUImage is given its own mutable ARGB_8888 copy, not the caller's bitmap.
                gpuImage.setImage(bitmap.copy(Bitmap.Config.ARGB_8888, true))
                gpuImage.applyLookupFilter(context, lookupFilter)
                gpuImage.requestRender()
                // The filtered result must be read before gpuImage.deleteImage() runs on this instance.
                imageEditPreview.setImageBitmap(gpuImage.bitmapWithFilterApplied)
                gpuImage.deleteImage()
            }
        }
    }

    fun setLightFilter(lightFilter: LightFilter, bitmap: Bitmap?) {
        // DEFAULT carries resource id 0, so it is skipped before any overlay bitmap is decoded; as
        // with look-up filters, the preview is left unchanged.
        if (lightFilter != LightFilter.DEFAULT) {
            if (bitmap != null) {
                val gpuImage = GPUImage(context)
                gpuImage.setImage(bitmap.copy(Bitmap.Config.ARGB_8888, true))
                // The light drawable is screen-blended over the photo.
                gpuImage.setFilter(FilterFactory.createBitmapResourceFilter(context, lightFilter.filterResId))
                gpuImage.requestRender()
                imageEditPreview.setImageBitmap(gpuImage.bitmapWithFilterApplied)
                gpuImage.deleteImage()
            }
        }
    }

    // Scales all four channels by scale and adds offset to red, green and blue; level is not used.
    fun applyColorMatrix(offset: Float = 0f, scale: Float = 1f, level: Float = 0.5f) {
        // In row order, each channel is multiplied by scale, and red, green and blue then get
        // offset in 0–255 units. For example, with scale 1.2 and offset 10, a red of 100 becomes
        // 130, and an alpha of 255 becomes 306, which is clamped to 255.
        val matrix = floatArrayOf(
                    scale,  0f,     0f,     0f, offset,
                    0f,     scale,  0f,     0f, offset,
                    0f,     0f,     scale,  0f, offset,
                    0f,     0f,     0f,     scale, 0f)

        val colorMatrix = ColorMatrix(matrix)
        val filter = ColorMatrixColorFilter(colorMatrix)
        // Replaces any earlier color filter rather than adding to it, so each call starts again
        // from the unfiltered preview.
        imageEditPreview.colorFilter = filter
    }

    fun startCrop(bitmap: Bitmap?, onCropImageCompleteListener: CropImageView.OnCropImageCompleteListener) {
        // The listener set here receives the result once applyCrop finishes, so this call must
        // come before applyCrop.
        viewImageCrop.setImageBitmap(bitmap)
        viewImageCrop.setOnCropImageCompleteListener(onCropImageCompleteListener)
        viewImageCrop.visibility = View.VISIBLE
    }

    fun hideCropView() {
        // Only hides the crop view; its image and listener stay set.
        viewImageCrop.visibility = View.GONE
    }

    fun applyCrop() {
        // Returns at once; the cropped image arrives later through the listener passed to
        // startCrop.
        viewImageCrop.getCroppedImageAsync()
    }

    fun setPreviewBitmap(bitmap: Bitmap?) {
        // Cleared so that a color adjustment made on the previous image does not tint the new one.
        imageEditPreview.clearColorFilter()
        // Coil loads the bitmap asynchronously, so the new image appears when the request
        // finishes, not when this method returns.
        imageEditPreview.context.imageLoader.enqueue(ImageRequest.Builder(imageEditPreview.context).also {
            it.data(bitmap)
            it.target(imageEditPreview)
        }.build())
    }

    fun setCropAspectRatio(aspectX: Int, aspectY: Int) {
        viewImageCrop.setAspectRatio(aspectX, aspectY)
    }

    fun setFixedCropRatio(fixed: Boolean) {
        viewImageCrop.setFixedAspectRatio(fixed)
    }

    fun getPreviewBitmap(): Bitmap? {
        return imageEditPreview.getBitmap()
    }
}
