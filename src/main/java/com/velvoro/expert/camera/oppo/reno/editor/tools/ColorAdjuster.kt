/*
 * Passes an offset and a scale to photoEditorView, which applies them as a color matrix on its
 * preview.
 */
package com.velvoro.expert.camera.oppo.reno.editor.tools

import com.velvoro.expert.camera.oppo.reno.editor.view.PhotoEditorView

interface ColorAdjuster {
    val photoEditorView: PhotoEditorView
    fun adjustColor(offset: Float, scale: Float) {
        photoEditorView.applyColorMatrix(offset, scale)
    }
}
