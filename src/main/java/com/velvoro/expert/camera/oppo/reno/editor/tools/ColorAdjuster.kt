package com.velvoro.expert.camera.oppo.reno.editor.tools

import com.velvoro.expert.camera.oppo.reno.editor.view.PhotoEditorView

interface ColorAdjuster {
    fun getEditorView(): PhotoEditorView
    /**
     * Forwards to the view; the view's level parameter is left at its default.
     */
    fun adjustColor(offset: Float, scale: Float) {
        getEditorView().applyColorMatrix(offset, scale)
    }
}
