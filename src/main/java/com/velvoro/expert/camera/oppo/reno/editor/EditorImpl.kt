/*
 * Implements the editor host around one PhotoEditorView, keeping the selected tool and the bitmap
 * history. Crop-ratio and colour calls are delegated to small value-class wrappers around the same
 * view. Images load asynchronously through Coil, and each successful load is pushed onto the
 * history. Selecting CROP opens the crop view on the current bitmap with this object as the
 * completion listener; the other tools only record the selection.
 */
package com.velvoro.expert.camera.oppo.reno.editor

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import coil.imageLoader
import coil.request.ImageRequest
import com.velvoro.expert.camera.oppo.reno.editor.tools.ColorAdjuster
import com.velvoro.expert.camera.oppo.reno.editor.tools.CropController
import com.velvoro.expert.camera.oppo.reno.editor.view.PhotoEditorView
import java.util.Stack

class EditorImpl(override val photoEditorView: PhotoEditorView) : EditorHost {
    override var tool: EditorTool? = null
    private val cropController = CropActionImpl(photoEditorView)
    private val colorAdjuster = AdjustActionImpl(photoEditorView)
    override val history: Stack<Bitmap> = Stack()

    override fun selectTool(tool: EditorTool) {
        this.tool = tool
        when (tool) {
            // Passes null when the history is empty, that is, before any image has loaded.
            EditorTool.CROP -> photoEditorView.startCrop(currentBitmap, this)
            EditorTool.ADJUST -> {}
            EditorTool.FILTER -> {}
            EditorTool.OVERLAY -> {}
            EditorTool.ADD_TEXT -> {}
        }
    }

    override fun setFixedCropRatio(isFixed: Boolean) = cropController.setFixedCropRatio(isFixed)

    override fun adjustColor(offset: Float, scale: Float) =
        colorAdjuster.adjustColor(offset, scale)

    override fun setCropAspectRatio(x: Int, y: Int) = cropController.setCropAspectRatio(x, y)

    override fun loadImage(uri: Uri) {
        val context = photoEditorView.context
        // The success callback casts to BitmapDrawable, so any other drawable type throws a
        // ClassCastException. Nothing runs on failure, so the history stays as it was.
        val request = ImageRequest.Builder(context)
            .data(uri)
            .target(
                onSuccess = { drawable ->
                    val bitmap = (drawable as BitmapDrawable).bitmap
                    setBitmap(bitmap)
                }
            )
            .build()
        context.imageLoader.enqueue(request)
    }

    /**
     * Both wrappers hold only the view and declare no members of their own.
     */
    @JvmInline
    value class AdjustActionImpl(override val photoEditorView: PhotoEditorView) : ColorAdjuster

    @JvmInline
    value class CropActionImpl(override val photoEditorView: PhotoEditorView) : CropController
}
