/*
 * Default methods that pass crop aspect settings on to photoEditorView, so an implementer only has
 * to supply that view.
 */
package com.velvoro.expert.camera.oppo.reno.editor.tools

import com.velvoro.expert.camera.oppo.reno.editor.view.PhotoEditorView

interface CropController {
    val photoEditorView: PhotoEditorView
    /**
     * Passes the ratio to the crop view of photoEditorView.
     */
    fun setCropAspectRatio(aspectX: Int, aspectY: Int) {
        photoEditorView.setCropAspectRatio(aspectX, aspectY)
    }

    /**
     * Turns on or off whether the crop box must keep the ratio set above.
     */
    fun setFixedCropRatio(fixed: Boolean) {
        photoEditorView.setFixedCropRatio(fixed)
    }
}
