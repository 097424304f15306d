/*
 * Supplies the photo editor's shared behaviour as default methods over a bitmap history stack and
 * a PhotoEditorView. Every accepted edit pushes a mutable ARGB_8888 copy onto the history, and the
 * top of that stack is what the view previews and what filters and crops start from. A finished
 * crop arrives through the crop-complete callback, which hides the crop view and pushes the result
 * like any other edit. Cancel resets the preview from the top of the stack and leaves the history
 * unchanged.
 */
package com.velvoro.expert.camera.oppo.reno.editor

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import com.velvoro.expert.camera.oppo.reno.editor.tools.ColorAdjuster
import com.velvoro.expert.camera.oppo.reno.editor.tools.CropController
import com.velvoro.expert.camera.oppo.reno.editor.view.PhotoEditorView
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.LightFilter
import com.velvoro.expert.camera.oppo.reno.gpu_image.filter.LookupFilter
import com.theartofdev.edmodo.cropper.CropImageView
import java.util.Stack

interface EditorHost : CropImageView.OnCropImageCompleteListener, CropController, ColorAdjuster {
    override val photoEditorView: PhotoEditorView
    val tool: EditorTool?
    val currentBitmap: Bitmap?
        get() = if (history.empty()) null else history.peek()
    /**
     * The top entry is the current image, so currentBitmap is null while the stack is empty, for
     * example before loadImage succeeds.
     */
    val history: Stack<Bitmap>

    fun selectTool(tool: EditorTool)
    fun loadImage(uri: Uri)

    /**
     * A crop is committed through the crop view, and its completion callback pushes the result.
     * ADJUST, FILTER and OVERLAY push the view's preview bitmap directly. ADD_TEXT or a null tool
     * does nothing.
     */
    fun applyEdits() {
        if (tool == EditorTool.CROP) {
            photoEditorView.applyCrop()
        } else if (tool == EditorTool.ADJUST || tool == EditorTool.FILTER || tool == EditorTool.OVERLAY) {
            // The !! throws if the view has no preview bitmap at this point.
            setBitmap(photoEditorView.getPreviewBitmap()!!)
        }
    }

    fun cancel() {
        if (tool == EditorTool.CROP) {
            photoEditorView.hideCropView()
        } else {
            photoEditorView.setPreviewBitmap(currentBitmap)
        }
    }

    /**
     * Pushes a new mutable copy rather than the given bitmap, so the caller's or loader's bitmap
     * is not the stored entry.
     */
    fun setBitmap(bitmap: Bitmap) {
        history.push(
            bitmap.copy(
                Bitmap.Config.ARGB_8888,
                true
            )
        )
        photoEditorView.setPreviewBitmap(currentBitmap)
    }

    fun applyLookupFilter(filter: LookupFilter) {
        photoEditorView.setLookupFilter(filter, currentBitmap)
    }

    fun applyLightFilter(filter: LightFilter) {
        photoEditorView.setLightFilter(filter, currentBitmap)
    }

    override fun onCropImageComplete(
        view: CropImageView,
        result: CropImageView.CropResult
    ) {
        view.visibility = View.GONE
        val croppedBitmap = result.bitmap
        setBitmap(croppedBitmap)
    }
}
