package com.velvoro.expert.camera.oppo.reno.editor.tools

import com.velvoro.expert.camera.oppo.reno.editor.view.PhotoEditorView

interface CropController {
    fun getEditorView(): PhotoEditorView
    /**
     * Passes the ratio to the crop view of the editor returned by getEditorView.
     */
    fun setCropAspectRatio(aspectX: Int, aspectY: Int) {
        getEditorView().setCropAspectRatio(aspectX, aspectY)
    }

    /**
     * Only toggles whether the crop frame keeps a fixed ratio; the ratio itself is set separately.
     */
    fun setFixedCropRatio2(fixed: Boolean) {
        getEditorView().setFixedCropRatio(fixed)
    }
}
